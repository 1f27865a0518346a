/*
 * Returns the device's product name from Build.PRODUCT.
 */
package com.vivo.ic;

import android.os.Build;

/**
 * System facts.
 */
public class SystemUtils {

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
