package com.ralledor.Exciting;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.gs.mad.GsAdResult;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class AdController {


    private static volatile AdController instance;

    private AdController() {
    }

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    Activity activity;

    Handler refreshHandler = new Handler(Looper.getMainLooper());
    private Handler timerHandler = new Handler(Looper.getMainLooper());

    LinearLayout container;

    boolean running = false;

    Runnable refreshTask =new Runnable() {
        @Override
        public void run() {
            // At most one request every 2 seconds
            long now = System.currentTimeMillis();
            if(now - lastRequestTime > 2000) {
                lastRequestTime = now;
                AdLoader.loadAdInto(activity, container, new AdResultCallback() {
                    @Override
                    public void onResult(GsAdResult gsAdResult) {
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + gsAdResult);
                        if(GsAdResult.ށ == gsAdResult) {
                            AdLoader.showAd(activity, container, new AdResultCallback() {
                                @Override
                                public void onResult(GsAdResult gsAdResult) {
                                    Log.e(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", "") + gsAdResult);
                                    if (GsAdResult.ނ == gsAdResult) {
                                        AdLoader.dismissAd();
                                    }
                                }
                            }, StringDecoder.decode("", ""));
                        } else if(GsAdResult.ނ == gsAdResult) {
                            AdLoader.dismissAd();
                        }
                    }
                }, StringDecoder.decode("", ""));
            }

            // A negative interval stops the refresh; intervals under 5 s become a random 5-7 s delay
            int interval = AdLoader.getRefreshInterval();
            Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + interval);
            if(interval >= 0) {
                if(interval < 5 * 1000) {
                    interval = (5 * 1000) + (int)(2000 * Math.random());
                }
                refreshHandler.postDelayed(this, interval);
            }
        }
    };

    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            requestAd();
        }
    };

    private long lastRequestTime = 0;

    public static void init(Application application) {
        VivoAdManager.getInstance().init(application, StringDecoder.decode("", ""));

        AdReporter.report();
        AdLoader.registerActivity(StringDecoder.decode("", ""), UnityPlayerNativeActivity.class);
        VivoUnionSDK.initSdk(application, StringDecoder.decode("", ""), false);
    }

    public final void requestAd() {
        AdLoader.loadAd(activity, new AdResultCallback() {
            @Override
            public void onResult(GsAdResult gsAdResult) {
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + gsAdResult);
                if(GsAdResult.ށ == gsAdResult) {
                    AdLoader.showAd(activity, new AdResultCallback() {
                        @Override
                        public void onResult(GsAdResult gsAdResult) {
                            Log.e(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "") + gsAdResult);
                            if(GsAdResult.ނ == gsAdResult) {
                                AdLoader.hideAd();
                            }
                        }
                    }, StringDecoder.decode("", ""));
                }

                if(GsAdResult.ނ == gsAdResult) {
                    timerHandler.removeCallbacks(retryTask);
                    AdLoader.hideAd();
                } else if(GsAdResult.ؠ == gsAdResult) {
                    System.out.println(StringDecoder.decode("", ""));
                    timerHandler.removeCallbacks(retryTask);
                    timerHandler.postDelayed(retryTask, AdLoader.getRetryDelay());
                } else if(GsAdResult.ހ == gsAdResult) {
                    System.out.println(StringDecoder.decode("", ""));
                    timerHandler.removeCallbacks(retryTask);
                }
            }
        }, StringDecoder.decode("", ""));
    }
}
