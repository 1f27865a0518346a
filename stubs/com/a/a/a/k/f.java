/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.k.f), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.k;

/** Data source; only its factory type is used. */
public final class f {
    private f() {
    }

    /** Data source factory. */
    public interface a {
    }
}
