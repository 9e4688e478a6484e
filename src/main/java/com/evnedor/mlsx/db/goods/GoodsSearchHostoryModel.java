/*
 * Stores one entry of goods search text as an ORMLite row in its own table.
 */
package com.evnedor.mlsx.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GoodsSearchHostoryModel")
public class GoodsSearchHostoryModel {

	/**
	 * The database assigns S_id on create, so a new entry needs none set.
	 */
	@DatabaseField(generatedId = true)
	private int S_id;
	/**搜索记录*/
	@DatabaseField
	private String S_text;

	public int getS_id() {
		return S_id;
	}

	public void setS_id(int s_id) {
		S_id = s_id;
	}

	public String getS_text() {
		return S_text;
	}

	public void setS_text(String s_text) {
		S_text = s_text;
	}


}
