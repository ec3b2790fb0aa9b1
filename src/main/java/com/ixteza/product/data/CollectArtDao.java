/*
 * Stores saved articles in SQLite through DatabaseHelper and mirrors the full table into
 * ApplicationContext.collectArticles. Every write runs in a transaction and then calls getAll, so
 * the shared list follows the table after each change. add and updateDate check exists first. That
 * makes add skip ids already present and updateDate skip missing ones.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved articles in the collectart table. Each call opens and closes its own handle.
 */
public class CollectArtDao {
	/**
	 * One helper per DAO instance; each method opens a fresh database from it.
	 */
	DatabaseHelper dbHelper = null;

	public CollectArtDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	public List<CartItem> getAll() {
		List<CartItem> items = new ArrayList<CartItem>();
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = null;
			String sql = "select id,title,type,img,date from collectart order by mid desc";

			cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				CartItem item = new CartItem();
				item.id = cursor.getInt(cursor.getColumnIndex("id"));
				item.name = cursor.getString(cursor.getColumnIndex("title"));
				item.type = cursor.getInt(cursor.getColumnIndex("type"));
				item.imageUrl = cursor.getString(cursor.getColumnIndex("img"));
				item.date = cursor.getString(cursor.getColumnIndex("date"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		// The shared list is replaced even after a query error, with whatever partial or empty
		// list was built.
		ApplicationContext.collectArticles = items;
		return items;
	}

	public List<CartItem> getUnsynced() {
		List<CartItem> items = new ArrayList<CartItem>();
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = null;
			// A row counts as unsynced when its date is empty or NULL. Only id and type are filled
			// in the returned items, and the shared list is left alone.
			String sql = "select id,title,type,img,date from collectart where date='' or date=null or date is null";
			cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				CartItem item = new CartItem();
				item.id = cursor.getInt(cursor.getColumnIndex("id"));
				item.type = cursor.getInt(cursor.getColumnIndex("type"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			System.out.println("sqlite error==" + e.getMessage());
		}
		return items;
	}

	/**
	 * Returns 1 when any row has the id, else 0, including when the query throws.
	 */
	public int exists(String id) {
		int result = 0;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = null;
			String sql = "select * from collectart where id=? ";

			cursor = db.rawQuery(sql, new String[] { id });

			if (cursor.moveToNext()) {
				result = 1;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return result;
	}

	public Boolean add(String id, String title, int type, String img,
			String date) {
		Boolean result = false;
		// A duplicate id returns false, and getAll runs only after a new row is inserted.
		if (exists(id) < 1) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.beginTransaction();
			try {
				db.execSQL(
						"insert into collectart (id,title,type,img,date) values (?,?,?,?,?)",
						new Object[] { id, title, type, img,
								date });
				// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls
				// back and the exception propagates after the handle closes.
				db.setTransactionSuccessful();

				result = true;
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
			getAll();
		}
		return result;
	}

	public Boolean updateDate(String id, String date) {
		Boolean result = false;
		// Unknown ids return false without opening a write transaction.
		if (exists(id) > 0) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.beginTransaction();
			try {
				db.execSQL("update collectart set date=? where id=?",
						new Object[] { date, id });
				db.setTransactionSuccessful();

				result = true;
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
			getAll();
		}
		return result;
	}

	public Boolean remove(String id) {
		Boolean result = false;

		// Unlike add, this method and clear do not check exists. Deleting a missing id still
		// commits and returns true.
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from collectart where id=?",
					new Object[] { id });
			db.setTransactionSuccessful();

			result = true;
		} finally {
			db.endTransaction();
			if (db.isOpen()) {
				db.close();
			}
		}
		getAll();

		return result;
	}

	public Boolean clear() {
		Boolean result = false;

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			// A null where clause deletes every row in the table.
			db.delete("collectart", null, null);
			db.setTransactionSuccessful();

			result = true;
		} finally {
			db.endTransaction();
			if (db.isOpen()) {
				db.close();
			}
		}
		getAll();

		return result;
	}
}
