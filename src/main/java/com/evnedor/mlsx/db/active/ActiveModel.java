/*
 * An ORMLite entity for one activity entry, with all values kept as Strings. ID is the primary
 * key, and every other column has a single-space SQL default.
 */
package com.evnedor.mlsx.db.active;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 活动。
 */
@DatabaseTable(tableName = "ActiveModel")
public class ActiveModel {

	/**
	 * Primary key, so no two entries in the table can share an ID.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**类型，"0" 为网页*/
	@DatabaseField(defaultValue=" ")
	private String ActiveType;
	/**活动名称*/
	@DatabaseField(defaultValue=" ")
	private String ActiveName;
	/**活动网址*/
	@DatabaseField(defaultValue=" ")
	private String ActiveUrl;
	/**图标*/
	@DatabaseField(defaultValue=" ")
	private String ActiveLogo;
	/**活动内容*/
	@DatabaseField(defaultValue=" ")
	private String ActiveContent;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * The type is text, so callers compare the string rather than a number.
	 */
	public String getActiveType() {
		return ActiveType;
	}

	public void setActiveType(String activeType) {
		ActiveType = activeType;
	}

	public String getActiveName() {
		return ActiveName;
	}

	public void setActiveName(String activeName) {
		ActiveName = activeName;
	}

	public String getActiveUrl() {
		return ActiveUrl;
	}

	public void setActiveUrl(String activeUrl) {
		ActiveUrl = activeUrl;
	}

	/**
	 * The logo is kept as text, like the other columns. A column filled by its default holds a
	 * single space, not an empty string.
	 */
	public String getActiveLogo() {
		return ActiveLogo;
	}

	public void setActiveLogo(String activeLogo) {
		ActiveLogo = activeLogo;
	}

	public String getActiveContent() {
		return ActiveContent;
	}

	public void setActiveContent(String activeContent) {
		ActiveContent = activeContent;
	}
}
