/*
 * Robolectric tests of the launcher activity and the ad wiring around the AdController singleton
 * and AdLoader's static fields: app start, the permission-denied dialog, banner refresh timing,
 * interstitial retry and the toast callback. Because that state is static and outlives each test,
 * reset() puts it back before every test. Tests drive the main looper with idle or idleFor, so
 * anything posted with a delay runs only when looper time is advanced far enough.
 */
package com.ralledor.Exciting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.gs.mad.GsAdResult;
import com.vivo.ad.dialog.InterstitialAd;
import com.vivo.mobilead.manager.VivoAdManager;
import com.zenberix.activity.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExcitingApplication.class)
public class AppTest {

    /**
     * The one shared controller; tests read its activity, container, refresh handler and task
     * directly.
     */
    private final AdController controller = AdController.getInstance();

    @Before
    public void reset() throws ReflectiveOperationException {
        controller.running = false;
        // The field is private, so it is reached by reflection and set to 0, which clears the
        // request time an earlier test left behind.
        Field lastRequestTime = AdController.class.getDeclaredField("lastRequestTime");
        lastRequestTime.setAccessible(true);
        lastRequestTime.setLong(controller, 0);
        // 30 s is restored because the banner test lowers the interval to 1 s and then to -1.
        AdLoader.refreshInterval = 30 * 1000;
        AdLoader.banner = null;
        AdLoader.interstitial = null;
    }

    private UnityPlayerNativeActivity launch() {
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    /** runs the main looper until the ad library's worker threads have answered */
    private void awaitAnswer(Object before) throws InterruptedException {
        // At most 100 rounds: each sleeps 50 ms of real time so the worker threads can answer,
        // then runs 1 s of looper time so posted results and delayed retries execute. The loop
        // ends as soon as AdLoader.interstitial is no longer the object passed in, which is how a
        // new request is detected.
        for (int i = 0; i < 100 && AdLoader.interstitial == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void appStartInitialisesTheAdManagerAndBindsAdsToTheLauncher() {
        // Creating the application has already given VivoAdManager the application as its context,
        // before any activity exists.
        assertSame(RuntimeEnvironment.getApplication(), VivoAdManager.getInstance().getCtx());
        ActivityController<UnityPlayerNativeActivity> launched =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        assertSame(launched.get(), controller.activity);
        assertNotNull(AdLoader.banner);
        // Destroying the activity must clear both static ads, not just detach them.
        launched.destroy();
        assertNull(AdLoader.banner);
        assertNull(AdLoader.interstitial);
    }

    @Test
    public void deniedPermissionsBringUpTheDialogWhoseButtonOpensTheSettings() {
        UnityPlayerNativeActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The launcher asks for permissions with request code 100, and the denial below must use
        // the same code.
        assertEquals(100, request.requestCode);

        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The dialog is posted with a delay: after 9 s of looper time it is not yet shown, and one
        // more second brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(ResourceIds.IdRes.tv_msg) instanceof TextView);

        // The sure button both closes the dialog and starts an activity for result under code 100.
        dialog.findViewById(ResourceIds.IdRes.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void permissionDialogIsDroppedWhenTheActivityIsDestroyedFirst() {
        ActivityController<UnityPlayerNativeActivity> launched =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        // The denial is fed directly, then the activity is destroyed before the dialog's delay
        // runs out; 10 s later nothing may be shown.
        launched.get().onRequestPermissionsResult(100, new String[] {""},
                new int[] {PackageManager.PERMISSION_DENIED});
        launched.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void baseActivityRequestsPermissionsWithoutTheForcedDialog() {
        // BaseActivity uses the same request code 100, but even 20 s after a denial it shows no
        // dialog.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerRefreshPutsTheBannerInTheContainerAndRepostsByItsInterval() {
        launch();
        assertSame(controller.container, AdLoader.banner.getAdView().getParent());
        assertTrue(controller.refreshHandler.hasCallbacks(controller.refreshTask));

        // an interval under 5 s becomes 5 to 7 s
        AdLoader.refreshInterval = 1000;
        // The pending post is removed first so that the check below sees only what the run itself
        // reposts.
        controller.refreshHandler.removeCallbacks(controller.refreshTask);
        controller.refreshTask.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        // With a 1 s interval, 4999 ms later the task is still pending, so the delay was raised to
        // at least 5 s; the next 2001 ms (7 s in all) pass the top of the range.
        assertTrue(controller.refreshHandler.hasCallbacks(controller.refreshTask));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));

        // a negative interval stops the refresh
        AdLoader.refreshInterval = -1;
        controller.refreshHandler.removeCallbacks(controller.refreshTask);
        controller.refreshTask.run();
        // With -1 the run does not post itself again.
        assertFalse(controller.refreshHandler.hasCallbacks(controller.refreshTask));
    }

    @Test
    public void failedInterstitialIsRetriedAndNoAdStopsTheRetry() throws InterruptedException {
        launch();
        InterstitialAd first = AdLoader.interstitial;
        assertNotNull(first);
        // the list request fails (the ad service is out of reach): a new request follows after the retry delay
        awaitAnswer(first);
        InterstitialAd second = AdLoader.interstitial;
        // A different object proves the failure led to a fresh request rather than a reuse of the
        // first ad.
        assertNotSame(first, second);

        AdLoader.interstitialCallback.onResult(GsAdResult.ހ);
        // Twice the retry delay is run; the ad staying the same shows no retry was posted after
        // this result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoader.getRetryDelay() * 2));
        assertSame(second, AdLoader.interstitial);
    }

    @Test
    public void shownInterstitialShowsTheToast() {
        launch();
        AdLoader.interstitialCallback.onResult(GsAdResult.ށ);
        assertTrue(AdLoader.interstitialCallback instanceof ToastResultCallback);
        assertNull(ShadowToast.getLatestToast());
        AdLoader.interstitialCallback.onResult(GsAdResult.ޅ);
        // The toast is posted to the main thread, so it appears only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }
}
