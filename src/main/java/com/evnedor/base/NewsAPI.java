/*
 * Holds the request codes, message strings, fixed parameter values and URLs for news channels and
 * news lists. The channel URL and both list URLs each carry their action parameter already.
 */
package com.evnedor.base;

public interface NewsAPI extends API {
	// news
	public static final int NEW_LANMU_API = 1;
	public static final int NEW_DETAIL_API = 2;
	public static final int NEW_LIST_API = 3;
	/**
	 * NEW_LANMU_PARENT_API is 333, far from the 1 to 3 range of the other news codes.
	 */
	public static final int NEW_LANMU_PARENT_API = 333;
	public static final String NEW_LANMU_MESSAGE = "com.evnedor.mlsx.news.lanmu.message";
	public static final String NEW_DETAIL_MESSAGE = "com.evnedor.mlsx.activity.news.NewsDetailActivity.message";
	public static final String NEW_LIST_MESSAGE = "com.evnedor.mlsx.activity.news.news_activity.message";
	public static final String NEW_LANMU_PARENT_MESSAGE = "com.evnedor.mlsx.activity.newsPARENTRT.news_activity.message";

	/* String */
	public static final String NEWS_PARENTER = "";// 父类id的键
	/**
	 * The site id and the top-level parent id are kept as strings, ready to put into a query
	 * string without conversion.
	 */
	public static final String API_NEW_STID = "1";// 站点的id
	public static final String API_PARENTID_LANMU = "0";// 当父类id为0时，表示为顶级栏目

	public static final String API_NEW_GET_LANMU_URL = "http://portal-server.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";// 该接口用于获取栏目内容
	public static final String API_NEW_DOWN_URL = "http://portal-server.example/interface/newsApi.ashx?action=GetNewsList";// 下拉获取新闻列表
	public static final String API_NEW_UP_URL = "http://portal-server.example/interface/newsApi.ashx?action=GetNewsListShangla";// 上拉加载新闻列表
}
