package com.vivo.unionsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;

import java.util.List;

/**
 * Helpers on packages and processes.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /** A manifest flag such as android:exported / android:enabled: missing means the default. */
    public static boolean isEnabled(String value, boolean defaultValue) {
        // Only "true", in any case, gives true; for example "yes" gives false.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The version of the game service app, -1 when it is not installed. */
    public static int getVersion(Context context, String packageName) {
        // Same as getVersionCode, so it also gives -1 when the package is missing.
        return getVersionCode(context, packageName);
    }

    /** Whether the game service app's process is running. */
    public static boolean isPluginActive() {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses();
        // No context, no ActivityManager, or no process list all count as not running.
        if (processes == null) {
            return false;
        }
        String servicePackage = StringDecoder.decode("", "");
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must match exactly, so a side process whose name has a suffix does
            // not count.
            if (servicePackage.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isForeground() {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only IMPORTANCE_FOREGROUND counts; a visible but not foreground process gives false.
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses() {
        // Null before UnionSdkController.init has set the context.
        Context context = UnionSdkController.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }

    /** The app's package and version for the stats. */
    public static String getAppInfo(Context context) {
        String packageName = context.getPackageName();
        // The version part is -1 when the package cannot be found.
        return packageName + StringDecoder.decode("", "") + getVersionCode(context, packageName);
    }
}
