package com.vivo.ad.video.util;

import android.graphics.Color;

/**
 * Color.parseColor for the video views that does not stop them: a colour string that cannot be
 * read gives a plain dark grey instead of an exception.
 */
public class ColorUtil {
    private static final int FALLBACK = Color.DKGRAY;

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return FALLBACK;
        }
    }
}
