/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.o), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a;

/** Playback parameters, handed to {@link f_2.a#a(o)}. The stand-in never changes them. */
public class o {
}
