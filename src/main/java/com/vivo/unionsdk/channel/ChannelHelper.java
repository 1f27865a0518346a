package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.UnionSdkController;
import com.vivo.unionsdk.stats.StatsReporter;

/**
 * Starts the channel work once the plugin is loaded: reads the app's channel and, in debug mode,
 * checks the app's manifest against the integration description.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static void init(Context context) {
        // The channel is read on every init. The manifest check runs only in debug mode.
        StatsReporter.readChannel(context);
        if (UnionSdkController.getInstance().isDebug()) {
            new ManifestChecker(context).execute((Void[]) null);
        }
    }
}
