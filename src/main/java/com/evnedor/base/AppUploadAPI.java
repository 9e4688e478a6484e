/*
 * Version-check request constants; the URL is fixed at compile time with StID, VersionType and
 * sign already in its query.
 */
package com.evnedor.base;

public interface AppUploadAPI extends API {

    //app版本升级
    int UPDATE_VERSION__API = 207;
    String UPDATE_VERSION_MESSAGE = "com.evnedor.mlsx.update.version.message";
    String API_UPDATE_VERSION_URL = COMMON_URL+"Interface/VersionsAPI.ashx?action=GetVersion&StID="+STID+"&VersionType=Android&sign="+sign;
    //版本升级v  end
}
