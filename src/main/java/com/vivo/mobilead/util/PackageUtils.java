package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Installed apps.
 */
public class PackageUtils {

    /** Whether the app of that package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
