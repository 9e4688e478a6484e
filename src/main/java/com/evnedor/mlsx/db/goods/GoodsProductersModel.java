/*
 * Adds a seller name and coordinates to a goods list entry. Unlike the inherited fields, these
 * three carry no @DatabaseField, but they are still serialized with the rest because the class
 * inherits Serializable.
 */
package com.evnedor.mlsx.db.goods;

/**
 * 商家（供应商）。与商品放在同一个列表里，所以继承 GoodsListModel。
 */
public class GoodsProductersModel extends GoodsListModel {

	/**商家名称*/
	private String ProducterName;
	/**纬度*/
	private String Latitude;
	/**经度*/
	private String Longitude;

	public String getProducterName() {
		return ProducterName;
	}

	public void setProducterName(String producterName) {
		ProducterName = producterName;
	}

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
}
