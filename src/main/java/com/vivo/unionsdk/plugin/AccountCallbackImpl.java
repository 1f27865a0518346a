package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;

/**
 * This app's account callback, registered with a game service before version 600.
 */
class AccountCallbackImpl extends IAccountCallBack.Stub {

    /**
     * The client that registered this callback, set once in the constructor.
     */
    final PluginServiceClient owner;

    AccountCallbackImpl(PluginServiceClient owner) {
        this.owner = owner;
    }
}
