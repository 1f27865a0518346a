package com.vivo.ad.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the video views (VideoPlayerView on the player library, SystemVideoView on the platform's
 * player): a layout that plays one video path and reports to a {@link VideoPlayCallback}.
 */
public abstract class BasicVideoView extends RelativeLayout {
    /**
     * Null until setVideoPlayCallBack, so subclasses check it before each call.
     */
    protected VideoPlayCallback videoPlayCallback;

    public BasicVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setVideoPath(String path);

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    /** Called when playback reaches the end. */
    public abstract void onComplete();

    /** Stops playback and frees the player. */
    public abstract void release();

    /** Position in milliseconds. */
    public abstract int getCurrentPosition();

    /** Duration in milliseconds, 0 until prepared. */
    public abstract int getDuration();

    public void setVideoPlayCallBack(VideoPlayCallback callback) {
        this.videoPlayCallback = callback;
    }

    /**
     * The *Play methods only forward, so a subclass puts its behaviour in play, pause, resume and
     * release.
     */
    public void startPlay() {
        play();
    }

    public void pausePlay() {
        pause();
    }

    public void resumePlay() {
        resume();
    }

    public void stopPlay() {
        release();
    }

    /** Lays the video out again for the new size (after a configuration change). */
    public void updateVideoSize() {
        // Only asks for a new layout; the children's layout params decide the new size.
        requestLayout();
    }
}
