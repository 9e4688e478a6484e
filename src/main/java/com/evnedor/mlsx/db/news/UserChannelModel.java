/*
 * Maps one row of the UserChannelModel table through ORMLite, holding a channel's ID, name, image
 * URL and several flag and order values, all as strings. ID is the primary key and ChannelName is
 * non-null in the schema. Values move only through plain getters and setters, and equals compares
 * five of the eight fields.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "UserChannelModel")
public class UserChannelModel implements Serializable{
	/**频道ID,主键*/
	@DatabaseField(id=true)
	private String ID;
	/**频道名称*/
	@DatabaseField(canBeNull = false)
	private String ChannelName;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String ShowOrder;
	/**该标题是否被删除*/
	@DatabaseField
	private String IsDel;
	// 是否在主页显示
	@DatabaseField
	private String IsShowHome;

	@DatabaseField
	private String IsTopic;

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public String getIsShowHome() {
		return IsShowHome;
	}

	public void setIsShowHome(String isShowHome) {
		IsShowHome = isShowHome;
	}

	public String getIsTopic() {
		return IsTopic;
	}

	public void setIsTopic(String isTopic) {
		IsTopic = isTopic;
	}

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getIsAd() {
		return IsAd;
	}
	public void setIsAd(String isAd) {
		IsAd = isAd;
	}
	public String getShowOrder() {
		return ShowOrder;
	}
	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}

	@Override
	public void finalize() throws Throwable {

	}

	/**
	 * Compares ID, ChannelName, IsAd, ImageUrl and ShowOrder with the null-aware eq, which treats
	 * two nulls as equal. IsDel, IsShowHome and IsTopic are not compared, so two channels that
	 * differ only in those flags are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserChannelModel)) {
			return false;
		}
		UserChannelModel channelModel = (UserChannelModel) obj;
		return eq(this.ID, channelModel.ID) && eq(this.ChannelName, channelModel.ChannelName) && eq(this.IsAd, channelModel.IsAd)
				&& eq(this.ImageUrl, channelModel.ImageUrl) && eq(this.ShowOrder, channelModel.ShowOrder);
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
