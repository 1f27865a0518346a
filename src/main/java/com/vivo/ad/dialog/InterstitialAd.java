package com.vivo.ad.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickConfig;
import com.vivo.ad.model.FeatureConfig;
import com.vivo.ad.widget.AdClickListener;
import com.vivo.ad.widget.TouchButton;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.net.AdRequests;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAd extends InterstitialAdBase {
    private Activity activity;
    private List<AdModel> adQueue = Collections.synchronizedList(new ArrayList());
    private AdDialog dialog;

    public InterstitialAd(Activity activity, InterstitialAdParams params, InterstitialAdListener listener) {
        super(activity, params, listener);
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(AdError error) {
        if (this.adQueue != null && this.adQueue.size() > 0) {
            this.notifyReady();
        } else {
            this.reportError(error);
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAd.this.onAdFailed(error);
                }
            });
        }

    }

    @Override
    public void onAdsLoaded(List<AdModel> ads) {
        VADLog.i(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        if (ads != null && ads.size() != 0) {
            final AdModel first = ads.get(0);
            this.loadMaterials(first, new AdRequests.AdLoadCallback() {
                @Override
                public void onSuccess(AdModel ad) {
                    InterstitialAd.this.adQueue.add(ad);
                    InterstitialAd.this.reportEvent(ad, ReportType.LOAD);
                    InterstitialAd.this.reportStatus(ad, 1);
                    InterstitialAd.this.notifyReady();
                }

                @Override
                public void onError(AdError error, long elapsedTime) {
                    InterstitialAd.this.onLoadFailed(InterstitialAd.this.buildError(first, error));
                }
            });
            VADLog.i(StringDecoder.decode("", ""),StringDecoder.decode("", "") + !TextUtils.isEmpty(first.getAppPackage()));
            if (first != null && !TextUtils.isEmpty(first.getAppPackage())) {
                this.fetchAppInfo(first, new AdRequests.SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        VADLog.i(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
                    }

                    @Override
                    public void onError(AdError error) {
                        VADLog.i(StringDecoder.decode("", ""),StringDecoder.decode("", "") + error.getErrorCode());
                        VADLog.i(StringDecoder.decode("", ""),StringDecoder.decode("", "") + error.getErrorMsg());
                    }
                });
            }

        } else {
            this.onLoadFailed(new AdError(108, StringDecoder.decode("", "")));
        }
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public void requestAd() {
        this.loadAd(4);
    }

    @Override
    public void showAd() {
        if (dialog != null && dialog.isShowing()) {
            VADLog.e(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        } else if(adQueue.size() == 0) {
            VADLog.e(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        } else {
            this.currentAd = adQueue.remove(0);
            AdMaterial material = this.currentAd.getMaterial();
            AdDialogInfo adDialogInfo = new AdDialogInfo();
            // 设置广告标题
            adDialogInfo.setTitle(truncate(material.getTitle(), 8));
            // 设置广告描述信息
            adDialogInfo.setDescription(truncate(material.getDescription(), 15));
            adDialogInfo.setImageOnly(this.currentAd.isImageOnly());
            adDialogInfo.setInteractive(this.currentAd.isInteractive());
            adDialogInfo.setActionType(this.currentAd.getActionType());
            adDialogInfo.setAppName(this.currentAd.getAppName());
            adDialogInfo.setAppPackage(this.currentAd.getAppPackage());
            adDialogInfo.setAppVersion(this.currentAd.getAppVersion());
            FeatureConfig customButtonInfo = this.currentAd.getCustomButtonConfig();
            FeatureConfig showActionInfo = this.currentAd.getShowActionConfig();
            adDialogInfo.setCustomButton(customButtonInfo != null && 1 == customButtonInfo.getStatus());
            adDialogInfo.setShowAction(showActionInfo != null && 1 == showActionInfo.getStatus());
            adDialogInfo.setTemplateType(this.currentAd.getTemplateType());
            final Bitmap bitmap = BitmapFactory.decodeFile(AppInfoUtil.getCachePath(material.getImageUrls().get(0)));
            if (bitmap == null) {
                this.onLoadFailed(new AdError(105, StringDecoder.decode("", ""), this.currentAd.getToken()));
            } else {
                if (!this.currentAd.isImageOnly() && !this.currentAd.isInteractive() || this.currentAd.getTemplateType() != 20) {
                    adDialogInfo.setImageBitmap(bitmap);
                } else {
                    adDialogInfo.setIconBitmap(bitmap);
                }

                final ClickConfig clickConfig = this.currentAd.getClickConfig();
                // 直接在这个地方创建了dialog
                this.dialog = new AdDialog(this.context, this.currentAd, adDialogInfo, new AdClickListener() {
                    @Override
                    public void onClick(View view, int rawX, int rawY, boolean clickable) {
                        VADLog.e(StringDecoder.decode("", ""),StringDecoder.decode("", "") + view.toString());
                        boolean allowClick = clickable;
                        if (clickConfig != null) {
                            if (view instanceof TouchButton) {
                                allowClick = clickConfig.getButtonClick() == 1;
                            } else {
                                allowClick = clickConfig.getAreaClick() == 1;
                            }
                        }

                        VADLog.e(StringDecoder.decode("", ""),StringDecoder.decode("", "") + allowClick);
                        InterstitialAd.this.handleShow(InterstitialAd.this.currentAd, rawX, rawY, allowClick);
                    }
                });
                // 设置对话框消失后的回调监听器
                this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        VADLog.d(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
                        InterstitialAd.this.reportClose(InterstitialAd.this.currentAd, 0);
                        InterstitialAd.this.notifyClosed();
                    }
                });
                // 设置dialog展示成功后的回调监听器
                this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InterstitialAd.this.onAdExposed(InterstitialAd.this.currentAd);
                        InterstitialAd.this.notifyShown();
                    }
                });
                // 仅在Activity未结束时显示
                if (this.activity != null && !this.activity.isFinishing()) {
                    this.dialog.show();
                }
            }
        }
    }
}
