/*
 * An ORMLite table of liked IDs. ID is the primary key, so each ID is stored once and can be
 * tested with idExists.
 */
package com.evnedor.mlsx.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 点过赞（爱心）的记录。
 */
@DatabaseTable(tableName = "GoodPointModel")
public class GoodPointModel {

	/**点赞对象的ID*/
	@DatabaseField(id = true)
	private String ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
