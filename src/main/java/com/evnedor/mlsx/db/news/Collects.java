/*
 * Maps one saved news item to an ORMLite table and is Serializable, so the same object can be
 * stored and passed on. No field is marked id or generatedId, so ORMLite's id-based DAO calls such
 * as queryForId, update and deleteById cannot be used; rows are found by querying fields such as
 * Id or GUID.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A news collect as CollectsActivity lists it. Serializable: it may go out as the "newspicture" extra.
 */
@DatabaseTable(tableName = "Collects")
public class Collects implements Serializable {
	/**收藏记录ID*/
	@DatabaseField
	private String Id;
	/**新闻GUID*/
	@DatabaseField
	private String GUID;
	/**标题*/
	@DatabaseField
	private String Collect_tile;
	/**类型标签, e.g. "[图集]"*/
	@DatabaseField
	private String Collect_type;
	/**
	 * This column has no default, so an unset value is stored as null.
	 */
	@DatabaseField
	private String ResourceType;
	/**收藏时间*/
	@DatabaseField
	private String Time;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getCollect_tile() {
		return Collect_tile;
	}

	public void setCollect_tile(String collect_tile) {
		Collect_tile = collect_tile;
	}

	public String getCollect_type() {
		return Collect_type;
	}

	public void setCollect_type(String collect_type) {
		Collect_type = collect_type;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public void setResourceType(String resourceType) {
		ResourceType = resourceType;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
