package com.ralledor.Exciting;

import com.vivo.mobilead.manager.ReportSender;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.util.AppInfoUtil;

/**
 * Reports the app's start (its package and version, as a ReportPayload) to the ad service.
 */
final class AdReporter {

    private AdReporter() {
    }

    /**
     * Reads the app info through the ad manager's context, so the manager must be set up before
     * this runs.
     */
    static void report() {
        ReportSender.report(AdUrls.report, AppInfoUtil.getAppInfo(VivoAdManager.getInstance().getCtx()),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
