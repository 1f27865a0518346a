/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.u), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a;

/** Timeline, handed to {@link f_2.a#a(u, Object)}. The stand-in never reports one. */
public class u {
}
