/*
 * Stores named string settings as name/value rows in the seting table. getSetting returns an empty
 * string for a missing name or a failed read, while writes run in a transaction that rolls back
 * and rethrows. name is not unique, so one row per name depends on checking hasSetting before
 * choosing insertSetting or updateSetting.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 字体大小 推送 设置
 *
 */
public class SettingDao {
    DatabaseHelper dbHelper = null;
    /**
     * Ready-made names to pass to getSetting and the write methods.
     */
    public String fontSizeKey = "fontsize";
    public String pushKey = "push";

    public SettingDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 获取设置值
     *
     * @return
     */
    public String getSetting(String name) {
        String value = "";
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select id,name,value from seting where name=?", new String[]{name});
            // With several rows for one name, the value of the last row read wins.
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
            cursor.close();
            db.close();
            return value;
        } catch (Exception ex) {
            return value;
        }
    }

    /**
     * 是否存在该设置
     *
     * @param name
     * @return
     */
    public int hasSetting(String name) {
        // 1 on the first match, otherwise 0, also when the query fails.
        int flag = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from seting where name=? ", new String[]{name});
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
     * 插入设置
     *
     * @param name
     * @return
     */
    public Boolean insertSetting(String name, String value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Adds a row even when the name exists; updateSetting and deleteSetting then act on
            // all such rows together.
            db.execSQL("insert into seting (name,value) values (?,?)",
                    new Object[]{name, value});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }


    /**
     * 更新设置
     *
     * @return
     */
    public Boolean updateSetting(String name, String value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Changes every row with this name; a missing name is not created, and true is still
            // returned.
            db.execSQL("update seting set value=? where name=?",
                    new Object[]{value, name});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }

    public Boolean deleteSetting(String name) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Removes every row with this name and returns true even when none existed; getSetting
            // then returns an empty string.
            db.execSQL("delete from seting where name=?",
                    new Object[]{name});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
