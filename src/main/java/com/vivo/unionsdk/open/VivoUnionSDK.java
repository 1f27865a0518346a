package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.UnionSdkController;

/**
 * Entry of the game-service library for the game.
 */
public final class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    /**
     * Passes the context, app id and debug flag on to the controller's init.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        UnionSdkController.getInstance().init(context, appId, debug);
    }
}
