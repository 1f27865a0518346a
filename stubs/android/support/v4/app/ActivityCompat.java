/*
 * Stand-in for the support library's ActivityCompat (not served by the registries here):
 * only the three calls the app makes, handed on to the platform's own Context/Activity calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * This stub always calls Activity.requestPermissions, which exists only from API 23. The
     * support library checks the API level and, below 23, reports results through the activity's
     * permission callback instead.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
