/*
 * A plain bean with no ORMLite mapping that holds one comment or reply. BaoliaoCommAdapter reads
 * its ID, avatar, nickname, time, content and like count.
 */
package com.evnedor.mlsx.db.biaoliao;

/**
 * 爆料评论。
 */
public class BaoLiaoCommModel {

	/**
	 * BaoliaoCommAdapter uses this both as the GoodPointModel key for likes and as the "pid" sent
	 * with a reply.
	 */
	private String ID;
	/**评论内容*/
	private String CommentContent;
	/**评论时间*/
	private String CommentTime;
	/**点赞数*/
	private String GetGoodPoint;
	private String UserGUID;
	/**头像*/
	private String UserIcon;
	/**用户名*/
	private String UserName;
	/**昵称*/
	private String UserNickName;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}

	public String getCommentTime() {
		return CommentTime;
	}

	public void setCommentTime(String commentTime) {
		CommentTime = commentTime;
	}

	/**
	 * The count is kept as text and shown as is. Adding to it needs parsing first, for example
	 * "12" to 12.
	 */
	public String getGetGoodPoint() {
		return GetGoodPoint;
	}

	public void setGetGoodPoint(String getGoodPoint) {
		GetGoodPoint = getGoodPoint;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public void setUserGUID(String userGUID) {
		UserGUID = userGUID;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * BaoliaoCommAdapter shows this as the author, both for the comment and for each reply line.
	 */
	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
}
