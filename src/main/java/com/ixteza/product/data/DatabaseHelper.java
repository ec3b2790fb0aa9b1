/*
 * Defines and builds the SQLite schema of product.db and migrates older copies of it. Each DAO in
 * this package creates its own DatabaseHelper and opens the database through it. SQLiteOpenHelper
 * calls onCreate on the first open and onUpgrade when the stored version is below DB_VERSION. The
 * CREATE strings serve both paths, so a column that onUpgrade adds must also be in its table's
 * CREATE string, or fresh and upgraded databases will differ.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The DAOs in this package write these table names as literals in their SQL, so renaming a
	 * constant here does not change their queries.
	 */
	public static final String SEARCHKEY_TABLE = "searchkey";// 搜索关键字
	public static final String NEWS_SEARCHKEY_TABLE = "newssearchkey";// 资讯搜索关键字
	public static final String LIST_TABLE = "list";// 清单列表
	public static final String PARAMLIST_TABLE = "paramlist";// 配置单列表
	public static final String PUSH_TABLE = "push";// 推送
	public static final String COLLECTART_TABLE = "collectart";
	public static final String COLLECTPRO_TABLE = "collectpro";
	public static final String SETING_TABLE = "seting";

	private static final String DB_NAME = "product.db";// 数据库名
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing databases, with their stored
	 * version passed as oldVersion.
	 */
	private static final int DB_VERSION = 7;// 数据库版本

	// 创建seting表
	private String CREATE_SETING_SQL = "CREATE TABLE [" + SETING_TABLE + "] ("
			+ "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "[name] varchar(50) NULL," + "[value] varchar(50) NULL" + ")";
	// 创建知识搜藏表
	private String CREATE_COLLECTART_SQL = "CREATE TABLE ["
			+ COLLECTART_TABLE + "] ("
			+ "[mid] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "[id] INTEGER NOT NULL, [title] varchar(100) NULL,[type] INTEGER NOT NULL,[img] varchar(100) NULL,"
			+ "[des] TEXT  NULL,date varchar(50) null)";
	// 创建产品搜藏表
	private String CREATE_COLLECTPRO_SQL = "CREATE TABLE ["
			+ COLLECTPRO_TABLE + "] ("
			+ "[mid] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "[id] Varchar(9) NOT NULL, [title] varchar(100) NULL,[img] varchar(100) NULL,"
			+ "[price] varchar(50)  NULL,[shopname] varchar(50) null,[comm] INTEGER null)";
	// 创建查询关键字表
	private String CREATE_SEARCHKEY_SQL = "CREATE TABLE ["
			+ SEARCHKEY_TABLE + "] ("
			+ "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, [key] TEXT  NULL,[date] varchar(50) null)";
	// 创建资讯查询关键字表
	private String CREATE_NEWSSEARCHKEY_SQL = "CREATE TABLE ["
			+ NEWS_SEARCHKEY_TABLE + "] ("
			+ "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, [key] TEXT  NULL,[date] varchar(50) null)";
	// 创建清单表
	private String CREATE_LIST_SQL = "CREATE TABLE ["
			+ LIST_TABLE
			+ "] ("
			+ "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, [name] INTEGER DEFAULT '''0''' NOT NULL, [value] TEXT  NULL,[date] varchar(50) null)";
	// 创建配置单表
	private String CREATE_PARAMLIST_SQL = "CREATE TABLE ["
			+ PARAMLIST_TABLE
			+ "] ("
			+ "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, [sn] INTEGER DEFAULT '''0''' NOT NULL, [value] TEXT  NULL,[date] varchar(50) null)";

	// 创建推送表
	private String CREATE_PUSH_SQL = "CREATE TABLE [" + PUSH_TABLE + "] ("
			+ "[sn] varchar(9) NOT NULL)";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when product.db does not exist yet; the order is free because no table
		// references another.
		db.execSQL(CREATE_LIST_SQL);
		db.execSQL(CREATE_PARAMLIST_SQL);
		db.execSQL(CREATE_PUSH_SQL);
		db.execSQL(CREATE_NEWSSEARCHKEY_SQL);
		db.execSQL(CREATE_SEARCHKEY_SQL);
		db.execSQL(CREATE_COLLECTART_SQL);
		db.execSQL(CREATE_COLLECTPRO_SQL);
		db.execSQL(CREATE_SETING_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newssearchkey is created here when upgrading from version 4 or below.
		if(oldVersion<=4){
			db.execSQL(CREATE_NEWSSEARCHKEY_SQL);
		}
		// Upgrading from 5 to 7, for example, skips the block above: collectart gains date,
		// collectpro gains shopname and seting is created, and existing rows are kept. These
		// ALTERs need both tables to exist already.
		if (oldVersion <= 6) {
			db.execSQL("ALTER TABLE " + COLLECTART_TABLE
					+ " ADD COLUMN date varchar(50) null");
			db.execSQL("ALTER TABLE " + COLLECTPRO_TABLE
					+ " ADD COLUMN shopname varchar(50) null");
			db.execSQL(CREATE_SETING_SQL);
		} else {
			// Taken when oldVersion is 7 or above: every table is dropped and rebuilt by onCreate,
			// so all stored rows are lost.
			db.execSQL("DROP TABLE IF EXISTS " + LIST_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + PARAMLIST_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + PUSH_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SEARCHKEY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + NEWS_SEARCHKEY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + COLLECTART_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + COLLECTPRO_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SETING_TABLE);
			onCreate(db);
		}

	}
	

}
