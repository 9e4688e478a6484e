/*
 * Maps one start-page picture or advert entry to the OpenPicModel table through ORMLite. The
 * fields cover image and link URLs, site and channel IDs, target platform, status, a random number
 * and a remark, all as strings. ID is the primary key, and every other column is declared with a
 * single-space default value in the table schema. The class only carries data through getters and
 * setters.
 */
package com.evnedor.mlsx.db.startpage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "OpenPicModel")
public class OpenPicModel {
	/**ID
	 * */
	@DatabaseField(id = true)
	private String ID;

	/**广告来源*/
	@DatabaseField(defaultValue=" ")
	private String ADFor;
	/**广告内容*/
	@DatabaseField(defaultValue=" ")
	private String ADContent;

	/**创建时间*/
	@DatabaseField(defaultValue=" ")
	private String CreateTime;
	/**启动页名称*/
	@DatabaseField(defaultValue=" ")
	private String OpenPicName;
	/**图片路径*/
	@DatabaseField(defaultValue=" ")
	private String ImgUrl;
	/**链接地址*/
	@DatabaseField(defaultValue=" ")
	private String LinkUrl;


	/**创建站点*/
	@DatabaseField(defaultValue=" ")
	private String StID;
	/**频道ID*/
	@DatabaseField(defaultValue=" ")
	private String ChID;


	/**适用平台*/
	@DatabaseField(defaultValue=" ")
	private String ForApp;
	/**链接类型*/
	@DatabaseField(defaultValue=" ")
	private String LinkTo;

	/**随机数*/
	@DatabaseField(defaultValue=" ")
	private String RandomNum;
	/**广告状态*/
	@DatabaseField(defaultValue=" ")
	private String Status;

	/**备注*/
	@DatabaseField(defaultValue=" ")
	private String ReMark;

	/**
	 * Returns the primary key, the only column declared without a default value.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	

	public String getADFor() {
		return ADFor;
	}

	public void setADFor(String aDFor) {
		ADFor = aDFor;
	}

	public String getADContent() {
		return ADContent;
	}

	public void setADContent(String aDContent) {
		ADContent = aDContent;
	}

	

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getOpenPicName() {
		return OpenPicName;
	}

	public void setOpenPicName(String openPicName) {
		OpenPicName = openPicName;
	}

	

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
	}

	public String getChID() {
		return ChID;
	}

	public void setChID(String chID) {
		ChID = chID;
	}

	public String getForApp() {
		return ForApp;
	}

	public void setForApp(String forApp) {
		ForApp = forApp;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}
	
	/**
	 * RandomNum is held as a string like every other column here; callers must parse it if they
	 * need a number.
	 */
	public String getRandomNum() {
		return RandomNum;
	}

	public void setRandomNum(String randomNum) {
		RandomNum = randomNum;
	}

	/**
	 * Status is a free-form string, and the class applies no check to the values stored.
	 */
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

	/**
	 * Empty override of finalize; instances hold no resources to release.
	 */
	@Override
	public void finalize() throws Throwable {
	
	}

}
