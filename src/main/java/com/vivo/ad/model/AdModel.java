/*
 * Parses one ad from the service's JSON in its constructor: top-level fields, a nested app object,
 * optional material, click and feature configs, and a list of tracking entries. The parsed fields
 * are final. Only the ReportState changes afterwards, recording which once-only events were
 * reported. getTrackingUrls filters the tracking list by event type for BaseAd.reportEventAt, and
 * getKey supplies the id sent with reports.
 */
package com.vivo.ad.model;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad service sends it, read from its JSON, plus what has been reported of it.
 */
public class AdModel {

    private final String adId;
    private final String token;
    private final int templateType;
    private final boolean imageOnly;
    private final boolean interactive;
    private final int actionType;
    private final String appName;
    private final String appPackage;
    private final String appVersion;
    private final String appIconUrl;
    private final String linkUrl;
    private final String deepLink;
    private final String adLogo;
    private final String adText;
    private final String adTag;
    private final AdMaterial material;
    private final ClickConfig clickConfig;
    private final FeatureConfig customButtonConfig;
    private final FeatureConfig showActionConfig;
    /**
     * Filled only by the constructor.
     */
    private final List<TrackingUrl> trackingUrls = new ArrayList<>();
    /**
     * Created with the ad and never replaced.
     */
    private final ReportState reportState = new ReportState();

    public AdModel(JSONObject json) {
        this.adId = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.token = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.templateType = JsonUtil.getInt(StringDecoder.decode("", ""), json);
        // These flags are true only for the value 1; any other number gives false.
        this.imageOnly = JsonUtil.getInt(StringDecoder.decode("", ""), json) == 1;
        this.interactive = JsonUtil.getInt(StringDecoder.decode("", ""), json) == 1;
        this.actionType = JsonUtil.getInt(StringDecoder.decode("", ""), json);
        this.linkUrl = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.deepLink = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.adLogo = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.adText = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.adTag = JsonUtil.getString(StringDecoder.decode("", ""), json);

        // The app's name, package, version and icon url come from this nested object, not from the
        // top level.
        JSONObject app = JsonUtil.getJSONObject(StringDecoder.decode("", ""), json);
        this.appName = JsonUtil.getString(StringDecoder.decode("", ""), app);
        this.appPackage = JsonUtil.getString(StringDecoder.decode("", ""), app);
        this.appVersion = JsonUtil.getString(StringDecoder.decode("", ""), app);
        this.appIconUrl = JsonUtil.getString(StringDecoder.decode("", ""), app);

        // Each nested config is null when its object is absent, so callers must check, as BannerAd
        // does for the click config and render does for the material.
        JSONObject materialJson = JsonUtil.getJSONObject(StringDecoder.decode("", ""), json);
        this.material = materialJson == null ? null : new AdMaterial(materialJson);
        JSONObject clickJson = JsonUtil.getJSONObject(StringDecoder.decode("", ""), json);
        this.clickConfig = clickJson == null ? null : new ClickConfig(clickJson);
        // The same FeatureConfig type is read from two different objects.
        JSONObject buttonJson = JsonUtil.getJSONObject(StringDecoder.decode("", ""), json);
        this.customButtonConfig = buttonJson == null ? null : new FeatureConfig(buttonJson);
        JSONObject actionJson = JsonUtil.getJSONObject(StringDecoder.decode("", ""), json);
        this.showActionConfig = actionJson == null ? null : new FeatureConfig(actionJson);

        // Entries that are not objects are skipped. Each kept entry pairs an event type with a
        // url, and duplicates are kept.
        JSONArray trackings = JsonUtil.getJSONArray(StringDecoder.decode("", ""), json);
        if (trackings != null) {
            for (int i = 0; i < trackings.length(); i++) {
                JSONObject tracking = trackings.optJSONObject(i);
                if (tracking != null) {
                    trackingUrls.add(new TrackingUrl(JsonUtil.getInt(StringDecoder.decode("", ""), tracking),
                            JsonUtil.getString(StringDecoder.decode("", ""), tracking)));
                }
            }
        }
    }

    /**
     * key of the ad's files and requests: its id.
     */
    public String getKey() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String getAdTag() {
        return adTag;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public ClickConfig getClickConfig() {
        return clickConfig;
    }

    public FeatureConfig getCustomButtonConfig() {
        return customButtonConfig;
    }

    public FeatureConfig getShowActionConfig() {
        return showActionConfig;
    }

    /**
     * @return the tracking urls of one ReportType event.
     */
    public List<String> getTrackingUrls(int reportType) {
        // Builds a new list on each call, in JSON order, skipping null urls. With no match it is
        // empty, never null. Example: entries (1,a), (2,b) and (1,null) give [a] for type 1.
        List<String> urls = new ArrayList<>();
        for (TrackingUrl tracking : trackingUrls) {
            if (tracking.type == reportType && tracking.url != null) {
                urls.add(tracking.url);
            }
        }
        return urls;
    }

    /**
     * Returns the same ReportState every time, so flags set through it stay with this ad.
     */
    public ReportState getReportState() {
        return reportState;
    }

    /**
     * A tracking url and the ReportType event it is for.
     */
    public static class TrackingUrl {
        /**
         * Package-private, so getTrackingUrls reads these fields directly.
         */
        final int type;
        final String url;

        public TrackingUrl(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    /**
     * Which once-only events of the ad have been reported.
     */
    public static class ReportState {
        /**
         * Both start false and change only through the setters.
         */
        private boolean clickReported;
        private boolean exposureReported;

        public boolean isClickReported() {
            return clickReported;
        }

        /**
         * Plain setters with no checks, so callers decide when an event counts as reported.
         */
        public void setClickReported(boolean clickReported) {
            this.clickReported = clickReported;
        }

        public boolean isExposureReported() {
            return exposureReported;
        }

        public void setExposureReported(boolean exposureReported) {
            this.exposureReported = exposureReported;
        }
    }
}
