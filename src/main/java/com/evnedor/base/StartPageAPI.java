/*
 * Holds the codes, message strings and URLs for fetching the start-page picture and comparing its
 * data on the server.
 */
package com.evnedor.base;

public interface StartPageAPI extends API {
	// openpic
	public static final int OPENPIC_LIST_API = 100;
	public static final int OPENPIC_COMPARE_API = 101;
	public static final String OPENPIC_LIST_MESSAGE = "com.evnedor.mlsx.openpic.list.message";
	public static final String OPENPIC_COMPARE_MESSAGE = "com.evnedor.mlsx.openpic.compare.message";

	public static final String OPENPIC_LIST_API_URL = "http://portal-server.example/Interface/OpenPicAPI.ashx?action=GetOpenPicByStID"; // 启动图
	public static final String OPENPIC_COMPARE_API_URL = "http://portal-server.example/interface/CompareAPI.ashx?action=CompareOpenPicData";
}
