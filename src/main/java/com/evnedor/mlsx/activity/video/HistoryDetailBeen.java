/*
 * Plain holder for one watch history entry; VideoMainActivity fills it with the video's details
 * and watch time before storing it.
 */
package com.evnedor.mlsx.activity.video;

/**
 * A watch history row (t_history_detail).
 */
public class HistoryDetailBeen {
	/**
	 * PackID holds the video's MediaInfo ID, and Time is the formatted watch time string set by
	 * the caller.
	 */
	private String PackID;
	private String ImgUrl;
	private String Title;
	private String Time;

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
