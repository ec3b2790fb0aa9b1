/*
 * Stores and reads text entries of the list table, keyed by name and stamped with the time of the
 * last write. name has no unique constraint, so an insert for an existing name adds a second row.
 * To keep one row per name, check hasRecord and then pick insertRecord or updateRecord. Reads
 * swallow errors and return defaults, while writes roll back and let the exception through.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ixteza.product.model.Link;

/**
 * 清单
 *
 */
public class ListStore {
    /**
     * Each store owns its own helper, and each method opens the database through it and closes it
     * after use.
     */
    DatabaseHelper dbHelper = null;

    public ListStore(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 得到清单内容
     *
     * @param name
     * @return
     */
    public Link getRecord(String name) {
        // With no match the Link keeps its defaults. With several matches the last row read wins.
        // Errors are swallowed.
        Link record = new Link();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select value,date from list where name=? ", new String[]{name});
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
     * 是否存在
     *
     * @param name
     * @return
     */
    public int hasRecord(String name) {
        // 1 as soon as one row has this name, otherwise 0, which is also the result when the query
        // fails.
        int flag = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from list where name=? ", new String[]{name});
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
     * 插入清单内容
     *
     * @param name
     * @return
     */
    public Boolean insertRecord(String name, String value) {
        // Text timestamp to the second in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateAdd = sdf.format(new Date());
        // Writes go through getReadableDatabase, which returns a writable database whenever one
        // can be opened.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
        // the exception reaches the caller; true is the only value ever returned.
        try {
            db.execSQL("insert into list (name,value,date) values (?,?,?)",
                    new Object[]{name, value, dateAdd});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * 更新清单内容
     *
     * @return
     */
    public Boolean updateRecord(String name, String value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateAdd = sdf.format(new Date());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // Rewrites every row with this name and refreshes its date; with no match nothing
            // changes and true is still returned.
            db.execSQL("update list set value=?, date=? where name=?",
                    new Object[]{value, dateAdd, name});
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
