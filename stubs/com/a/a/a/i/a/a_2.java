/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.i.a.a_2), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.i.a;

/** Adaptive track selection factory over a bandwidth meter. */
public class a_2 {
    public a_2(com.a.a.a.k.j bandwidthMeter) {
    }
}
