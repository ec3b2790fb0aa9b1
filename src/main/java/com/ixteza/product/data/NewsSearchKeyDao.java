/*
 * Keeps a history of news search keywords in the newssearchkey table, read back newest first. The
 * table has no unique constraint, so duplicates are avoided only by checking containsKey before
 * addKey. Reads swallow errors, while writes run in a transaction that rolls back and rethrows on
 * failure.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索关键字
 *
 */
public class NewsSearchKeyDao {
    DatabaseHelper dbHelper = null;

    public NewsSearchKeyDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 获取资讯搜索关键字列表
     *
     * @return
     */
    public List<String> getKeys() {
        List<String> keyList = new ArrayList<String>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Ordering by the autoincrement id puts the most recently added key first; an empty
            // table or a failed query gives an empty list.
            Cursor cursor = db.rawQuery("select key from newssearchkey order by id desc", null);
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
        // 1 on the first matching row, 0 when none match or the query fails.
        int flag = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from newssearchkey where key=? ", new String[]{key});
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
            // Only key is set, so the date column stays null.
            db.execSQL("insert into newssearchkey (key) values (?)",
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
            // A null where clause deletes every row; AUTOINCREMENT keeps its counter, so new ids
            // still rise and the newest-first order holds.
            db.delete("newssearchkey", null, null);
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
