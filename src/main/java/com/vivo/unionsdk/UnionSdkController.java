/*
 * Holds the process-wide SDK state: the application context, the debug flag, the service state and
 * the session that owns the service connection. init must run first; before it the context and
 * session are null, so toasts, stats and reconnects do nothing. The notify methods turn a pay
 * result into a log line, a toast from the app's strings and a stats report with result 0, 1 or 2.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.widget.Toast;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.plugin.BaseServiceClient;
import com.vivo.unionsdk.plugin.SdkSession;
import com.vivo.unionsdk.stats.StatsReporter;

import java.util.HashMap;

/**
 * Holds the SDK session and hands the service's state and pay results on to the game's user.
 */
public final class UnionSdkController {

    /** The mode the SDK registers with when the game gives none. */
    static final int DEFAULT_MODE = 0;

    private static UnionSdkController instance;

    private Context context;
    private SdkSession session;
    private boolean debug;
    /**
     * Stays 1 until the service reports a state through onStateChanged.
     */
    private int state = 1;

    private UnionSdkController() {
    }

    public static synchronized UnionSdkController getInstance() {
        if (instance == null) {
            instance = new UnionSdkController();
        }
        return instance;
    }

    public void init(Context context, String appId, boolean debug) {
        // Keeps the application context, so this long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        this.debug = debug;
        // Debug lowers the shared log threshold to DEBUG; otherwise the level is left as it is.
        if (debug) {
            Logger.setLogLevel(Logger.LogLevel.DEBUG);
        }
        // A second init replaces the session with a new one and starts it.
        this.session = new SdkSession(this.context, appId, DEFAULT_MODE, debug);
        this.session.start();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getState() {
        return state;
    }

    public SdkSession getSession() {
        return session;
    }

    public BaseServiceClient getConnection() {
        // Returns null before init.
        return session == null ? null : session.getConnection();
    }

    public void onStateChanged(int state) {
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
        this.state = state;
    }

    /**
     * The service went away: bind the same client again so that it restores its state,
     * or start the session over when there is no client any more.
     */
    public void reconnect() {
        // Does nothing before init.
        if (session == null) {
            return;
        }
        BaseServiceClient connection = session.getConnection();
        if (connection != null) {
            connection.connect();
        } else {
            session.start();
        }
    }

    public void notifyPaySuccess(String orderNumber) {
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + orderNumber);
        showToast(ResourceHelper.getString(StringDecoder.decode("", "")));
        reportPay(orderNumber, 0, null);
    }

    public void notifyPayCancel(String orderNumber, boolean showToast) {
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + orderNumber);
        if (showToast) {
            showToast(ResourceHelper.getString(StringDecoder.decode("", "")));
        }
        // The result codes are 0 for success, 1 for cancel and 2 for failure; only a failure
        // carries a code.
        reportPay(orderNumber, 1, null);
    }

    public void notifyPayFailed(String orderNumber, String code, String msg) {
        Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + orderNumber
                + StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + msg);
        // The message is appended to the app's failure string, which ResourceHelper returns empty
        // when the name is missing.
        showToast(ResourceHelper.getString(StringDecoder.decode("", "")) + msg);
        reportPay(orderNumber, 2, code);
    }

    private void showToast(String text) {
        // A toast needs a context, so nothing is shown before init.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void reportPay(String orderNumber, int result, String code) {
        if (context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode("", ""), orderNumber);
        params.put(StringDecoder.decode("", ""), String.valueOf(result));
        // For success and cancel, the code put here is null.
        params.put(StringDecoder.decode("", ""), code);
        StatsReporter.report(params, context, 1, context.getPackageName(), null);
    }
}
