package com.evnedor.mlsx.db.video;

/**
 * A video collect of the user (api 14 with CollectType "2").
 */
public class UserCollectionVideo {
	/**收藏记录ID*/
	private String ID;
	/**视频GUID*/
	private String ID2;
	/**视频ID*/
	private String MediaID;
	/**视频名称*/
	private String Name;

	public String getID() {
		return ID;
	}

	public String getID2() {
		return ID2;
	}

	public String getMediaID() {
		return MediaID;
	}

	public String getName() {
		return Name;
	}
}
