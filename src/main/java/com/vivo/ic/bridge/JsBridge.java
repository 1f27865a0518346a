/*
 * Base class for a bridge that lets web content in a BridgeWebView call native actions. Each
 * public action takes a JSON string and a callback id; most parse the JSON, act through the
 * attached Context (toasts, clipboard, intents, orientation, keyboard), and some report back
 * through sendResult, which wraps a success flag and a value for the JsCallback. attach and
 * setCallbackHandler must be called first, because the actions dereference context, webView and
 * callbackHandler. pushPage and popPage keep a list of URLs that goBack replays into the web view,
 * and subclasses supply q and p.
 */
package com.vivo.ic.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralledor.Exciting.StringDecoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge {
    private Context context;
    private BridgeWebView webView;
    private JsCallback callbackHandler;
    /**
     * URLs registered by pushPage, kept in push order without duplicates; goBack falls back to the
     * activity's back action only when this list is empty.
     */
    private ArrayList<String> openUrls = new ArrayList<>();
    /**
     * Fetched lazily by hideKeyboard on first use and reused afterwards.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Returns null unless the active network is connected; Wi-Fi gives its type name, mobile gives
     * the extra info and subtype name joined by a separator, and any other type gives null.
     */
    public static String getNetworkType(Context context) {
        String networkType = null;
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode("", ""));
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return null;
        } else if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        }

        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            networkType = networkInfo.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            networkType = networkInfo.getExtraInfo() + StringDecoder.decode("", "") + networkInfo.getSubtypeName();
        }

        return networkType;
    }

    /**
     * Throws a RuntimeException for null, and for strings also for the empty string; other types
     * are checked only for null. Most actions call it first so an empty payload fails before JSON
     * parsing.
     */
    private void checkNotEmpty(Object value) {
        if (value == null) {
            throw new RuntimeException(StringDecoder.decode("", ""));
        }
        if (value instanceof String && TextUtils.isEmpty((String) value)) {
            throw new RuntimeException(StringDecoder.decode("", ""));
        }
    }

    public void attach(Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setCallbackHandler(JsCallback handler) {
        callbackHandler = handler;
    }

    public abstract void q(String data, String callbackId);

    public abstract void p(String data, String callbackId);

    public void showToast(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        // getString throws JSONException when the message key is absent, so a missing message
        // propagates to the caller.
        JSONObject json = new JSONObject(data);
        String msg = json.getString(StringDecoder.decode("", ""));
        String duration = JsonParams.optString(StringDecoder.decode("", ""), json);
        Toast toast;
        if (TextUtils.isEmpty(duration)) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            // A non-empty duration is parsed as an integer and passed straight to makeText; a
            // non-numeric value throws NumberFormatException.
            toast = Toast.makeText(context, msg, Integer.valueOf(duration));
        }

        toast.show();
    }

    /**
     * Builds a JSON object holding the success flag and the data string under two keys and hands
     * its text to the callback handler with a null second argument.
     */
    public void sendResult(boolean isSuccess, String data, String callbackId) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), isSuccess);
            json.put(StringDecoder.decode("", ""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSON errors above are only printed, so the handler still receives whatever fields were
        // added.
        callbackHandler.onResult(callbackId, null, json.toString());
    }

    public void copyToClipboard(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String text = json.getString(StringDecoder.decode("", ""));
        ClipboardManager manager = (ClipboardManager)
                context.getSystemService(StringDecoder.decode("", ""));
        ClipData clip = ClipData.newPlainText(
                StringDecoder.decode("", ""), text);
        // Unlike getAppVersion or openBrowser, no result is sent to the callback here.
        manager.setPrimaryClip(clip);
    }

    public void getAppVersion(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        PackageInfo info = null;
        String packageName = json.getString(StringDecoder.decode("", ""));
        // getPackageInfo throws NameNotFoundException for a package that is not installed;
        // catching it leaves info null so the failure branch runs.
        try {
            info = context.getPackageManager().
                    getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boolean isInstalled = info != null;
        if (isInstalled) {
            // The reported string is the version code, a separator, then the version name; code 12
            // and name "1.2" give "12", the separator, and "1.2".
            String version = info.versionCode + StringDecoder.decode("", "") + info.versionName;
            sendResult(true, version, callbackId);
        } else {
            sendResult(false, "", callbackId);
        }
    }

    public void openBrowser(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String url = json.getString(StringDecoder.decode("", ""));
        String packageName = JsonParams.optString(StringDecoder.decode("", ""), json);
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setData(Uri.parse(url));
        // Without a package name the system chooses the handling app; with one, the intent is
        // restricted to that package.
        if (TextUtils.isEmpty(packageName)) {
            //do nothing
        } else {
            intent.setPackage(packageName);
        }

        // Any start failure, including no matching activity, is reported as a failed result
        // carrying the exception message rather than thrown.
        try {
            context.startActivity(intent);
            sendResult(true, data, callbackId);
        } catch (Exception e) {
            sendResult(false, e.getMessage(), callbackId);
            e.printStackTrace();
        }
    }

    public void launchApp(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String className = JsonParams.optString(StringDecoder.decode("", ""), json);
        String packageName = json.getString(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(className)) {
            Intent intent = new Intent();
            // The component class is built as the package name, a separator, and the given class
            // name, so a relative class name is expected; only ActivityNotFoundException is caught
            // on this path.
            ComponentName cn = new ComponentName(packageName, packageName + StringDecoder.decode("", "") + className);
            intent.setComponent(cn);
            try {
                context.startActivity(intent);
                sendResult(true, data, callbackId);
            } catch (ActivityNotFoundException e) {
                sendResult(false, e.getMessage(), callbackId);
            }
            // Returning here means the launch-intent path below runs only when no class name was
            // given.
            return;
        }

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which leads to the failure result.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            sendResult(true, data, callbackId);
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            sendResult(false, StringDecoder.decode("", ""), callbackId);
        }
    }

    public void openWebUrl(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String url = json.getString(StringDecoder.decode("", ""));

        // Tries the intent with a first package, then on ActivityNotFoundException with a second;
        // if that also fails, the outer catch retries with no package so the system picks a
        // handler. No result is sent to the callback on any path.
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            try {
                intent.setData(Uri.parse(url));
                intent.setPackage(StringDecoder.decode("", ""));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage(StringDecoder.decode("", ""));
                context.startActivity(intent);
            }
        } catch(Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ane) {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception fallbackException) {
                fallbackException.printStackTrace();
            }
        }
    }

    public void sendNetworkType(String data, String callbackId) {
        // data is ignored; when offline the value is null but the result is still marked
        // successful.
        sendResult(true, getNetworkType(context), callbackId);
    }

    public void pushPage(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String url = json.getString(StringDecoder.decode("", ""));
        // The contains check keeps each URL at most once, so pushing the same URL twice needs only
        // one popPage to remove it.
        if (!openUrls.contains(url)) {
            openUrls.add(url);
        }
    }

    public void popPage(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String url = json.getString(StringDecoder.decode("", ""));
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url);
        // remove(Object) drops the first equal entry; an unregistered URL leaves the list
        // unchanged.
        openUrls.remove(url);
    }

    public void goBack(String data, String callbackId) {
        if (openUrls.size() <= 0) {
            // Posted to the web view so the back action runs on its thread, and only when the
            // context is an Activity.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.onBackPressed();
                    }
                }
            });
        } else {
            // Each registered URL is wrapped in a fixed prefix and suffix and loaded in push
            // order; the list itself is left unchanged.
            for (int i = 0; i < openUrls.size(); i++) {
                String url = openUrls.get(i);
                String finalUrl = StringDecoder.decode("", "") + url + StringDecoder.decode("", "");
                webView.loadUrl(finalUrl);
            }
        }
    }

    public void hideKeyboard(String data, String callbackId) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)
                    context.getSystemService(StringDecoder.decode("", ""));
        }
        // Posting defers the hide call to the view's thread, where the window token is read; flag
        // 0 asks for no extra behaviour.
        webView.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        });
    }

    public void setOrientation(String data, String callbackId) throws JSONException {
        checkNotEmpty(data);

        JSONObject json = new JSONObject(data);
        String orientation = json.getString(StringDecoder.decode("", ""));

        // Orientation can be changed only on an Activity; any other context logs a warning and
        // returns.
        if (!(context instanceof Activity)) {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        Activity activity = (Activity) context;
        try {
            // The parsed integer goes straight to setRequestedOrientation, where 0 and 1 match
            // ActivityInfo's landscape and portrait constants; non-numeric input throws
            // NumberFormatException, caught and logged below.
            int targetOrientation = Integer.parseInt(orientation);
            // only 0 and 1 are accepted
            if (targetOrientation < 0 ||
                    targetOrientation > 1) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            activity.setRequestedOrientation(targetOrientation);
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Looks up a handler by the method name in data and passes it the nested parameter object as a
     * string, then finishes the activity whether or not a handler was found or parsing failed.
     */
    public void handleCallbackAndFinish(String data, String callbackId) {
        checkNotEmpty(data);

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String method = json.getString(StringDecoder.decode("", ""));

                JsHandler handler = callbackHandler.getHandler(method);
                if (handler != null) {
                    JSONObject params = json.getJSONObject(StringDecoder.decode("", ""));
                    handler.handle(params.toString(), callbackId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Finish
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * Turns fullscreen on when one field equals a fixed value and off otherwise; a missing field
     * or a non-Activity context throws inside the try block and is only printed.
     */
    public void openLoginDialog(String data, String callbackId) {
        checkNotEmpty(data);

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String value = json.getString(StringDecoder.decode("", ""));
                if (StringDecoder.decode("", "").equals(value)) {
                    BrowserChromeClient.setFullscreen((Activity) context, true, null);
                } else {
                    BrowserChromeClient.setFullscreen((Activity) context, false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the web view's refresh when one field equals a fixed value and disables it
     * otherwise; parse errors are only printed.
     */
    public void setRefreshEnabled(String data, String callbackId) {
        checkNotEmpty(data);

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String value = json.getString(StringDecoder.decode("", ""));
                if (StringDecoder.decode("", "").equals(value)) {
                    webView.setRefreshEnabled(true);
                } else {
                    webView.setRefreshEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
