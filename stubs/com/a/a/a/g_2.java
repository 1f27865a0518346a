/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.g_2), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a;

import android.content.Context;

/** Player factory. */
public final class g_2 {
    private g_2() {
    }

    /** Makes a player; the stand-in plays on the platform's MediaPlayer and needs no track selector. */
    public static t a(Context context, com.a.a.a.i.c trackSelector) {
        return new t(context);
    }
}
