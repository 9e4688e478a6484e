/*
 * Carries the full detail of one goods item as strings, together with its seller's name, picture,
 * address, phone, contact and map position. It is Serializable and has no ORMLite annotations, so
 * it moves between components as one object rather than being cached as a row. Each getter returns
 * its field exactly as stored, and nothing here converts or checks values, so callers must parse
 * prices, counts, dates and coordinates. With no serialVersionUID, the JVM derives one from the
 * class shape, so adding or removing a field makes previously serialized copies unreadable.
 */
package com.evnedor.mlsx.db.goods;

import java.io.Serializable;

/**
 * 商品详情，含商家信息。
 */
@SuppressWarnings("serial")
public class GoodsDetailModel implements Serializable {

	/**
	 * The class keeps Object's identity-based equals and hashCode, so two instances with the same
	 * ID are still distinct objects in collections.
	 */
	private String ID;
	/**库存数量*/
	private String GoodsNo;
	/**商品名称*/
	private String GoodsName;
	/**是否实物*/
	private String IsObject;
	/**售价*/
	private String SellPrice;
	/**原价*/
	private String GoodsFakePrice;
	/**大图*/
	private String BannerPicUrl;
	/**小图*/
	private String SmallPicUrl;
	/**图集，多个地址*/
	private String Pictures;
	/**已购人数*/
	private String PayOrders;
	/**截止时间*/
	private String EndDate;
	/**简介*/
	private String Summary;
	/**商品详情*/
	private String GoodsDetails;
	/**购买须知*/
	private String Notes;
	/**商家名称*/
	private String ProducterName;
	/**商家图片*/
	private String ProducterSmallPicUrl;
	/**商家地址*/
	private String Address;
	/**商家电话*/
	private String Phone;
	/**联系人*/
	private String LinkMan;
	/**备注*/
	private String ReMark;
	/**纬度*/
	private String Latitude;
	/**经度*/
	private String Longitude;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getGoodsNo() {
		return GoodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		GoodsNo = goodsNo;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getIsObject() {
		return IsObject;
	}

	public void setIsObject(String isObject) {
		IsObject = isObject;
	}

	/**
	 * SellPrice and GoodsFakePrice are separate strings and nothing compares them, so a saving
	 * such as "88" against "128" must be computed by the caller.
	 */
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

	public String getBannerPicUrl() {
		return BannerPicUrl;
	}

	public void setBannerPicUrl(String bannerPicUrl) {
		BannerPicUrl = bannerPicUrl;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}

	/**
	 * Several addresses share this one string and nothing here splits them, so the caller must
	 * know the separator.
	 */
	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public String getPayOrders() {
		return PayOrders;
	}

	public void setPayOrders(String payOrders) {
		PayOrders = payOrders;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getGoodsDetails() {
		return GoodsDetails;
	}

	public void setGoodsDetails(String goodsDetails) {
		GoodsDetails = goodsDetails;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getProducterName() {
		return ProducterName;
	}

	public void setProducterName(String producterName) {
		ProducterName = producterName;
	}

	public String getProducterSmallPicUrl() {
		return ProducterSmallPicUrl;
	}

	public void setProducterSmallPicUrl(String producterSmallPicUrl) {
		ProducterSmallPicUrl = producterSmallPicUrl;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String reMark) {
		ReMark = reMark;
	}

	/**
	 * Latitude and Longitude are text. Double.parseDouble("30.25") yields 30.25, while a null
	 * value throws NullPointerException and an empty one throws NumberFormatException.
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
}
