/*
 * Stores collected UserInfo objects in the "collect" table of NameCollectDbHelper. Each object is
 * held as Java-serialized bytes carried in a text column. addCollect, getCollects, removeCollect,
 * findCollect and containsCollect do the work; the ContentProvider callbacks return false, null or
 * 0. Two entries count as the same when family name plus given name and birthday dateTime match. A
 * change notification on collectUri follows each successful insert or delete.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import oms.mmc.naming.modul.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 命名收藏Provider
 */
public class NameCollectProvider extends ContentProvider {

    private Context context;
    private SQLiteOpenHelper dbHelper;

    /**
     * Used only as the target of change notifications.
     */
    public static final Uri collectUri = Uri.parse("content://oms.mmc.fortunetelling.naming.test./collect");

    /**
     * Leaves context and dbHelper null; the collection methods need the Context constructor.
     */
    public NameCollectProvider() {

    }

    public NameCollectProvider(Context context) {
        this.context = context;
        dbHelper = NameCollectDbHelper.getInstance(context);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
                        @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
                      @Nullable String[] strings) {
        return 0;
    }

    private UserInfo cursorToUserInfo(Cursor cursor) {
        // Reads the serialized content column of the current row.
        String json = cursor.getString(cursor.getColumnIndex("content"));
        UserInfo indexNaming = null;
        try {
            // S is erased, so the cast inside deserialize checks nothing; an object of another
            // class fails at this assignment instead.
            indexNaming = deserialize(json);
        } catch (ClassCastException e) {
            // A row that holds another type stays null; getCollects skips it.
        }

        return indexNaming;
    }

    private <S extends java.io.Serializable> S deserialize(String jsonBytes) {
        if (jsonBytes == null) {
            return null;
        }

        try {
            // ISO-8859-1 maps each byte to one char and back, so the bytes written by serialize
            // come back unchanged. Any failure returns null.
            ByteArrayInputStream bais = new ByteArrayInputStream(jsonBytes.getBytes("ISO-8859-1"));
            ObjectInputStream ois = new ObjectInputStream(bais);
            S result = (S) ois.readObject();
            bais.close();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String serialize(java.io.Serializable serializableObst) {
        String jsonBytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(serializableObst);
            // An IOException leaves the result null, and that null is then stored as content.
            jsonBytes = new String(baos.toByteArray(), "ISO-8859-1");
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jsonBytes;
    }

    private void notifyCollectChanged() {
        context.getContentResolver().notifyChange(collectUri, null, false);
    }

    private ContentValues toContentValues(UserInfo info) {
        ContentValues cv = new ContentValues();
        long datetime = System.currentTimeMillis();
        // Sets the save time on the caller's object too; removeCollect later uses this datetime as
        // the delete key.
        info.setSaveTime(datetime);
        cv.put("datetime", info.getSaveTime());
        cv.put("userid", info.getID());
        cv.put("content", serialize(info));
        return cv;
    }

    /**
     * 添加收藏
     */
    public long addCollect(UserInfo info) {
        // Returns -1 for a duplicate name and birthday; otherwise it returns the insert's row id,
        // which is also -1 on failure. The listeners are notified only on success.
        if (containsCollect(info)) {
            return -1;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long id = database.insert("collect", null, toContentValues(info));
        if (id != -1) {
            notifyCollectChanged();
        }
        database.close();
        return id;
    }

    /**
     * 获取收藏
     */
    public List<UserInfo> getCollects() {
        List<UserInfo> list = new ArrayList<UserInfo>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database
                .query("collect", null, null, null, null, null, null);
        // Reads every row. add(0, …) reverses table order, so the last row comes first, and rows
        // that fail to deserialize are skipped.
        cursor.moveToFirst();
        UserInfo info = null;
        while (!cursor.isAfterLast()) {
            info = cursorToUserInfo(cursor);
            if (info != null) {
                list.add(0, info);
            }
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 删除收藏
     */
    public void removeCollect(UserInfo info) {
        // Uses the stored copy when one matches, so its saved datetime equals the row's; every row
        // with that datetime is deleted.
        UserInfo userInfo = findCollect(info);
        if (userInfo != null) {
            info = userInfo;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int id = database
                .delete("collect", "datetime=?",
                        new String[]{String.valueOf(info.getSaveTime())});
        if (id > 0) {
            notifyCollectChanged();
        }
        database.close();
    }

    /**
     * 查找是否存在收藏
     */
    public UserInfo findCollect(UserInfo info) {
        List<UserInfo> list = getCollects();
        // String.valueOf turns a null part into "null", so a family name "Wang" with a null given
        // name compares as "Wangnull". dateTime values are compared with ==.
        String name = String.valueOf(info.name.familyName) + String.valueOf(info.name.givenName);
        for (UserInfo i : list) {
            String iname = String.valueOf(i.name.familyName) + String.valueOf(i.name.givenName);
            if (iname.equals(name) && i.birthDay.dateTime == info.birthDay.dateTime) {
                return i;
            }
        }
        return null;
    }

    /**
     * 查找是否存在收藏
     */
    public boolean containsCollect(UserInfo info) {
        // Uses the same test as findCollect but returns a boolean; each call reads and
        // deserializes the whole table.
        List<UserInfo> list = getCollects();
        String name = String.valueOf(info.name.familyName) + String.valueOf(info.name.givenName);
        //目前只通过姓名和生日判断名字的唯一性
        for (UserInfo i : list) {
            String iname = String.valueOf(i.name.familyName) + String.valueOf(i.name.givenName);
            if (iname.equals(name) && i.birthDay.dateTime == info.birthDay.dateTime) {
                return true;
            }
        }
        return false;
    }
}
