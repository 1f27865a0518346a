/*
 * Wraps a platform VideoView, centred to fill this layout, and turns its prepared, completion and
 * error events into VideoPlayCallback calls. Callers set the path and then play; pause keeps the
 * position so that resume can seek back to it. The first play reports onVideoPlaying and then
 * onVideoStarted, while later resumes report onVideoStarted only.
 */
package com.vivo.ad.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Fallback video view on the platform's player (android.widget.VideoView), used when
 * VideoPlayerView cannot be made.
 */
public class SystemVideoView extends BasicVideoView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final VideoView videoView;
    private int resumePosition;
    /**
     * This flag is set on the first play that has a callback, so onVideoPlaying fires at most once
     * per view; nothing clears it, not even release.
     */
    private boolean hasStarted = false;

    public SystemVideoView(Context context) {
        super(context, null, 0);
        videoView = new VideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        addView(videoView);
    }

    @Override
    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    @Override
    public void play() {
        videoView.start();
        if (videoPlayCallback != null && !hasStarted) {
            hasStarted = true;
            videoPlayCallback.onVideoPlaying();
            videoPlayCallback.onVideoStarted();
        }
    }

    @Override
    public void pause() {
        // The position is read before pausing so that resume can seek back to it; for example, a
        // pause at 12000 ms resumes at 12000 ms.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void resume() {
        if (videoPlayCallback != null) {
            videoPlayCallback.onVideoStarted();
        }
        // Seeks to the saved position first; if pause was never called, that position is 0 and
        // playback restarts from the beginning.
        videoView.seekTo(resumePosition);
        videoView.start();
    }

    @Override
    public void onComplete() {
        if (videoPlayCallback != null) {
            videoPlayCallback.onVideoStopped();
        }
    }

    @Override
    public void release() {
        videoView.stopPlayback();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (videoPlayCallback != null) {
            videoPlayCallback.onVideoPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (videoPlayCallback != null) {
            videoPlayCallback.onError(what, extra, null);
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not go on to call onCompletion.
        return true;
    }
}
