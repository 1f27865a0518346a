package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.BaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerTest {

    // job 1: the manager's start keeps the app and id and sets up the context and the identifier store
    @Test
    public void initSetsUpTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        // init also hands the app to BaseLib, as checked below.
        VivoAdManager.getInstance().init(app, "app-7");

        assertSame(app, VivoAdManager.getInstance().getCtx());
        assertEquals("app-7", VivoAdManager.getInstance().getVivoAppID());
        assertSame(app, BaseLib.getContext());

        IdentifierManager ids = IdentifierManager.getInstance();
        String key = StringDecoder.decode("", "");
        ids.putLong(key, 42L);
        // A long written under a key reads back as the same long.
        assertEquals(42L, ids.getLong(key, 0L));
        // a value stored under another type reads as the default
        assertEquals(5, ids.getInt(key, 5));
        // Repeated reads give equal values, so identifiers stay the same within a run.
        assertEquals(ids.getImei(), ids.getImei());
        assertNotNull(ids.getValue());
        assertEquals(ids.getValue(), ids.getValue());
    }
}
