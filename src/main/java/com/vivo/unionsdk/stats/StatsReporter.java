package com.vivo.unionsdk.stats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.net.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class StatsReporter {
    private static StatsReporter instance;
    private String deviceId;
    private Context appContext;
    private Handler handler;

    private StatsReporter(Context context) {
        this.appContext = context;
        HandlerThread thread = new HandlerThread(StringDecoder.decode("", ""));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SdkPreferences.getInstance(appContext).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SdkPreferences.getInstance(appContext).setDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    private static HashMap<String, String> fillCommonParams(HashMap<String, String> statsMap, Context context, int statsType, String statsContent, String channel, boolean appendChannel) {
        if (statsMap == null) {
            statsMap = new HashMap();
        }
        statsMap.put(StringDecoder.decode("", ""), DeviceInfo.getModel());
        statsMap.put(StringDecoder.decode("", ""), DeviceInfo.getImei(context));
        statsMap.put(StringDecoder.decode("", ""), DeviceInfo.getOsVersion());
        statsMap.put(StringDecoder.decode("", ""), getInstance(context).getDeviceId());
        statsMap.put(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
        statsMap.put(StringDecoder.decode("", ""), String.valueOf(new Date(System.currentTimeMillis())));
        statsMap.put(StringDecoder.decode("", ""), SdkUtils.getAppInfo(context));
        statsMap.put(StringDecoder.decode("", ""), String.valueOf(statsType));
        statsMap.put(StringDecoder.decode("", ""), statsContent);
        statsMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        statsMap.put(StringDecoder.decode("", ""), channel);
        if (appendChannel) {
            statsMap.put(StringDecoder.decode("", ""), getChannel(context, context.getPackageName()));
        }
        return statsMap;
    }

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context.getApplicationContext());
        }
        return instance;
    }

    public static void report(HashMap<String, String> statsMap, Context context, int statsType, String statsContent, String channel, boolean appendChannel) {
        statsMap = fillCommonParams(statsMap, context, statsType, statsContent, channel, appendChannel);
        String eventType = statsType == 0 ? StringDecoder.decode("","") : StringDecoder.decode("", "");
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("","") + statsMap);
        HttpUtils.request(eventType, statsMap, null, null);
    }

    /** Reports with the channel read from the apk appended. */
    public static void report(HashMap<String, String> statsMap, Context context, int statsType, String statsContent, String channel) {
        report(statsMap, context, statsType, statsContent, channel, true);
    }

    /** The channel saved for the package, read from its apk. */
    public static String getChannel(Context context, String packageName) {
        return SdkPreferences.getInstance(context).getChannel();
    }

    /** Reads the app's channel from its apk on the stats thread. */
    public static void readChannel(Context context) {
        getInstance(context).getHandler().post(new ChannelReadTask(context.getApplicationContext(), context.getPackageName()));
    }

    public Handler getHandler() {
        return handler;
    }
}
