/*
 * Ad request constants: list, compare and click count each pair an int code, sent as the "api"
 * Intent extra, with a Messenger extra key and a URL built on COMMON_URL, as BaseFragment's
 * get_ad_ methods use them.
 */
package com.evnedor.base;

public interface ADAPI extends API {
    int AD_LIST_API = 1000;
    String AD_LIST_MESSAGE = "com.evnedor.mlsx.ad.list.message";
    String AD_LIST_API_URL = COMMON_URL + "interface/ADsAPI.ashx?action=ListAd";

    int AD_COMPARE_API = 1001;
    int AD_GET_ERROR = 1003;
    String AD_COMPARE_MESSAGE = "com.evnedor.mlsx.ad.compare.message";
    String AD_COMPARE_API_URL = COMMON_URL + "interface/CompareAPI.ashx?action=CompareData";

    int AD_CLICK_COUNT_API = 1002;
    String AD_CLICK_COUNT_MESSAGE = "com.evnedor.mlsx.ad.click.message";
    String AD_CLICK_COUNT_URL = COMMON_URL + "interface/StatisticsAPI.ashx?action=InsertADStatistics";
}
