/*
 * Constants for the convenience list request: its endpoint, integer api code and Messenger extra
 * key.
 */
package com.evnedor.base;

/**
 * 便民信息列表接口
 */
public interface ConvenienceAPI extends API {
    String CONVENIENCE_LIST_URL = "http://news.example/interface/ConvenienceAPI.ashx?action=GetConvenienceList";
    int CONVENIENCE_LIST_API = 100;
    String CONVENIENCE_LIST_MESSAGE = "com.evnedor.mlsx.convenience.list.message";
}
