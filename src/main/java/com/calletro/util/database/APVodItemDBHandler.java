/*
 * Reads and writes VOD_ITEM rows keyed by model_id, storing an item's name, duration and current
 * playback position. init builds the handler and opens the database in one step, and each method
 * then works on that open connection.
 */
package com.calletro.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class APVodItemDBHandler extends APDBHandler {
	
	private static String tableName = "VOD_ITEM", columnDuration = "duration", columnCurrentPos = "current_pos";

	public APVodItemDBHandler(Context context) {
		super(context);
	}

	public APVodItemDBHandler(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, factory);
	}
	
	/**
	 * Use this instead of the constructors, since it also calls open(), which every other method
	 * here needs.
	 */
	public static APVodItemDBHandler init(Context context) {
		APVodItemDBHandler handler = new APVodItemDBHandler(context);
		handler.open();
		return handler;
	}

	public boolean delete(String itemId) {
		// Because model_id is the primary key, at most one row goes, so the result is true exactly
		// when the item existed.
		return database.delete(tableName, "model_id=?", new String[] { String.valueOf(itemId) }) > 0;
	}
	
	public Cursor get(String itemId) {
		// The cursor columns come in the order model_id, name, current_pos, duration. An unknown
		// id gives an empty cursor, and the caller owns the cursor and must close it.
		return database.query(false, tableName, new String[] { "model_id", "name", columnCurrentPos, columnDuration }, "model_id=?", new String[] { String.valueOf(itemId) }, null, null, null, null);
	}

	public long insert(String itemId, String name, long duration, long currentPos) {
		ContentValues values = new ContentValues();
		values.put("model_id", itemId);
		values.put("name", name);
		values.put(columnDuration, duration);
		values.put(columnCurrentPos, currentPos);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, such as a second row for
		// an existing model_id or a null name.
		return database.insert(tableName, null, values);
	}
	
	/**
	 * Changes only current_pos and returns false when no row has that id, so an item must be
	 * inserted before its position can be saved.
	 */
	public boolean update(String itemId, long current_pos) {
		ContentValues values = new ContentValues();
		values.put(columnCurrentPos, current_pos);
		return database.update(tableName, values, "model_id=?", new String[] { String.valueOf(itemId) }) > 0;
	}
}
