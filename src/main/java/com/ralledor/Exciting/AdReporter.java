package com.ralledor.Exciting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.cache.ReportPayload;
import com.vivo.mobilead.manager.ReportSender;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdUrls;

/**
 * Reports the app's start (package, version, source, tag) to the ad service.
 */
final class AdReporter {

    private AdReporter() {
    }

    static void report() {
        Context context = VivoAdManager.getInstance().getCtx();
        ReportPayload payload = new ReportPayload();
        payload.setPackageName(context.getPackageName());
        try {
            payload.setVersionName(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            payload.setVersionName(null);
        }
        payload.setSource(StringDecoder.decode("", ""));
        payload.setTag(StringDecoder.decode("", ""));
        ReportSender.report(AdUrls.report, String.valueOf(payload.toJson()),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
