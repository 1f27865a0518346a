package com.ralledor.Exciting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.AdServer;
import standin.GameServiceBinder;
import standin.StatsServer;

/**
 * Starts the app in its host, Robolectric, the way Android does: the manifest's Application, then its
 * launcher activity, with the stand-ins of the services it talks to; runs the main looper for a bounded
 * time, prints the app's log and saves a PNG of the activity's window under target/. It does the host's part only and asserts nothing.
 * Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExcitingApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    static AdServer adServer;
    static StatsServer statsServer;

    @BeforeClass
    public static void startServices() throws Exception {
        // Sends the app's log to standard output, so the run prints it.
        ShadowLog.stream = System.out;
        adServer = new AdServer();
        adServer.start();
        // Set in @BeforeClass, before the test's application makes any request.
        System.setProperty("ad.server.url", adServer.getUrl());
        statsServer = new StatsServer();
        statsServer.start();
        // HttpUtils reads this property on every post, so the stats go to this server.
        System.setProperty("stats.server.url", statsServer.getUrl());
    }

    @AfterClass
    public static void stopServices() {
        adServer.stop();
        statsServer.stop();
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the game service's app is not part of this build: its stand-in binder answers the SDK's bind
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(StringDecoder.decode("", ""),
                StringDecoder.decode("", "")), new GameServiceBinder());
        // Finds the launcher activity from the manifest, as the system would, instead of naming
        // the class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) throws if the manifest declares no launcher activity for this package.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // 40 rounds of 250 ms real sleep and 500 ms looper time come to about 10 s of wall time
        // and 20 s of main-thread time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        View window = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 x 1, because createBitmap rejects a zero width or
        // height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        // Creates target/ if it is missing, so the PNG can be written from a clean checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
