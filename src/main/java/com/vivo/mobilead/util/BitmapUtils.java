package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images the ad views ship in the app's assets (also called as BitmapUtil).
 */
public class BitmapUtils {

    /** The asset image of that name, or null when there is none. */
    public static Bitmap getBitmap(Context context, String name) {
        // Null for a missing asset; decodeStream can also return null for an asset that is no
        // image. The stream is closed in every case.
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
