/*
 * An ORMLite entity for one convenience-service entry, with all values kept as Strings. ID is the
 * primary key. Every other column has a single-space SQL default, so a column filled by that
 * default holds " " rather than an empty string.
 */
package com.evnedor.mlsx.db.convenience;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 便民服务。
 */
@DatabaseTable(tableName = "ConvenienceModel")
public class ConvenienceModel {

	/**
	 * Primary key, so no two entries in the table can share an ID.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**类型，"1" 为网页*/
	@DatabaseField(defaultValue=" ")
	private String ConvenienceType;
	/**名称*/
	@DatabaseField(defaultValue=" ")
	private String ConvenienceName;
	/**网址*/
	@DatabaseField(defaultValue=" ")
	private String ConvenienceUrl;
	/**图标*/
	@DatabaseField(defaultValue=" ")
	private String ConvenienceLogo;
	/**内容*/
	@DatabaseField(defaultValue=" ")
	private String ConvenienceContent;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * The type is text, so callers compare strings. A row filled by the default returns " ", which
	 * equals neither "0" nor "1".
	 */
	public String getConvenienceType() {
		return ConvenienceType;
	}

	public void setConvenienceType(String convenienceType) {
		ConvenienceType = convenienceType;
	}

	public String getConvenienceName() {
		return ConvenienceName;
	}

	public void setConvenienceName(String convenienceName) {
		ConvenienceName = convenienceName;
	}

	/**
	 * The URL is kept as plain text, and nothing here checks its form.
	 */
	public String getConvenienceUrl() {
		return ConvenienceUrl;
	}

	public void setConvenienceUrl(String convenienceUrl) {
		ConvenienceUrl = convenienceUrl;
	}

	public String getConvenienceLogo() {
		return ConvenienceLogo;
	}

	public void setConvenienceLogo(String convenienceLogo) {
		ConvenienceLogo = convenienceLogo;
	}

	public String getConvenienceContent() {
		return ConvenienceContent;
	}

	public void setConvenienceContent(String convenienceContent) {
		ConvenienceContent = convenienceContent;
	}
}
