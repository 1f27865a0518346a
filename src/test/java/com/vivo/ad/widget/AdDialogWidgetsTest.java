/*
 * Robolectric tests wiring the interstitial dialog's widgets the way the dialog does: a rounded
 * image inside an ad container, plus a touch button. All three share one click listener, which
 * should receive the raw tap coordinates and a clickable flag. The tap helper sends a down/up pair
 * and then drains the main looper so that posted clicks have run before the assertions. A second
 * test checks the pressed/normal selector drawable and the installed-package lookup.
 */
package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The interstitial dialog's widgets, joined as AdDialog joins them (AdDialog itself stops at a hidden colour). */
@RunWith(RobolectricTestRunner.class)
public class AdDialogWidgetsTest {

    /** Taps the view with the given raw screen coordinates and runs the posted click. */
    static void tap(View view, float x, float y) {
        // Both events share the down time t, and the up event is stamped 50 ms later, so the pair
        // reads as a quick tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Robolectric's main looper is paused, so a click the view posts runs only when the looper
        // is idled; without this, clicks would still be empty when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clicksOnButtonImageAndContainerReachOneListenerWithCoordinates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        AdContainer container = new AdContainer(activity);
        RoundImageView image = new RoundImageView(activity, 10);
        TouchButton button = new TouchButton(activity);
        // The image takes the container's top-left 100x100 area, so the later tap at 250,260 on
        // the 300x300 container lands outside the image and is handled by the container itself.
        container.addView(image, 100, 100);
        root.addView(container, 300, 300);
        root.addView(button, 100, 50);
        activity.setContentView(root);
        final List<String> clicks = new ArrayList<String>();
        AdClickListener listener = new AdClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, boolean clickable) {
                clicks.add(view.getClass().getSimpleName() + " " + rawX + "," + rawY + " " + clickable);
            }
        };
        // One listener records all three widgets, so the order of entries in clicks is the order
        // of the taps.
        container.setOnADWidgetClickListener(listener);
        image.setOnADWidgetClickListener(listener);
        button.setOnADWidgetClickListener(listener);

        tap(button, 11, 12);
        tap(image, 21, 22);
        tap(container, 250, 260);

        // The button alone reports clickable true, while the image and the container report false;
        // each coordinate pair is what was passed to tap, since MotionEvent.obtain sets raw
        // coordinates equal to the given x and y.
        assertEquals("[TouchButton 11,12 true, RoundImageView 21,22 false, AdContainer 250,260 false]",
                clicks.toString());
    }

    @Test
    public void buttonSelectorAndInstalledCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Drawable normal = new ColorDrawable(1);
        Drawable pressed = new ColorDrawable(2);
        Drawable selector = DrawableUtils.createSelector(activity, normal, pressed);
        // With state_pressed the selector's current drawable is the pressed one, and an empty
        // state set falls back to the normal one.
        selector.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(pressed, selector.getCurrent());
        selector.setState(new int[]{});
        assertEquals(normal, selector.getCurrent());

        // The test app's own package counts as installed; an unknown package name and a null name
        // both return false rather than throwing.
        assertTrue(PackageUtils.isAppInstalled(activity, activity.getPackageName()));
        assertFalse(PackageUtils.isAppInstalled(activity, "com.example.not.installed"));
        assertFalse(PackageUtils.isAppInstalled(activity, null));
    }
}
