package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralledor.Exciting.StringDecoder;

import java.util.Random;
import java.util.UUID;

/**
 * The ad library's small store: settings and times under their keys, and the identifiers it makes
 * for this install. A value stored under another type reads as the default.
 */
public class IdentifierManager {

    private static volatile IdentifierManager instance;
    /**
     * Null until init; reads then give their defaults and nothing is stored.
     */
    private SharedPreferences prefs;
    private String installId;
    private String imei;

    public static IdentifierManager getInstance() {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    private Object get(String key) {
        // getAll returns the raw stored value, so a value of another type gives the default
        // instead of a ClassCastException from a typed getter.
        return prefs == null ? null : prefs.getAll().get(key);
    }

    public int getInt(String key, int defValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    public long getLong(String key, long defValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    public void putLong(String key, long v) {
        if (prefs != null) {
            // apply writes in the background; the new value can be read back at once.
            prefs.edit().putLong(key, v).apply();
        }
    }

    /**
     * Returns the stored string, or else stores made and returns it; made is dropped when a value
     * already exists.
     */
    private String getString(String key, String made) {
        Object v = get(key);
        if (v instanceof String) {
            return (String) v;
        }
        if (prefs != null) {
            prefs.edit().putString(key, made).apply();
        }
        return made;
    }

    /**
     * the id of this install, made once and kept.
     */
    public synchronized String getValue() {
        if (installId == null) {
            // A new UUID is made on each call but is kept only when none is stored. Before init it
            // lives only in this field and is not kept across launches.
            installId = getString(StringDecoder.decode("", ""), UUID.randomUUID().toString());
        }
        return installId;
    }

    /**
     * a 15-digit stand-in IMEI, made once and kept, for devices that do not give theirs.
     */
    public synchronized String getImei() {
        if (imei == null) {
            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            // Fifteen random decimal digits; leading zeros are allowed and no check digit is
            // computed.
            for (int i = 0; i < 15; i++) {
                sb.append(random.nextInt(10));
            }
            imei = getString(StringDecoder.decode("", ""), sb.toString());
        }
        return imei;
    }
}
