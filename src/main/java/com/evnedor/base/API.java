/*
 * Shared constants for the app's HTTP requests: a site ID and sign value, base URLs, result codes,
 * and, for each video request, an int code, a Messenger extra key and a URL built on COMMON_URL.
 * The other API interfaces extend this one to inherit COMMON_URL, STID and sign. All fields are
 * compile-time constants, so their values are copied into the classes that use them, and those
 * classes must be rebuilt after a change here.
 */
package com.evnedor.base;

public interface API {
    /**
     * Appended to the version URL in AppUploadAPI at compile time, together with sign.
     */
    String STID = "58";
    String sign = "1";
    /**
     * BaseFragment.get_video_list compares its type with UP ignoring case, and adds the dtop extra
     * only on a match.
     */
    String UP = "UP";
    String DOWN = "DOWN";
    String COMMON_URL = "http://news-app.example/";

    String COMMON_FILE_URL = "http://file.news-app.example/";
    int SUCCESS = 1;
    int RESPONSE_SUCCESS = 2;
    int NODATA = 5;
    int UNSUCCESS = -1;
    /**
     * EXCEPTION and HANDLER_GETDATA_ERROR are both 0, so a received 0 cannot tell them apart.
     */
    int EXCEPTION = 0;
    int HANDLER_GETDATA_SUCCESS = 10000;
    int HANDLER_GETDATA_ERROR = 0;
    String UPLOAD_FILE_IP_ADDRESS = "203.0.113.10";
    int UPLOAD_FILE_PORT = 8888;
    int ARG0 = 3;
    int ARG1 = 4;
    /**
     * SUCCESS_1 is 11, the same value as VIDEO_DETAIL_API, so both cannot be case labels of one
     * switch.
     */
    int SUCCESS_1=11;
    int SUCCESS_2=111;

    //视频=========================
    int VIDEO_LIST_API=10;
    String VIDEO_LIST_MESSAGE="com.evnedor.mlsx.setting.VideoList.message";
    /**
     * The list request has two URLs under one code and message key; get_video_list sends whichever
     * URL its caller passes.
     */
    String VIDEO_LIST_SHANGLA_URL = COMMON_URL+"interface/MediaAPI.ashx?action=GetDataByChannelIDShangLa";
    String VIDEO_LIST_XIALA_URL = COMMON_URL+"interface/MediaAPI.ashx?action=GetDataByChannelIDXiaLa";
    
    int VIDEO_DETAIL_API=11;
    String VIDEO_DETAIL_MESSAGE="com.evnedor.mlsx.setting.VideoDetail.message";
    String VIDEO_DETAIL_URL = COMMON_URL+"interface/MediaAPI.ashx?action=GetVideoInfobyId";
    
    int VIDEO_CHANNE_API=9;
    String VIDEO_CHANNE_MESSAGE="com.evnedor.mlsx.setting.VideoChanne.message";
    String VIDEO_CHANNE_URL = COMMON_URL+"interface/MediaChannels.ashx?action=GetMediaChannelsList";
    
    int VIDEO_DING_API=17;
    String VIDEO_DING_MESSAGE="com.evnedor.mlsx.setting.VideoDing.message";
    String VIDEO_DING_URL = COMMON_URL+"interface/MediaAPI.ashx?action=DingMedia";
    
    int VIDEO_CAI_API=16;
    String VIDEO_CAI_MESSAGE="com.evnedor.mlsx.setting.VideocCai.message";
    String VIDEO_CAI_URL = COMMON_URL+"interface/MediaAPI.ashx?action=CaiMedia";
    
    int VIDEO_COMMENTS_SHANGLA_API=18;
    String VIDEO_COMMENTS_SHANGLA_MESSAGE="com.evnedor.mlsx.setting.VideoCommentsShangLa.message";
    String VIDEO_COMMENTS_SHANGLA_URL = COMMON_URL+"interface/MediaCommentAPI.ashx?action=GetMediaCommentListShangla";
    
    int VIDEO_COMMENTS_XIALA_API=19;
    String VIDEO_COMMENTS_XIALA_MESSAGE="com.evnedor.mlsx.setting.VideoCommentsXiaLa.message";
    String VIDEO_COMMENTS_XIALA_URL = COMMON_URL+"interface/MediaCommentAPI.ashx?action=GetMediaCommentList";
    
    int VIDEO_INSERT_COMMENTS_API=20;
    String VIDEO_INSERT_COMMENTS_MESSAGE="com.evnedor.mlsx.setting.VideoiNSERTComments.message";
    String VIDEO_COMMENTS_INSERT_URL = COMMON_URL+"interface/MediaCommentAPI.ashx?action=InsertMediaComment";
    
    int VIDEO_MY_UPLOAD_API=21;
    String VIDEO_MY_UPLOAD_MESSAGE="com.evnedor.mlsx.setting.MYUPLOADVIDEO.message";
    String VIDEO_MY_UPLOAD_URL = COMMON_URL+"interface/MediaAPI.ashx?action=GetVideoListbyUserGUID";
    
    int VIDEO_SEARCH_API=28;
    String VIDEO_SEARCH_MESSAGE="com.evnedor.mlsx.setting.VIDEOSEARCH.message";
    String VIDEO_SEARCH_URL = COMMON_URL+"interface/MediaAPI.ashx?action=GetVideoListbySearch";
    
    int VIDEO_INSERT_API=26;
    String VIDEO_INSERT_MESSAGE="com.evnedor.mlsx.setting.VIDEOINSERT.message";
    String VIDEO_INSERT_URL = COMMON_URL+"interface/MediaAPI.ashx?action=InsertMediaInfo";

    /**
     * Has no matching request code or message key.
     */
    String VIDEO_DELETE_URL = COMMON_URL+"interface/MediaAPI.ashx?action=DelMedia";
    //视频  end =========================
}
