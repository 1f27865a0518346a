/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.d.i), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.d;

/** Extractors factory, handed to the media source. The stand-in's MediaPlayer reads the container itself. */
public interface i {
}
