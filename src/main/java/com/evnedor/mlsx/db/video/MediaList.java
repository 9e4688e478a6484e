package com.evnedor.mlsx.db.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Video list row (视频列表), keyed by ID. ID2 is the media GUID used by collects and deletes.
 */
@DatabaseTable(tableName = "MediaList")
public class MediaList {
	@DatabaseField(id = true)
	private String ID;
	/**视频GUID*/
	@DatabaseField(defaultValue=" ")
	private String ID2;
	/**标题*/
	@DatabaseField(defaultValue=" ")
	private String Name;
	/**缩略图*/
	@DatabaseField(defaultValue=" ")
	private String ImageUrl;
	/**简介*/
	@DatabaseField(defaultValue=" ")
	private String Detail;
	/**推荐类型 "0".."7"*/
	@DatabaseField(defaultValue=" ")
	private String IsBest;
	/**评论数*/
	@DatabaseField(defaultValue=" ")
	private String CommentNum;
	/**上传时间*/
	@DatabaseField(defaultValue=" ")
	private String UploadDate;
	/**"True"/"False"*/
	@DatabaseField(defaultValue=" ")
	private String IsApproved;
	/**"0" 未转换, "2" 转换中, "3" 转成功, "4" 转失败*/
	@DatabaseField(defaultValue=" ")
	private String IsConverted;
	/**所属频道ID (HttpService keeps each channel's rows by it)*/
	@DatabaseField
	private String ChannelID;

	public String getID() {
		return ID;
	}

	public String getID2() {
		return ID2;
	}

	public String getName() {
		return Name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getDetail() {
		return Detail;
	}

	public String getIsBest() {
		return IsBest;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public String getUploadDate() {
		return UploadDate;
	}

	public String getIsApproved() {
		return IsApproved;
	}

	public String getIsConverted() {
		return IsConverted;
	}
}
