/*
 * Keeps one OaidProvider whose synchronized getOaid queries a system content provider through
 * BaseLib's context and caches the first non-null value it reads. Concurrent callers wait for each
 * other instead of querying twice.
 */
package com.vivo.mobilead.util;

import android.database.Cursor;
import android.net.Uri;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.BaseLib;

/**
 * Reads the device's advertising id (OAID) from the system's identifier provider.
 */
public class OaidProvider {

    private static volatile OaidProvider instance;
    private String oaid;

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    public synchronized String getOaid() {
        // Nothing is queried while BaseLib has no context, and a null result is not cached, so
        // each later call retries until a value is read.
        if (oaid == null && BaseLib.getContext() != null) {
            Cursor cursor = null;
            try {
                cursor = BaseLib.getContext().getContentResolver().query(
                        Uri.parse(StringDecoder.decode("", "")), null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                }
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
            } finally {
                if (cursor != null) {
                    // Closed in finally, so the cursor is released on both the read path and the
                    // error path.
                    cursor.close();
                }
            }
        }
        return oaid;
    }
}
