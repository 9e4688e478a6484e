/*
 * An ORMLite entity for one app version record, with every value kept as a String. ID is the
 * primary key. Each other column has a single space as its SQL default, so a column filled by that
 * default holds a space rather than an empty string.
 */
package com.evnedor.mlsx.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * App version record (版本更新), keyed by ID.
 */
@DatabaseTable(tableName = "UpdateVersionModel")
public class UpdateVersionModel {
	/**
	 * Primary key, so no two records in the table can share an ID.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**创建时间*/
	@DatabaseField(defaultValue=" ")
	private String CreateTime;
	/**版本号*/
	@DatabaseField(defaultValue=" ")
	private String VersionNo;
	/**平台*/
	@DatabaseField(defaultValue=" ")
	private String VersionType;
	/**下载地址*/
	@DatabaseField(defaultValue=" ")
	private String DownLoadUrl;
	/**是否强制更新*/
	@DatabaseField(defaultValue=" ")
	private String IsForce;
	/**更新内容*/
	@DatabaseField(defaultValue=" ")
	private String WhatsNew;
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

	/**
	 * Text, not a number. Comparing two versions needs parsing by the caller, because string order
	 * differs from numeric order: "10" sorts before "9".
	 */
	public String getVersionNo() {
		return VersionNo;
	}

	public void setVersionNo(String versionNo) {
		VersionNo = versionNo;
	}

	public String getVersionType() {
		return VersionType;
	}

	public void setVersionType(String versionType) {
		VersionType = versionType;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		DownLoadUrl = downLoadUrl;
	}

	/**
	 * Returned as the stored text. Nothing here turns it into a boolean, so callers compare the
	 * string.
	 */
	public String getIsForce() {
		return IsForce;
	}

	public void setIsForce(String isForce) {
		IsForce = isForce;
	}

	public String getWhatsNew() {
		return WhatsNew;
	}

	public void setWhatsNew(String whatsNew) {
		WhatsNew = whatsNew;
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
