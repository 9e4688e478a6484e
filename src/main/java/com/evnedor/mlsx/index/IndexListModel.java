/*
 * Holds one row of an index list, stored by ORMLite in the table IndexListModel and serializable
 * with Java serialization. Apart from the generated key genID, each field is a String column with
 * a single-space default, including counts, prices and the badge flag, so readers must parse
 * numbers themselves. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and any field change breaks reading older serialized copies. The style constants give
 * each code from 1 to 30 to exactly one layout, leaving 0 unused; STYLE_COUNT, 31, is one past the
 * largest.
 */
package com.evnedor.mlsx.index;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *  索引列表实体类。
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName="IndexListModel")
public class IndexListModel implements Serializable {
	/**
	 * ORMLite assigns this auto-incremented key when the row is created, so a new instance holds 0
	 * until then. It has no getter or setter, so callers cannot read or change it through this
	 * class.
	 */
	@DatabaseField(generatedId=true)
	private int genID;
	/**
	 * defaultValue belongs to the database column definition only. A newly constructed object
	 * still holds null in this and every other String field until a setter or a query fills it.
	 */
	@DatabaseField(defaultValue=" ")
	private String ID;
	@DatabaseField(defaultValue=" ")
    private String CSSType;
    @DatabaseField(defaultValue=" ")
    private String LinkTo;
    @DatabaseField(defaultValue=" ")
    private String BannerPicUrl;
    @DatabaseField(defaultValue=" ")
    private String NewsChID;
    @DatabaseField(defaultValue=" ")
    private String ResourceGUID;
    @DatabaseField(defaultValue=" ")
    private String ResourceType;
    @DatabaseField(defaultValue=" ")
    private String SmallPicUrl;
    /**
     * Stored as text; nothing in this class checks that the value is numeric.
     */
    @DatabaseField(defaultValue=" ")
    private String NewsCommentNum;
    @DatabaseField(defaultValue=" ")
    private String GoodsChID;
    @DatabaseField(defaultValue=" ")
    private String GoodsID;
    @DatabaseField(defaultValue=" ")
    private String GoodsFakePrice;
    /**
     * Prices are kept as text like the other columns, so any arithmetic needs parsing by the
     * caller.
     */
    @DatabaseField(defaultValue=" ")
    private String SellPrice;
    @DatabaseField(defaultValue=" ")
    private String MediaChGUID;
    @DatabaseField(defaultValue=" ")
    private String MediaGUID;
    @DatabaseField(defaultValue=" ")
    private String MediaSmallPicUrl;
    @DatabaseField(defaultValue=" ")
    private String ActiveID;
    @DatabaseField(defaultValue=" ")
    private String RevelationID;
    @DatabaseField(defaultValue=" ")
    private String RevelationCommentCount;
    @DatabaseField(defaultValue=" ")
    private String RPID;
    @DatabaseField(defaultValue=" ")
    private String RPNum;
    @DatabaseField(defaultValue=" ")
    private String UserName;
    @DatabaseField(defaultValue=" ")
    private String UserIcon;
    @DatabaseField(defaultValue=" ")
    private String VideoUrl;
    @DatabaseField(defaultValue=" ")
    private String PicUrl;
    @DatabaseField(defaultValue=" ")
    private String Pictures;
    @DatabaseField(defaultValue=" ")
    private String ModuleID;
    @DatabaseField(defaultValue=" ")
    private String CreateTime;
    @DatabaseField(defaultValue=" ")
    private String AppIndexTitle;
    @DatabaseField(defaultValue=" ")
    private String AppIndexSummary;
    @DatabaseField(defaultValue=" ")
    private String RevelationContent;//爆料内容
    @DatabaseField(defaultValue=" ")
    private String UserNickName;
    @DatabaseField(defaultValue=" ")
    private String PicUrlNative;
    @DatabaseField(defaultValue=" ")
    private String VideoImageUrl;
    @DatabaseField(defaultValue=" ")
    private String ActiveUrl;
    @DatabaseField(defaultValue=" ")
    private String ResourceUrl;
    /**
     * The single-space default is not a number. Passed unchanged to
     * CommonSubscriptMethod.getNewsSubscript, it ends in a NumberFormatException from
     * Integer.parseInt whenever the holder class matches. To show no badge, the flag must parse to
     * a value outside 1 to 9, such as "0".
     */
    @DatabaseField(defaultValue=" ")
    private String ResourceFlag;//角标类型
    @DatabaseField(defaultValue=" ")
    private String LinkToUrl;
	


	/**
	 * Each accessor only stores or returns the reference, with no trimming, parsing or null check.
	 * A single space read from the database therefore reaches the caller as it is.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLinkToUrl() {
		return LinkToUrl;
	}
	public void setLinkToUrl(String linkToUrl) {
		LinkToUrl = linkToUrl;
	}
	/**
	 * Returns the raw flag string, which CommonSubscriptMethod.setNewsSubscript expects to hold a
	 * decimal number.
	 */
	public String getResourceFlag() {
		return ResourceFlag;
	}
	/**
	 * Accepts any string, including null. The 1 to 9 range is checked only later, when
	 * setNewsSubscript parses the value.
	 */
	public void setResourceFlag(String resourceFlag) {
		ResourceFlag = resourceFlag;
	}
	public String getActiveUrl() {
		return ActiveUrl;
	}
	public void setActiveUrl(String activeUrl) {
		ActiveUrl = activeUrl;
	}
	public String getResourceUrl() {
		return ResourceUrl;
	}
	public void setResourceUrl(String resourceUrl) {
		ResourceUrl = resourceUrl;
	}
	public String getPicUrlNative() {
		return PicUrlNative;
	}
	public void setPicUrlNative(String picUrlNative) {
		PicUrlNative = picUrlNative;
	}
	public String getRevelationContent() {
		return RevelationContent;
	}
	public void setRevelationContent(String revelationContent) {
		RevelationContent = revelationContent;
	}
	public String getUserNickName() {
		return UserNickName;
	}
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	public String getVideoImageUrl() {
		return VideoImageUrl;
	}
	public void setVideoImageUrl(String videoImageUrl) {
		VideoImageUrl = videoImageUrl;
	}
	public String getRPNum() {
		return RPNum;
	}
	public void setRPNum(String rPNum) {
		RPNum = rPNum;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getAppIndexTitle() {
		return AppIndexTitle;
	}
	public void setAppIndexTitle(String appIndexTitle) {
		AppIndexTitle = appIndexTitle;
	}
	public String getAppIndexSummary() {
		return AppIndexSummary;
	}
	public void setAppIndexSummary(String appIndexSummary) {
		AppIndexSummary = appIndexSummary;
	}
	public String getModuleID() {
		return ModuleID;
	}
	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}
	public String getCSSType() {
		return CSSType;
	}
	public void setCSSType(String cSSType) {
		CSSType = cSSType;
	}
	public String getLinkTo() {
		return LinkTo;
	}
	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}
	public String getBannerPicUrl() {
		return BannerPicUrl;
	}
	public void setBannerPicUrl(String bannerPicUrl) {
		BannerPicUrl = bannerPicUrl;
	}
	public String getNewsChID() {
		return NewsChID;
	}
	public void setNewsChID(String newsChID) {
		NewsChID = newsChID;
	}
	
	public String getResourceGUID() {
		return ResourceGUID;
	}
	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}
	public String getResourceType() {
		return ResourceType;
	}
	public void setResourceType(String resourceType) {
		ResourceType = resourceType;
	}
	public String getSmallPicUrl() {
		return SmallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}
	public String getNewsCommentNum() {
		return NewsCommentNum;
	}
	public void setNewsCommentNum(String newsCommentNum) {
		NewsCommentNum = newsCommentNum;
	}
	public String getGoodsChID() {
		return GoodsChID;
	}
	public void setGoodsChID(String goodsChID) {
		GoodsChID = goodsChID;
	}
	public String getGoodsID() {
		return GoodsID;
	}
	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}
	public String getGoodsFakePrice() {
		return GoodsFakePrice;
	}
	public void setGoodsFakePrice(String goodsFakePrice) {
		GoodsFakePrice = goodsFakePrice;
	}
	public String getSellPrice() {
		return SellPrice;
	}
	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}
	public String getMediaChGUID() {
		return MediaChGUID;
	}
	public void setMediaChGUID(String mediaChGUID) {
		MediaChGUID = mediaChGUID;
	}
	public String getMediaGUID() {
		return MediaGUID;
	}
	public void setMediaGUID(String mediaGUID) {
		MediaGUID = mediaGUID;
	}
	public String getMediaSmallPicUrl() {
		return MediaSmallPicUrl;
	}
	public void setMediaSmallPicUrl(String mediaSmallPicUrl) {
		MediaSmallPicUrl = mediaSmallPicUrl;
	}
	public String getActiveID() {
		return ActiveID;
	}
	public void setActiveID(String activeID) {
		ActiveID = activeID;
	}
	public String getRevelationID() {
		return RevelationID;
	}
	public void setRevelationID(String revelationID) {
		RevelationID = revelationID;
	}
	public String getRevelationCommentCount() {
		return RevelationCommentCount;
	}
	public void setRevelationCommentCount(String revelationCommentCount) {
		RevelationCommentCount = revelationCommentCount;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserIcon() {
		return UserIcon;
	}
	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getPictures() {
		return Pictures;
	}
	public void setPictures(String pictures) {
		Pictures = pictures;
	}
	public String getRPID() {
		return RPID;
	}
	public void setRPID(String rPID) {
		RPID = rPID;
	}

	/**
	 * 索引样式数量。
	 */
	public final static int STYLE_COUNT = 31;
	/**
	 * 新闻列表样式1
	 */
	public final static int NEWS_STYLE_1 = 1;
	/**
	 * 新闻列表样式2
	 */
	public final static int NEWS_STYLE_2 = 10;
	/**
	 * 新闻列表样式3
	 */
	public final static int NEWS_STYLE_3 = 11;
	/**
	 * 新闻列表样式4
	 */
	public final static int NEWS_STYLE_4 = 12;
	/**
	 * 图片列表样式1
	 */
	public final static int PICUTRE_STYLE_1 = 2;
	/**
	 * 图片列表样式2
	 */
	public final static int PICUTRE_STYLE_2 = 13;
	/**
	 * 图片列表样式3
	 */
	public final static int PICUTRE_STYLE_3 = 3;
	/**
	 * 图片列表样式4
	 */
	public final static int PICUTRE_STYLE_4 = 14;
	/**
	 * 素材列表样式1
	 */
	public final static int MATERIAL_STYLE_1 = 9;
	/**
	 * 素材列表样式2
	 */
	public final static int MATERIAL_STYLE_2 = 30;
	/**
	 * 视频列表样式1
	 */
	public final static int VIDEO_STYLE_1 = 7;
	/**
	 * 视频列表样式2
	 */
	public final static int VIDEO_STYLE_2 = 26;
	/**
	 * 视频列表样式3
	 */
	public final static int VIDEO_STYLE_3 = 8;
	/**
	 * 视频列表样式4
	 */
	public final static int VIDEO_STYLE_4 = 27;
	/**
	 * 活跃列表样式1
	 */
	public final static int ACTIVE_STYLE_1 = 28;
	/**
	 * 活跃列表样式2
	 */
	public final static int ACTIVE_STYLE_2 = 29;
	/**
	 * 商品列表样式1
	 */
	public final static int GOODS_STYLE_1 = 5;
	/**
	 * 商品列表样式2
	 */
	public final static int GOODS_STYLE_2 = 18;
	/**
	 * 商品列表样式3
	 */
	public final static int GOODS_STYLE_3 = 19;
	/**
	 * 商品列表样式4
	 */
	public final static int GOODS_STYLE_4 = 20;
	/**
	 * 商品列表样式5
	 */
	public final static int GOODS_STYLE_5 = 6;
	/**
	 * 商品列表样式6
	 */
	public final static int GOODS_STYLE_6 = 21;
	/**
	 * 商品列表样式7
	 */
	public final static int GOODS_STYLE_7 = 22;
	/**
	 * 商品列表样式8
	 */
	public final static int GOODS_STYLE_8 = 23;
	/**
	 * 商品列表样式9
	 */

	public final static int GOODS_STYLE_9 = 24;
	/**
	 * 商品列表样式10
	 */

	public final static int GOODS_STYLE_10 = 25;
	/**
	 * 广告列表样式1
	 */
	public final static int AD_STYLE_1 = 4;
	/**
	 * 广告列表样式2
	 */
	public final static int AD_STYLE_2 = 15;
	/**
	 * 广告列表样式3
	 */
	public final static int AD_STYLE_3 = 16;
	/**
	 * 广告列表样式4
	 */
	public final static int AD_STYLE_4 = 17;


	/**
	 * ORMLite creates objects for query results through a no-argument constructor, so this one
	 * must stay if other constructors are added. It sets nothing, leaving genID at 0 and every
	 * String null.
	 */
	public IndexListModel() {

	}

	/**
	 * The body is empty, so finalization runs no cleanup for this class.
	 */
	@Override
	public void finalize() throws Throwable {

	}
}
