/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's goods screens (goods,
 * types, areas, shops, comments, orders, delivery addresses) and the payment page, which stands in
 * for the billing service: it answers unpaid (cry.html) unless the order was marked paid in the
 * store by a test (then smile.html).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the goods-screen endpoints from the shared Store: most routes read request parameters
 * through Req, pick or update rows of the goods tables, and wrap the rows with StubServer.b64 and
 * StubServer.list. The list, shop and detail routes share filter(), which picks goods by type and
 * area and sorts them by ShowOrder. star(), the mean StarLevel of a goods' comments, feeds the
 * comment rows, the order rows and the star sort. Writes go to the same Store the reads use, so a
 * later list, order query or payment page sees them.
 */
final class GoodsRoutes {

	private static final String GOODS = "goods";
	private static final String TYPES = "goods_types";
	private static final String SHOPS = "goods_producters";
	private static final String COMMENTS = "goods_comments";
	private static final String ORDERS = "goods_orders";
	private static final String CONTACTS = "goods_contacts";

	static void register(StubServer s) {
		Store st = s.store;
		// 商品首页 (no GoodsType) and the goods list of a category, area and order
		s.route("GoodsIndexAPI", "GetGoodsIndexList", req -> goodsList(st, req, req.get("GoodsType") == null));
		s.route("GoodsIndexAPI", "GetGoodsIndexListShangLa", req -> goodsList(st, req, false));
		s.route("GoodsIndexAPI", "GetGoodsIndexListForAllGoodsByAreaAndShowOrders", req -> goodsList(st, req, false));
		s.route("GoodsIndexAPI", "GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders", req -> goodsList(st, req, false));
		s.route("GoodsIndexAPI", "GetGoodsDetail", req -> detail(st, req));
		s.route("GoodsListAPI", "GetGoodsList", req -> producters(st, req));
		s.route("GoodsListAPI", "GetGoodsListShangla", req -> producters(st, req));
		s.route("GoodsTypeAPI", "GetGoodsTypeList", req -> StubServer.list("GoodsType",
				StubServer.b64("0".equals(req.get("ParentID", "0")) ? st.table(TYPES) : st.find(TYPES, "ParentID", req.get("ParentID")))));
		// the types' version: it changes whenever the types do
		s.route("CompareAPI", "CompareChannelData", req -> StubServer.list("Compare",
				StubServer.b64(List.of(Map.of("RandomNum", String.valueOf(st.table(TYPES).hashCode()))))));
		s.route("AreaAPI", "GetAreaListByCityName", req -> StubServer.list("AreaList",
				StubServer.b64(st.find("goods_areas", "CityName", req.get("CityName")))));
		s.route("GoodsSearchAPI", "GetGoodsListBySearch", req -> {
			// An empty or missing Search matches nothing, not everything; the match is a
			// case-sensitive substring test on GoodsName or Summary.
			String text = req.get("Search", "");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> g : st.table(GOODS)) {
				if (!text.isEmpty() && (g.get("GoodsName").contains(text) || g.get("Summary").contains(text))) {
					rows.add(g);
				}
			}
			return StubServer.list("GoodsList", StubServer.b64(rows));
		});
		s.route("GoodsCommentAPI", "GetGoodsCommentList", req -> StubServer.list("comments",
				StubServer.b64(StubServer.page(comments(st, req.get("GID")), req))));
		s.route("GoodsCommentAPI", "GetGoodsCommentListShangla", req -> StubServer.list("comments",
				StubServer.b64(StubServer.page(comments(st, req.get("GID")), req))));
		s.route("GoodsCommentAPI", "InsertGoodsComment", req -> {
			// GCID carries the goods ID here; a comment on an unknown goods or without a userGUID
			// fails before anything is stored.
			if (st.first(GOODS, "ID", req.get("GCID")) == null || req.get("userGUID") == null) {
				return result("comments", false);
			}
			Map<String, String> user = st.first("users", "UserGUID", req.get("userGUID"));
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("ID", Store.guid());
			c.put("GoodsID", req.get("GCID"));
			c.put("UserGUID", req.get("userGUID"));
			// A user not found in the users table is shown as "网友"; a found one is shown by
			// UserNickName, not UserName.
			c.put("UserName", user == null ? "网友" : user.get("UserNickName"));
			c.put("UserIcon", "http://goods.example/files/head.png");
			c.put("CommentContent", req.get("commentContent", ""));
			c.put("StarLevel", req.get("StarLevel", "5"));
			c.put("CommentTime", now());
			// Put at the front of the table so that comments() and star(), which read the table in
			// its order, list the newest comment first.
			st.table(COMMENTS).add(0, c);
			return result("comments", true);
		});
		s.route("GoodsOrdersAPI", "InsertOrders", req -> {
			Map<String, String> g = st.first(GOODS, "ID", req.get("GoodsID"));
			int num = req.num("BuyNum");
			// Rejects a missing goods or user and any BuyNum below 1 or above the goods' GoodsNo;
			// the failure reply is an empty Orders list, not a Fail result.
			if (g == null || req.get("userGUID") == null || num < 1 || num > Integer.parseInt(g.get("GoodsNo"))) {
				return StubServer.list("Orders", List.of());
			}
			Map<String, String> o = new LinkedHashMap<String, String>();
			o.put("ID", Store.guid());
			// The 14-digit time followed by 1000 plus the number of orders already held, e.g. a
			// time then 1003 when three orders exist; this is the number the payment page looks up
			// as trader_no.
			o.put("OrderID", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + st.table(ORDERS).size()));
			o.put("UserGUID", req.get("userGUID"));
			o.put("GoodsID", g.get("ID"));
			o.put("BuyNum", String.valueOf(num));
			// Prices and delivery details are copied from the request as sent, missing ones as
			// empty strings; nothing here works out TotalPrice from SinglePrice and BuyNum.
			for (String k : new String[] { "SinglePrice", "TotalPrice", "ContactsPerson", "ContactsPhone",
					"DispatchingAddress", "DispatchingTime", "ReMark" }) {
				o.put(k, req.get(k, ""));
			}
			o.put("IsRealObject", "1".equals(req.get("IsRealObject")) ? "True" : "False");
			o.put("PayStatus", "0");
			o.put("CreateTime", now());
			st.table(ORDERS).add(o);
			return StubServer.list("Orders", StubServer.b64(List.of(order(st, o))));
		});
		s.route("GoodsOrdersAPI", "GetGoodsOrdersListByUserGUID", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : st.find(ORDERS, "UserGUID", req.get("userGUID"), "PayStatus", req.get("PayStatus"))) {
				// Adding each match at index 0 reverses the stored order, so the order added last
				// comes first.
				rows.add(0, order(st, o));
			}
			return StubServer.list("Orders", StubServer.b64(rows));
		});
		s.route("GoodsOrdersAPI", "DelOrders", req -> result("Orders",
				req.get("ID") != null && st.delete(ORDERS, "ID", req.get("ID")) > 0));
		s.route("RegisterUserContactsAPI", "GetContactsDataByUserGUID", req -> StubServer.list("Contacts",
				StubServer.b64(req.get("UserGUID") == null ? List.of() : st.find(CONTACTS, "UserGUID", req.get("UserGUID")))));
		s.route("RegisterUserContactsAPI", "InsertUserContacts", req -> {
			if (req.get("UserGUID") == null) {
				return result("Contacts", false);
			}
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("ID", Store.guid());
			c.put("UserGUID", req.get("UserGUID"));
			// Added to the table before saveContact runs, so that setDefault, which looks up the
			// user's addresses, finds this new row and can mark it.
			st.table(CONTACTS).add(c);
			return result("Contacts", saveContact(st, c, req));
		});
		s.route("RegisterUserContactsAPI", "UpdateContactsData", req -> {
			Map<String, String> c = st.first(CONTACTS, "ID", req.get("ID"));
			return result("Contacts", c != null && saveContact(st, c, req));
		});
		s.route("RegisterUserContactsAPI", "DelContactsData", req -> result("Contacts",
				req.get("ID") != null && st.delete(CONTACTS, "ID", req.get("ID")) > 0));
		s.route("RegisterUserContactsAPI", "UpdateContactsDefaultData", req -> {
			Map<String, String> c = st.first(CONTACTS, "ID", req.get("ID"));
			if (c != null) {
				setDefault(st, c);
			}
			return result("Contacts", c != null);
		});
		// the payment page and the pages it leads to
		s.route("Paychannel.aspx", null, req -> {
			Map<String, String> o = st.first(ORDERS, "OrderID", req.get("trader_no"));
			// Looked up by OrderID, not by the row ID: an unknown number leads to noidea.html,
			// PayStatus "1" to smile.html, anything else to cry.html.
			String to = o == null ? "noidea.html" : "1".equals(o.get("PayStatus")) ? "smile.html" : "cry.html";
			return StubServer.text("<html><head><meta charset=\"utf-8\"></head><body><p>订单号：" + req.get("trader_no")
					+ "</p><a id=\"next\" href=\"http://shop.example/Pay/" + to + "\">" + to + "</a></body></html>",
					"text/html; charset=utf-8");
		});
		for (String page : new String[] { "smile.html", "cry.html", "noidea.html" }) {
			// Each page answers with its own file name as the body; the lambda keeps the page of
			// its own pass through the loop.
			s.route(page, null, req -> StubServer.text("<html><body>" + page + "</body></html>", "text/html; charset=utf-8"));
		}
	}

	/** Goods of a type (or its child types) and an area, in the order asked for, one page of them. */
	private static StubServer.Reply goodsList(Store st, Req req, boolean home) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> g : filter(st, req)) {
			// With home false every filtered goods is kept; paging happens after the sort, so a
			// page follows the ShowOrder ranking.
			if (!home || "1".equals(g.get("IsIndex"))) {
				rows.add(g);
			}
		}
		return StubServer.list("GoodsList", StubServer.b64(StubServer.page(rows, req)));
	}

	private static List<Map<String, String>> filter(Store st, Req req) {
		String type = req.get("GoodsType", "0");
		String area = req.get("AreaCode", "0");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> g : st.table(GOODS)) {
			Map<String, String> t = st.first(TYPES, "ID", g.get("TypeID"));
			Map<String, String> p = st.first(SHOPS, "ID", g.get("ProducterID"));
			// Type "0" and area "0" match everything. A type matches goods of that type or of a
			// direct child type: with type 3, TypeID 3 and a TypeID whose ParentID is 3 pass, a
			// grandchild does not. An area matches through the goods' shop, so goods with an
			// unknown shop pass only when area is "0".
			if (("0".equals(type) || type.equals(g.get("TypeID")) || t != null && type.equals(t.get("ParentID")))
					&& ("0".equals(area) || p != null && area.equals(p.get("AreaCode")))) {
				rows.add(g);
			}
		}
		Comparator<Map<String, String>> order;
		// 1 sorts by mean stars, 2 by PayOrders, both highest first; 3 by SellPrice rising and 4
		// falling; any other value, and a missing one, by CreateTime, latest first as text.
		switch (req.get("ShowOrder", "5")) {
		case "1":
			order = Comparator.comparingDouble(g -> -star(st, g.get("ID")));
			break;
		case "2":
			order = Comparator.comparingInt(g -> -Integer.parseInt(g.get("PayOrders")));
			break;
		case "3":
			order = Comparator.comparingDouble(g -> Double.parseDouble(g.get("SellPrice")));
			break;
		case "4":
			order = Comparator.comparingDouble(g -> -Double.parseDouble(g.get("SellPrice")));
			break;
		default:
			order = Comparator.comparing((Map<String, String> g) -> g.get("CreateTime")).reversed();
		}
		rows.sort(order);
		return rows;
	}

	/** The shops that have goods of the filter, each with those goods under "GoodsList", one page of shops. */
	private static StubServer.Reply producters(Store st, Req req) {
		Map<String, List<Map<String, String>>> byShop = new LinkedHashMap<String, List<Map<String, String>>>();
		for (Map<String, String> g : filter(st, req)) {
			// The LinkedHashMap keeps each shop at the place of its first goods in the sorted
			// list, so shops follow the ranking of their best-placed goods.
			byShop.computeIfAbsent(g.get("ProducterID"), k -> new ArrayList<Map<String, String>>()).add(g);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, String>>> e : byShop.entrySet()) {
			Map<String, Object> shop = new LinkedHashMap<String, Object>(StubServer.b64(List.of(st.first(SHOPS, "ID", e.getKey()))).get(0));
			shop.put("GoodsList", StubServer.b64(e.getValue()));
			rows.add(shop);
		}
		// Paging counts shops, not goods; each shop carries all its matching goods whatever their
		// number.
		return StubServer.list("Producters", StubServer.page(rows, req));
	}

	private static StubServer.Reply detail(Store st, Req req) {
		Map<String, String> g = st.first(GOODS, "ID", req.get("GID"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		List<Map<String, String>> detail = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		if (g != null) {
			// A copy of the goods row with its shop's fields laid over it, so the goods row itself
			// is left unchanged.
			Map<String, String> d = new LinkedHashMap<String, String>(g);
			Map<String, String> p = st.first(SHOPS, "ID", g.get("ProducterID"));
			for (String k : new String[] { "ProducterName", "ProducterSmallPicUrl", "Address", "Phone", "LinkMan",
					"ReMark", "Latitude", "Longitude" }) {
				d.put(k, p.get(k));
			}
			detail.add(d);
			for (Map<String, String> o : st.find(GOODS, "ProducterID", g.get("ProducterID"))) {
				// Compared by identity, so only the goods asked for is left out of OtherGoods.
				if (o != g) {
					others.add(o);
				}
			}
		}
		// An unknown GID still answers, with GoodsDetail, comments and OtherGoods all empty.
		reply.put("GoodsDetail", StubServer.b64(detail));
		reply.put("comments", StubServer.b64(g == null ? List.of() : comments(st, g.get("ID"))));
		reply.put("OtherGoods", StubServer.b64(others));
		return StubServer.json(reply);
	}

	/** The comments of a goods, newest first, each with the goods' average star level as TotalStar. */
	private static List<Map<String, String>> comments(Store st, String goodsId) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Worked once for the whole list: levels 5, 4 and 4 give 13 / 3 = 4.333…, written as "4.3"
		// on every row.
		String total = String.format("%.1f", star(st, goodsId));
		for (Map<String, String> c : st.find(COMMENTS, "GoodsID", goodsId)) {
			Map<String, String> row = new LinkedHashMap<String, String>(c);
			row.put("TotalStar", total);
			rows.add(row);
		}
		return rows;
	}

	private static double star(Store st, String goodsId) {
		double sum = 0;
		List<Map<String, String>> rows = st.find(COMMENTS, "GoodsID", goodsId);
		for (Map<String, String> c : rows) {
			sum += Double.parseDouble(c.get("StarLevel"));
		}
		// A goods with no comments scores 0, which also puts it last in the star sort.
		return rows.isEmpty() ? 0 : sum / rows.size();
	}

	/** An order with its goods' name, summary, pictures and prices, the user's comment count and the goods' stars. */
	private static Map<String, String> order(Store st, Map<String, String> o) {
		Map<String, String> row = new LinkedHashMap<String, String>(o);
		Map<String, String> g = st.first(GOODS, "ID", o.get("GoodsID"));
		for (String k : new String[] { "GoodsName", "Summary", "SmallPicUrl", "GoodsFakePrice" }) {
			// A goods deleted after the order was placed gives empty strings for these fields
			// rather than a failure.
			row.put(k, g == null ? "" : g.get(k));
		}
		// Counts only this user's comments on this goods, not all of its comments.
		row.put("CommentCount", String.valueOf(st.find(COMMENTS, "GoodsID", o.get("GoodsID"), "UserGUID", o.get("UserGUID")).size()));
		row.put("TotalStar", String.format("%.1f", star(st, o.get("GoodsID"))));
		return row;
	}

	private static boolean saveContact(Store st, Map<String, String> c, Req req) {
		c.put("ContactsName", req.get("ContactsName", ""));
		c.put("ContactsPhone", req.get("ContactsPhone", ""));
		c.put("ContactsArea", req.get("ContactsArea", ""));
		c.put("ContactsAddress", req.get("ContactsAddress", ""));
		// The request key is ContactsZipPost and the stored key ContactsZippost; the two differ in
		// case.
		c.put("ContactsZippost", req.get("ContactsZipPost", ""));
		c.put("ContactsEmail", req.get("ContactsEmail", ""));
		// Reset first, so an update without IsDefault "1" leaves this address not default, even if
		// it was the default before.
		c.put("IsDefault", "False");
		if ("1".equals(req.get("IsDefault"))) {
			setDefault(st, c);
		}
		return true;
	}

	/** Makes one address its user's default, and no other. */
	private static void setDefault(Store st, Map<String, String> c) {
		for (Map<String, String> other : st.find(CONTACTS, "UserGUID", c.get("UserGUID"))) {
			// Compares by identity, not by ID, and rewrites every address of the user, so exactly
			// one of them ends up "True".
			other.put("IsDefault", other == c ? "True" : "False");
		}
	}

	private static StubServer.Reply result(String key, boolean ok) {
		// Gives {"<key>":[{"Result":"Success"}]} or Fail, with no ID, unlike BaoliaoRoutes'
		// result.
		return StubServer.list(key, List.of(Map.of("Result", ok ? "Success" : "Fail")));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
