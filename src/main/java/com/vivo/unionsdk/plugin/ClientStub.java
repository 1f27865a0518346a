package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;

/**
 * This app's side of the connection, registered with a game service from version 600 on.
 */
class ClientStub extends IClient.Stub {

    /**
     * The client that registered this stub, set once in the constructor.
     */
    final PluginServiceClient owner;

    ClientStub(PluginServiceClient owner) {
        this.owner = owner;
    }
}
