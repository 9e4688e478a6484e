package com.evnedor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.support.v4.app.Fragment;

import com.evnedor.service.ADHttpService;
import com.evnedor.service.BaoLiaoHttpService;
import com.evnedor.service.GoodsHttpService;
import com.evnedor.service.HttpService;
import com.evnedor.service.IndexHttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for fragments. Each helper packs its arguments into an Intent and starts the matching
 * service, handing over the Messenger under a per-request key for the reply. It also reports page
 * start and end to Umeng.
 */
public class BaseFragment extends Fragment {

    /**
     * 获取新闻列表
     *
     * @param context   当前上下文
     * @param url       API地址
     * @param num       数量（state为空时），否则为最上面的一条ID
     * @param chid      栏目ID（state为空时），否则为最下面的一条ID
     * @param sign      标识（state为空时），否则为栏目ID
     * @param sign1     标识（state不为空时）
     * @param state     状态
     * @param messenger 信使
     */
    public void get_new_list(Context context, String url, String num, String chid, String sign, String sign1, String state, Messenger messenger) {
        Intent intent = new Intent(context, NewsHttpService.class);
        intent.putExtra("api", 3);
        intent.putExtra("com.evnedor.mlsx.activity.news.news_activity.message", messenger);
        intent.putExtra("state", state);
        intent.putExtra("url", url);
        // Only an exactly empty state selects the first branch; null takes the else branch. In
        // that branch num, chid, sign and sign1 are sent as top, dtop, chid and sign.
        if ("".equals(state)) {
            intent.putExtra("num", num);
            intent.putExtra("chid", chid);
            intent.putExtra("sign", sign);
        } else {
            intent.putExtra("top", num);
            intent.putExtra("dtop", chid);
            intent.putExtra("chid", sign);
            intent.putExtra("sign", sign1);
        }
        context.startService(intent);
    }

    /**
     * 获取视频列表
     *
     * @param context   当前上下文
     * @param url       API地址
     * @param StID      站点ID
     * @param top       最上面的一条ID
     * @param dtop      最下面的一条ID，仅在上拉时传递
     * @param ChannelID 频道ID
     * @param type      操作类型
     * @param messenger 信使
     */
    public void get_video_list(Context context, String url, String StID, String top, String dtop, String ChannelID, String type, Messenger messenger) {
        Intent intent = new Intent(context, HttpService.class);
        intent.putExtra("api", API.VIDEO_LIST_API);
        // Same string as API.VIDEO_LIST_MESSAGE; the two must stay equal.
        intent.putExtra("com.evnedor.mlsx.setting.VideoList.message", messenger);
        intent.putExtra("StID", StID);
        intent.putExtra("top", top);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("ChannelID", ChannelID);
        // Only an upward type ("UP", API.UP, in any case) adds dtop; any other type sends top alone.
        if (API.UP.equalsIgnoreCase(type)) {
            intent.putExtra("dtop", dtop);
        }
        context.startService(intent);
    }

    public DataHelper dataHelper;

    /**
     * Fetches the ORMLite helper on first use and caches it. Call only while the fragment is
     * attached, because getActivity() returns null before attach and after detach.
     */
    public DataHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(getActivity(),
                    DataHelper.class);
        }
        return dataHelper;
    }

    /**
     * 获取首页列表
     *
     * @param context   当前上下文
     * @param url       API地址
     * @param StID      站点ID
     * @param num       数量
     * @param top       最上面的一条ID
     * @param dtop      最下面的一条ID
     * @param sign      标识
     * @param state     状态
     * @param ID        ID
     * @param messenger 信使
     */
    public void get_index_list(Context context, String url, String StID, String num, String top, String dtop, String sign, String state, String ID, Messenger messenger) {
        Intent intent = new Intent(context, IndexHttpService.class);
        // Literal 100 equals ActiveAPI.ACTIVE_LIST_API but goes to IndexHttpService, so api codes
        // repeat across services.
        intent.putExtra("api", 100);
        intent.putExtra("com.evnedor.mlsx.index.list.message", messenger);
        intent.putExtra("state", state);
        intent.putExtra("ID", ID);
        intent.putExtra("url", url);
        intent.putExtra("StID", StID);
        intent.putExtra("num", num);
        intent.putExtra("top", top);
        intent.putExtra("dtop", dtop);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    /**
     * 提交订单
     * @param context   上下文
     * @param url       API地址
     * @param params    参数
     * @param messenger 信使
     */
    public void submit_order(Context context, String url, String[] params, Messenger messenger) {
        Intent intent = new Intent(context, GoodsHttpService.class);
        intent.putExtra("api", 103);
        intent.putExtra("com.evnedor.mlsx.goods.goodssubmit.message", messenger);
        intent.putExtra("url", url);
        // params is positional: indices 0-12 map to the keys below in this order. Fewer than 13
        // entries throws ArrayIndexOutOfBoundsException here, and no service is started.
        // TotalPrice is passed as given, not computed from BuyNum and SinglePrice.
        intent.putExtra("userGUID", params[0]);//userID
        intent.putExtra("BuyNum", params[1]);// 购买数量
        intent.putExtra("ContactsPerson", params[2]);// 联系人
        intent.putExtra("ContactsPhone", params[3]);// 联系人电话
        intent.putExtra("IsRealObject", params[4]);// 是否是实物
        intent.putExtra("DispatchingAddress", params[5]);// 配货地址
        intent.putExtra("DispatchingTime", params[6]);// 配货时间
        intent.putExtra("GoodsID", params[7]);// 商品ID
        intent.putExtra("SinglePrice", params[8]);// 商品单价
        intent.putExtra("TotalPrice", params[9]);// 商品总价
        intent.putExtra("StID", params[10]);// 站点ID
        intent.putExtra("ReMark", params[11]);// 备注
        intent.putExtra("sign", params[12]);// 标识
        context.startService(intent);
    }

    /**
     * 获取订单列表
     *
     * @param context   上下文
     * @param url       url
     * @param userGUID  用户ID
     * @param PayStatus 支付状态
     * @param sign      标识
     * @param messenger 信使
     */
    public void get_order_list(Context context, String url, String userGUID, String PayStatus, String sign, Messenger messenger) {
        Intent intent = new Intent(context, GoodsHttpService.class);
        intent.putExtra("api", 105);
        intent.putExtra("com.evnedor.mlsx.goods.goodsorders.message", messenger);
        intent.putExtra("url", url);
        intent.putExtra("userGUID", userGUID);
        intent.putExtra("PayStatus", PayStatus);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass name, so each fragment type is counted on its own.
        // onPause passes the same name to close the page.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    /**
     * 获取我的爆料列表
     *
     * @param context   上下文
     * @param url       API
     * @param UserGUID  用户ID
     * @param Sign      Sign
     * @param messenger 信使
     */
    public void get_my_baoliao(Context context, String url, String UserGUID, String Sign, Messenger messenger) {
        Intent intent = new Intent(context, BaoLiaoHttpService.class);
        intent.putExtra("api", BaoLiaoAPI.BAOLIAO_MY_BAOLIAO__API);
        intent.putExtra("com.evnedor.mlsx.baoliao.my_baoliao.message", messenger);
        intent.putExtra("url", url);
        // Key spellings differ between requests (UserGUID vs userGUID, Sign vs sign, StID vs
        // stid). Each must match what the receiving service reads.
        intent.putExtra("UserGUID", UserGUID);
        intent.putExtra("Sign", Sign);
        context.startService(intent);
    }

    /**
     * 获取全部爆料列表
     *
     * @param context   上下文
     * @param url       API
     * @param top       最上面一条
     * @param dtop      最下面一条
     * @param StID      stid
     * @param sign      sign
     * @param messenger 信使
     */
    public void get_all_baoliao(Context context, String url, String top, String dtop, String StID, String sign, Messenger messenger) {
        Intent intent = new Intent(context, BaoLiaoHttpService.class);
        // Always code 201; whether the list pages up or down depends only on the url argument.
        intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO__API);
        intent.putExtra("com.evnedor.mlsx.baoliao.all_baoliao.message", messenger);
        intent.putExtra("url", url);
        intent.putExtra("top", top);
        intent.putExtra("dtop", dtop);
        intent.putExtra("StID", StID);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    /**
     * 获取广告信息
     *
     * @param context   当前上下文
     * @param url       广告链接
     * @param StID      站点ID
     * @param Chid      栏目ID
     * @param ADtype    广告类型
     * @param ADFor     ADFor
     * @param IsIndexAD IsIndexAD
     * @param sign      标识
     * @param messenger 信使
     */
    public void get_ad_list(Context context, String url, String StID, String Chid, String ADtype, String ADFor, String IsIndexAD, String sign, Messenger messenger) {
        Intent intent = new Intent(context, ADHttpService.class);
        intent.putExtra("api", ADAPI.AD_LIST_API);
        // Here the key comes from ADAPI instead of a literal, so renaming the constant changes
        // what the service must read.
        intent.putExtra(ADAPI.AD_LIST_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("ADType", ADtype);
        intent.putExtra("ADFor", ADFor);
        intent.putExtra("Chid", Chid);
        intent.putExtra("IsIndexAD", IsIndexAD);
        intent.putExtra("sign", sign);
        intent.putExtra("StID", StID);
        context.startService(intent);
    }

    /**
     * 比对数据
     *
     * @param context   当前上下文
     * @param url       比对数据链接
     * @param StID      站点ID
     * @param ChID      频道ID
     * @param ADType    广告类型
     * @param sign      标识
     * @param messenger 信使
     */
    public void get_ad_compare(Context context, String url, String StID, String ChID, String ADType, String sign, Messenger messenger) {
        Intent intent = new Intent(context, ADHttpService.class);
        intent.putExtra("api", ADAPI.AD_COMPARE_API);
        intent.putExtra(ADAPI.AD_COMPARE_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("StID", StID);
        intent.putExtra("ADType", ADType);
        // The key is "ChID" here but "Chid" in get_ad_list.
        intent.putExtra("ChID", ChID);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }


    /**
     * 广告点击统计
     *
     * @param context         当前上下文
     * @param url             统计链接
     * @param OPType          操作类型
     * @param OPID            操作类型ID
     * @param OPName          操作类型名称
     * @param UserGUID        用户ID
     * @param Device          设备
     * @param System          系统
     * @param Resolution      分辨率
     * @param Network         网络
     * @param CarrierOperator 运营商
     * @param StID            stID
     * @param sign            sign
     * @param messenger       信使
     */
    public void get_ad_click(Context context, String url, String OPType, String OPID, String OPName, String UserGUID,
                             String Device, String System, String Resolution, String Network,
                             String CarrierOperator, String StID, String sign, Messenger messenger) {
        Intent intent = new Intent(context, ADHttpService.class);
        intent.putExtra("api", ADAPI.AD_CLICK_COUNT_API);
        intent.putExtra(ADAPI.AD_CLICK_COUNT_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("OPType", OPType);
        intent.putExtra("OPID", OPID);
        intent.putExtra("OPName", OPName);
        intent.putExtra("UserGUID", UserGUID);
        intent.putExtra("Device", Device);
        // The parameter named System hides java.lang.System in this method, so use the full class
        // name if it is needed here.
        intent.putExtra("System", System);
        intent.putExtra("Resolution", Resolution);
        intent.putExtra("Network", Network);
        intent.putExtra("CarrierOperator", CarrierOperator);
        intent.putExtra("StID", StID);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }
    /**
     * 删除收藏
     * @param context   当前上下文
     * @param url      删除收藏API
     * @param collectID      收藏id
     * @param mMessenger       信使
     */
    public void del_user_collects(Context context,String url,String collectID,Messenger mMessenger){
        Intent add = new Intent(context, UserCenterHttpService.class);
        add.putExtra("url", url);
        add.putExtra("api",13);
        add.putExtra("com.evnedor.mlsx.userDelCollects.message", mMessenger);
        // The collect ID goes under "ID" here, not "CollectID" as in add_user_collects.
        add.putExtra("ID",collectID );
        context.startService(add);
    }
    /**
     * 添加用户收藏
     * @param context   当前上下文
     * @param url      添加收藏API
     * @param CollectType      收藏类型
     * @param stid      站点ID
     * @param CollectID      收藏id
     * @param UserGUID       用户ID
     * @param userName       用户姓名
     * @param mMessenger       信使
     */
    public void add_user_collects(Context context,String url,String CollectType,String stid,String CollectID,String UserGUID,String userName,Messenger mMessenger){
        Intent add = new Intent(context, UserCenterHttpService.class);
        add.putExtra("url", url);
        // Codes 12, 13 and 14 for UserCenterHttpService are literals, not constants from the API
        // interfaces.
        add.putExtra("api",12);
        add.putExtra("com.evnedor.mlsx.userCollects.message", mMessenger);
        add.putExtra("CollectType", CollectType);
        add.putExtra("stid", stid);
        add.putExtra("CollectID", CollectID);
        add.putExtra("UserGUID", UserGUID);
        add.putExtra("userName", userName);
        context.startService(add);
    }

    /**
     * 获取收藏列表
     * @param context   当前上下文
     * @param url      收藏列表API
     * @param CollectType      收藏类型
     * @param stid      站点ID
     * @param UserGUID      用户id
     * @param mMessenger       信使
     */
    public void get_collects_list(Context context, String url,String CollectType,String stid,String UserGUID,Messenger mMessenger) {
        Intent intent1 = new Intent(context, UserCenterHttpService.class);
        intent1.putExtra("url", url);
        intent1.putExtra("api",14);
        intent1.putExtra("com.evnedor.mlsx.GetCollectsList.message", mMessenger);
        intent1.putExtra("CollectType",CollectType);
        intent1.putExtra("stid",stid);
        intent1.putExtra("UserGUID",UserGUID);
        context.startService(intent1);
    }

    /** 获取联系人地址
     * @param context   当前上下文
     * @param url      联系人地址API
     * @param stId      站点ID
     * @param userGuid      用户id
     * @param mMessenger       信使
     */
    public void get_Contacts_AddressList(Context context, String url,String stId,String userGuid,Messenger mMessenger) {
        Intent intent1 = new Intent(context, GoodsHttpService.class);
        intent1.putExtra("api",111);
        intent1.putExtra("com.evnedor.mlsx.goods.contacts_address.message", mMessenger);
        intent1.putExtra("url",url);
        // Uses StID and UserGUID, while the collect requests send stid.
        intent1.putExtra("StID",stId);
        intent1.putExtra("UserGUID",userGuid);
        context.startService(intent1);
    }
}
