/*
 * Maps one news article to an ORMLite table keyed by ID, with every other column created with a
 * single-space default. The class has only getters, so its fields are filled reflectively, which
 * is how ORMLite populates rows by default; code that builds an instance by hand has no setter to
 * call.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * News article (新闻详情), keyed by ID.
 */
@DatabaseTable(tableName = "NewsDetailModel")
public class NewsDetailModel {
	/**
	 * ID is the primary key, so caching an article whose ID already exists addresses the stored
	 * row instead of adding a new one.
	 */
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
	/**正文(HTML)*/
	@DatabaseField(defaultValue=" ")
	private String Content;
	/**来源*/
	@DatabaseField(defaultValue=" ")
	private String SourceForm;
	/**缩略图*/
	@DatabaseField(defaultValue=" ")
	private String SmallPicUrl;
	/**创建时间*/
	@DatabaseField(defaultValue=" ")
	private String CreateTime;
	/**更新时间*/
	@DatabaseField(defaultValue=" ")
	private String UpdateTime;
	/**跟帖数*/
	@DatabaseField(defaultValue=" ")
	private String CommentNum;
	/**图集ID*/
	@DatabaseField(defaultValue=" ")
	private String RPID;
	@DatabaseField(defaultValue=" ")
	private String ResourceType;

	public String getID() {
		return ID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public String getTitle() {
		return Title;
	}

	public String getSummary() {
		return Summary;
	}

	public String getContent() {
		return Content;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public String getRPID() {
		return RPID;
	}

	public String getResourceType() {
		return ResourceType;
	}
}
