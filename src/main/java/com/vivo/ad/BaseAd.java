package com.vivo.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.manager.ReportSender;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.net.AdRequests;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.ParamBuilder;
import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the ad types: loads an ad list for its position off the main thread, loads an ad's
 * materials, and reports the ad's events (to its tracking urls and to the ad service).
 */
public abstract class BaseAd {

    protected Context context;
    protected String positionId;

    public BaseAd(Activity activity, BannerAdParams params) {
        this(activity, params.getPositionId());
    }

    public BaseAd(Activity activity, InterstitialAdParams params) {
        this(activity, params.getPositionId());
    }

    /**
     * context is the activity. dispatchClick starts the click target from it.
     */
    private BaseAd(Activity activity, String positionId) {
        this.context = activity;
        this.positionId = positionId;
    }

    /**
     * @return the ad type that the ad list request asks for.
     */
    public abstract int getAdType();

    /**
     * @return the key of this ad type's requests and reports.
     */
    public abstract String getKey();

    /**
     * the ad list arrived (called on a worker thread).
     */
    public abstract void onAdsLoaded(List<AdModel> ads);

    /**
     * the ad list could not be had (called on a worker thread).
     */
    public abstract void onLoadFailed(AdError error);

    /**
     * requests an ad list of the given ad type for this position.
     */
    protected void loadAd(final int adType) {
        // The request runs on a worker, and .call() runs it there synchronously. onAdsLoaded and
        // onLoadFailed therefore run off the main thread, and subclasses must post before touching
        // views.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Each request carries a fresh random UUID.
                new AdRequests.AdListTask(positionId, UUID.randomUUID().toString(), adType, new AdRequests.ListCallback() {
                    @Override
                    public void onSuccess(List<AdModel> ads) {
                        onAdsLoaded(ads);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        onLoadFailed(new AdError(code, msg));
                    }
                }).call();
            }
        });
    }

    /**
     * downloads the ad's materials into the cache; the callback runs on the main thread.
     */
    protected void loadMaterials(AdModel ad, final AdRequests.AdLoadCallback callback) {
        // Both outcomes are posted to the main handler, so the callback may touch views.
        final AdRequests.AdMaterialPreloadTask task = new AdRequests.AdMaterialPreloadTask(ad, new AdRequests.AdLoadCallback() {
            @Override
            public void onSuccess(final AdModel ad) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(ad);
                    }
                });
            }

            @Override
            public void onError(final AdError error, final long elapsedTime) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error, elapsedTime);
                    }
                });
            }
        });
        ThreadUtil.submit(task);
    }

    /**
     * downloads the icon of the ad's app into the cache.
     */
    protected void fetchAppInfo(AdModel ad, AdRequests.SimpleCallback callback) {
        // The callback is passed on as given; unlike loadMaterials, it is not posted to the main
        // handler here.
        ThreadUtil.submit(new AdRequests.ResourcePreloadTask(getKey(), ad.getAppIconUrl(), callback));
    }

    protected void reportEvent(AdModel ad, int reportType) {
        // Reports the event at place 0, 0.
        reportEventAt(ad, reportType, 0, 0);
    }

    /**
     * sends the ad's tracking urls of one event, with the event's time and place filled in.
     */
    protected void reportEventAt(AdModel ad, int reportType, int x, int y) {
        // A null ad sends nothing.
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), ad.getToken());
        params.put(StringDecoder.decode("", ""), positionId);
        // One report is sent per tracking url of this type, each with its own current time. With
        // no matching url, nothing is sent.
        for (String url : ad.getTrackingUrls(reportType)) {
            url = HttpUtils.replaceMacros(url, System.currentTimeMillis(), 0, x, y);
            url = CacheEntry.replaceParams(url, params);
            ReportSender.report(url, ad.getKey(), getKey(), String.valueOf(reportType));
        }
    }

    /**
     * sends one report of this ad type to the ad service.
     */
    private void reportToServer(AdModel ad, Map<String, String> params) {
        // Writes into the caller's map, so these entries overwrite any the caller set under the
        // same keys. A null ad sends no token and a null ad key.
        params.put(StringDecoder.decode("", ""), positionId);
        params.put(StringDecoder.decode("", ""), String.valueOf(getAdType()));
        if (ad != null) {
            params.put(StringDecoder.decode("", ""), ad.getToken());
        }
        String url = ParamBuilder.appendParams(AdUrls.report, params);
        ReportSender.report(url, ad == null ? null : ad.getKey(), getKey(), null);
    }

    protected void reportClick(AdModel ad, boolean clickable) {
        Map<String, String> params = new HashMap<>();
        // Sent as 1 when clickable, else 0.
        params.put(StringDecoder.decode("", ""), String.valueOf(clickable ? 1 : 0));
        reportToServer(ad, params);
    }

    protected void reportClose(AdModel ad, int reason) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), String.valueOf(reason));
        reportToServer(ad, params);
    }

    protected void reportStatus(AdModel ad, int status) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), String.valueOf(status));
        reportToServer(ad, params);
    }

    /**
     * error must not be null. Its token is null when the error was built without an ad.
     */
    protected void reportError(AdError error) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), String.valueOf(error.getErrorCode()));
        params.put(StringDecoder.decode("", ""), error.getErrorMsg());
        params.put(StringDecoder.decode("", ""), error.getToken());
        reportToServer(null, params);
    }

    /**
     * tells the ad service that the ad was seen.
     */
    protected void recordExposure(AdModel ad) {
        Map<String, String> params = new HashMap<>();
        // Time of exposure in milliseconds since the epoch.
        params.put(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
        reportToServer(ad, params);
    }

    /**
     * opens what a click on the ad leads to: its deep link, else its landing page.
     */
    protected void dispatchClick(AdModel ad, boolean clickable) {
        // A null ad or a non-clickable one opens nothing.
        if (ad == null || !clickable) {
            return;
        }
        // A non-empty deep link wins over the landing page. When both are empty, nothing opens.
        String target = !TextUtils.isEmpty(ad.getDeepLink()) ? ad.getDeepLink() : ad.getLinkUrl();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // NEW_TASK lets startActivity work from any Context, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
    }

    /**
     * the error of a load, tied to the ad it concerns.
     */
    protected AdError buildError(AdModel ad, AdError error) {
        // Keeps the code and message and adds the token of the ad. A null ad gives a null token.
        return new AdError(error.getErrorCode(), error.getErrorMsg(), ad == null ? null : ad.getToken());
    }

    /**
     * @return text cut to at most max characters.
     */
    protected String truncate(String text, int max) {
        // Null comes back as null. max must not be negative, or substring throws. Example:
        // "abcdef" with max 4 gives "abcd".
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
