package com.vivo.ic.identifier;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the device's IMEI where the system allows it.
 */
public class DeviceIdUtil {

    /**
     * @return the IMEI, or null when it can not be read.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
