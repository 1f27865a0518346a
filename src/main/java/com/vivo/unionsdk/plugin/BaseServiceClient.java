package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * A client of the game service, which tells its listener the state of its connection.
 */
public abstract class BaseServiceClient {

    /** Told the connection's state: 0 connected, 3 bind failed, 4 register failed. */
    public interface ServiceListener {
        void onStateChanged(int state);
    }

    Context context;
    String openId;
    int mode;
    ServiceListener listener;

    BaseServiceClient(Context context, String openId, int mode, ServiceListener listener) {
        // Keeps only the application context, so a client never holds on to an activity passed in.
        this.context = context.getApplicationContext();
        this.openId = openId;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void connect();

    /** The session dropped this client: it tells nobody about its state any more. */
    public void release() {
        // Once the listener is null, DirectServiceClient.connect reports nothing, because it
        // checks for null first.
        this.listener = null;
    }

    public int getMode() {
        return mode;
    }
}
