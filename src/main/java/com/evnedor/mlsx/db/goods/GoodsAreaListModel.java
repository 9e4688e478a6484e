/*
 * Maps one area row to an ORMLite table keyed by AreaCode, a key the caller supplies, so codes
 * must be unique across rows; AreaName's column is created with a single-space default.
 */
package com.evnedor.mlsx.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商圈（区域），按城市缓存。
 */
@DatabaseTable(tableName = "GoodsAreaListModel")
public class GoodsAreaListModel {

	/**区域编号*/
	@DatabaseField(id = true)
	private String AreaCode;
	/**区域名称*/
	@DatabaseField(defaultValue=" ")
	private String AreaName;

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
}
