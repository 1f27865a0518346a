/*
 * Keeps one DeviceInfoHelper per process, bound to the application context of the first caller. It
 * reads screen, build, telephony, power and configuration facts afresh on each call, caching none
 * of them. The telephony getters turn any exception into null, and the OAID status comes from
 * OaidProvider.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralledor.Exciting.StringDecoder;

/**
 * Screen, telephony and system facts of the device, for the ad requests.
 */
public class DeviceInfoHelper {

    private static volatile DeviceInfoHelper instance;
    private final Context context;

    private DeviceInfoHelper(Context context) {
        // Only the application context is kept, and the context passed to any later getInstance
        // call is ignored.
        this.context = context.getApplicationContext();
    }

    public static DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoHelper.class) {
                if (instance == null) {
                    instance = new DeviceInfoHelper(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    public String getScreenSize() {
        return metrics().widthPixels + StringDecoder.decode("", "") + metrics().heightPixels;
    }

    public int getScreenResolution() {
        return metrics().densityDpi;
    }

    public String getDisplayInfo() {
        return Build.ID;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImsi() {
        try {
            // getSubscriberId can throw, for instance a SecurityException without phone-state
            // permission; any exception gives null.
            return telephony().getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getMeid() {
        try {
            // getMeid exists from API 26 (O) on; older systems get null without the call being
            // made.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony().getMeid() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 1 when the OAID could be read, else 0.
     */
    public int getOaidStatus() {
        // OaidProvider keeps querying until it has read a value, so a 0 here may turn into 1 on a
        // later call.
        return OaidProvider.getInstance().getOaid() != null ? 1 : 0;
    }

    public String getBuildLabel() {
        return Build.TAGS;
    }

    /**
     * 1 when the screen is on, else 0.
     */
    public int getDeviceState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return pm != null && pm.isInteractive() ? 1 : 0;
    }

    public int getDisplayMode() {
        // Configuration orientation value, for example 1 for portrait and 2 for landscape.
        return context.getResources().getConfiguration().orientation;
    }

    public String getSystemInfo() {
        return Build.VERSION.INCREMENTAL;
    }
}
