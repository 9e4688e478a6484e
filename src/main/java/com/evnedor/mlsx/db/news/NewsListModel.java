/*
 * Maps one news list row to an ORMLite table keyed by ID, and is Serializable so it can be both
 * cached and passed between screens. Plain columns get a single-space default, and the photo set
 * is stored as one serialized blob. Only a few fields have setters; the rest are filled
 * reflectively when rows are read.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * News list row (新闻列表), keyed by ID. Serializable: screens pass it as the "newspicture" extra.
 */
@DatabaseTable(tableName = "NewsListModel")
public class NewsListModel implements Serializable {
	@DatabaseField(id = true)
	private String ID;
	/**新闻GUID*/
	@DatabaseField(defaultValue=" ")
	private String ResourceGUID;
	/**标题*/
	@DatabaseField(defaultValue=" ")
	private String Title;
	/**摘要*/
	@DatabaseField(defaultValue=" ")
	private String Summary;
	/**缩略图*/
	@DatabaseField(defaultValue=" ")
	private String SmallPicUrl;
	@DatabaseField(defaultValue=" ")
	private String ResourceType;
	/**"1" 图集, "2" 专题*/
	@DatabaseField(defaultValue=" ")
	private String ResourceFlag;
	/**跟帖数*/
	@DatabaseField(defaultValue=" ")
	private String CommentNum;
	/**来源*/
	@DatabaseField(defaultValue=" ")
	private String SourceForm;
	/**创建时间*/
	@DatabaseField(defaultValue=" ")
	private String CreateTime;
	/**图集图片数*/
	@DatabaseField(defaultValue=" ")
	private String RPNum;
	/**图集ID*/
	@DatabaseField(defaultValue=" ")
	private String RPID;
	/**图集的图片*/
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private NewsPhotoModel[] Photos;

	public String getID() {
		return ID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSummary() {
		return Summary;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public String getResourceFlag() {
		return ResourceFlag;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(String commentNum) {
		CommentNum = commentNum;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public void setSourceForm(String sourceForm) {
		SourceForm = sourceForm;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getRPNum() {
		return RPNum;
	}

	public String getRPID() {
		return RPID;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes show in this row, and it
	 * may be null when no photos were stored. The array is saved with Java serialization, and
	 * NewsPhotoModel declares no serialVersionUID, so changing NewsPhotoModel's fields makes blobs
	 * already in the table fail to deserialize.
	 */
	public NewsPhotoModel[] getPhotos() {
		return Photos;
	}
}
