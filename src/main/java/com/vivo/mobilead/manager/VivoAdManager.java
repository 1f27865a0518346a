/*
 * Keeps one VivoAdManager per process; init stores the application context and app id, starts
 * BaseLib, IdentifierManager and EntryDatabase on that context, and then resends, on a pool
 * thread, every report row the database still holds. getCtx and getVivoAppID return null until
 * init has run.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.EntryDatabase;
import com.vivo.mobilead.util.ThreadUtil;

import java.util.List;

/**
 * Start of the ad library: keeps the app's context and ad app id and sets up the library's stores.
 */
public class VivoAdManager {

    private static volatile VivoAdManager instance;
    private Context context;
    private String appId;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            synchronized (VivoAdManager.class) {
                if (instance == null) {
                    instance = new VivoAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appId) {
        this.context = application.getApplicationContext();
        this.appId = appId;
        BaseLib.init(context);
        IdentifierManager.getInstance().init(context);
        // The database is set up here, before the task below that loads from it is queued.
        EntryDatabase.getInstance().init(context);
        // send the reports that were saved but not sent before
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> entries = EntryDatabase.getInstance().loadEntries();
                for (CacheEntry entry : entries) {
                    // send deletes a row whose url is reachable and updates it otherwise, so rows
                    // that fail again stay for the next init.
                    ReportSender.send(entry);
                }
            }
        });
    }

    public Context getCtx() {
        return context;
    }

    public String getVivoAppID() {
        return appId;
    }
}
