/*
 * A load runs from loadAd through BaseAd's list request to onAdsLoaded, which keeps only the first
 * ad and loads its materials. When they arrive, through MainHandler, that ad becomes currentAd,
 * its load is reported and render decodes its cached first image. Every failure, an empty list
 * included, goes through onLoadFailed, which reports it and posts onAdFailed through MainHandler.
 * refreshTask and setRefreshInterval share refreshSeconds to keep one repeating reload.
 */
package com.vivo.ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickConfig;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.net.AdRequests;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.MainHandler;

import java.util.List;

/**
 * A banner: loadAd() asks for an ad of its position, loads its image and shows it in getAdView();
 * a click on the image opens the ad, the close button dismisses it. With setRefreshInterval(seconds)
 * it asks again every so many seconds.
 */
public class BannerAd extends BannerAdBase {

    /**
     * The root returned by getAdView, holding the image and a close button at top right. It starts
     * GONE.
     */
    private final FrameLayout adView;
    private final ImageView imageView;
    /**
     * Set only when materials load, and cleared by the close button and destroy. Render and the
     * click handlers read it once into a local, so one event sees one ad.
     */
    private volatile AdModel currentAd;
    /**
     * Seconds between reloads; 0 or less stops refreshTask from scheduling itself again.
     */
    private int refreshSeconds;
    /**
     * Screen position of the last touch-up on the image, passed along with the click. Both are 0
     * before any touch.
     */
    private int touchX;
    private int touchY;

    /**
     * Reloads, then re-posts itself, so it repeats until setRefreshInterval(0) removes it.
     * Example: with an interval of 30, each run posts the next one 30000 ms later.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadAd();
            if (refreshSeconds > 0) {
                MainHandler.getInstance().postDelayed(this, refreshSeconds * 1000L);
            }
        }
    };

    public BannerAd(Activity activity, BannerAdParams params, BannerAdListener listener) {
        super(activity, params, listener);
        adView = new FrameLayout(activity);
        adView.setVisibility(View.GONE);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView closeView = new ImageView(activity);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        adView.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still go on to produce the click below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchX = (int) event.getRawX();
                    touchY = (int) event.getRawY();
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdModel ad = currentAd;
                if (ad != null) {
                    ClickConfig config = ad.getClickConfig();
                    // A null click config counts as clickable; otherwise only an areaClick value
                    // of 1 does.
                    handleShow(ad, touchX, touchY, config == null || config.getAreaClick() == 1);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdModel ad = currentAd;
                // Cleared before the dismissal, so any later render finds no ad and hides the
                // view.
                currentAd = null;
                onAdDismissed(ad);
            }
        });
    }

    @Override
    public int getAdType() {
        return 3;
    }

    /**
     * asks the ad service for a banner of this position.
     */
    public void loadAd() {
        resetErrorFlag();
        loadAd(getAdType());
    }

    @Override
    public void onAdsLoaded(List<AdModel> ads) {
        // A null or empty list becomes an error with code 108, which AdLoader reads as having no
        // ad.
        if (ads == null || ads.size() == 0) {
            onLoadFailed(new AdError(108, StringDecoder.decode("", "")));
            return;
        }
        // Only the first ad is used; the rest of the list is ignored.
        final AdModel first = ads.get(0);
        loadMaterials(first, new AdRequests.AdLoadCallback() {
            @Override
            public void onSuccess(AdModel ad) {
                // The ad is stored before the reports and before render, which reads it from the
                // field.
                currentAd = ad;
                reportEvent(ad, ReportType.LOAD);
                reportStatus(ad, 1);
                notifyReady();
                render();
            }

            @Override
            public void onError(AdError error, long elapsedTime) {
                onLoadFailed(buildError(first, error));
            }
        });
    }

    @Override
    public void onLoadFailed(final AdError error) {
        // The error is reported from the calling thread, while the listener's onAdFailed is posted
        // through MainHandler.
        reportError(error);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onAdFailed(error);
            }
        });
    }

    @Override
    public View getAdView() {
        return adView;
    }

    /**
     * shows the current ad's image (and reports its exposure once), or hides the view when there is none.
     */
    @Override
    public void render() {
        AdModel ad = currentAd;
        Bitmap bitmap = null;
        // Nothing is shown when the banner is disabled, or when the ad has no material or no image
        // url. Only the first url's cached file is decoded, and a missing or unreadable file also
        // gives null.
        if (enabled && ad != null && ad.getMaterial() != null && ad.getMaterial().getImageUrls().size() > 0) {
            bitmap = BitmapFactory.decodeFile(AppInfoUtil.getCachePath(ad.getMaterial().getImageUrls().get(0)));
        }
        if (bitmap == null) {
            imageView.setImageBitmap(null);
            adView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageBitmap(bitmap);
        adView.setVisibility(View.VISIBLE);
        onAdExposed(ad);
    }

    /**
     * asks again every interval seconds; 0 or less stops it.
     */
    @Override
    public void setRefreshInterval(int interval) {
        refreshSeconds = interval;
        // Any pending run is removed first, so repeated calls never leave two refresh chains.
        MainHandler.getInstance().removeCallbacks(refreshTask);
        if (interval > 0) {
            MainHandler.getInstance().postDelayed(refreshTask, interval * 1000L);
        }
    }

    /**
     * stops the refresh and hides the banner.
     */
    public void destroy() {
        // The order matters: stop the refresh, clear the ad, then render, which leaves the view
        // hidden and empty.
        setRefreshInterval(0);
        currentAd = null;
        render();
    }
}
