/*
 * Reads and writes the t_history_detail table through HistoryDBOpenHelper. Each method opens its
 * own database handle and stores it in db, so closeDB closes only the most recently opened one.
 * add closes its handle itself; the other methods leave theirs open. getAll returns at most one
 * row per PackID, while DelateById removes every stored row with that PackID.
 */
package com.evnedor.mlsx.activity.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailDao {
	private HistoryDBOpenHelper h_helper;
	private SQLiteDatabase db;
	public HistoryDetailDao(Context context) {
		h_helper = new HistoryDBOpenHelper(context);
	}
	public void closeDB(){
		// db is null until another method has opened it, so calling this first throws
		// NullPointerException.
		if(db.isOpen()){
			db.close();
		}
	}
	//取出所有所有的历史记录
	public  List<HistoryDetailBeen> getAll(){
		List<HistoryDetailBeen> list = new ArrayList<HistoryDetailBeen>();
		Cursor cursor = null;
		db = h_helper.getReadableDatabase();
		try {
			// Ordering by _id descending puts the newest rows first, so the duplicate check below
			// keeps the latest row for each PackID.
			cursor = db.query("t_history_detail", new String[]{"PackID","ImgUrl","Title","Time"}, null, null, null, null, "_id desc");
			while (cursor.moveToNext()) {
				HistoryDetailBeen hdb = new HistoryDetailBeen();
				String PackID = cursor.getString(cursor.getColumnIndex("PackID"));
				hdb.setPackID(PackID);
				hdb.setImgUrl(cursor.getString(cursor.getColumnIndex("ImgUrl")));
				hdb.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				hdb.setTime(cursor.getString(cursor.getColumnIndex("Time")));
				Boolean iscunzai=false;
				// Linear scan of the rows kept so far; for example, rows (_id 3, A), (2, B), (1,
				// A) yield [A from 3, B from 2]. A null PackID throws NullPointerException at the
				// equals call, which the catch turns into a null result.
				for (HistoryDetailBeen h : list) {
					String id = h.getPackID();
					if(PackID.equals(id)){
						iscunzai=true;
					}
				}
				if(!iscunzai)
				list.add(hdb);
			}
				return list;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)
			cursor.close();
		}
		// Null is returned only after an exception; an empty table gives an empty list.
		return null;
	}
	//插入一条历史记录
	public long add(HistoryDetailBeen Item){
		long raw =-1;
		db = h_helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("PackID", Item.getPackID());
		values.put("ImgUrl", Item.getImgUrl());
		values.put("Title", Item.getTitle());
		values.put("Time", Item.getTime());
		// insert returns the new row id, or -1 if the insert fails.
		raw = db.insert("t_history_detail", null, values);
		db.close();
		return raw;
	}
	/**
	 * 删除历史记录
	 */
	
	public boolean DeleteAll(){
		boolean isDelete = false;
		db = h_helper.getWritableDatabase();
		long DeleteAll = db.delete("t_history_detail", null, null);
		// True only when at least one row was removed, so an already empty table gives false.
		if(DeleteAll>0)
			isDelete = true;
		return isDelete;
		
	}
	public boolean DelateById(String PackID){
			boolean isDelete = false;
			db = h_helper.getWritableDatabase();
			// String.valueOf on a null String gives "null", so a null PackID deletes rows whose
			// PackID is that literal text.
			long DeleteAll = db.delete("t_history_detail", "PackID=?", new String[]{String.valueOf(PackID)});
			if(DeleteAll>0)
				isDelete = true;
			return isDelete;
	}
}
