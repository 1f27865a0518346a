/*
 * Keeps one banner and one interstitial in static fields, each paired with a callback field that
 * its listener reads only when an event fires, so storing a new callback redirects later events of
 * an ad already built. The banner must be loaded with loadAdInto before showAd can redraw it, and
 * the interstitial needs loadAd before its showAd. dismissAd and hideAd clear the fields, so the
 * next load starts fresh.
 */
package com.ralledor.Exciting;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.gs.mad.GsAdResult;
import com.vivo.ad.banner.BannerAd;
import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.dialog.InterstitialAd;
import com.vivo.ad.dialog.InterstitialAdListener;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Drives the ad library's banner and interstitial for the app and reports their events
 * as {@link GsAdResult}s.
 */
final class AdLoader {

    /** the error code the ad library gives when the server has no ad to fill */
    static final int NO_AD = 108;
    /**
     * 30 * 1000 = 30000. It is not final and is read through getRefreshInterval.
     */
    static int refreshInterval = 30 * 1000;
    /**
     * 15 * 1000 = 15000, returned as a long by getRetryDelay.
     */
    static final int RETRY_DELAY = 15 * 1000;

    static BannerAd banner;
    /**
     * The banner's listener reads this field at each event, not when the banner is built.
     */
    static AdResultCallback bannerCallback;
    /**
     * Replaced by every loadAd and cleared by hideAd; while it is null, showing an interstitial
     * does nothing.
     */
    static InterstitialAd interstitial;
    static AdResultCallback interstitialCallback;

    private AdLoader() {
    }

    /** Ads are bound to the given activity class: they are let go when such an activity ends. */
    static void registerActivity(String appId, final Class<? extends Activity> activityClass) {
        // The cast throws ClassCastException if the ad manager's context is not an Application.
        Application app = (Application) VivoAdManager.getInstance().getCtx();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // isInstance also matches subclasses of the class. The banner view leaves its
                // parent and both ad fields become null.
                if (activityClass.isInstance(activity)) {
                    dismissAd();
                    hideAd();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * Example: an error with code 108 gives ހ, while code 3 or a null error gives ؠ.
     */
    static GsAdResult failure(AdError error) {
        return error != null && error.getErrorCode() == NO_AD ? GsAdResult.ހ : GsAdResult.ؠ;
    }

    static void send(AdResultCallback callback, GsAdResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    static void loadAdInto(Activity activity, LinearLayout container, AdResultCallback callback, String positionId) {
        // Set before anything loads, so even the first events of a reused banner reach this
        // caller.
        bannerCallback = callback;
        // The banner is built only once. Later calls reuse it and its listener, which never passes
        // clicks on.
        if (banner == null) {
            banner = new BannerAd(activity, new BannerAdParams(positionId), new BannerAdListener() {
                @Override
                public void onAdReady() {
                    send(bannerCallback, GsAdResult.ށ);
                }

                @Override
                public void onAdShow() {
                    send(bannerCallback, GsAdResult.ޅ);
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                    send(bannerCallback, GsAdResult.ނ);
                }

                @Override
                public void onAdFailed(AdError error) {
                    send(bannerCallback, failure(error));
                }
            });
        }
        // The view is attached before loading, so the ad appears in this container once its image
        // is ready.
        attach(container);
        banner.loadAd();
    }

    /**
     * Without a built banner this returns before the callback is swapped. Otherwise it moves the
     * view here and redraws the ad the banner already holds.
     */
    static void showAd(Activity activity, LinearLayout container, AdResultCallback callback, String positionId) {
        if (banner == null) {
            return;
        }
        bannerCallback = callback;
        attach(container);
        banner.render();
    }

    /** puts the banner's view into the container; it stays hidden until an ad shows */
    static void attach(LinearLayout container) {
        // Needs a built banner, which both callers ensure. A view in another parent is removed
        // first, since Android refuses to add a view that still has a parent; a view already in
        // this container is left alone.
        View view = banner.getAdView();
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * Removes the view from wherever it is and forgets the banner; bannerCallback stays set.
     */
    static void dismissAd() {
        if (banner != null) {
            View view = banner.getAdView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            banner = null;
        }
    }

    static int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * A new interstitial replaces any earlier one on every call and starts its request at once.
     * Its exposure and click events are not passed on.
     */
    static void loadAd(Activity activity, AdResultCallback callback, String positionId) {
        interstitialCallback = callback;
        interstitial = new InterstitialAd(activity, new InterstitialAdParams(positionId), new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                send(interstitialCallback, GsAdResult.ށ);
            }

            @Override
            public void onAdShow() {
                send(interstitialCallback, GsAdResult.ޅ);
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                send(interstitialCallback, GsAdResult.ނ);
            }

            @Override
            public void onAdFailed(AdError error) {
                send(interstitialCallback, failure(error));
            }
        });
        interstitial.requestAd();
    }

    /**
     * The callback is wrapped together with the controller and the activity, so the wrapper gets
     * this ad's later events.
     */
    static void showAd(Activity activity, AdResultCallback callback, String positionId) {
        if (interstitial != null) {
            interstitialCallback = new ToastResultCallback(AdController.getInstance(), activity, callback);
            interstitial.showAd();
        }
    }

    /**
     * After this, showAd does nothing until loadAd runs again, and send drops any events from the
     * old ad.
     */
    static void hideAd() {
        interstitial = null;
        interstitialCallback = null;
    }

    static long getRetryDelay() {
        return RETRY_DELAY;
    }
}
