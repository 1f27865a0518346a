/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.d.c_2), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.d;

/** Default extractors factory. */
public class c_2 implements i {
}
