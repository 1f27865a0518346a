/*
 * Builds the dialog's views in code: a vertical layout with the message filling the free height
 * above a 40 dp row of two equal-width buttons. The owner fills in the texts, the continue
 * button's colour and the click listeners through the setters. Each setter only forwards to one
 * child view, so the panel keeps no state of its own.
 */
package com.vivo.ad.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.video.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

/**
 * The panel VideoAdLayout lays over the video for its replay and continue dialogs: a message and
 * two buttons, close and continue. Its look: a white rounded panel, a grey
 * close button and a light blue continue button, each darker while pressed.
 */
public class DialogView extends LinearLayout {
    private final TextView messageView;
    private final TextView closeButton;
    private final TextView continueButton;

    public DialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The 16 dp of padding on every side is converted to pixels for this screen's density.
        int padding = DensityUtils.dp2px(context, 16);
        setPadding(padding, padding, padding, padding);
        setBackgroundDrawable(roundRect(Color.WHITE));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A height of 0 with weight 1 lets the message take whatever height the 40 dp button row
        // leaves.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40)));

        // Each button gets its normal fill, its pressed fill and its text colour; the selector
        // from DrawableUtils switches between the two rounded fills.
        closeButton = button(context, Color.rgb(0xEE, 0xEE, 0xEE), Color.rgb(0xBB, 0xBB, 0xBB),
                Color.rgb(0x33, 0x33, 0x33));
        continueButton = button(context, Color.rgb(0xD6, 0xE6, 0xFF), Color.rgb(0x9F, 0xC2, 0xF5),
                Color.rgb(0x1A, 0x56, 0xB0));
        // Both buttons take weight 1 at width 0, so they split the row evenly, and the 8 dp right
        // margin on close is the gap between them.
        LayoutParams closeParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        closeParams.rightMargin = DensityUtils.dp2px(context, 8);
        buttons.addView(closeButton, closeParams);
        buttons.addView(continueButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private Drawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The panel and both buttons share this 8 dp corner radius, because all three backgrounds
        // come from this method.
        drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 8));
        return drawable;
    }

    private TextView button(Context context, int normal, int pressed, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(textColor);
        // The button is made clickable so that its pressed state, and with it the darker fill,
        // shows even before a listener is set.
        button.setClickable(true);
        button.setBackgroundDrawable(DrawableUtils.createSelector(context, roundRect(normal), roundRect(pressed)));
        return button;
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setCloseButtonText(String text) {
        closeButton.setText(text);
    }

    public void setContinueButtonText(String text) {
        continueButton.setText(text);
    }

    /**
     * A colour string that does not parse leaves the text dark grey through ColorUtil, rather than
     * throwing.
     */
    public void setContinueButtonTextColor(String color) {
        continueButton.setTextColor(ColorUtil.parseColor(color));
    }

    public void setCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setContinueButtonClickListener(OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }
}
