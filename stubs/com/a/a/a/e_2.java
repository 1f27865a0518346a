/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.e_2), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a;

/** Playback error, handed to {@link f_2.a#a(e_2)}. */
public class e_2 extends Exception {
    public e_2(String message, Throwable cause) {
        super(message, cause);
    }
}
