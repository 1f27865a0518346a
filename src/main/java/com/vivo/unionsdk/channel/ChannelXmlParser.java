package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ChannelXmlParser {
    public static ChannelList parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ChannelList result = new ChannelList();
        ComponentEntry component = null;
        try {
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, StringDecoder.decode("", ""));
                IntentFilter intentFilter = null;
                for (int event = xmlPullParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlPullParser.next()) {
                    String tag = xmlPullParser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String name = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(name)) {
                                    name = name.replace(StringDecoder.decode("", ""), context.getPackageName());
                                }
                                component = new ActivityEntry(name);
                                String exported = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (SdkUtils.isEnabled(exported, true)) {
                                    result.addActivity((ActivityEntry) component);
                                    String style = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                    int themeId = 0;
                                    if (!TextUtils.isEmpty(style)) {
                                        String key = style.substring(
                                                        style.lastIndexOf(StringDecoder.decode("", "")) + 1,
                                                        style.length());
                                        if (!TextUtils.isEmpty(key)) {
                                            themeId = context.getResources().getIdentifier(key,
                                                    StringDecoder.decode("", ""),
                                                    StringDecoder.decode("", ""));
                                        }
                                    }
                                    ((ActivityEntry) component).setTheme(themeId);
                                } else {
                                    result.addDisabledActivity((ActivityEntry) component);
                                }
                                break;
                            }
                            if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String name = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                component = new ActivityEntry(name);
                                String exported = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!SdkUtils.isEnabled(exported, true)) {
                                    result.addDisabledReceiver((ActivityEntry) component);
                                }
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String name = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                component = new ComponentEntry(name);
                                String exported = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!SdkUtils.isEnabled(exported, true)) {
                                    result.addService(component);
                                }
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                intentFilter = new IntentFilter();
                                ((ActivityEntry) component).addIntentFilter(intentFilter);
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String action = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                intentFilter.addAction(action);
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String category = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                intentFilter.addCategory(category);
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String scheme = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(scheme)) {
                                    scheme = scheme.replace(
                                            StringDecoder.decode("", ""),
                                            context.getPackageName());
                                    intentFilter.addDataScheme(scheme);
                                }
                                String authority = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(authority)) {
                                    intentFilter.addDataAuthority(authority, null);
                                }
                                String dataPath = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(dataPath)) {
                                    intentFilter.addDataPath(dataPath, PatternMatcher.PATTERN_LITERAL);
                                }
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String name = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                component = new ComponentEntry(name);
                                result.addProvider(component);
                            } else if (StringDecoder.decode("", "")
                                    .equals(tag)) {
                                String name = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                String value = xmlPullParser.getAttributeValue(null, StringDecoder.decode("", ""));
                                if (StringDecoder.decode("", "")
                                        .equals(name)) {
                                    value = StringDecoder.decode("", "") + "";
                                }
                                component = new ChannelMeta(name, value);
                                result.addChannelMeta((ChannelMeta) component);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                Logger.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ex);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {

                }
            }
        }
        return result;
    }
}
