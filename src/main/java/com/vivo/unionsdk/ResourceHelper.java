package com.vivo.unionsdk;

import android.content.Context;

/**
 * Strings of the host app, found by name (usable before the plugin is loaded).
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** The app's string of that name, empty when it is missing. */
    public static String getString(String name) {
        Context context = UnionSdkController.getInstance().getContext();
        // Empty until UnionSdkController.init has set the context.
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string has that name.
        return id == 0 ? "" : context.getString(id);
    }
}
