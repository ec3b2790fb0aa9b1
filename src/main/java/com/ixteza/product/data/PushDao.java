/*
 * Keeps one sn value in the push table. insertSn adds a row and updateSn overwrites sn in every
 * row, so inserting once and updating after that keeps a single row. getSn returns the value of
 * the last row read, or an empty string when the table is empty or the read fails.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PushDao {
    DatabaseHelper dbHelper = null;

    public PushDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 获取sn
     *
     * @return
     */
    public String getSn() {
        String sn = "";
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select sn from push", null);
            while (cursor.moveToNext()) {
                sn = cursor.getString(cursor.getColumnIndex("sn"));
            }
            cursor.close();
            db.close();
            return sn;
        } catch (Exception ex) {
            return sn;
        }
    }

    /**
     * 插入sn
     *
     * @param sn
     */
    public void insertSn(String sn) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("insert into push (sn) values (?)",
                    new Object[]{sn});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Insert failures are printed and swallowed, so the caller cannot tell whether a row
            // was added.
            System.out.println("ex==" + ex.getLocalizedMessage());
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * 更新sn
     *
     * @param sn
     */
    public void updateSn(String sn) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            // where 1=1 matches every row; on an empty table nothing is written, and a failure
            // rolls back and propagates.
            db.execSQL("update push set sn=? where 1=1",
                    new Object[]{sn});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (db.isOpen())
                db.close();
        }
    }
}
