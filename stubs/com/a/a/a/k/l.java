/*
 * Stand-in for the outside video-player library (shortened name com.a.a.a.k.l), which cannot be had here.
 * Written from its callers in com.vivo.ad.videoplayer.VideoPlayerView; only the members they use.
 */
package com.a.a.a.k;

import android.content.Context;

/** Default data source factory (files, assets, http) with the user agent to send. */
public class l implements f.a {
    public l(Context context, String userAgent, j bandwidthMeter) {
    }
}
