/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's shell screens — the
 * splash picture, the ads of the home and the shop, ad click statistics, the home feed and the
 * version check.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShellRoutes {

	/** The columns of a home feed row; a row's data file names only those it uses. */
	private static final String[] INDEX_COLUMNS = { "ID", "CSSType", "ModuleID", "LinkTo", "LinkToUrl",
			"AppIndexTitle", "AppIndexSummary", "CreateTime", "SmallPicUrl", "BannerPicUrl", "Pictures", "PicUrl",
			"PicUrlNative", "RPID", "RPNum", "NewsChID", "NewsCommentNum", "ResourceGUID", "ResourceType",
			"ResourceFlag", "ResourceUrl", "GoodsChID", "GoodsID", "GoodsFakePrice", "SellPrice", "MediaChGUID",
			"MediaGUID", "ActiveID", "ActiveUrl", "RevelationID", "RevelationCommentCount", "RevelationContent",
			"UserName", "UserNickName", "UserIcon", "VideoUrl", "VideoImageUrl" };

	static void register(StubServer s) {
		Store st = s.store;
		// 启动页图片: plain values; the compare number changes whenever the pictures do
		s.route("OpenPicAPI", "GetOpenPicByStID", req -> StubServer.list("OpenPic", openPics(st, req)));
		s.route("CompareAPI", "CompareOpenPicData", req -> randomNum(openPics(st, req)));
		// 广告: ADTypeID is the ad place, asked as ADType by the compare and as ADFor by the list
		s.route("CompareAPI", "CompareData", req -> randomNum(st.find("shell_ads", "ADTypeID", req.get("ADType"))));
		s.route("ADsAPI", "ListAd", req -> StubServer.list("ADList", st.find("shell_ads", "ADTypeID", req.get("ADFor"))));
		s.route("StatisticsAPI", "InsertADStatistics", req -> {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (String name : new String[] { "OPType", "OPID", "OPName", "UserGUID", "Device", "System",
					"Resolution", "Network", "CarrierOperator", "StID" }) {
				row.put(name, req.get(name));
			}
			st.insert("shell_ad_statistics", row);
			return StubServer.json(Map.of("Result", "1"));
		});
		// 首页: Base64 values; a page with no rows is "-1", which the app reads as no more data
		StubServer.Route index = req -> {
			List<Map<String, String>> rows = StubServer.page(st.table("shell_index"), req);
			if (rows.isEmpty()) {
				return StubServer.json(Map.of("IndexList", "-1"));
			}
			List<Map<String, String>> full = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : rows) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (String column : INDEX_COLUMNS) {
					m.put(column, "");
				}
				m.putAll(row);
				full.add(m);
			}
			return StubServer.list("IndexList", StubServer.b64(full));
		};
		s.route("IndexAPI", "GetIndexList", index);
		s.route("IndexAPI", "GetIndexListShangla", index);
		// 版本: Base64 values
		s.route("VersionsAPI", "GetVersion", req -> StubServer.list("Version",
				StubServer.b64(st.find("shell_versions", "VersionType", req.get("VersionType")))));
	}

	private static List<Map<String, String>> openPics(Store st, Req req) {
		return st.find("shell_openpics", "StID", req.get("StID"), "ForApp", req.get("ForApp"));
	}

	private static StubServer.Reply randomNum(List<Map<String, String>> rows) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("RandomNum", String.valueOf(rows.hashCode()));
		return StubServer.json(m);
	}
}
