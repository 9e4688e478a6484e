/*
 * An ORMLite entity for one post (爆料), with every value kept as a String, counts and coordinates
 * included. ID is the primary key. Each other column has a single space as its SQL default, so a
 * column filled by that default holds a space rather than an empty string. Pictures come in three
 * sizes with one count; videos come as a URL plus a screenshot with their own count. The post
 * carries three separate status columns: post status, audit status and a general Status.
 */
package com.evnedor.mlsx.db.biaoliao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 爆料。
 */
@DatabaseTable(tableName = "BaoliaoModel")
public class BaoliaoModel {

	/**
	 * Primary key, so no two posts in the table can share an ID.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**创建时间*/
	@DatabaseField(defaultValue=" ")
	private String CreateTime;
	/**爆料内容*/
	@DatabaseField(defaultValue=" ")
	private String RevelationContent;
	/**类型*/
	@DatabaseField(defaultValue=" ")
	private String RevelationType;
	/**图片*/
	@DatabaseField(defaultValue=" ")
	private String PicUrl;
	/**中图*/
	@DatabaseField(defaultValue=" ")
	private String PicMidUrl;
	/**小图*/
	@DatabaseField(defaultValue=" ")
	private String PicSmallUrl;
	/**图片数*/
	@DatabaseField(defaultValue=" ")
	private String PicCount;
	/**视频*/
	@DatabaseField(defaultValue=" ")
	private String VideoUrl;
	/**视频截图*/
	@DatabaseField(defaultValue=" ")
	private String VideoImageUrl;
	/**视频数*/
	@DatabaseField(defaultValue=" ")
	private String VideoCount;
	/**爆料状态*/
	@DatabaseField(defaultValue=" ")
	private String RevelationStatus;
	/**审核状态*/
	@DatabaseField(defaultValue=" ")
	private String AuditStatus;
	/**审核时间*/
	@DatabaseField(defaultValue=" ")
	private String AuditTime;
	/**审核人*/
	@DatabaseField(defaultValue=" ")
	private String AuditAdminID;
	/**经度*/
	@DatabaseField(defaultValue=" ")
	private String Longitude;
	/**纬度*/
	@DatabaseField(defaultValue=" ")
	private String Latitude;
	/**
	 * The poster's GUID column, with the same single-space default as the others.
	 */
	@DatabaseField(defaultValue=" ")
	private String UserGUID;
	/**电话*/
	@DatabaseField(defaultValue=" ")
	private String UserPhone;
	/**评论数*/
	@DatabaseField(defaultValue=" ")
	private String CommentCount;
	/**用户名*/
	@DatabaseField(defaultValue=" ")
	private String UserName;
	/**头像*/
	@DatabaseField(defaultValue=" ")
	private String UserIcon;
	/**昵称*/
	@DatabaseField(defaultValue=" ")
	private String UserNickName;
	/**站点*/
	@DatabaseField(defaultValue=" ")
	private String StID;
	/**状态*/
	@DatabaseField(defaultValue=" ")
	private String Status;
	/**备注*/
	@DatabaseField(defaultValue=" ")
	private String ReMark;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getRevelationContent() {
		return RevelationContent;
	}

	public void setRevelationContent(String revelationContent) {
		RevelationContent = revelationContent;
	}

	public String getRevelationType() {
		return RevelationType;
	}

	public void setRevelationType(String revelationType) {
		RevelationType = revelationType;
	}

	/**
	 * The full-size picture value. PicMidUrl and PicSmallUrl hold the other two sizes, and nothing
	 * here keeps the three in step.
	 */
	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getPicMidUrl() {
		return PicMidUrl;
	}

	public void setPicMidUrl(String picMidUrl) {
		PicMidUrl = picMidUrl;
	}

	public String getPicSmallUrl() {
		return PicSmallUrl;
	}

	public void setPicSmallUrl(String picSmallUrl) {
		PicSmallUrl = picSmallUrl;
	}

	/**
	 * The count is text, so arithmetic or comparison needs parsing, for example "3" to 3. A column
	 * filled by its default holds " ", which Integer.parseInt rejects with NumberFormatException.
	 */
	public String getPicCount() {
		return PicCount;
	}

	public void setPicCount(String picCount) {
		PicCount = picCount;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getVideoImageUrl() {
		return VideoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		VideoImageUrl = videoImageUrl;
	}

	/**
	 * A String like PicCount, so the default " " must be handled before parsing.
	 */
	public String getVideoCount() {
		return VideoCount;
	}

	public void setVideoCount(String videoCount) {
		VideoCount = videoCount;
	}

	public String getRevelationStatus() {
		return RevelationStatus;
	}

	public void setRevelationStatus(String revelationStatus) {
		RevelationStatus = revelationStatus;
	}

	/**
	 * The audit state, distinct from RevelationStatus and Status. The three are stored and set
	 * independently.
	 */
	public String getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		AuditStatus = auditStatus;
	}

	public String getAuditTime() {
		return AuditTime;
	}

	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}

	public String getAuditAdminID() {
		return AuditAdminID;
	}

	public void setAuditAdminID(String auditAdminID) {
		AuditAdminID = auditAdminID;
	}

	/**
	 * The coordinate is kept as text. Double.parseDouble("120.5") gives 120.5, while the " "
	 * default makes it throw NumberFormatException.
	 */
	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	/**
	 * Uses the same text form as Longitude. The two are set separately, so one can be present
	 * without the other.
	 */
	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public void setUserGUID(String userGUID) {
		UserGUID = userGUID;
	}

	/**
	 * The phone number is kept as text, which keeps any leading zero that a number type would
	 * drop.
	 */
	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}

	/**
	 * The comment count is text, so parse it before adding; for example, "7" becomes 7.
	 */
	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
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

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String reMark) {
		ReMark = reMark;
	}
}
