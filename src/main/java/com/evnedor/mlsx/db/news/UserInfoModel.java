/*
 * Maps a user profile row to the UserInfoModel table through ORMLite. ID is the primary key, and
 * every other profile detail (name, contact, icon, score, login mode, source) is a plain string
 * column. Instances come either from the no-argument constructor, which ORMLite uses when reading
 * rows, or from the ten-argument constructor, which fills only part of the profile. All fields
 * stay mutable through setters.
 */
package com.evnedor.mlsx.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "UserInfoModel")
public class UserInfoModel implements Serializable {

	/**
	 * Public override of finalize with an empty body; nothing is released when an instance is
	 * collected.
	 */
	@Override
	public void finalize() throws Throwable {

	}
	/**
	 * This constructor has to be written out because the class also declares a constructor with
	 * arguments. Without it the class would have no no-argument constructor, and ORMLite could not
	 * instantiate rows.
	 */
	public UserInfoModel() {
	}

	@DatabaseField
	private String LoginMode;
	/**
	 * 注册来源
	 */
	@DatabaseField
	private String UserSource;
	@DatabaseField
	private String UserSex;
	@DatabaseField
	private String CreateTime;
	/**
	 * 用户昵称
	 */
	@DatabaseField
	private String UserNickName;
	/**
	 * id
	 */
	@DatabaseField(id=true)
	private String ID;
	/**
	 * UserGuid
	 */
	@DatabaseField
	private String UserGUID;
	/**
	 * userName
	 */
	@DatabaseField
	private String UserName;
	/**
	 * realName
	 */
	@DatabaseField
	private String UserRealName;
	@DatabaseField
	private String UserIcon;
	@DatabaseField
	private String UserEmail;
	@DatabaseField
	private String UserPhone;
	@DatabaseField
	private String UserAddress;
	@DatabaseField
	private String UserZipPost;
	/**
	 * The score is a string column, so any numeric use needs parsing by the caller, and null or
	 * non-numeric values are stored unchanged.
	 */
	@DatabaseField
	private String UserScore;

	public String getLoginMode() {
		return LoginMode;
	}

	public void setLoginMode(String loginMode) {
		LoginMode = loginMode;
	}

	public String getUserSource() {
		return UserSource;
	}

	public void setUserSource(String userSource) {
		UserSource = userSource;
	}

	public String getUserSex() {
		return UserSex;
	}

	public void setUserSex(String userSex) {
		UserSex = userSex;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public void setUserGUID(String userGUID) {
		UserGUID = userGUID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserRealName() {
		return UserRealName;
	}

	public void setUserRealName(String userRealName) {
		UserRealName = userRealName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

	public String getUserEmail() {
		return UserEmail;
	}

	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}

	public String getUserAddress() {
		return UserAddress;
	}

	public void setUserAddress(String userAddress) {
		UserAddress = userAddress;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}

	public String getUserZipPost() {
		return UserZipPost;
	}

	public void setUserZipPost(String userZipPost) {
		UserZipPost = userZipPost;
	}

	public String getUserScore() {
		return UserScore;
	}

	public void setUserScore(String userScore) {
		UserScore = userScore;
	}

	/**
	 * Sets ten of the fifteen fields. LoginMode, UserSource, UserSex, CreateTime and UserNickName
	 * stay null until they are set, so a row saved from this object stores null in those columns.
	 */
	public UserInfoModel(String iD, String userGUID, String userName,
			String userRealName, String userIcon, String userEmail,
			String userPhone, String userAddress, String userZipPost,
			String userScore) {
		super();
		ID = iD;
		UserGUID = userGUID;
		UserName = userName;
		UserRealName = userRealName;
		UserIcon = userIcon;
		UserEmail = userEmail;
		UserPhone = userPhone;
		UserAddress = userAddress;
		UserZipPost = userZipPost;
		UserScore = userScore;
	}

}
