/*
 * Opens the "NameCollect" SQLite database at version 1 and creates its one table, "collect", which
 * has an autoincrement _id, userid text, datetime integer and content text. The helper is a lazily
 * created singleton built from the application context. NameCollectProvider reads and writes
 * through it.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 命名收藏表创建
 */
public class NameCollectDbHelper extends SQLiteOpenHelper {

    private static NameCollectDbHelper instance = null;

    private NameCollectDbHelper(Context context) {
        super(context, "NameCollect", null, 1);
    }

    public static NameCollectDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NameCollectDbHelper.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding the caller's
                    // Activity.
                    instance = new NameCollectDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //新建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("collect");
        builder.append(" (");
        builder.append(BaseColumns._ID);
        builder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("userid TEXT,");
        builder.append("datetime INTEGER,");
        builder.append("content TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    /**
     * Does nothing, so the schema stays as onCreate built it; only version 1 exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
