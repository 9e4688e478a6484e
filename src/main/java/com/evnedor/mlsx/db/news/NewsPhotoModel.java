package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One picture of a photo set in a news list row.
 */
@DatabaseTable(tableName = "NewsPhotoModel")
public class NewsPhotoModel implements Serializable {
	/**图片地址*/
	@DatabaseField(defaultValue=" ")
	private String PhotoUrl;

	public String getPhotoUrl() {
		return PhotoUrl;
	}
}
