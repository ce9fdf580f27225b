/*
 * SQLiteOpenHelper for the single local database, version 1. The VOD_ITEM table is created the
 * first time the database file is opened. Subclasses run their queries through the protected
 * database field, which stays null until open() is called.
 */
package com.calletro.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class APDBHandler extends SQLiteOpenHelper {
	
	public static final String DB_NAME = "CALLETRO_DB";
	public static final int DB_VERSION = 1;
	public static final int FALSE = 0;
	public static final int TRUE = 1;
	
	private static String columnModelId = "model_id", columnName = "name", columnDescription = "description";
	
	/**
	 * model_id is the primary key, so each item has at most one row, and position and duration
	 * start at 0 when an insert omits them.
	 */
	public static final String CREATE_SQL = "create table VOD_ITEM(model_id text primary key, name text not null, current_pos integer default 0, duration integer default 0)";
	
	protected SQLiteDatabase database;
	private Context context;
	
	public APDBHandler(Context context) {
		this(context, null);
	}

	public APDBHandler(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist, triggered by the first
		// getWritableDatabase call.
		db.execSQL(CREATE_SQL);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void open(){
		// Opening the database may create it. Every query in subclasses needs this call first, or
		// database is null.
		database = getWritableDatabase();
	}
}
