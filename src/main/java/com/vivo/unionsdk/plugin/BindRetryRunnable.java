package com.vivo.unionsdk.plugin;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.Logger;

class BindRetryRunnable implements Runnable {

    final PluginServiceClient owner;

    BindRetryRunnable(PluginServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean result = owner.bindService();
        Logger.info(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + owner.serviceVersion
                        + StringDecoder.decode("", "") + result);
        if (!result && owner.listener != null) {
            owner.listener.onStateChanged(3);
        }
    }

}
