/*
 * Clips each draw of the image to a rounded rectangle of the view's current size. One path and one
 * rect are reused, so drawing allocates nothing.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A TouchImageView drawn with rounded corners of the radius (px) its constructor takes.
 */
public class RoundImageView extends TouchImageView {

    private final float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring afterwards confines the rounded clip to this view's
        // own drawing.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
