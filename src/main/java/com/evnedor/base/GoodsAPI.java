/*
 * Holds the constants for the goods, order, comment, goods-type, search and contacts-address
 * requests: integer request codes, dotted message strings and HTTP endpoint URLs. There are no
 * methods and no mutable state, so a class reaches these values either by implementing the
 * interface or by qualifying them with its name. Most goods codes lie between 101 and 116, with a
 * city-area code at 210 and a separate block from 408 to 411. Every URL already carries its action
 * query parameter, so any further parameters must be added with an ampersand rather than a
 * question mark.
 */
package com.evnedor.base;

/**
 * Interface fields are implicitly public, static and final, so the repeated modifiers change
 * nothing. Since these are compile-time constants, their values are inlined into the classes that
 * use them, and changing one needs those classes recompiled.
 */
public interface GoodsAPI extends API {
	// goods
	public static final int GOODS_GOODSLIST_API = 101;
	/**
	 * The goods codes 101 to 116 are all distinct within this interface, though 116 is declared
	 * out of order here; a new goods code taken from 117 upward keeps them distinct.
	 */
	public static final int GOODS_GOODSINDEX_API = 116;
	public static final int GOODS_GOODSDETAIL_API = 102;
	public static final int GOODS_GOODSORDER_INSERT_API = 103;
	public static final int GOODS_GOODSTYPE_API = 104;
	public static final int GOODS_GOODSORDERS_API = 105;
	public static final int GOODS_GOODSCOMMLIST_API = 106;
	public static final int GOODS_GOODSORDERDEL_API = 107;
	public static final int GOODS_GOODSCOMM_INSERT__API = 108;
	public static final int GOODS_GOODSTYEP_GOODSLIST__API = 109;
	public static final int GOODS_SEARCH_GOODSLIST__API = 110;
	public static final int GOODS_CONTACTS_ADDRESS__API = 111;
	public static final int GOODS_DEL_CONTACTSADDRESS__API = 112;
	public static final int GOODS_DEFAULT_CONTACTSADDRESS__API = 113;
	public static final int GOODS_ADD_CONTACTSADDRESS__API = 114;
	public static final int GOODS_UPDATE_CONTACTSADDRESS__API = 115;
	public static final String GOODS_GOODSLIST_MESSAGE = "com.evnedor.mlsx.goods.goodslist.message";
	public static final String GOODS_GOODSINDEX_MESSAGE = "com.evnedor.mlsx.goods.goodsindex.message";
	public static final String GOODS_GOODSDETAIL_MESSAGE = "com.evnedor.mlsx.goods.goodsdetail.message";
	public static final String GOODS_GOODSORDER_INSERT_MESSAGE = "com.evnedor.mlsx.goods.goodssubmit.message";
	public static final String GOODS_GOODSTYPE_MESSAGE = "com.evnedor.mlsx.goods.goodstype.message";
	public static final String GOODS_GOODSORDERS_MESSAGE = "com.evnedor.mlsx.goods.goodsorders.message";
	public static final String GOODS_GOODSCOMMLIST_MESSAGE = "com.evnedor.mlsx.goods.goodscommlist.message";
	/**
	 * This string is identical to GOODS_GOODSORDER_INSERT_MESSAGE, so anything matching on the
	 * string alone treats order deletion and order insertion as the same message.
	 */
	public static final String GOODS_GOODSORDERDEL_MESSAGE = "com.evnedor.mlsx.goods.goodssubmit.message";
	public static final String GOODS_GOODSTYEP_GOODSLIST_MESSAGE = "com.evnedor.mlsx.goods.goodstype_goodslist.message";
	public static final String GOODS_SEARCH_GOODSLIST_MESSAGE = "com.evnedor.mlsx.goods.search_goodslist.message";
	public static final String GOODS_CONTACTS_ADDRESS_MESSAGE = "com.evnedor.mlsx.goods.contacts_address.message";
	public static final String GOODS_DEL_CONTACTSADDRESS_MESSAGE = "com.evnedor.mlsx.goods.del_contacts_address.message";
	public static final String GOODS_DEFAULT_CONTACTSADDRESS_MESSAGE = "com.evnedor.mlsx.goods.default_contacts_address.message";
	public static final String GOODS_ADD_CONTACTSADDRESS_MESSAGE = "com.evnedor.mlsx.goods.add_contacts_address.message";
	public static final String GOODS_UPDATE_CONTACTSADDRESS_MESSAGE = "com.evnedor.mlsx.goods.update_contacts_address.message";
	
	/**
	 * The city-area code 210 sits apart from the 1xx goods codes, and its URL looks areas up by
	 * city name, as the action value shows.
	 */
	public static final int GOODS_CITY_AREA__API = 210;
	public static final String GOODS_CITY_AREA_MESSAGE = "com.evnedor.mlsx.baoliao.goodstop_baoliao.message";

	public static final String API_GOODS_GOODSLIST_DOWN_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList";
	public static final String API_GOODS_CITY_AREA_URL = "http://portal-server.example/interface/AreaAPI.ashx?action=GetAreaListByCityName";
	/**
	 * The all-goods index listing comes in two actions on the same handler: the plain action and
	 * the ShangLa action that the next line marks as the pull-up variant. GOODSMORE_GOODSINDEX_API
	 * and GOODSMORE_GOODSINDEX_UP_API below keep separate codes and messages for that split.
	 */
	public static final String API_GOODSMORE_GOODSINDEX_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListForAllGoodsByAreaAndShowOrders";
	public static final String API_GOODSMORE_GOODSINDEX_UP_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders";// 商品分类上拉

	/**
	 * The five contacts-address URLs use one handler and differ only in their action value: fetch
	 * by user GUID, delete, set default, insert and update.
	 */
	public static final String API_GOODS_CONTACTSADDRESS_URL = "http://portal-server.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID";
	public static final String API_GOODS_DELCONTACTSADDRESS_URL = "http://portal-server.example/Interface/RegisterUserContactsAPI.ashx?action=DelContactsData";
	public static final String API_GOODS_DEFAULT_CONTACTSADDRESS_URL = "http://portal-server.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsDefaultData";
	public static final String API_GOODS_ADD_CONTACTSADDRESS_URL = "http://portal-server.example/Interface/RegisterUserContactsAPI.ashx?action=InsertUserContacts";
	public static final String API_GOODS_UPDATE_CONTACTSADDRESS_URL = "http://portal-server.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsData";

	/**
	 * This string equals API_GOODS_GOODSLIST_DOWN_URL, so both names call the same
	 * GetGoodsIndexList action.
	 */
	public static final String API_GOODS_GOODSINDEX_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList";
	/**
	 * The Shangla or ShangLa suffix marks the pull-up form of an action; here it pairs with the
	 * GetGoodsIndexList action above on the same handler.
	 */
	public static final String API_GOODS_GOODSLIST_UP_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLa";
	public static final String API_GOODS_GOODSDETAIL_URL = "http://portal-server.example/interface/GoodsIndexAPI.ashx?action=GetGoodsDetail"; // 商品详细
	public static final String API_GOODS_GOODSTYPE_URL = "http://portal-server.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList";// 商品类型
	/**
	 * Order insertion, the per-user order list and order deletion share the GoodsOrdersAPI handler
	 * and differ only in the action value.
	 */
	public static final String API_GOODS_GOODSORER_INSERT_URL = "http://portal-server.example/interface/GoodsOrdersAPI.ashx?action=InsertOrders";
	public static final String API_GOODS_GOODSORDERS_URL = "http://portal-server.example/interface/GoodsOrdersAPI.ashx?action=GetGoodsOrdersListByUserGUID";
	public static final String API_GOODS_GOODSORDERDEL_URL = "http://portal-server.example/interface/GoodsOrdersAPI.ashx?action=DelOrders";
	public static final String API_GOODS_GOODSCOMM_INSERT_URL = "http://portal-server.example/interface/GoodsCommentAPI.ashx?action=InsertGoodsComment";
	/**
	 * The per-type goods list also has a pull-up action on the same handler, declared next.
	 */
	public static final String API_GOODS_GOODSTYEP_GOODSLIST_URL = "http://portal-server.example/interface/GoodsListAPI.ashx?action=GetGoodsList";
	public static final String API_GOODS_GOODSTYEP_GOODSLIST_UP_URL = "http://portal-server.example/interface/GoodsListAPI.ashx?action=GetGoodsListShangla";// 商品分类上拉列表
	public static final String API_GOODS_GOODSCOMMLIST_URL = "http://portal-server.example/interface/GoodsCommentAPI.ashx?action=GetGoodsCommentList";// 商品评论
	public static final String API_GOODS_SEARCH_GOODSLIST_URL = "http://portal-server.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch";

	// comparetype
	public static final int GOODSTYPE_COMPARE_API = 409;
	public static final String GOODSTYPE_COMPARE_API_URL = "http://portal-server.example/interface/CompareAPI.ashx?action=CompareChannelData"; // 商品类型比对
	public static final String GOODSTYPE_COMPARE_MESSAGE = "com.evnedor.mlsx.goodstype.compare.message";

	/**
	 * GOODS_COMMENT_URL uses the same comment handler as API_GOODS_GOODSCOMMLIST_URL but its
	 * Shangla action, and it has its own code 408 and message.
	 */
	public static final int GOODS_COMMENT_API = 408;
	public static final String GOODS_COMMENT_URL = "http://portal-server.example/interface/GoodsCommentAPI.ashx?action=GetGoodsCommentListShangla"; // 评论上拉列表
	public static final String GOODS_COMMENT_MESSAGE = "com.evnedor.mlsx.goods.comment.message";
	
	//GET_MORE_GOODSCATEGORY
	public static final int GOODSMORE_GOODSINDEX_API = 410;
	public static final int GOODSMORE_GOODSINDEX_UP_API = 411;
	public static final String GOODSMORE_GOODSINDEX_MESSAGE = "com.evnedor.mlsx.goodsmore.goodsindex.message";
	public static final String GOODSMORE_GOODSINDEX_UP_MESSAGE = "com.evnedor.mlsx.goodsmore.goodsindex_up.message";

}
