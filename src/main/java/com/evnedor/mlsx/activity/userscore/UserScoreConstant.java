/*
 * Defines the six-digit task codes, the two score-type values and a static table from each task
 * code to its UserScoreMode. The digits after the leading "100" group the codes as the inline
 * comments show: 01 for account and app use, 02 ads, 03 posting and viewing content, 04 nearby
 * content, 05 shopping and 06 activities. ShowJiFen reads getScore and getCount from the table to
 * decide whether a task may still earn points and how many to show. The map is public, static and
 * mutable, so any change made at runtime affects every later lookup.
 */
package com.evnedor.mlsx.activity.userscore;

import java.util.HashMap;

/**
 * 任务编号常量
 */
public class UserScoreConstant {
	/**
	 * Score-type values, separate from the task codes and not keys of ScoreMap.
	 */
	public final static String SCORE_TYPE_ADD = "1";//添加
	
	public final static String SCORE_REGIST = "100101";//注册
	public final static String SCORE_LOGIN = "100102";//登陆
	public final static String SCORE_SHAR = "100103";//分享
	public final static String SCORE_RECOMMEND = "100104";//推荐
	public final static String SCORE_STARTAPP = "100105";//启动
	
	public final static String SCORE_CLICK_STARTAD = "100201";//开启广告
	public final static String SCORE_CLICK_OTHERAD = "100202";//其他广告
	
	public final static String SCORE_REPLY_NEWS = "100301";//回复新闻
	public final static String SCORE_DIG_PAI = "100302";//点赞
	public final static String SCORE_SPEAK_BBS = "100303";//论坛发言
	public final static String SCORE_UPLOAD_VIDEO = "100304";//上传视频
	public final static String SCORE_UPLOAD_PICTURE = "100305";//上传图片
	public final static String SCORE_SPEAK_BAOLIAO = "100306";//爆料
	
	public final static String SCORE_LOOK_NEWS = "100307";//查看新闻
	public final static String SCORE_LOOK_PICTURE = "100308";//查看图片
	public final static String SCORE_LOOK_VIDEO = "100309";//查看视频
	public final static String SCORE_LOOK_NEARBY = "100401";//查看附近
	
	public final static String SCORE_SUBMIT_ORDER = "100501";//提交订单
	public final static String SCORE_COMMENT_SCORE = "100502";//电商打分
	public final static String SCORE_PAY_SUCCESS = "100503";//支付成功
	public final static String SCORE_COMMENT_GOODS = "100504";//评论电商
	public final static String SCORE_COMPLETE_ADDRESS = "100505";//完善地址
	
	public final static String SCORE_JOIN_ACTIVITY = "100601";//活动

	public final static String SCORE_TYPE_DUI = "2";//兑换
	public final static String ExchangeID="1";//兑换的id
	
	/**
	 * Every task code that reaches ShowJiFen.task needs an entry here, or the lookup there returns
	 * null.
	 */
	public static HashMap<String, UserScoreMode> ScoreMap = new HashMap<String, UserScoreMode>();
	static {
		ScoreMap.put(SCORE_REGIST, new UserScoreMode("新注册用户", 10,0,SCORE_REGIST));
		ScoreMap.put(SCORE_LOGIN, new UserScoreMode("登录", 1,0,SCORE_LOGIN));
		ScoreMap.put(SCORE_SHAR, new UserScoreMode("分享一次", 3,0,SCORE_SHAR));
		ScoreMap.put(SCORE_RECOMMEND, new UserScoreMode("将app推荐给好友", 5,0,SCORE_RECOMMEND));
		ScoreMap.put(SCORE_STARTAPP, new UserScoreMode("启动一次app", 2,0,SCORE_STARTAPP));
		
		ScoreMap.put(SCORE_CLICK_STARTAD, new UserScoreMode("点击开机画面广告", 10,0,SCORE_CLICK_STARTAD));
		ScoreMap.put(SCORE_CLICK_OTHERAD, new UserScoreMode("点击其他广告", 8,0,SCORE_CLICK_OTHERAD));
		
		ScoreMap.put(SCORE_REPLY_NEWS, new UserScoreMode("回复一篇新闻、论坛帖子", 1,0,SCORE_REPLY_NEWS));
		ScoreMap.put(SCORE_DIG_PAI, new UserScoreMode("点赞回复内容", 1,0,SCORE_DIG_PAI));
		ScoreMap.put(SCORE_SPEAK_BBS, new UserScoreMode("论坛发表一篇帖子", 5,0,SCORE_SPEAK_BBS));
		ScoreMap.put(SCORE_UPLOAD_VIDEO, new UserScoreMode("发布一个视频", 10,0,SCORE_UPLOAD_VIDEO));
		ScoreMap.put(SCORE_UPLOAD_PICTURE, new UserScoreMode("发布一个图片", 10,0,SCORE_UPLOAD_PICTURE));
		ScoreMap.put(SCORE_SPEAK_BAOLIAO, new UserScoreMode("发布一个爆料", 5,0,SCORE_SPEAK_BAOLIAO));
		
		ScoreMap.put(SCORE_LOOK_NEWS, new UserScoreMode("查看一篇新闻", 1,0,SCORE_LOOK_NEWS));
		ScoreMap.put(SCORE_LOOK_PICTURE, new UserScoreMode("查看一篇图片", 1,0,SCORE_LOOK_PICTURE));
		ScoreMap.put(SCORE_LOOK_VIDEO, new UserScoreMode("查看一篇视频", 1,0,SCORE_LOOK_VIDEO));
		ScoreMap.put(SCORE_LOOK_NEARBY, new UserScoreMode("查看一次附近内容", 1,0,SCORE_LOOK_NEARBY));
		
		ScoreMap.put(SCORE_SUBMIT_ORDER, new UserScoreMode("提交一个订单", 10,0,SCORE_SUBMIT_ORDER));
		ScoreMap.put(SCORE_COMMENT_SCORE, new UserScoreMode("打分", 5,0,SCORE_COMMENT_SCORE));
		ScoreMap.put(SCORE_PAY_SUCCESS, new UserScoreMode("支付成功", 15,0,SCORE_PAY_SUCCESS));
		ScoreMap.put(SCORE_COMMENT_GOODS, new UserScoreMode("评论电商", 1,0,SCORE_COMMENT_GOODS));
		ScoreMap.put(SCORE_COMPLETE_ADDRESS, new UserScoreMode("完善收货地址", 10,0,SCORE_COMPLETE_ADDRESS));
		
		ScoreMap.put(SCORE_JOIN_ACTIVITY, new UserScoreMode("参与一次活动", 5,0,SCORE_JOIN_ACTIVITY));
	}
	
	
	
	
}
