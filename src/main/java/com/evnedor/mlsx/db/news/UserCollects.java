/*
 * Maps one saved-item record to the UserCollects table through ORMLite, linking a resource, media
 * item, site and user by string identifiers. All fields are strings read and written through plain
 * getters and setters.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserCollects")
public class UserCollects {

	/**
	 * 资源全局ID
	 */
	@DatabaseField
	private String ResourceGUID;
	/**
	 * 媒体ID
	 */
	@DatabaseField
	private String MediaID;
	/**
	 * An ordinary column, not the key; the primary key is CollectID.
	 */
	@DatabaseField
	private String ID;
	/**
	 * 收藏类型
	 */
	@DatabaseField
	private String CollectType;
	/**
	 * 所属站点ID
	 */
	@DatabaseField
	private String stid;
	/**
	 * 收藏ID
	 */
	@DatabaseField(id = true)
	private String CollectID;

	/**
	 * 用户全局ID
	 */
	@DatabaseField
	private String UserGUID;

	/**
	 * 用户name
	 */
	@DatabaseField
	private String userName;

	/**
	 * No-argument constructor that ORMLite uses to create an instance before it fills the fields
	 * from a query row.
	 */
	public UserCollects() {

	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}

	public String getMediaID() {
		return MediaID;
	}

	public void setMediaID(String mediaID) {
		MediaID = mediaID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCollectType() {
		return CollectType;
	}

	public void setCollectType(String collectType) {
		CollectType = collectType;
	}

	public String getStid() {
		return stid;
	}

	public void setStid(String stid) {
		this.stid = stid;
	}

	/**
	 * Returns the primary key; ORMLite id-based operations such as queryForId and deleteById match
	 * on this value.
	 */
	public String getCollectID() {
		return CollectID;
	}

	public void setCollectID(String collectID) {
		CollectID = collectID;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public void setUserGUID(String userGUID) {
		UserGUID = userGUID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
