/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.j.c), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.j;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.a.a.a.t;

/** Player view: a surface the player draws the video on. The stand-in has no controller and fills its bounds. */
public class c extends FrameLayout {
    private final SurfaceView surfaceView;
    private t player;
    private boolean surfaceReady;

    public c(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player != null) {
                    player.a(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player != null) {
                    player.a((SurfaceHolder) null);
                }
            }
        });
    }

    /** Resize mode (0 fits the video in the view); the stand-in's surface always fills the view. */
    public void setResizeMode(int resizeMode) {
    }

    /** Whether to show playback controls; the stand-in has none. */
    public void setUseController(boolean useController) {
    }

    /** The player to show. */
    public void setPlayer(t player) {
        this.player = player;
        if (surfaceReady) {
            player.a(surfaceView.getHolder());
        }
    }
}
