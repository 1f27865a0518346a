/*
 * Adapts WebView chrome events for a page hosted in an Activity. Console messages go to Logcat by
 * severity, JavaScript dialogs are dropped while the Activity is finishing, and progress and title
 * updates are passed to a PageEventListener. File chooser requests go to a FileChooserHelper
 * created in the constructor. Fullscreen video is shown by adding the page's custom view to the
 * window's decor frame and switching on immersive flags and landscape; onHideCustomView undoes
 * this and restores portrait. customView is the state both calls share to know whether a view is
 * on screen, and the host must forward onActivityResult here so a pending upload can finish.
 */
package com.vivo.ic.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralledor.Exciting.StringDecoder;

import java.io.File;

public class BrowserChromeClient extends WebChromeClient {

    // Shared layout params used to make the fullscreen video view fill the window.
    private static final ViewGroup.LayoutParams FULL_SCREEN_PARAMS = new ViewGroup
            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Holds the upload callbacks and the camera photo file; it is built with this client so it can
     * call back into createPhotoFile, fileToUri and isCaptureAllowed.
     */
    private FileChooserHelper chooser;
    private Context context;
    /**
     * Non-null only while a fullscreen view is attached to the decor frame; onShowCustomView
     * refuses another one until onHideCustomView clears it.
     */
    private View customView;
    /**
     * Told the view is hidden when onHideCustomView removes it.
     */
    private CustomViewCallback customViewCallback;

    /**
     * Optional; while null, progress and title events are not forwarded anywhere.
     */
    private PageEventListener progressListener;

    public BrowserChromeClient(Context context) {
        chooser = new FileChooserHelper(context, this);
        this.context = context;
    }

    /**
     * Applies or clears fullscreen on two levels: system UI flags on the custom view (reset to 0
     * when disabling) and FLAG_FULLSCREEN on the window. The window bit is ORed in or masked out,
     * and the params must be written back with setAttributes to take effect.
     */
    public static void setFullscreen(Activity activity, boolean enabled, View customView) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (customView != null) {
            // Immersive flags to hide the status and navigation bars.
            customView.setSystemUiVisibility(enabled ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
        }
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    // Refuse to show dialogs when the hosting Activity is already finishing.
    private boolean isActivityFinishing() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }

    /**
     * Overridable hook that FileChooserHelper uses both when launching the camera and when
     * building the result Uri, so both sides get the same Uri for the photo file.
     */
    protected Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Builds a directory path under external storage and creates that one directory if it is
     * absent. The file name comes from a pattern formatted with the current time in milliseconds,
     * so each call gives a new name; the file itself is not created here.
     */
    public File createPhotoFile() {
        String path = Environment.getExternalStorageDirectory() + File.separator + StringDecoder.decode("", "");
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String photoPath = String.format(StringDecoder.decode("", ""), System.currentTimeMillis());
        return new File(path, photoPath);
    }

    // The hosting Activity hands its results on here, so that the page gets the file it asked for.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chooser.onActivityResult(requestCode, resultCode, data);
    }

    // Register a page progress/title callback.
    public void setProgressListener(PageEventListener listener) {
        progressListener = listener;
    }

    /**
     * Returns false, so geolocation is denied unless a subclass overrides this.
     */
    protected boolean isOriginAllowed(String origin) {
        return false;
    }

    /**
     * Returning false lets a capture-mode image request open the camera; a subclass returning true
     * makes openFileChooser return without launching anything.
     */
    protected boolean isCaptureAllowed() {
        return false;
    }

    /**
     * The decor view is cast to FrameLayout so a view can be laid over the whole window.
     */
    protected FrameLayout getDecorFrame() {
        return (FrameLayout) ((Activity) context).getWindow().getDecorView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Builds one line from the message text, its source and its line number, then logs it at a
        // level matching the severity (TIP, LOG and DEBUG all go to debug); returning true marks
        // the message as handled.
        String msg = StringDecoder.decode("", "") + message.message() + " " + message.sourceId()
                + StringDecoder.decode("", "")
                + message.lineNumber();
        switch (message.messageLevel()) {
            case TIP:
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
                break;
            case LOG:
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
                break;
            case WARNING:
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
                break;
            case ERROR:
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
                break;
            case DEBUG:
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
                break;
        }
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The third argument, false, means the answer is not retained, so each request is decided
        // again.
        callback.invoke(origin, isOriginAllowed(origin), false);
    }

    @Override
    public void onHideCustomView() {
        // When no custom view is showing, only the superclass call runs.
        if (customView != null) {
            Activity activity = (Activity) context;
            getDecorFrame().removeView(customView);
            // Fullscreen is cleared before customView is nulled, because setFullscreen needs the
            // view to reset its system UI flags.
            setFullscreen(activity, false, customView);
            customView = null;

            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            //重置屏幕方向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onHideCustomView();
    }


    @Override
    public boolean onJsAlert(WebView web, String url, String message, JsResult result) {
        // While the Activity is finishing, returning true claims the dialog as handled without
        // showing it, so nothing is attached to a closing window; otherwise WebView's default
        // handling applies.
        if (isActivityFinishing()) {
            return true;
        }

        return super.onJsAlert(web, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(final WebView view, String url, String message, final JsResult result) {
        // Same finishing guard as onJsAlert.
        if (isActivityFinishing()) {
            return true;
        }

        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Same finishing guard as onJsAlert.
        if (isActivityFinishing()) {
            return true;
        }

        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Same finishing guard as onJsAlert.
        if (isActivityFinishing()) {
            return true;
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress is only forwarded to the listener; the superclass is not called.
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (progressListener != null) {
            progressListener.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is already showing is refused by telling its callback at
        // once that it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        //横屏
        Activity activity;
        // Only an Activity host gets fullscreen; with any other context the view is not attached
        // and customView stays null.
        if (context instanceof Activity) {
            activity = (Activity) context;
            // MATCH_PARENT params make the view cover the whole window, WebView included.
            getDecorFrame().addView(view, FULL_SCREEN_PARAMS);
            customView = view;
            customViewCallback = callback;
            setFullscreen(activity, true, view);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The array callback is stored first so that onActivityResult can answer it.
        chooser.setUploadCallbackArray(filePathCallback);
        // The single-Uri callback is passed as null, so only the array callback receives the
        // result; returning true tells WebView that a chooser is in progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean capture = fileChooserParams.isCaptureEnabled();
            chooser.openFileChooser(null, acceptTypes, capture);
        }
        return true;
    }
}
