package com.vivo.ad.widget;

import android.view.View;

/**
 * Click on an ad widget (TouchButton, TouchImageView, RoundImageView, AdContainer), with the raw
 * screen coordinates of the touch that made it; clickable is true for the button, false for the areas.
 */
public interface AdClickListener {
    void onClick(View view, int rawX, int rawY, boolean clickable);
}
