package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.UnionSdkController;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.GameServiceBinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UnionSdkController controller = UnionSdkController.getInstance();

    /**
     * Reads a field declared on the object's own class, not a superclass, writing the value first
     * when it is not null; a null value therefore only reads, so field(session, "manager", null)
     * returns the session's loader and no field can be set to null this way.
     */
    static Object field(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) {
            f.set(o, value);
        }
        return f.get(o);
    }

    /** What a successful plugin load leaves (the load itself stops at hidden names). */
    void loadPlugin(SdkSession session) throws Exception {
        PluginLoader.PluginInfo info = new PluginLoader.PluginInfo();
        field(info, "context", app);
        field(info, "resources", app.getResources());
        // The inner call reads the session's loader and the outer one stores the info in that
        // loader's plugin field.
        field(field(session, "manager", null), "plugin", info);
    }

    /** Installs the game service app (its package name is a hidden string) at that version. */
    void installService(int version) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "";
        pi.versionCode = version;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Polls at most 200 times with 20 ms sleeps, about 4 s, while the session state stays 2,
     * idling the main looper each turn so posted callbacks run; after the limit it returns without
     * failing, so the caller's assertions report a hang.
     */
    void startAndWait(boolean debug) throws Exception {
        VivoUnionSDK.initSdk(app, "app-1", debug);
        for (int i = 0; i < 200 && controller.getSession().getState() == 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initSdkLoadsPluginAndReportsItsState() throws Exception {
        startAndWait(false);
        // no plugin apk in the hidden asset folder: the session reports a failed load
        assertEquals(5, controller.getState());
        // The controller and its session report the same failed-load state.
        assertEquals(5, controller.getSession().getState());
    }

    @Test
    public void stateAndIpcChoiceByVersionAndMode() throws Exception {
        // Each case is {mode, service version to install or -1 for none, 1 if the service client
        // is expected}: mode 0 turns to it from version 9 (8 stays direct), mode 1 takes it even
        // at version 0, and mode 2 needs 600 (599 stays direct); installs from earlier cases stay
        // in the package manager, so the -1 case must come first.
        int[][] cases = {{0, -1, 0}, {0, 8, 0}, {0, 9, 1}, {1, 0, 1}, {2, 599, 0}, {2, 600, 1}};
        for (int[] c : cases) {
            if (c[1] >= 0) {
                installService(c[1]);
            }
            SdkSession session = new SdkSession(app, "app-1", c[0], false);
            loadPlugin(session);
            session.start();
            BaseServiceClient connection = session.getConnection();
            String what = Arrays.toString(c);
            // The case's text is the assertion message, so a failure names the case.
            assertEquals(what, c[2] == 1, connection instanceof PluginServiceClient);
            // the direct client is connected at once, the service client binds later
            assertEquals(what, c[2] == 1 ? 2 : 0, session.getState());
        }
        SdkSession session = new SdkSession(app, "app-1", 0, false);
        loadPlugin(session);
        session.start();
        // Telling a fresh session of state 3 drops its connection and passes the state on to the
        // controller.
        session.onStateChanged(3);
        assertNull(session.getConnection());
        assertEquals(3, controller.getState());
    }

    @Test
    public void reloadDecision() throws Exception {
        SdkSession session = new SdkSession(app, "app-1", 0, false);
        PluginLoader loader = (PluginLoader) field(session, "manager", null);
        Method needsReload = PluginLoader.class.getDeclaredMethod("needsReload");
        needsReload.setAccessible(true);
        // With no saved versions the loader asks for a reload.
        assertEquals(true, needsReload.invoke(loader));
        // The host app's version is set to 1540 so that it matches the value saved next.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1540;
        // both saved versions share one hidden key: SDK version 1540 and app version 1540 match it
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("", 1540).commit();
        assertEquals(false, needsReload.invoke(loader));
        // Changing only the app version to 7 breaks the match and a reload is needed again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        assertEquals(true, needsReload.invoke(loader));

        // a plugin whose archive the asset manager could not take (its method name is hidden) gets no resources
        Method createResources = PluginLoader.class.getDeclaredMethod("createResources", android.content.Context.class, String.class);
        createResources.setAccessible(true);
        assertNull(createResources.invoke(loader, app, "/plugin.apk"));
    }

    @Test
    public void serviceConnectionRegistersAndRestoresAfterReconnect() throws Exception {
        GameServiceBinder binder = new GameServiceBinder();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), binder);
        // Version 620 is far above the 9 that mode 0 needs to use the service client.
        installService(620);
        startAndWait(false);
        // The plugin is planted after init because the init's own load fails, and reconnect then
        // binds with it in place.
        loadPlugin(controller.getSession());
        controller.reconnect();
        // idleFor moves the looper clock 200 ms ahead so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("app-1", binder.openId);
        assertEquals(0, binder.mode);
        assertEquals(1540, binder.sdkVersion);
        assertEquals(0, controller.getState());

        PluginServiceClient client = (PluginServiceClient) controller.getConnection();
        // Two accounts differing in their last flag are saved so that restoring the login state
        // has something to send.
        AccountManager2.getInstance().saveAccount(app.getPackageName(), new AccountInfo("main", "42", "t", false));
        AccountManager2.getInstance().saveAccount(app.getPackageName(), new AccountInfo("sub", "42", "t2", true));
        // The channel command runs before the disconnect, so it is among the commands replayed on
        // reconnect.
        client.execute(new SendChannelInfoCommand());
        // The first bound connection is the client's; calling onServiceDisconnected by hand
        // imitates the service dying.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName("", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After reconnecting, the client sends the reconnect command, then restores the login
        // state, then resends the channel command, as the last three codes.
        assertEquals(Arrays.asList(ClientReconnectRemoteCommand.CODE, RestoreLoginStateCommand.CODE,
                SendChannelInfoCommand.CODE), binder.commandCodes.subList(binder.commandCodes.size() - 3, binder.commandCodes.size()));
        // the command is resent once: a later reconnect only restores the state
        connection.onServiceDisconnected(new ComponentName("", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The channel code now is the resend from the first reconnect, followed only by the second
        // reconnect and restore.
        assertEquals(Arrays.asList(SendChannelInfoCommand.CODE, ClientReconnectRemoteCommand.CODE,
                RestoreLoginStateCommand.CODE), binder.commandCodes.subList(binder.commandCodes.size() - 3, binder.commandCodes.size()));
    }

    @Test
    public void payResultsReachTheController() throws Exception {
        startAndWait(false);
        GameServiceBinder binder = new GameServiceBinder();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), binder);
        PluginServiceClient client = new PluginServiceClient(app, "app-1", 1, 500, new SdkSession(app, "app-1", 1, false));
        client.connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // unpaid: failed, its message shown
        binder.answerPay("o1", "9", "unpaid");
        binder.answerRecharge("card", "8", "no recharge");
        binder.answerSinglePay("o2", "7", "single unpaid");
        // Counting from the current total keeps toasts shown earlier in the test out of the check.
        int shown = ShadowToast.shownToastCount();
        // The answers are handled through the main looper, so their toasts appear only after it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three failures shows one toast, the last one the single-pay message.
        assertEquals(shown + 3, ShadowToast.shownToastCount());
        assertEquals("single unpaid", ShadowToast.getTextOfLatestToast());
        // the cancel code (a hidden string) shows nothing
        binder.answerPay("o3", "", "cancelled");
        binder.answerRecharge("card", "", "cancelled");
        binder.answerSinglePay("o4", "", "cancelled");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 3, ShadowToast.shownToastCount());
        // only the test may set paid: success is shown without a failure message
        binder.setPaid(true);
        binder.answerPay("o5", "0", "ignored");
        binder.answerRecharge("card", "0", "ignored");
        binder.answerSinglePay("o6", "0", "ignored");
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three successes shows one toast.
        assertEquals(shown + 6, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}
