package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.Exciting.StringDecoder;

/**
 * The interstitial's bottom label: the ad mark and, for an app ad, the app's name and version.
 */
public class AdLabelUtils {

    /** Fills the layout with the label; returns whether anything was put in. */
    public static boolean addAdLabel(Context context, String appPackage, String appVersion, String appName,
                                     LinearLayout layout) {
        // Clears old children first, so refilling the same layout does not stack labels.
        layout.removeAllViews();
        // The mark is always tried. The app's name and version follow only when appPackage is
        // non-empty, and the version only when it is non-empty too.
        addText(context, StringDecoder.decode("", ""), layout);
        if (!TextUtils.isEmpty(appPackage)) {
            addText(context, appName, layout);
            if (!TextUtils.isEmpty(appVersion)) {
                addText(context, StringDecoder.decode("", "") + appVersion, layout);
            }
        }
        // True when any text was non-empty; false leaves the layout empty.
        return layout.getChildCount() > 0;
    }

    /**
     * Null or empty text adds no view. Texts are white, 10 dp, with 4 dp padding on each side.
     */
    private static void addText(Context context, String text, LinearLayout layout) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int padding = DensityUtils.dp2px(context, 4);
        view.setPadding(padding, 0, padding, 0);
        layout.addView(view);
    }
}
