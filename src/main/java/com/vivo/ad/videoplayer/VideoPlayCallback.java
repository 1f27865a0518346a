package com.vivo.ad.videoplayer;

/**
 * What a video view tells its owner (VideoAdLayout) about playback.
 */
public interface VideoPlayCallback {
    /** Ready to play: duration and position can be read. */
    void onVideoPrepared();

    /** Playback started or resumed. */
    void onVideoStarted();

    /** First start of playback. */
    void onVideoPlaying();

    /** Playback reached the end. */
    void onVideoStopped();

    /** Playback failed. */
    void onError(int what, int extra, String description);
}
