/*
 * Maps one goods category to an ORMLite table keyed by an ID the caller supplies, with ParentID
 * pointing at another row's ID. For example, a row with ParentID "3" sits under the category whose
 * ID is "3". Both values are strings, so compare them with equals, not ==.
 */
package com.evnedor.mlsx.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品分类，ParentID 为 "0" 的是一级分类。
 */
@DatabaseTable(tableName = "GoodsTypeModel")
public class GoodsTypeModel {

	@DatabaseField(id = true)
	private String ID;
	/**上级分类*/
	@DatabaseField(defaultValue=" ")
	private String ParentID;
	/**分类名称*/
	@DatabaseField(defaultValue=" ")
	private String GoodsTypeName;
	/**分类图标*/
	@DatabaseField(defaultValue=" ")
	private String TypeIcon;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getGoodsTypeName() {
		return GoodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		GoodsTypeName = goodsTypeName;
	}

	public String getTypeIcon() {
		return TypeIcon;
	}

	public void setTypeIcon(String typeIcon) {
		TypeIcon = typeIcon;
	}
}
