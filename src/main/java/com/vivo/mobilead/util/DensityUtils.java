package com.vivo.mobilead.util;

import android.content.Context;

/**
 * dp to px on the screen's density (also called as DensityUtil).
 */
public class DensityUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px, cut to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        // Truncates: 10 dp at density 2.75 gives 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dpToPxRounded(Context context, float dp) {
        // Same as dp2px for positive dp. For negative dp it rounds properly: -1 dp at 1.7 gives -2
        // here and -1 from dp2px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
