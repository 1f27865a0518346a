package com.vivo.ic.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralledor.Exciting.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdWebViewClient extends WebViewClient {

    public static final Pattern urlPattern = Pattern.compile(StringDecoder.decode("", ""));
    static final HashMap<String, String> schemePackages = new HashMap<String, String>() {
        {
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    };
    private Context context;
    private JsBridge bridge;
    private JsCallback actionHandler;
    private PageEventListener pageListener;


    public AdWebViewClient(Context context, JsCallback callback, BridgeWebView webView) {
        this.context = context;
        this.actionHandler = callback;
        bridge = createBridge();
        bridge.attach(context, webView);
        bridge.setCallbackHandler(actionHandler);
    }

    /**
     * 压缩处理图片
     */
    private InputStream compressBitmap(Bitmap resBitmap, int quality, String url) {
        ByteArrayInputStream compressedStream = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resBitmap.compress(getCompressFormat(url), quality, stream);
        compressedStream = new ByteArrayInputStream(stream.toByteArray());
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedStream;
    }

    protected Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }


    /**
     * 将需要使用内部资源响应的url处理之后交给内部bitmap加载器处理,<em>注意：</em>这个接口作用的地方有：<br/>
     * 1.{@link #shouldInterceptRequest(WebView, WebResourceRequest)}.<br/>
     * 2.{@link #shouldInterceptRequest(WebView, String)}.
     *
     * @param url           请求地址.
     * @param method        请求方法.
     * @param requestHeader 请求头.
     * @return 加载完成的Bitmap对象.
     */
    protected Bitmap loadBitmap(String url, String method, Map<String, String> requestHeader) {
        return null;
    }

    protected JsBridge createBridge() {
        return new JsBridge() {
            @Override
            public void q(String data, String callbackId) {

            }

            @Override
            public void p(String data, String callbackId) {

            }
        };
    }

    // Calls a bridge method by name with two string arguments
    /* package */ final Object invokeBridge(String method, String data, String callbackId) {
        try {
            if (TextUtils.isEmpty(callbackId)) {
                callbackId = "";
            }
            Method bridgeMethod = bridge.getClass()
                    .getMethod(method, String.class, String.class);
            return bridgeMethod.invoke(bridge, data, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            bridge.sendResult(false, e.getMessage(), null);
        }
        return null;
    }

    public void setPageListener(PageEventListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Bitmap source = loadBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if (source != null) {
            String url = request.getUrl().toString();
            String mimeType = getMimeType(url, request.getMethod(), request.getRequestHeaders());
            String encoding = getEncoding(url, request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(mimeType, encoding, compressBitmap(source, 100, request.getUrl().toString()));
        }

        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Bitmap source = loadBitmap(url, null, null);
        if (source != null) {
            String mimeType = getMimeType(url, null, null);
            String encoding = getEncoding(url, null, null);
            return new WebResourceResponse(mimeType, encoding, compressBitmap(source, 100, url));
        }
        return super.shouldInterceptRequest(view, url);
    }

    protected String getMimeType(String url, String method, Map<String, String> requestHeaders) {
        return StringDecoder.decode("", "");
    }

    protected HashMap<String, String> getSchemeMap() {
        return schemePackages;
    }

    protected String getEncoding(String url, String method, Map<String, String> requestHeaders) {
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url);
        if (actionHandler != null && UrlUtils.isJsUrl(url)) {
            try {
                String jsData = URLDecoder.decode(url, StringDecoder.decode("", ""));
                actionHandler.onJsCall(jsData);
                invokeBridge(UrlUtils.getUrlPath(url), UrlUtils.getFirstQueryParam(url), UrlUtils.getSecondQueryParam(url));
                actionHandler.onJsCallTaken();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (pageListener != null && pageListener.shouldTakeOverUrl(url)) {
            return true;
        }
        if (pageListener != null && pageListener.shouldOverrideUrlLoading(view, url)) {
            return true;
        }

        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
        } catch (URISyntaxException e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + e.getMessage());
            return false;
        }

        Matcher matcher = urlPattern.matcher(url);
        if (matcher.matches() && !canHandleIntent(intent)) {
            return false;
        }

        // No activity can handle the intent: consume the load
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return true;
        }

        try {
            String packageName = resolveSchemePackage(url);
            if (intent != null && !TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (((Activity) context).startActivityIfNeeded(intent, -1))
                return true;
        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        return false;
    }

    final String resolveSchemePackage(String url) {
        try {
            Uri parsed = Uri.parse(url);
            String scheme = parsed.getScheme();
            HashMap<String, String> schemeMap = getSchemeMap();
            if (schemeMap.containsKey(scheme)) {
                return schemeMap.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorCode);
        if (pageListener != null) {
            pageListener.onLoadError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    private boolean canHandleIntent(Intent intent) {

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> list =
                pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        if (list == null || list.size() == 0) {
            return false;
        } else {
            for (ResolveInfo info : list) {
                IntentFilter filter = info.filter;
                if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0) {
                    return true;
                }
            }
        }
        return false;

    }

}
