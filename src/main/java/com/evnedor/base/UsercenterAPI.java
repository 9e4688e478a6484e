/*
 * Holds the constants for account requests (login, registration, profile and password changes,
 * third-party login), for score tasks and history, and for collections, the active list and
 * photo-set images. As in the sibling interfaces, requests are marked by integer codes and dotted
 * message strings, and the URLs carry the server action as a query parameter. The codes declared
 * here run from 4 to 27, apart from ACTIVE_LIST_API at 100.
 */
package com.evnedor.base;

public interface UsercenterAPI extends API {
	// user
	public static final int USER_CENTER_API = 5;
	public static final int USER_REGIST_API = 4;
	public static final int USER_MODIFY_API = 6;
	public static final int USER_LOGIN_API = 7;
	public static final int USER_MODIFY_PWD_API = 8;
	public static final String USER_LOGIN_MESSAGE = "com.evnedor.mlsx.setting.UserLogin.message";
	public static final String USER_CENTER_MESSAGE = "com.evnedor.mlsx.setting.UserCenterModel.message";
	public static final String USER_REGIST_MESSAGE = "com.evnedor.mlsx.setting.RegisterActivity.message";
	public static final String USER_MODIFY_MESSAGE = "com.evnedor.mlsx.setting.UserModify.message";
	public static final String USER_MODIFY_PWD_MESSAGE = "com.evnedor.mlsx.setting.UserModifyPwd.message";

	public static final int USER_SCORE_API = 22;
	/**
	 * USER_SCORE_ADD, USER_SCORE_HISTORY and USER_SCORE_COUNT lack the _API suffix but are request
	 * codes like the rest, running 23 to 25 after USER_SCORE_API at 22.
	 */
	public static final int USER_SCORE_ADD = 23;
	public static final int USER_SCORE_HISTORY = 24;
	public static final int USER_SCORE_COUNT = 25;
	/**
	 * ACTIVE_LIST_API is 100, the same value as INDEX_LIST_API and OPENPIC_LIST_API, so it cannot
	 * be told apart from them by value alone.
	 */
	public static final int ACTIVE_LIST_API = 100;
	/**
	 * The collection codes 12 to 14 and the photo-set code 15 fill the gap between the account
	 * codes and the score codes.
	 */
	public static final int ADD_COLLECTS_API = 12;
	public static final int DEL_COLLECTS_API = 13;
	public static final int GET_COLLECTS_LIST_API = 14;
	public static final int PHOTOS_TUJI_API = 15;
	public static final int USER_THREAD_LOGIN_API = 27;

	public static final String USER_SCORE_MESSAGE = "com.evnedor.mlsx.setting.USERSCORE.message";
	public static final String USER_SCORE_ADD_MESSAGE = "com.evnedor.mlsx.setting.USERSCOREADD.message";
	public static final String USER_SCORE_HISTORY_MESSAGE = "com.evnedor.mlsx.setting.USERSCOREHISTORY.message";
	public static final String USER_SCORE_COUNT_MESSAGE = "com.evnedor.mlsx.setting.USERSCORECOUNT.message";
	public static final String USER_THREAD_LOGIN_MESSAGE = "com.evnedor.mlsx.setting.USERTHREADMESSAGE.message";
	public static final String ACTIVE_LIST_MESSAGE = "com.evnedor.mlsx.active.list.message";
	public static final String ADD_COLLECTS_MESSAGE = "com.evnedor.mlsx.userCollects.message";
	public static final String DEL_COLLECTS_MESSAGE = "com.evnedor.mlsx.userDelCollects.message";
	public static final String GET_COLLECTS_LIST_MESSAGE = "com.evnedor.mlsx.GetCollectsList.message";
	public static final String PHOTOS_TUJI_MESSAGE = "com.evnedor.mlsx.PhotosTuji.message";
	// api_user

	public static final String USER_LOGIN_URL = "http://portal-server.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
	public static final String USER_SUGRESS_URL = "http://portal-server.example/Interface/RegisterFeedBackAPI.ashx?action=InsertUserFeedBack"; // 用户意见反馈
	public static final String USER_MODIFY_PWD_URL = "http://portal-server.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW";
	public static final String USER_SCORE_URL = "http://portal-server.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreTaskList";// 积分任务列表
	public static final String USER_THERAD_LOGIN_URL = "http://portal-server.example/interface/RegisterAPI.ashx?action=InsertThirdRegister";

	public static final String ACTIVE_LIST_URL = "http://portal-server.example/Interface/ActiveAPI.ashx?action=GetActiveListShangla";

	public static final String USER_SCORE_ADD_URL = "http://portal-server.example/Interface/RegisterUserScoreAPI.ashx?action=InsertUserScore";// 添加积分数量
	/**
	 * Score history and task count share the RegisterUserScoreAPI handler with the task list and
	 * score insertion, differing only in the action value, and both actions are keyed by user
	 * GUID.
	 */
	public static final String USER_SCORE_HISTORY_URL = "http://portal-server.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreHistoryByUserGUID";
	public static final String USER_SCORE_COUNT_URL = "http://portal-server.example/Interface/RegisterUserScoreAPI.ashx?action=GetTaskNumByUserGUID";
	/**
	 * The three collection URLs share one handler: insert, delete, and list by user GUID.
	 */
	public static final String ADD_COLLECTS_URL = "http://portal-server.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect";
	public static final String DEL_COLLECTS_URL = "http://portal-server.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect";
	public static final String GET_COLLECTS_LIST_URL = "http://portal-server.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID";
	/**
	 * PHOTOS_TUJI_URL is the only URL here on the image handler; its action fetches images by
	 * photos id.
	 */
	public static final String PHOTOS_TUJI_URL = "http://portal-server.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId";

}
