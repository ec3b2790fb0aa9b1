/*
 * Stores saved products in SQLite through DatabaseHelper, opening and closing a handle in each
 * method. Every write runs in a transaction followed by getAll, which copies the whole table into
 * ApplicationContext.collectProducts. Only add checks exists, so duplicates are skipped there,
 * while updatePrice, remove and clear run unconditionally.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class CollectProDao {
	DatabaseHelper dbHelper = null;

	public CollectProDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	public List<ProductItem> getAll() {
		List<ProductItem> items = new ArrayList<ProductItem>();
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = null;
			String sql = "select id,title,img,price,shopname from collectpro order by mid desc";

			cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				ProductItem item = new ProductItem();
				// Ids are read as strings here, and SyncCollectTask joins them directly into its
				// request.
				item.id = cursor.getString(cursor.getColumnIndex("id"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.imageUrl = cursor.getString(cursor.getColumnIndex("img"));
				item.price = cursor.getString(cursor.getColumnIndex("price"));
				item.shopName = cursor.getString(cursor.getColumnIndex("shopname"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		// Assigned even when the query failed, leaving the shared list empty or partial.
		ApplicationContext.collectProducts = items;
		return items;
	}

	public int exists(String id) {
		int result = 0;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = null;
			String sql = "select * from collectpro where id=? ";

			cursor = db.rawQuery(sql, new String[] { id });

			// Any matching row gives 1; no match or an exception gives 0.
			if (cursor.moveToNext()) {
				result = 1;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return result;
	}

	public Boolean add(String id, String title, String img, String price,
			String shopName) {
		Boolean result = false;
		// A duplicate id returns false and leaves both the table and the shared list unchanged.
		if (exists(id) < 1) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.beginTransaction();
			try {
				db.execSQL(
						"insert into collectpro (id,title,img,price,shopname) values (?,?,?,?,?)",
						new Object[] { id, title, img, price, shopName });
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

	/**
	 * An id with no row still commits and returns true, since the update affects zero rows without
	 * error.
	 */
	public Boolean updatePrice(String id, String price, String shopName) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		db.beginTransaction();
		Boolean result = false;
		try {
			db.execSQL("update collectpro set price=?,shopname=? where id=?",
					new Object[] { price, shopName, id });
			db.setTransactionSuccessful();

			result = true;
		} finally {
			db.endTransaction();
			if (db.isOpen()) {
				db.close();
			}
		}
		// Each call reloads the whole table, so SyncCollectTask's loop reloads it once per
		// returned product.
		getAll();

		return result;
	}

	public Boolean remove(String id) {
		Boolean result = false;

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from collectpro where id=?",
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
			// Removes every row; the following getAll then leaves the shared list empty.
			db.delete("collectpro", null, null);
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
