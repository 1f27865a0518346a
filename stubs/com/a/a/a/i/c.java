/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.i.c), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.i;

/** Track selector. The stand-in's MediaPlayer picks the tracks itself. */
public class c {
    public c(com.a.a.a.i.a.a_2 trackSelectionFactory) {
    }
}
