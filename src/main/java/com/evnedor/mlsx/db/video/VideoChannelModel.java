package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Same layout as UserChannelModel without IsDel, IsShowHome and IsTopic.
 */
@DatabaseTable(tableName = "VideoChannelModel")
public class VideoChannelModel implements Serializable{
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
	 * Equality covers all five stored fields: ID, ChannelName, IsAd, ImageUrl and ShowOrder.
	 */
	@Override
	public boolean equals(Object obj) {
		VideoChannelModel channelModel = (VideoChannelModel) obj;
		return this.ID.equals(channelModel.ID) && this.ChannelName.equals(channelModel.ChannelName) && this.IsAd.equals(channelModel.IsAd) 
				&&this.ImageUrl.equals(channelModel.ImageUrl) && this.ShowOrder.equals(channelModel.ShowOrder);
	}
}
