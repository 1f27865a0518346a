package com.vivo.ic;

import android.content.Context;

/**
 * Holds the application context for the library code.
 */
public class BaseLib {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps only the application context, so no Activity is held; null until init.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
