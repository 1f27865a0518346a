package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.VADLog;

public class AdDatabaseHelper extends SQLiteOpenHelper {
    public AdDatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoder.decode("", ""));
    }

    public AdDatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        VADLog.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        try {
            createTables(sqLiteDatabase);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion);
        if (newVersion > oldVersion) {
            dropTables(sqLiteDatabase);
            this.onCreate(sqLiteDatabase);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion);
        if (newVersion < oldVersion) {
            dropTables(sqLiteDatabase);
            this.onCreate(sqLiteDatabase);
        }
    }

    private void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(StringDecoder.decode("", ""));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
        }
    }

    private void createTables(SQLiteDatabase database) {

        database.execSQL(StringDecoder.decode("", ""));
    }
}
