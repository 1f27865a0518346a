package com.vivo.ad.dialog;

import android.app.Activity;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.report.ReportType;

public abstract class InterstitialAdBase extends BaseAd {
    private boolean errorReported = false;
    protected AdModel currentAd;
    protected InterstitialAdListener listener;
    private boolean dismissed = false;

    public InterstitialAdBase(Activity activity, InterstitialAdParams params, InterstitialAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    protected void handleShow(AdModel ad, int x, int y, boolean clickable) {
        if (this.listener != null) {
            this.reportClick(ad, clickable);
            if(!ad.getReportState().isClickReported()) {
                this.reportEventAt(ad, ReportType.CLICK, x, y);
                ad.getReportState().setClickReported(true);
            }
            this.listener.onAdClick();
        }

        this.dispatchClick(ad, clickable);
    }

    /**
     * 错误处理
     */
    protected void onAdFailed(AdError error) {
        if(this.listener != null && !this.errorReported) {
            this.errorReported = true;
            this.listener.onAdFailed(error);
        }
    }

    protected void onAdExposed(AdModel ad) {
        if(listener != null && !ad.getReportState().isExposureReported()) {
            ad.getReportState().setExposureReported(true);
            this.recordExposure(ad);
            this.reportEvent(ad, ReportType.SHOW);
            this.listener.onAdExposure();
        }
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("Bg==", "7uh^&00ohk");
    }

    public abstract void requestAd();

    public abstract void showAd();

    protected void notifyReady() {
        if (this.listener != null) {
            this.listener.onAdReady();
        }
    }

    protected void notifyShown() {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    protected void notifyClosed() {
        this.resetErrorFlag();
        if (this.listener != null) {
            this.listener.onAdClose();
        }
    }

    protected void resetErrorFlag() {
        this.errorReported = false;
    }
}
