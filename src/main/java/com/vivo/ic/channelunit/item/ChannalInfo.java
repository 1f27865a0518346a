package com.vivo.ic.channelunit.item;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;

import java.util.HashMap;

/**
 * The channel read from an apk, or why it could not be read.
 */
public class ChannalInfo {

    /** Which reader read it: 1 zip comment, 2 apk signing block. */
    public int mMode;
    public String mPackageName;
    public String mChannel;
    public Exception mException;

    public ChannalInfo(int mode, String packageName) {
        this.mMode = mode;
        this.mPackageName = packageName;
    }

    public boolean isRight() {
        // An empty channel counts as not read even when there is no exception.
        return mException == null && !TextUtils.isEmpty(mChannel);
    }

    public String getChannel() {
        return mChannel;
    }

    /** The values for the stats report. */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode("", ""), String.valueOf(mMode));
        map.put(StringDecoder.decode("", ""), mPackageName);
        // mChannel may be null; HashMap takes null values.
        map.put(StringDecoder.decode("", ""), mChannel);
        // The error entry is added only when there is an error.
        if (mException != null) {
            map.put(StringDecoder.decode("", ""), mException.toString());
        }
        return map;
    }

    @Override
    public String toString() {
        return mMode + ":" + mPackageName + ":" + mChannel + (mException == null ? "" : ":" + mException);
    }
}
