/*
 * Declares an ORMLite table with one column, a string primary key the caller supplies.
 */
package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频相关——详情 (table only).
 */
@DatabaseTable(tableName = "DigPai")
public class DigPai {
	@DatabaseField(id = true)
	private String ID;
}
