/*
 * Two tests of the manifest check. The first starts UnionSdkController in debug mode plus
 * ChannelHelper and pumps the main looper until the check reports a problem as an
 * IllegalArgumentException. The second reaches the private compareFilterLists by reflection and
 * counts the entries it adds to the checker's problems list for a table of intent-filter list
 * pairs.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.unionsdk.UnionSdkController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void debugStartChecksTheManifestAndFailsOnProblems() throws Exception {
        // The check is driven by the pumped main looper below: up to 200 rounds 20 ms apart (about
        // 4 s), each idling the looper so posted work runs; the expected exception escapes from
        // idle.
        UnionSdkController.getInstance().init(app, "app-1", true);
        ChannelHelper.init(app);
        try {
            for (int i = 0; i < 200; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Reached only if the looper ran through all rounds without the check throwing.
            fail("the check passed");
        } catch (IllegalArgumentException expected) {
            // the integration description (a hidden asset name) is missing: reported as a problem
        }
    }

    /**
     * A null category skips addCategory; a null scheme skips the scheme, the authority (host with
     * no port) and the path, which is added as a literal pattern (type 0).
     */
    static IntentFilter filter(String action, String category, String scheme, String host, String path) {
        IntentFilter f = new IntentFilter(action);
        if (category != null) {
            f.addCategory(category);
        }
        if (scheme != null) {
            f.addDataScheme(scheme);
            f.addDataAuthority(host, null);
            f.addDataPath(path, 0);
        }
        return f;
    }

    @Test
    public void filterComparison() throws Exception {
        ManifestChecker checker = new ManifestChecker(app);
        Method compare = ManifestChecker.class.getDeclaredMethod("compareFilterLists", ArrayList.class, ArrayList.class, String.class);
        compare.setAccessible(true);
        Field problems = ManifestChecker.class.getDeclaredField("problems");
        problems.setAccessible(true);
        // problems is the checker's own list, cleared before each case, so its size counts only
        // the problems found by one comparison.
        List found = (List) problems.get(checker);
        IntentFilter a = filter("a", "c", "s", "h", "/p");
        // Each row holds two filter lists and the expected problem count. Identical or empty lists
        // give 0, and the same filters in a different order also give 0; a filter missing from
        // either side, a difference in action, category, scheme, host or path, or an extra filter
        // gives exactly 1.
        Object[][] cases = {
                {list(a), list(filter("a", "c", "s", "h", "/p")), 0},
                {list(), list(), 0},
                {list(a), list(), 1},
                {list(), list(a), 1},
                {list(a), list(filter("b", "c", "s", "h", "/p")), 1},
                {list(a), list(filter("a", null, "s", "h", "/p")), 1},
                {list(a), list(filter("a", "c", "t", "h", "/p")), 1},
                {list(a), list(filter("a", "c", "s", "i", "/p")), 1},
                {list(a), list(filter("a", "c", "s", "h", "/q")), 1},
                {list(a, filter("b", null, null, null, null)), list(filter("b", null, null, null, null), a), 0},
                {list(a), list(filter("a", "c", "s", "h", "/p"), filter("b", null, null, null, null)), 1},
        };
        for (Object[] c : cases) {
            found.clear();
            compare.invoke(checker, c[0], c[1], "x");
            // Arrays.toString(c) serves as the failure message, so a failing assertion names its
            // row.
            assertEquals(Arrays.toString(c), c[2], found.size());
        }
    }

    /**
     * compareFilterLists is looked up with ArrayList parameters, and Arrays.asList returns a
     * different List type, so the filters are copied into a real ArrayList.
     */
    static ArrayList list(IntentFilter... filters) {
        return new ArrayList(Arrays.asList(filters));
    }
}
