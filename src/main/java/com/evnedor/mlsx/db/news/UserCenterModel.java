package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * User centre data (用户中心). Serializable: it goes out as the "userinfo" extra.
 */
@DatabaseTable(tableName = "UserCenterModel")
public class UserCenterModel implements Serializable {
	/**昵称*/
	@DatabaseField
	private String UserNickName;
	/**头像, absolute or relative to http://news.example/*/
	@DatabaseField
	private String UserIcon;
	/**收藏数*/
	@DatabaseField
	private String CollectNum;

	public String getUserNickName() {
		return UserNickName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public String getCollectNum() {
		return CollectNum;
	}
}
