package com.evnedor.mlsx.ad;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Ad (广告), keyed by ID. ADTypeID is the column the screens query their ads by.
 */
@DatabaseTable(tableName = "ADModel")
public class ADModel {
	@DatabaseField(id = true)
	private String ID;
	/**广告位类型*/
	@DatabaseField(defaultValue=" ")
	private String ADTypeID;
	/**广告名称*/
	@DatabaseField(defaultValue=" ")
	private String ADName;
	/**图片路径*/
	@DatabaseField(defaultValue=" ")
	private String ImgUrl;
	/**广告来源: 1 新闻, 2 商品, 3 活动*/
	@DatabaseField(defaultValue=" ")
	private String ADFor;
	/**链接类型*/
	@DatabaseField(defaultValue=" ")
	private String LinkTo;
	/**链接地址, "a,b" or a URL*/
	@DatabaseField(defaultValue=" ")
	private String LinkUrl;
	/**频道ID*/
	@DatabaseField(defaultValue=" ")
	private String ChID;

	public String getID() {
		return ID;
	}

	public String getADName() {
		return ADName;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getADFor() {
		return ADFor;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getChID() {
		return ChID;
	}
}
