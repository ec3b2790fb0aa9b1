/*
 * Records general search keywords in the searchkey table and returns them newest first. The table
 * allows duplicate keys, so a key is stored only once when containsKey is checked before addKey.
 * Failed reads come back as an empty list or 0, while failed writes roll back and throw.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字
 *
 */
public class SearchKeyDao {
    DatabaseHelper dbHelper = null;

    public SearchKeyDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 获取搜索关键字列表
     *
     * @return
     */
    public List<String> getKeys() {
        List<String> keyList = new ArrayList<String>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The autoincrement id orders keys newest first; an empty table or a failed query
            // yields an empty list.
            Cursor cursor = db.rawQuery("select key from searchkey order by id desc", null);
            while (cursor.moveToNext()) {
                keyList.add(cursor.getString(cursor.getColumnIndex("key")));
            }
            cursor.close();
            db.close();
            return keyList;
        } catch (Exception ex) {
            return keyList;
        }
    }

    /**
     * 是否包存该key
     *
     * @param key
     * @return
     */
    public int containsKey(String key) {
        // 1 as soon as a row matches, 0 when none match or the query throws.
        int flag = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from searchkey where key=? ", new String[]{key});
            while (cursor.moveToNext()) {
                flag = 1;
                break;
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            return flag;
        }
        return flag;
    }

    /**
     * 增加key
     *
     * @return
     */
    public Boolean addKey(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Only key is written, so date stays null for these rows.
            db.execSQL("insert into searchkey (key) values (?)",
                    new Object[]{key});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * 清空key
     *
     * @return
     */
    public Boolean clearKeys() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Deleting with a null where clause empties the table; with AUTOINCREMENT the ids of
            // later keys keep rising, so the newest-first order holds.
            db.delete("searchkey", null, null);
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
