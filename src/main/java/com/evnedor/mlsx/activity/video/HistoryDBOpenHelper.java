/*
 * Opens history.db at version 1 and creates the single watch history table the first time it is
 * used.
 */
package com.evnedor.mlsx.activity.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The watch history database: table t_history_detail, newest row last (_id).
 */
public class HistoryDBOpenHelper extends SQLiteOpenHelper {

	public HistoryDBOpenHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns match HistoryDetailBeen's fields, and the autoincrement _id keeps insertion
		// order.
		db.execSQL("create table t_history_detail (_id integer primary key autoincrement, PackID text, ImgUrl text, Title text, Time text)");
	}

	/**
	 * Because onUpgrade is empty, raising the version leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
