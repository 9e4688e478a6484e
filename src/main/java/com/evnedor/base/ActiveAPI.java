/*
 * Activity list request: an int code, a Messenger extra key and a COMMON_URL-based URL.
 */
package com.evnedor.base;

public interface ActiveAPI extends API {
    //活动
    int ACTIVE_LIST_API = 100;
    String ACTIVE_LIST_MESSAGE = "com.evnedor.mlsx.active.list.message";
    String ACTIVE_LIST_URL = COMMON_URL+"Interface/ActiveAPI.ashx?action=GetActiveListShangla";
}
