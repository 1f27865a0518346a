package com.vivo.sdkplugin.common.util;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;

import java.util.regex.Pattern;

public class StringValidator {

    public static boolean isValid(String value) {
        if (TextUtils.isEmpty(value) || !value.contains(StringDecoder.decode("", ""))) {
            return false;
        }
        return Pattern.compile(StringDecoder.decode("", "")).matcher(value).matches();
    }

    public static boolean isMatch(String value) {
        return Pattern.compile(StringDecoder.decode("", "")).matcher(value).matches();
    }
}
