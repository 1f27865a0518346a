/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.g.b), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.g;

import android.net.Uri;
import android.os.Handler;

/** Media source: the video's uri with the factories that read it. */
public class b {
    private final Uri uri;

    public b(Uri uri, com.a.a.a.k.f.a dataSourceFactory, com.a.a.a.d.i extractorsFactory,
             Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    /** The video's uri, read by the stand-in player. */
    public Uri getUri() {
        return uri;
    }
}
