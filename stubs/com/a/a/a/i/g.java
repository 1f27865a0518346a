/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.i.g), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.i;

/** Track selections, handed to the tracks-changed event, which the stand-in never sends. */
public class g {
}
