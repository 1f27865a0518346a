/*
 * Clears CacheManager's singleton by reflection so that getInstance builds it again and runs its
 * start work on a cache of 103 files. The files are one second apart in age, and afterwards the
 * three oldest must be gone, leaving 100.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.manager.IdentifierManager;
import com.vivo.mobilead.util.AppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void startCountsTheCacheAndEvictsTheOldestFilesOverTheLimit() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        // cleaned just now, so the start does not empty the cache
        IdentifierManager.getInstance().putLong(StringDecoder.decode("", ""), System.currentTimeMillis());
        AppInfoUtil.ensureCacheDir();
        File dir = new File(AppInfoUtil.getCacheDir());
        // File fi gets time t + i s, so f0 is the oldest and f102 the newest.
        long t = System.currentTimeMillis() - 1000000L;
        for (int i = 0; i < 103; i++) {
            File f = new File(dir, "f" + i);
            assertTrue(f.createNewFile());
            f.setLastModified(t + i * 1000L);
        }
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without this, an instance from an earlier test would be returned and no start work would
        // run.
        instance.set(null, null);

        CacheManager.getInstance();
        // Eviction runs off the test thread; this polls for up to 5 s until f2, the last file to
        // go, is deleted.
        for (int i = 0; i < 100 && new File(dir, "f2").exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(new File(dir, "f0").exists());
        assertFalse(new File(dir, "f1").exists());
        assertFalse(new File(dir, "f2").exists());
        assertTrue(new File(dir, "f3").exists());
        assertEquals(100, dir.listFiles().length);
    }
}
