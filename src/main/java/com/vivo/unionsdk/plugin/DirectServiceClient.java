package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * The client used when no game service app that takes this mode is installed: the loaded plugin
 * serves in this process, so it is connected at once.
 */
public class DirectServiceClient extends BaseServiceClient {

    public DirectServiceClient(Context context, String openId, int mode, ServiceListener listener) {
        super(context, openId, mode, listener);
    }

    @Override
    public void connect() {
        // A released client has a null listener, so connecting after release reports nothing.
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }
}
