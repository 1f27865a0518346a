/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.k.j), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.k;

/** Bandwidth meter. The stand-in measures nothing. */
public class j {
}
