/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.t, the player), which cannot
 * be had here. Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they
 * use. It hands the video on to the platform's android.media.MediaPlayer.
 */
package com.a.a.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player: prepare a media source, play/pause, seek, position/duration, end and error events. */
public class t {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Context context;
    private final List<f_2.a> listeners = new CopyOnWriteArrayList<f_2.a>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private float volume = 1f;
    private int state = STATE_IDLE;

    t(Context context) {
        this.context = context;
    }

    /** Adds an event listener. */
    public void a(f_2.a listener) {
        listeners.add(listener);
    }

    /** Removes an event listener. */
    public void b(f_2.a listener) {
        listeners.remove(listener);
    }

    /** Sets the volume, 0 (silent) to 1. */
    public void a(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Plays (true) or pauses (false) once ready. */
    public void a(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY || state == STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
                state = STATE_READY;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            notifyState();
        }
    }

    /** Prepares the media source; events follow on the calling thread's looper. */
    public void a(com.a.a.a.g.b mediaSource) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_READY;
                if (playWhenReady) {
                    mp.start();
                }
                for (f_2.a l : listeners) {
                    l.a(false);
                }
                notifyState();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_ENDED;
                notifyState();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new e_2(what + "/" + extra, null));
                return true;
            }
        });
        state = STATE_BUFFERING;
        for (f_2.a l : listeners) {
            l.a(true);
        }
        notifyState();
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
            mediaPlayer.setVolume(volume, volume);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new e_2(e.getMessage(), e));
        }
    }

    /** Seeks to a position in milliseconds. */
    public void a(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** Current position in milliseconds. */
    public long g() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration in milliseconds, 0 until ready. */
    public long f() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    /** Releases the player. */
    public void c() {
        releaseMediaPlayer();
        listeners.clear();
    }

    /** Surface to draw on (set by the player view {@link com.a.a.a.j.c}); null when it goes. */
    public void a(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void fail(e_2 error) {
        releaseMediaPlayer();
        for (f_2.a l : listeners) {
            l.a(error);
        }
    }

    private void notifyState() {
        for (f_2.a l : listeners) {
            l.a(playWhenReady, state);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }
}
