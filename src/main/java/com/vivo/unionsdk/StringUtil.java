package com.vivo.unionsdk;

import android.content.Context;
import android.content.res.Resources;

/**
 * Strings of the loaded plugin apk.
 */
public final class StringUtil {

    private static Context pluginContext;
    private static Resources pluginResources;

    private StringUtil() {
    }

    public static void init(Context context, Resources resources) {
        // Until init runs, getString returns null. ResourceHelper returns an empty string instead.
        pluginContext = context;
        pluginResources = resources;
    }

    /** The plugin's string of that name, null when the plugin or the string is missing. */
    public static String getString(String name) {
        if (pluginContext == null || pluginResources == null) {
            return null;
        }
        // The name is looked up under pluginContext's package in pluginResources, so the two must
        // belong to the same apk.
        int id = pluginResources.getIdentifier(name, "string", pluginContext.getPackageName());
        return id == 0 ? null : pluginResources.getString(id);
    }
}
