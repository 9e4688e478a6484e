/*
 * Declares an ORMLite table whose only column is an integer key the database generates.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 广告 (table only).
 */
@DatabaseTable(tableName = "NewsADModel")
public class NewsADModel {
	@DatabaseField(generatedId = true)
	private int ID;
}
