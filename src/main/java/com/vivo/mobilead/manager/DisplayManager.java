/*
 * Lazily creates one shared instance with double-checked locking on a volatile field. Each call
 * reads the pixel size from the given context's display metrics, so nothing is cached.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.DisplayInfo;

/**
 * Size of the device's screen.
 */
public class DisplayManager {

    private static volatile DisplayManager instance;

    public static DisplayManager getInstance() {
        if (instance == null) {
            synchronized (DisplayManager.class) {
                if (instance == null) {
                    instance = new DisplayManager();
                }
            }
        }
        return instance;
    }

    public DisplayInfo getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplayInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
