/*
 * Keeps the SDK's device id and channel in one private SharedPreferences file, shared through a
 * single instance.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralledor.Exciting.StringDecoder;

/**
 * The SDK's own saved values.
 */
public final class SdkPreferences {

    private static SdkPreferences instance;

    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton keeps no activity alive; the context
            // passed on later calls is ignored.
            instance = new SdkPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceId() {
        // Returns null when no value has been saved.
        return prefs.getString(StringDecoder.decode("", ""), null);
    }

    public void setDeviceId(String deviceId) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs.edit().putString(StringDecoder.decode("", ""), deviceId).apply();
    }

    public String getChannel() {
        return prefs.getString(StringDecoder.decode("", ""), null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString(StringDecoder.decode("", ""), channel).apply();
    }
}
