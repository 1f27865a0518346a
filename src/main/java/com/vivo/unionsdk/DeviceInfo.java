package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device values for the stats.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's IMEI, empty when it may not be read. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service, or when no id is returned, the result is empty.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
