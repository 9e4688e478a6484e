/*
 * ORMLite table NewsPinglun whose rows carry only an integer ID the database generates.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 评论列表 (table only).
 */
@DatabaseTable(tableName = "NewsPinglun")
public class NewsPinglun {
	@DatabaseField(generatedId = true)
	private int ID;
}
