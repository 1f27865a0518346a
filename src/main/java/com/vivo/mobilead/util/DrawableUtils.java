package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables for the ad views: asset images by name, and pressed/normal selectors.
 */
public class DrawableUtils {

    /** The asset image of that name as a drawable, or null when there is none. */
    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = BitmapUtils.getBitmap(context, name);
        // Null passes through, so callers check it before putting it in a selector.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A drawable showing pressed while pressed and normal otherwise. */
    public static Drawable createSelector(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // Order matters: StateListDrawable takes the first matching state, and the empty set
        // matches every state, so it must be added last.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
