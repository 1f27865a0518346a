package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View ids for views made in code (also called as ViewIdUtil) and the video ad's label.
 */
public class ViewUtils {
    /** A fresh view id for a view made in code. */
    public static int generateViewId() {
        // Ids from View.generateViewId never clash with the ids aapt assigns to resources.
        return View.generateViewId();
    }

    /**
     * Fills the layout with the ad's label: its logo (from the cache, by url), its text and its tag,
     * texts in textSize dp. Returns whether anything was put in.
     */
    public static boolean fillAdLabel(Context context, String adLogo, String adText, String adTag,
                                      LinearLayout layout, int textSize) {
        // Clears first, so refilling the same layout does not stack old views.
        layout.removeAllViews();
        if (!TextUtils.isEmpty(adLogo)) {
            // The logo is read only from the cache. A file not yet downloaded or not decodable
            // leaves the logo out, and the texts still show.
            Bitmap logo = BitmapFactory.decodeFile(AppInfoUtil.getCachePath(adLogo));
            if (logo != null) {
                ImageView logoView = new ImageView(context);
                // The logo is a textSize dp square, e.g. 12 dp at density 3 is 36 px.
                int size = DensityUtils.dp2px(context, textSize);
                logoView.setImageBitmap(logo);
                layout.addView(logoView, new LinearLayout.LayoutParams(size, size));
            }
        }
        addText(context, adText, layout, textSize);
        addText(context, adTag, layout, textSize);
        // False only when the logo, the text and the tag all added nothing.
        return layout.getChildCount() > 0;
    }

    /**
     * Null or empty text adds no view. Padding is 4 dp on each side.
     */
    private static void addText(Context context, String text, LinearLayout layout, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int padding = DensityUtils.dp2px(context, 4);
        view.setPadding(padding, 0, padding, 0);
        layout.addView(view);
    }
}
