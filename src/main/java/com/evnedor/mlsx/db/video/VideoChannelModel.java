/*
 * Maps a video channel row to the VideoChannelModel table through ORMLite. It has the same ID key,
 * non-null name, image URL, ad flag and show order as UserChannelModel, but not the delete, home
 * and topic flags.
 */
package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "VideoChannelModel")
public class VideoChannelModel implements Serializable{
	/**频道ID,主键*/
	@DatabaseField(id=true)
	private String ID;
	/**频道名称*/
	@DatabaseField(canBeNull = false)
	private String ChannelName;
	/**
	 * ImageUrl, IsAd and ShowOrder are optional columns with no declared default.
	 */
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
	 * Equal only to another VideoChannelModel whose five fields all match under eq, which treats
	 * two nulls as equal; a null or differently typed argument gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof VideoChannelModel)) {
			return false;
		}
		VideoChannelModel channelModel = (VideoChannelModel) obj;
		return eq(this.ID, channelModel.ID) && eq(this.ChannelName, channelModel.ChannelName) && eq(this.IsAd, channelModel.IsAd) 
				&& eq(this.ImageUrl, channelModel.ImageUrl) && eq(this.ShowOrder, channelModel.ShowOrder);
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
