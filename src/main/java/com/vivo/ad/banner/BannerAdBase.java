package com.vivo.ad.banner;

import android.app.Activity;
import android.view.View;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.model.report.ReportType;

public abstract class BannerAdBase extends BaseAd {
    protected BannerAdListener listener;
    protected boolean enabled = true;
    private boolean errorReported = false;

    public BannerAdBase(Activity activity, BannerAdParams params, BannerAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void handleShow(AdModel ad, int x, int y, boolean clickable) {
        if (this.listener != null && ad != null) {
            this.reportClick(ad, clickable);
            if (!ad.getReportState().isClickReported()) {
                this.reportEventAt(ad, ReportType.CLICK, x, y);
                ad.getReportState().setClickReported(true);
            }

            this.listener.onAdClick();
        }

        this.dispatchClick(ad, clickable);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void setRefreshInterval(int interval);

    public void onAdFailed(AdError error) {
        if (this.listener != null && !this.errorReported) {
            this.errorReported = true;
            this.listener.onAdFailed(error);
        }

    }

    public void onAdExposed(AdModel ad) {
        if (this.listener != null && ad != null && !ad.getReportState().isExposureReported()) {
            ad.getReportState().setExposureReported(true);
            this.recordExposure(ad);
            this.reportEvent(ad, ReportType.SHOW);
            this.listener.onAdShow();
        }

    }

    @Override
    public String getKey() {
        return StringDecoder.decode("BQ==", "7uh^&00ohk");
    }

    public abstract View getAdView();

    public abstract void render();

    public void onAdDismissed(AdModel ad) {
        if (this.listener != null && ad != null) {
            this.reportClose(ad, 0);
            this.listener.onAdClose();
        }

        this.render();
    }

    public void notifyReady() {
        if (this.listener != null) {
            this.listener.onAdReady();
        }

    }

    protected void resetErrorFlag() {
        this.errorReported = false;
    }
}
