package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.EntryDatabase;
import com.vivo.mobilead.net.UrlChecker;
import com.vivo.mobilead.util.ThreadUtil;

/**
 * Saves report urls as CacheEntry rows and sends them; a sent row is deleted, a failed one kept
 * (with its state) for the next start.
 */
public class ReportSender {

    /**
     * The row is saved before the send starts, so a report cut off when the process dies is still
     * in the database for the next start.
     */
    public static void report(String url, String title, String category, String tag) {
        final CacheEntry entry = new CacheEntry(url, title);
        entry.setCategory(category);
        entry.setTag(tag);
        EntryDatabase.getInstance().saveEntry(entry);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                send(entry);
            }
        });
    }

    /**
     * Both callers run this off the main thread. A reachable url counts as sent and its row is
     * deleted; otherwise the row is updated and kept.
     */
    public static void send(CacheEntry entry) {
        if (new UrlChecker().isReachable(entry.getUrl())) {
            EntryDatabase.getInstance().deleteEntry(entry);
        } else {
            EntryDatabase.getInstance().updateEntry(entry);
        }
    }
}
