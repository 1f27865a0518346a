/*
 * Turns a page's file upload request into an Activity launch and sends the outcome back to the
 * page. openFileChooser picks an Intent and a request code from the accept filter and the capture
 * flag, while openCamera starts a capture into a fresh photo file. The result arrives through
 * onActivityResult, which the host forwards via BrowserChromeClient. Request codes 241 to 244 tag
 * these launches, and 242 marks the camera, whose result is read from photoFile instead of the
 * returned Intent.
 */
package com.vivo.ic.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.ralledor.Exciting.StringDecoder;

import java.io.File;
import java.util.Arrays;

public class FileChooserHelper {

    private BrowserChromeClient chromeClient;
    private Context context;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    private File photoFile = null;

    public FileChooserHelper(Context context, BrowserChromeClient chromeClient) {
        this.context = context;
        this.chromeClient = chromeClient;
    }

    /**
     * Maps a filter to mode 1, 3 or 5 only when exactly one of three decoded substrings is
     * present; any other combination gives 0. For example, matching the first two gives 1 + 3 = 4,
     * which is even, so 0; matching all three gives 9, which is above 5, so 0; a null or empty
     * filter also gives 0.
     */
    private static int parseMode(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return 0;
        }
        int bits = 0;
        if (filter.contains(StringDecoder.decode("", ""))) {
            bits |= 1;
        }
        if (filter.contains(StringDecoder.decode("", ""))) {
            bits += 3;
        }
        if (filter.contains(StringDecoder.decode("", ""))) {
            bits += 5;
        }

        return (bits % 2) == 0 || bits > 5 ? 0 : bits;
    }

    private void launchCameraForPackage(String packageName) {
        if (this.context == null) {
            return;
        }
        Intent captureIntent = new Intent();
        PackageManager packageManager = this.context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // If the package has no launch intent, the package is not set and the system resolves the
        // intent.
        if (launchIntent != null) {
            captureIntent.setPackage(packageName);
        }
        captureIntent.setAction(StringDecoder.decode("", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and newer: allow the camera app to read the file URI.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The photo file is stored before launching, because onActivityResult for code 242 builds
        // the result Uri from it.
        photoFile = chromeClient.createPhotoFile();
        Uri captureUri = chromeClient.fileToUri(photoFile);
        captureIntent.putExtra(StringDecoder.decode("", ""), captureUri);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.startActivityForResult(captureIntent, 242);
            }
        }
    }

    /**
     * Tries two package names in turn; only when both launches throw ActivityNotFoundException is
     * a cancelled result reported, which hands null to the waiting callbacks.
     */
    public void openCamera() {
        try {
            launchCameraForPackage(StringDecoder.decode("", ""));
        } catch (ActivityNotFoundException e) {
            // Fall back to the second package name.
            try {
                launchCameraForPackage(StringDecoder.decode("", ""));
            } catch (ActivityNotFoundException innerException) {
                innerException.printStackTrace();
                onActivityResult(242, Activity.RESULT_CANCELED, null);
            }
        }
    }

    public void setUploadCallbackArray(ValueCallback<Uri[]> uploadCallbackArray) {
        this.uploadCallbackArray = uploadCallbackArray;
    }

    // Delivers the picked file, the camera's photo, or null when cancelled, to the page's callbacks.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes outside 241 to 244 belong to other callers and are ignored.
        if (requestCode < 241 || requestCode > 244) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // A result other than OK, or missing data, leaves uri null, and the array callback
            // then receives null rather than an empty array.
            uri = requestCode == 242 ? chromeClient.fileToUri(photoFile) : data == null ? null : data.getData();
        }
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(uri == null ? null : new Uri[] {uri});
            // Each callback is cleared after one delivery so that a later result cannot answer it
            // twice.
            uploadCallbackArray = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
            uploadCallback = null;
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String[] filter, boolean capture) {
        uploadCallback = uploadMsg;
        Intent intent;
        int requestCode = 243;
        // Mode comes from the filter only when it has exactly one entry, so several accept types
        // fall through to the default branch with code 244.
        int mode = (filter != null && filter.length == 1) ? parseMode(filter[0]) : 0;

        switch (mode) {
            case 1:
                // With capture set, the camera opens only while isCaptureAllowed returns false;
                // mode 1 without capture uses code 241, and modes 3 and 5 keep 243.
                if (capture) {
                    // Open the camera directly.
                    if (!chromeClient.isCaptureAllowed()) {
                        openCamera();
                        return;
                    }
                    return;
                }
                intent = new Intent(StringDecoder.decode("", ""));
                intent.setType(StringDecoder.decode("", ""));
                requestCode = 241;
                break;
            case 3:
                intent = new Intent(StringDecoder.decode("", ""));
                intent.setType(StringDecoder.decode("", ""));
                break;
            case 5:
                if (capture) {
                    intent = new Intent(StringDecoder.decode("", ""));
                } else {
                    intent = new Intent(StringDecoder.decode("", ""));
                    intent.setType(StringDecoder.decode("", ""));
                    intent.addCategory(StringDecoder.decode("", ""));
                }
                break;
            default:
                intent = new Intent(StringDecoder.decode("", ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                requestCode = 244;
                break;
        }

        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Arrays.toString(filter));
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                // Reporting a cancelled result when the launch fails releases the page's callbacks
                // with null.
                onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        }

    }
}
