/*
 * Holds one comment on a goods item as plain strings. It carries no ORMLite annotations and is not
 * Serializable, so it only holds values that callers read and convert themselves.
 */
package com.evnedor.mlsx.db.goods;

/**
 * 商品评论。
 */
public class GoodsCommentModel {

	/**商品总评分*/
	private String TotalStar;
	/**本条评分*/
	private String StarLevel;
	/**用户头像*/
	private String UserIcon;
	/**用户名*/
	private String UserName;
	/**评论时间*/
	private String CommentTime;
	/**评论内容*/
	private String CommentContent;

	/**
	 * Both star values are strings. Float.parseFloat("4.5") gives 4.5, but a null value throws, so
	 * check before any arithmetic.
	 */
	public String getTotalStar() {
		return TotalStar;
	}

	public void setTotalStar(String totalStar) {
		TotalStar = totalStar;
	}

	public String getStarLevel() {
		return StarLevel;
	}

	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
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

	public String getCommentTime() {
		return CommentTime;
	}

	public void setCommentTime(String commentTime) {
		CommentTime = commentTime;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}
}
