/*
 * Holds the request code, message string and pull-up list URL for the index list.
 */
package com.evnedor.base;

public interface IndexAPI extends API {
	// index
	public static final int INDEX_LIST_API = 100;
	public static final String INDEX_LIST_MESSAGE = "com.evnedor.mlsx.index.list.message";
	public static final String API_INDEX_LIST_URL = "http://portal-server.example/interface/IndexAPI.ashx?action=GetIndexListShangla";


}
