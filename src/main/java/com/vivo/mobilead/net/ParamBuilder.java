package com.vivo.mobilead.net;

import android.os.Build;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.identifier.DeviceIdUtil;
import com.vivo.mobilead.manager.IdentifierManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfoHelper;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.OaidProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParamBuilder {

    /**
     * 追加URL多个字段
     *
     * @param url    原始URL
     * @param params 追加的URL键值对
     * @return 追加后的URL
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            return url;
        }
        if (params == null) {
            return url;
        }
        Set<Map.Entry<String, String>> entries = params.entrySet();
        String key;
        String value;
        for (Map.Entry<String, String> entry : entries) {
            key = entry.getKey();
            value = entry.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }

        if (url.contains(StringDecoder.decode("", ""))) {
            return url;
        }
        url = url.replaceFirst(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return url;
    }


    /**
     * 追加URL字段
     *
     * @param url   原始URL
     * @param key   追加子URL键
     * @param value 追加子URL值
     * @return 追加后的URL
     */
    public static String appendParam(String url, String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] parts = null;
        // 值中含有分隔符时,首段作为该字段的值,其余部分按键值对继续追加
        if (value != null && value.trim().length() > 0) {
            parts = value.split(StringDecoder.decode("", ""));
        }
        if (parts != null && parts.length > 1) {
            url = buildParam(url, key, parts[0]);
            String rest = value.substring(parts[0].length() + 1);
            Map<String, String> map = parseQuery(rest);
            url = appendParams(url, map);
        } else {
            url = buildParam(url, key, value);
        }
        return url;
    }

    /**
     * 将URL参数解析成k-v键值对
     *
     * @param query 参数串
     * @return 解析出的键值对
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            String regex = StringDecoder.decode("", "");
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(query);
            String k, v;
            while (matcher.find()) {
                k = matcher.group(1);
                v = matcher.group(2);
                map.put(k, v);
            }
        }
        return map;
    }

    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            params.put(StringDecoder.decode("", ""), urlEncode(Build.VERSION.RELEASE));
            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.decode("", ""), SystemUtils.getProductName());
            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(DeviceInfoHelper.getInstance(BaseLib.getContext()).getScreenDensity())));
            params.put(StringDecoder.decode("", ""), urlEncode(DeviceInfoHelper.getInstance(BaseLib.getContext()).getScreenSize()));
            params.put(StringDecoder.decode("", ""), String.valueOf(DeviceInfoHelper.getInstance(BaseLib.getContext()).getScreenResolution()));

            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(NetworkUtil.getNetworkType(BaseLib.getContext()))));
            params.put(StringDecoder.decode("", ""), "3000");
            params.put(StringDecoder.decode("", ""), urlEncode(String.valueOf(VivoAdManager.getInstance().getVivoAppID())));

            String imei = DeviceIdUtil.getImei(BaseLib.getContext());

            // 获取为空或为默认值时使用备用标识
            if (TextUtils.isEmpty(imei) || StringDecoder.decode("", "").equals(imei)) {
                imei = IdentifierManager.getInstance().getImei();
            }

            params.put(StringDecoder.decode("", ""), urlEncode(imei));

            params.put(StringDecoder.decode("", ""), urlEncode(DeviceInfo.getModel()));
            params.put(StringDecoder.decode("", ""), urlEncode(DeviceInfoHelper.getInstance(BaseLib.getContext()).getDisplayInfo()));
            params.put(StringDecoder.decode("", ""), AppInfoUtil.getAppInfo(BaseLib.getContext()));
            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPlatform()))) {
                params.put(StringDecoder.decode("", ""), String.valueOf(DeviceInfo.getPlatform()));
            }

            String imsi = DeviceInfoHelper.getInstance(BaseLib.getContext()).getImsi();
            if (!TextUtils.isEmpty(imsi)) {
                params.put(StringDecoder.decode("", ""), urlEncode(imsi));
            }

            String meid = DeviceInfoHelper.getInstance(BaseLib.getContext()).getMeid();
            if (!TextUtils.isEmpty(meid)) {
                params.put(StringDecoder.decode("", ""), urlEncode(meid));
            }

            String build = DeviceInfo.getBuildNumber();
            if (!TextUtils.isEmpty(build)) {
                params.put(StringDecoder.decode("", ""), build);
            }

            String oaid = OaidProvider.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                params.put(StringDecoder.decode("", ""), urlEncode(oaid));

                params.put(StringDecoder.decode("", ""), String.valueOf(DeviceInfoHelper.getInstance(BaseLib.getContext()).getOaidStatus()));
            }

            params.put(StringDecoder.decode("", ""), DeviceInfoHelper.getInstance(BaseLib.getContext()).getBuildLabel());
            params.put(StringDecoder.decode("", ""), String.valueOf(DeviceInfoHelper.getInstance(BaseLib.getContext()).getDeviceState()));
            params.put(StringDecoder.decode("", ""), String.valueOf(DeviceInfoHelper.getInstance(BaseLib.getContext()).getDisplayMode()));
            params.put(StringDecoder.decode("", ""), DeviceInfoHelper.getInstance(BaseLib.getContext()).getSystemInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String urlEncode(String value) {
        String encoded = value;
        try {
            encoded = URLEncoder.encode(value, StringDecoder.decode("", ""));
        } catch (Exception e) {

        }
        return encoded;
    }

    /**
     * 构建带参数URL
     *
     * @param url   原始地址
     * @param key   字段名
     * @param value 字段值
     * @return 返回带url参数的原始地址
     */
    private static String buildParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }

        try {
            key = URLEncoder.encode(key, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder.decode("", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url + StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + value;
    }
}
