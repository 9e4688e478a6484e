package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Channel offered under "more channels" (更多频道) in the channel editor, keyed by ID.
 */
@DatabaseTable(tableName = "MoreChannelModel")
public class MoreChannelModel {
	/**频道ID,主键*/
	@DatabaseField(id = true)
	private String ID;
	/**频道名称*/
	@DatabaseField
	private String ChannelName;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String ShowOrder;
	/**该频道是否不能取消("True"/"False")*/
	@DatabaseField
	private String IsDel;
	/**是否在主页显示*/
	@DatabaseField
	private String IsShowHome;
	@DatabaseField
	private String IsTopic;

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
}
