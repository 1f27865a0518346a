package com.vivo.unionsdk.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelreader.V1ChannelReader;
import com.vivo.ic.channelreader.V2ChannelReader;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;

import java.io.File;
import java.util.HashMap;

final class ChannelReadTask implements Runnable {
    final Context context;
    final String packageName;

    ChannelReadTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            long startTime = System.currentTimeMillis();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            File apkFile = new File(applicationInfo.sourceDir);
            int channelType = ChannelReaderUtil.getMode(apkFile, packageName);

            // Invalid channel type
            if (channelType == -1) {
                Logger.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                HashMap<String, String> reportMap = new HashMap<>();
                reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                StatsReporter.report(reportMap, context, 1, packageName, null, false);
                return;
            }

            // Read channel info
            ChannalInfo channalInfo = ChannelReaderUtil.readChannel(apkFile, packageName);

            // Try V1 format
            if (channelType == 1) {
                channalInfo = V1ChannelReader.readChannel(apkFile, packageName);
            } else {
                // Try V2 format
                if (channelType == 2) {
                    channalInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
            }

            if (!channalInfo.isRight()) {
                // Check for exceptions
                if (channalInfo.mException != null) {
                    Logger.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + channalInfo.mException.getMessage());

                    // Create reporting map
                    HashMap<String, String> reportMap = channalInfo.toMap();
                    HashMap<String, String> extendedMap = new HashMap<>();
                    extendedMap.putAll(reportMap);
                    extendedMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    extendedMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    StatsReporter.report(extendedMap, context, 1, packageName, null, false);
                } else {
                    // Basic failure report
                    HashMap<String, String> reportMap = new HashMap<>();
                    reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    StatsReporter.report(reportMap, context, 1, packageName, null, false);
                }
                return;
            }

            // Channel reading successful
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            Logger.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + duration);

            String channel = channalInfo.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                SdkPreferences.getInstance(context).setChannel(channel);
                SendChannelInfoCommand command = new SendChannelInfoCommand();
                command.setParams(channel);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            }

            Logger.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + channalInfo.getChannel());

            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            reportMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            StatsReporter.report(reportMap, context, 1, packageName, null);

        } catch (Exception ex) {
            // Handle exceptions silently
        }
    }
}
