/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's 爆料 (reports), 活动
 * (events) and 便民 (local services) screens, and the upload host.
 *
 * The upload host (API.UPLOAD_FILE_IP_ADDRESS:API.UPLOAD_FILE_PORT; the app reads the host from the
 * system property "mlsx.upload.host") speaks plain HTTP:
 *   POST /?FileName=<name>&SourceID=<id, or empty for a new file>&Position=<offset>
 *   body: the file's bytes from byte <offset> on (application/octet-stream); an empty body only asks
 *   reply (text/plain): SourceID=<id>;Position=<bytes the host now holds for that file>
 * A known SourceID keeps its first <offset> bytes and appends the body (a resumed upload); an empty
 * or unknown one starts the file anew. The file is then known by <name>: the report's PicUrl and
 * VideoUrl name it, and a video's picture is the same name with ".jpg". Files are kept in the table
 * "uploads" (ID = SourceID, FileName, Size, Data = Base64 of the bytes); the reports name them as
 * http://file.news-app.example/<name>, where StubServer answers them with those bytes.
 */
package stubserver;

import com.evnedor.base.API;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BaoliaoRoutes {

	static final String FILES = "http://file.news-app.example/";

	static void register(StubServer s) throws java.io.IOException {
		Store st = s.store;

		s.listen(API.UPLOAD_FILE_PORT, req -> {
			String name = req.get("FileName");
			if (name == null || name.isEmpty()) {
				return StubServer.notFound();
			}
			String sid = req.get("SourceID", "");
			Map<String, String> row = sid.isEmpty() ? null : st.first("uploads", "ID", sid);
			byte[] held = row == null ? new byte[0] : Base64.getDecoder().decode(row.get("Data"));
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			all.write(held, 0, Math.min(req.num("Position"), held.length));
			all.write(req.body);
			if (row == null) {
				st.delete("uploads", "FileName", name);
				row = st.insert("uploads", new LinkedHashMap<String, String>(Map.of("ID", Store.guid())));
			}
			row.put("FileName", name);
			row.put("Size", String.valueOf(all.size()));
			row.put("Data", Base64.getEncoder().encodeToString(all.toByteArray()));
			return StubServer.text("SourceID=" + row.get("ID") + ";Position=" + all.size(), "text/plain");
		});

		// ---- reports ----
		s.route("RevelationManagementAPI", "GetRevelationListXiaLa", req -> {
			List<Map<String, String>> rows = published(st, req);
			return reports(rows.subList(0, Math.min(rows.size(), req.num("top"))));
		});
		s.route("RevelationManagementAPI", "GetRevelationListShangLa",
				req -> reports(StubServer.page(published(st, req), req)));
		s.route("RevelationManagementAPI", "GetRevelationListByUserGUID",
				req -> reports(newest(st.find("baoliao_reports", "UserGUID", req.get("UserGUID")))));
		s.route("RevelationManagementAPI", "GetRevelationInfoByID",
				req -> reports(st.find("baoliao_reports", "ID", req.get("ID"))));
		s.route("RevelationManagementAPI", "InsertRevelation", req -> {
			List<String> pics = names(req.get("PicUrl"));
			List<String> videos = names(req.get("VideoUrl"));
			List<String> all = new ArrayList<String>(pics);
			all.addAll(videos);
			for (String n : all) {
				if (st.first("uploads", "FileName", n) == null) {
					return result("Revelation", "Fail", null);
				}
			}
			Map<String, String> user = st.first("users", "UserGUID", req.get("UserGUID"));
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("ID", nextId(st, "baoliao_reports"));
			r.put("CreateTime", now());
			r.put("RevelationContent", decode(req.get("RevelationContent")));
			r.put("RevelationType", req.get("RevelationType"));
			r.put("PicUrl", urls(pics, ""));
			r.put("PicMidUrl", urls(pics, ""));
			r.put("PicSmallUrl", urls(pics, ""));
			r.put("PicCount", String.valueOf(pics.size()));
			r.put("VideoUrl", urls(videos, ""));
			r.put("VideoImageUrl", urls(videos, ".jpg"));
			r.put("VideoCount", String.valueOf(videos.size()));
			r.put("RevelationStatus", "1");
			r.put("AuditStatus", "0");
			r.put("AuditTime", "");
			r.put("AuditAdminID", "");
			r.put("Longitude", req.get("Longitude"));
			r.put("Latitude", req.get("Latitude"));
			r.put("UserGUID", req.get("UserGUID"));
			r.put("UserPhone", decode(req.get("UserPhone")));
			r.put("CommentCount", "0");
			r.put("UserName", user == null ? "" : user.get("UserName"));
			r.put("UserIcon", user == null ? "" : user.get("UserIcon"));
			r.put("UserNickName", user == null ? "" : user.get("UserNickName"));
			r.put("StID", req.get("StID"));
			r.put("Status", "1");
			r.put("ReMark", "");
			st.insert("baoliao_reports", r);
			return result("Revelation", "Success", null);
		});
		s.route("RevelationManagementAPI", "DelRevelation", req -> {
			String id = req.get("ID");
			st.delete("baoliao_comments", "rid", id);
			return result("Revelation", st.delete("baoliao_reports", "ID", id) > 0 ? "Success" : "Fail", id);
		});

		// ---- comments ----
		s.route("RevelationCommentAPI", "GetUp", req -> {
			List<Map<String, String>> top = newest(st.find("baoliao_comments", "rid", req.get("rid"), "pid", ""));
			int from = Math.min(req.num("drop"), top.size());
			List<Object> out = new ArrayList<Object>();
			for (Map<String, String> c : top.subList(from, Math.min(top.size(), from + req.num("num")))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(comment(c));
				List<Object> replies = new ArrayList<Object>();
				for (Map<String, String> r : st.find("baoliao_comments", "pid", c.get("ID"))) {
					replies.add(comment(r));
				}
				m.put("SubCommentList", replies.isEmpty() ? "" : Map.of("comments", replies));
				out.add(m);
			}
			return StubServer.list("comments", out);
		});
		s.route("RevelationCommentAPI", "InsertContent", req -> {
			Map<String, String> report = st.first("baoliao_reports", "ID", req.get("rid"));
			if (report == null) {
				return result("comments", "Fail", "");
			}
			Map<String, String> user = st.first("users", "UserGUID", req.get("userGUID"));
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("ID", nextId(st, "baoliao_comments"));
			c.put("rid", req.get("rid"));
			c.put("pid", req.get("pid", ""));
			c.put("CommentContent", req.get("commentContent"));
			c.put("CommentTime", now());
			c.put("GetGoodPoint", "0");
			c.put("UserGUID", req.get("userGUID"));
			c.put("UserIcon", user == null ? "" : user.get("UserIcon"));
			c.put("UserName", user == null ? "" : user.get("UserName"));
			c.put("UserNickName", user == null ? "" : user.get("UserNickName"));
			st.insert("baoliao_comments", c);
			report.put("CommentCount", String.valueOf(Integer.parseInt(report.get("CommentCount")) + 1));
			return result("comments", "Success", c.get("ID"));
		});
		s.route("RevelationCommentAPI", "DingRevelationComment", req -> {
			Map<String, String> c = st.first("baoliao_comments", "ID", req.get("ID"));
			if (c == null) {
				return result("comments", "Fail", req.get("ID"));
			}
			c.put("GetGoodPoint", String.valueOf(Integer.parseInt(c.get("GetGoodPoint")) + 1));
			return result("comments", "Success", c.get("ID"));
		});

		// ---- events and local services, and the pages they open ----
		s.route("ActiveAPI", "GetActiveList",
				req -> StubServer.list("Active", StubServer.b64(StubServer.page(st.table("baoliao_actives"), req))));
		s.route("ActiveAPI", "GetActiveListShangla",
				req -> StubServer.list("Active", StubServer.b64(StubServer.page(st.table("baoliao_actives"), req))));
		s.route("ConvenienceAPI", "GetConvenienceList",
				req -> StubServer.list("Convenience", StubServer.b64(st.table("baoliao_services"))));
		s.route("ActivePage.aspx", null, req -> page(st.first("baoliao_actives", "ID", req.get("ID")),
				"ActiveName", "ActiveContent"));
		s.route("ConveniencePage.aspx", null, req -> page(st.first("baoliao_services", "ID", req.get("ID")),
				"ConvenienceName", "ConvenienceContent"));
	}

	/** The audited reports of the station, newest first. */
	private static List<Map<String, String>> published(Store st, Req req) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : st.find("baoliao_reports", "StID", req.get("StID"))) {
			if (!"0".equals(r.get("AuditStatus"))) {
				rows.add(r);
			}
		}
		return newest(rows);
	}

	private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>(rows);
		Collections.sort(out, (a, b) -> Integer.parseInt(b.get("ID")) - Integer.parseInt(a.get("ID")));
		return out;
	}

	private static StubServer.Reply reports(List<Map<String, String>> rows) {
		return StubServer.list("Revelation", StubServer.b64(rows));
	}

	private static Map<String, String> comment(Map<String, String> c) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : new String[] { "ID", "CommentContent", "CommentTime", "GetGoodPoint", "UserGUID",
				"UserIcon", "UserName", "UserNickName" }) {
			m.put(k, StubServer.b64(c.get(k)));
		}
		return m;
	}

	/** {"<root>":[{"Result":result[,"ID":id]}]}, with plain values. */
	private static StubServer.Reply result(String root, String result, String id) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("Result", result);
		if (id != null) {
			m.put("ID", id);
		}
		return StubServer.list(root, Collections.singletonList(m));
	}

	private static StubServer.Reply page(Map<String, String> row, String title, String text) {
		if (row == null) {
			return StubServer.notFound();
		}
		return StubServer.text("<html><body><h1>" + row.get(title) + "</h1><p>" + row.get(text)
				+ "</p></body></html>", "text/html; charset=utf-8");
	}

	private static List<String> names(String list) {
		List<String> out = new ArrayList<String>();
		for (String n : (list == null ? "" : list).split(",")) {
			if (!n.trim().isEmpty()) {
				out.add(n.trim());
			}
		}
		return out;
	}

	/** The files' addresses, each name with its extension replaced by ext when ext is given. */
	private static String urls(List<String> names, String ext) {
		List<String> out = new ArrayList<String>();
		for (String n : names) {
			out.add(FILES + (ext.isEmpty() ? n : n.replaceAll("\\.[^.]*$", "") + ext));
		}
		return String.join(",", out);
	}

	private static String nextId(Store st, String table) {
		int max = 0;
		for (Map<String, String> r : st.table(table)) {
			max = Math.max(max, Integer.parseInt(r.get("ID")));
		}
		return String.valueOf(max + 1);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The app URL-encodes the report's text and phone before the form encodes them again. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
