/*
 * A plain bean, not mapped by ORMLite, for one picture or video. Url points to the item itself,
 * and Imageurl to a video's screenshot.
 */
package com.evnedor.mlsx.db.biaoliao;

/**
 * 爆料里的一张图片或一个视频。
 */
public class BaoLiaoMedia {

	/**类型*/
	private String Type;
	/**图片或视频地址*/
	private String Url;
	/**视频截图*/
	private String Imageurl;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getImageurl() {
		return Imageurl;
	}

	public void setImageurl(String imageurl) {
		Imageurl = imageurl;
	}
}
