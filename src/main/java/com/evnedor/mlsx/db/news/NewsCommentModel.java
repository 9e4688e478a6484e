/*
 * Declares an ORMLite table with one column, an integer key assigned on insert.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 评论表 (table only).
 */
@DatabaseTable(tableName = "NewsCommentModel")
public class NewsCommentModel {
	@DatabaseField(generatedId = true)
	private int ID;
}
