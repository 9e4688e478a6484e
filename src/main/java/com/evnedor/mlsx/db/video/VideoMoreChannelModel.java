package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Video channel under "more channels" (视频更多频道), keyed by ID.
 */
@DatabaseTable(tableName = "VideoMoreChannelModel")
public class VideoMoreChannelModel {
	/**频道ID,主键*/
	@DatabaseField(id = true)
	private String ID;
	/**频道名称*/
	@DatabaseField
	private String Name;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String AdID;
	@DatabaseField
	private String NewCount;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getAdID() {
		return AdID;
	}

	public void setAdID(String adID) {
		AdID = adID;
	}

	public String getNewCount() {
		return NewCount;
	}

	public void setNewCount(String newCount) {
		NewCount = newCount;
	}
}
