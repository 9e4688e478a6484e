package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频详情: the video page's data, cached by ID. ID2 is the media GUID.
 */
@DatabaseTable(tableName = "MediaInfo")
public class MediaInfo {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ID2;
	/**标题*/
	@DatabaseField
	private String Name;
	/**缩略图*/
	@DatabaseField
	private String ImageUrl;
	/**视频地址*/
	@DatabaseField
	private String VideoUrl;
	/**简介*/
	@DatabaseField
	private String Detail;
	/**上传时间 yyyy-MM-dd HH:mm:ss*/
	@DatabaseField
	private String UploadDate;
	/**顶*/
	@DatabaseField
	private String DingNum;
	/**踩*/
	@DatabaseField
	private String CaiNum;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getDetail() {
		return Detail;
	}

	public String getUploadDate() {
		return UploadDate;
	}

	public String getDingNum() {
		return DingNum;
	}

	public String getCaiNum() {
		return CaiNum;
	}
}
