package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The ad's area in the interstitial dialog: a click on it (outside its own clickable children)
 * hands the raw touch coordinates to its listener.
 */
public class AdContainer extends RelativeLayout implements View.OnClickListener {

    private AdClickListener clickListener;
    /**
     * Stay 0 until the first ACTION_UP, and a click made without a touch reports the last stored
     * values.
     */
    private int rawX = 0;
    private int rawY = 0;

    public AdContainer(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // false marks a click on the area, not on the button.
            clickListener.onClick(v, rawX, rawY, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent, so the click that this touch makes already sees its
        // coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
