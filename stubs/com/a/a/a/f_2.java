/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.f_2), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a;

/** Holds the player's event listener. */
public final class f_2 {
    private f_2() {
    }

    /** Player events. */
    public interface a {
        /** Playback parameters changed. */
        void a(o playbackParameters);

        /** Loading started (true) or stopped (false). */
        void a(boolean isLoading);

        /** State changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
        void a(boolean playWhenReady, int playbackState);

        /** Timeline changed. */
        void a(u timeline, Object manifest);

        /** Tracks changed. */
        void a(com.a.a.a.g.i trackGroups, com.a.a.a.i.g trackSelections);

        /** Position jumped. */
        void a();

        /** Playback failed. */
        void a(e_2 error);
    }
}
