package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Type of the active network.
 */
public class NetworkUtil {

    /**
     * @return the ConnectivityManager type of the active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager, no active network, or one not yet connected all give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // A ConnectivityManager TYPE_ constant, e.g. TYPE_MOBILE is 0 and TYPE_WIFI is 1.
        return info.getType();
    }
}
