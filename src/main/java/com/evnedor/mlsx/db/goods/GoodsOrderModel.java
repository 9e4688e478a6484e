/*
 * Holds one order line as plain strings: the goods it refers to, unit and original price, total,
 * quantity, delivery details, payment state and rating data. It is Serializable but has no ORMLite
 * annotations, so it moves between components as an object rather than living in a table. No field
 * is derived from another, and each getter returns exactly what its setter stored. Having no
 * serialVersionUID, its serialized form changes whenever a field is added or removed.
 */
package com.evnedor.mlsx.db.goods;

import java.io.Serializable;

/**
 * 商品订单。
 */
@SuppressWarnings("serial")
public class GoodsOrderModel implements Serializable {

	/**
	 * ID and OrderID are separate values, and this class never fills one from the other, so set
	 * whichever the reader expects.
	 */
	private String ID;
	/**订单号*/
	private String OrderID;
	/**商品ID*/
	private String GoodsID;
	/**商品名称*/
	private String GoodsName;
	/**简介*/
	private String Summary;
	/**小图*/
	private String SmallPicUrl;
	/**单价*/
	private String SinglePrice;
	/**原价*/
	private String GoodsFakePrice;
	/**总价*/
	private String TotalPrice;
	/**购买数量*/
	private String BuyNum;
	/**下单时间*/
	private String CreateTime;
	/**送货地址*/
	private String DispatchingAddress;
	/**送货时间*/
	private String DispatchingTime;
	/**备注*/
	private String ReMark;
	/**支付状态*/
	private String PayStatus;
	/**是否实物*/
	private String IsRealObject;
	/**评论数*/
	private String CommentCount;
	/**评分*/
	private String TotalStar;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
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

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}

	public String getSinglePrice() {
		return SinglePrice;
	}

	public void setSinglePrice(String singlePrice) {
		SinglePrice = singlePrice;
	}

	public String getGoodsFakePrice() {
		return GoodsFakePrice;
	}

	public void setGoodsFakePrice(String goodsFakePrice) {
		GoodsFakePrice = goodsFakePrice;
	}

	/**
	 * TotalPrice is not computed from SinglePrice and BuyNum. With SinglePrice "12.50" and BuyNum
	 * "2", it stays whatever was set, not "25.00", unless the caller sets that.
	 */
	public String getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}

	public String getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(String buyNum) {
		BuyNum = buyNum;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getDispatchingAddress() {
		return DispatchingAddress;
	}

	public void setDispatchingAddress(String dispatchingAddress) {
		DispatchingAddress = dispatchingAddress;
	}

	public String getDispatchingTime() {
		return DispatchingTime;
	}

	public void setDispatchingTime(String dispatchingTime) {
		DispatchingTime = dispatchingTime;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String reMark) {
		ReMark = reMark;
	}

	/**
	 * PayStatus is an uninterpreted string; the values it may take are decided outside this class.
	 */
	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getIsRealObject() {
		return IsRealObject;
	}

	public void setIsRealObject(String isRealObject) {
		IsRealObject = isRealObject;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public String getTotalStar() {
		return TotalStar;
	}

	public void setTotalStar(String totalStar) {
		TotalStar = totalStar;
	}
}
