/*
 * Maps one home-page goods entry to an ORMLite table keyed by an ID the caller supplies; every
 * other column is created with a single-space default. Compared with GoodsListModel, it carries
 * coordinates instead of a purchase count, and it is not Serializable, so it cannot be passed on
 * as a serialized object.
 */
package com.evnedor.mlsx.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 电商首页的商品。
 */
@DatabaseTable(tableName = "GoodsIndexListModel")
public class GoodsIndexListModel {

	/**
	 * ORMLite takes column names from field names, so renaming ID or any other field here changes
	 * the column it reads and writes.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**商品名称*/
	@DatabaseField(defaultValue=" ")
	private String GoodsName;
	/**简介*/
	@DatabaseField(defaultValue=" ")
	private String Summary;
	/**售价*/
	@DatabaseField(defaultValue=" ")
	private String SellPrice;
	/**原价*/
	@DatabaseField(defaultValue=" ")
	private String GoodsFakePrice;
	/**小图*/
	@DatabaseField(defaultValue=" ")
	private String SmallPicUrl;
	/**纬度*/
	@DatabaseField(defaultValue=" ")
	private String Latitude;
	/**经度*/
	@DatabaseField(defaultValue=" ")
	private String Longitude;
	/**标记*/
	@DatabaseField(defaultValue=" ")
	private String GoodsFlag;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}

	public String getGoodsFakePrice() {
		return GoodsFakePrice;
	}

	public void setGoodsFakePrice(String goodsFakePrice) {
		GoodsFakePrice = goodsFakePrice;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}

	/**
	 * Coordinates are strings and must be parsed before any distance is computed, e.g.
	 * Double.parseDouble("120.15").
	 */
	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getGoodsFlag() {
		return GoodsFlag;
	}

	public void setGoodsFlag(String goodsFlag) {
		GoodsFlag = goodsFlag;
	}
}
