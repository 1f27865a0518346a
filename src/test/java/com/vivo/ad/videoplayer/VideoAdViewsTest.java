/*
 * Unit tests for the views that make up the video ad layout: the touch widgets, the countdown and
 * the dialog view. They build the views on a Robolectric activity, send them touches or setter
 * calls, and check the text, visibility, colour and listener calls that result.
 */
package com.vivo.ad.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.widget.AdClickListener;
import com.vivo.ad.widget.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The video ad layout's own views (VideoAdLayout itself stops at a hidden colour). */
@RunWith(RobolectricTestRunner.class)
public class VideoAdViewsTest {

    /**
     * Builds a touch event whose down time and event time are both now and sends it to the view.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void touchWidgetsHandOnTheRawCoordinatesOfTheRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TouchTextView adButton = new TouchTextView(activity);
        TouchImageView image = new TouchImageView(activity);
        // Each widget gets 100 × 50 px inside the root so the touches at (5,6) and (7,8) fall
        // within it.
        root.addView(adButton, 100, 50);
        root.addView(image, 100, 50);
        activity.setContentView(root);
        final List<String> clicks = new ArrayList<String>();
        adButton.setOnAWClickListener(new TouchTextView.PositionListener() {
            @Override
            public void onPositionClick(int x, int y) {
                clicks.add("text " + x + "," + y);
            }
        });
        image.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, boolean clickable) {
                clicks.add("image " + rawX + "," + rawY);
            }
        });

        // Each widget gets a press at (5,6) and a release at (7,8); both listeners must report the
        // release's point.
        for (View v : new View[]{adButton, image}) {
            touch(v, MotionEvent.ACTION_DOWN, 5, 6);
            touch(v, MotionEvent.ACTION_UP, 7, 8);
        }
        // Clicks may be posted to the main thread, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[text 7,8, image 7,8]", clicks.toString());
    }

    @Test
    public void countdownTextAndLength() {
        // The activity is only created, not set up: the countdown is never attached to a window.
        CountdownLayout countdown = new CountdownLayout(Robolectric.buildActivity(Activity.class).get());
        // Child 0 shows the length and child 1 is the close button.
        TextView lengthText = (TextView) countdown.getChildAt(0);
        View closeButton = countdown.getChildAt(1);
        assertEquals(0, countdown.getCurrentLength());

        countdown.setVideoLength(-3);
        // A negative length is shown as 0.
        assertEquals("0", lengthText.getText().toString());
        countdown.setVideoLength(12);
        assertEquals("12", lengthText.getText().toString());

        // the unit after the number is a hidden string (CountdownLayout.java:88); getCurrentLength drops it
        lengthText.setText("12s");
        // getCurrentLength parses only the leading number, so "12s" reads as 12.
        assertEquals(12, countdown.getCurrentLength());

        // The close button starts hidden and appears only when asked for.
        assertEquals(View.GONE, closeButton.getVisibility());
        countdown.setShowCloseButton(true);
        assertEquals(View.VISIBLE, closeButton.getVisibility());
    }

    @Test
    public void dialogViewButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogView dialog = new DialogView(activity);
        activity.setContentView(dialog);
        final List<String> clicks = new ArrayList<String>();
        dialog.setCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("close");
            }
        });
        dialog.setContinueButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("continue");
            }
        });
        dialog.setContinueButtonText("go on");
        dialog.setContinueButtonTextColor("#ff0000");

        // Child 1 of the dialog is the button row: the close button comes first, the continue
        // button second.
        LinearLayout buttons = (LinearLayout) dialog.getChildAt(1);
        TextView continueButton = (TextView) buttons.getChildAt(1);
        assertEquals("go on", continueButton.getText().toString());
        // "#ff0000" parses to fully opaque red, 0xffff0000.
        assertEquals(0xffff0000, continueButton.getCurrentTextColor());
        dialog.setContinueButtonTextColor(""); // VideoAdLayout's colour is hidden: ColorUtil falls back
        // A colour string that cannot be parsed leaves the button dark grey.
        assertEquals(android.graphics.Color.DKGRAY, continueButton.getCurrentTextColor());
        buttons.getChildAt(0).performClick();
        continueButton.performClick();
        assertEquals("[close, continue]", clicks.toString());
    }
}
