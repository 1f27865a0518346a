package com.vivo.mobilead.util;

import android.os.Build;

import com.vivo.mobilead.manager.IdentifierManager;

/**
 * Facts of the device that go into ad requests and tracking urls.
 */
public class DeviceInfo {

    /**
     * the user agent that ad requests and the video player send.
     */
    public static String getUserAgent() {
        // The system's http.agent property; null when it is unset.
        return System.getProperty("http.agent");
    }

    /**
     * the device id put into tracking urls.
     */
    public static String getDeviceValue() {
        // Needs IdentifierManager.init, which VivoAdManager.init runs.
        return IdentifierManager.getInstance().getValue();
    }

    public static String getModel() {
        // Build fields are fixed for the device and need no context.
        return Build.MODEL;
    }

    public static String getPlatform() {
        return Build.HARDWARE;
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }
}
