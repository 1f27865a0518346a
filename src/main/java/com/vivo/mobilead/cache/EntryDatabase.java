package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EntryDatabase {
    private static volatile EntryDatabase instance;
    private HandlerThread handlerThread;
    private Handler handler;
    private AdDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    // Number of users currently holding the shared connection
    private AtomicInteger refCount = new AtomicInteger();

    public static EntryDatabase getInstance() {
        if (instance == null) {
            synchronized (EntryDatabase.class) {
                if (instance == null) {
                    instance = new EntryDatabase();
                }
            }
        }
        return instance;
    }

    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return null;
        }
        if (refCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // not opened: the next user tries again
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        if (database == null) {
            VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        if (refCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }

    public synchronized void init(Context context) {
        dbHelper = new AdDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode("", ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private ContentValues toContentValues(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode("", ""), entry.getUrl());
        values.put(StringDecoder.decode("", ""), entry.getType());
        values.put(StringDecoder.decode("", ""), entry.getTime());
        values.put(StringDecoder.decode("", ""), entry.getState());
        values.put(StringDecoder.decode("", ""), entry.getTitle());
        values.put(StringDecoder.decode("", ""), entry.getCategory());
        values.put(StringDecoder.decode("", ""), entry.getSubcategory());
        values.put(StringDecoder.decode("", ""), entry.getPageIndex());
        values.put(StringDecoder.decode("", ""), entry.getRetryCount());
        if (!TextUtils.isEmpty(entry.getTag())) {
            values.put(StringDecoder.decode("", ""), entry.getTag());
        }
        return values;
    }

    private Cursor queryPending(SQLiteDatabase db) {
        StringBuffer where = new StringBuffer();
        where.append(StringDecoder.decode("", ""));
        where.append(StringDecoder.decode("", ""));
        return db.query(StringDecoder.decode("", ""), null, where.toString(), null, null, null, null);
    }

    public void saveEntry(CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + System.currentTimeMillis());
                if (entry == null) {
                    return;
                }
                try {
                    VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + entry.getUrl() + StringDecoder.decode("", "") + entry.getTitle() + StringDecoder.decode("", "") + entry.getTag());
                    SQLiteDatabase db = openDatabase();
                    long rowId = db.insert(StringDecoder.decode("", ""), null, toContentValues(entry));
                    entry.setId(rowId);
                    VADLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    public List<CacheEntry> loadEntries() {
        List<CacheEntry> result = new ArrayList<>();
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = openDatabase();
            cursor = queryPending(db);
            if (cursor != null) {
                CacheEntry entry;
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    if (status < 0) {
                        status = 5;
                    }
                    status = status + 1;
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String category = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String subcategory = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    int pageIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    entry = new CacheEntry(url, title, time, type, status, id);
                    entry.setCategory(category);
                    entry.setSubcategory(subcategory);
                    entry.setTag(tag);
                    entry.setPageIndex(pageIndex);
                    entry.setRetryCount(retryCount);
                    result.add(entry);
                }
            } else {
                VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
            closeDatabase();
        }

        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result.size());

        return result;
    }

    public void updateEntry(CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (entry == null) {
                    return;
                }

                try {
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + entry.getUrl() + StringDecoder.decode("", "") + entry.getTitle() + StringDecoder.decode("", "") + entry.getId() + StringDecoder.decode("", "") + entry.getState());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode("", ""), entry.getState());
                    String where = StringDecoder.decode("", "") + entry.getId();
                    int count = db.update(StringDecoder.decode("", ""), values, where, null);
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + entry.getId() + StringDecoder.decode("", "") + (count > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    public void deleteEntry(CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (entry == null) {
                    return;
                }
                try {
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + entry.getUrl() + StringDecoder.decode("", "") + entry.getTitle() + StringDecoder.decode("", "") + entry.getId() + StringDecoder.decode("", "") + entry.getState());
                    SQLiteDatabase db = openDatabase();

                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode("", ""), 2);
                    String where = StringDecoder.decode("", "") + entry.getId();
                    int count = db.delete(StringDecoder.decode("", ""), where, null);
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + entry.getId() + StringDecoder.decode("", "") + (count > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }
}
