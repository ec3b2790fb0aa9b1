/*
 * Stores and reads text values in the paramlist table, keyed by sn and stamped with the minute of
 * the last write. sn has no unique constraint, so keeping one row per sn means checking hasParam
 * before choosing insertParam or updateParam. Inserting an existing sn adds a second row, and
 * getParam then returns whichever matching row its cursor yields last. Reads swallow errors, while
 * writes roll back and rethrow.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ixteza.product.model.Link;

/**
 * 参数
 *
 */
public class ParamListDao {
    /**
     * Each DAO owns its own helper; each method opens the database through it and closes it after
     * use.
     */
    DatabaseHelper dbHelper = null;

    public ParamListDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 得到配置单内容
     *
     * @param sn
     * @return
     */
    public Link getParam(String sn) {
        // With no match the Link keeps its defaults. With several matches the last row read wins.
        // Errors are swallowed.
        Link record = new Link();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select value,date from paramlist where sn=? ", new String[]{sn});
            while (cursor.moveToNext()) {
                record.value = cursor.getString(cursor.getColumnIndex("value"));
                record.date = cursor.getString(cursor.getColumnIndex("date"));
            }
            cursor.close();
            db.close();
            return record;
        } catch (Exception ex) {
            return record;
        }
    }

    /**
     * 是否存在配置
     *
     * @param sn
     * @return
     */
    public int hasParam(String sn) {
        // 1 on the first matching row, otherwise 0, which is also the result when the query fails.
        int flag = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from paramlist where sn=? ", new String[]{sn});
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
     * 插入配置表内容
     *
     * @param sn
     * @return
     */
    public Boolean insertParam(String sn, String value) {
        // Minute precision in the device's default time zone, unlike the seconds kept by
        // ListStore: the time part of a write at 14:05:37 is stored as 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateAdd = sdf.format(new Date());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        // If execSQL throws, the transaction is never marked successful, so endTransaction rolls
        // back and the exception propagates; otherwise the result is true.
        try {
            db.execSQL("insert into paramlist (sn,value,date) values (?,?,?)",
                    new Object[]{sn, value, dateAdd});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * 更新配置表内容
     *
     * @return
     */
    public Boolean updateParam(String sn, String value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateAdd = sdf.format(new Date());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Rewrites every row with this sn; with no match nothing changes and true is still
            // returned.
            db.execSQL("update paramlist set value=?, date=? where sn=?",
                    new Object[]{value, dateAdd, sn});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
