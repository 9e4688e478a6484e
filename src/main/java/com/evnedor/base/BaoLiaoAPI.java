/*
 * Request constants for baoliao lists, details, comments, likes, posting and deletion. Each
 * operation pairs an int code from 201 to 210 (207 belongs to AppUploadAPI), sent as the "api"
 * Intent extra, with a key under which the reply Messenger travels and, in most cases, a URL built
 * on COMMON_URL. BaseFragment's get_my_baoliao and get_all_baoliao follow this pattern, passing
 * the code and message key to BaoLiaoHttpService.
 */
package com.evnedor.base;

/**
 * 爆料的api
 * 
 */
public interface BaoLiaoAPI extends API {



    // ###### Start ##################################################
    // 全部爆料：1
    // 我的爆料列表：2
    // 删除爆料：3
    // 爆料详情：4
    // 爆料评论列表：5
    // 发表爆料：8

    // ========= Start ======= 1，全部爆料列表

    int BAOLIAO_ALL_BAOLIAO__API = 201;

    /**
     * The all-list code has no URL of its own; get_all_baoliao takes the URL from its caller, and
     * the paged URLs sit with code 210 below.
     */
    String BAOLIAO_ALL_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.all_baoliao.message";

    // ========= Start ======= 2，我的爆料列表
    int BAOLIAO_MY_BAOLIAO__API = 202;
    String API_BAOLIAO_MY_BAOLIAO_URL = COMMON_URL+"Interface/RevelationManagementAPI.ashx?action=GetRevelationListByUserGUID";

    String BAOLIAO_MY_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.my_baoliao.message";

    // ========= Start ======= 3,删除爆料
    int BAOLIAO_DEL_BAOLIAO__API = 203;
    String API_BAOLIAO_DEL_BAOLIAO_URL = COMMON_URL+"interface/RevelationManagementAPI.ashx?action=DelRevelation";

    String BAOLIAO_DEL_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.del_baoliao.message";

    // ========= Start ======= 4,爆料详情
    int BAOLIAO_DETAIL_BAOLIAO__API = 204;
    String API_BAOLIAO_DETAIL_BAOLIAO_URL = COMMON_URL+"interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID";

    String BAOLIAO_DETAIL_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.detail_baoliao.message";

    // ========= Start ======= 5,爆料评论列表
    int BAOLIAO_COMM_BAOLIAO__API = 205;
    /**
     * Only one comment-list URL is declared; this interface has no UP variant.
     */
    String API_BAOLIAO_COMM_BAOLIAO_URL_DOWN = COMMON_URL+"interface/RevelationCommentAPI.ashx?action=GetUp";

    String BAOLIAO_COMM_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.comm_baoliao.message";

    // ========= Start ======= 6,爆料添加评论
    int BAOLIAO_ADDCOMM_BAOLIAO__API = 206;
    String API_BAOLIAO_ADDCOMM_BAOLIAO_URL = COMMON_URL+"interface/RevelationCommentAPI.ashx?action=InsertContent";
    String BAOLIAO_ADDCOMM_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.addcomm_baoliao.message";
    
    
    // ========= Start ======= 7,爆料的点赞操作
    int BAOLIAO_GOODTOP_BAOLIAO__API = 209;
    String API_BAOLIAO_GOODTOP_BAOLIAO_URL = COMMON_URL+"interface/RevelationCommentAPI.ashx?action=DingRevelationComment";//爆料点赞
    String BAOLIAO_GOODTOP_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.goodstop_baoliao.message";

    // ========= Start ======= 8,发布爆料

    int BAOLIAO_INSERT_BAOLIAO__API = 208;
    /**
     * Code 208 is declared after 209; the codes are unique but not in file order.
     */
    String API_BAOLIAO_INSERT_BAOLIAO_URL = COMMON_URL+"interface/RevelationManagementAPI.ashx?action=InsertRevelation";
    String BAOLIAO_INSERT_BAOLIAO_MESSAGE = "com.evnedor.mlsx.baoliao.insert_baoliao.message";
    
    //9 爆料的全部爆料上下拉页码操作
    String BAOLIAO_ALL_BAOLIAO_DOWN_MESSAGE = "com.evnedor.mlsx.baoliao.all_baoliao_down.message";
    /**
     * Code 210 and its message key are shared by the down and up URLs below; the caller picks the
     * URL.
     */
    int BAOLIAO_ALL_BAOLIAO_DOWN_API = 210;
    String API_BAOLIAO_ALL_BAOLIAO_DOWN_URL = COMMON_URL+"Interface/RevelationManagementAPI.ashx?action=GetRevelationListXiaLa";
    String API_BAOLIAO_ALL_BAOLIAO_UP_URL = COMMON_URL+"Interface/RevelationManagementAPI.ashx?action=GetRevelationListShangLa";
    


    // ###### End ##################################################
 }
