/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's news screens —
 * channels (news_channels), news lists and articles (news_list), comments (news_comments), picture
 * sets (news_photos) and the score call made after a comment. Values are plain text, except the
 * picture sets', which UserCenterHttpService reads in its Base64 "Result" form.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsRoutes {

	private static final String[] ARTICLE = { "ID", "ResourceGUID", "Title", "Summary", "SmallPicUrl", "ResourceType",
			"ResourceFlag", "SourceForm", "CreateTime", "RPNum", "RPID", "CommentNum" };

	static void register(StubServer s) {
		Store st = s.store;
		s.route("NewsChannelAPI", "GetNewsChannelList", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : st.find("news_channels", "ParentID", req.get("parentID", ""))) {
				Map<String, String> r = new LinkedHashMap<String, String>(c);
				r.remove("ParentID");
				rows.add(r);
			}
			return StubServer.list("NewsChannel", rows);
		});
		s.route("newsApi", "GetNewsList", req -> StubServer.list("NewsList", page(st, req)));
		s.route("newsApi", "GetNewsListShangla", req -> StubServer.list("NewsList", page(st, req)));
		s.route("newsApi", "NewsInfo", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			Map<String, String> n = st.first("news_list", "ResourceGUID", req.get("guid"));
			if (n != null) {
				Map<String, Object> r = article(st, n);
				r.put("Content", n.containsKey("Content") ? n.get("Content") : "<p>" + n.get("Summary") + "</p>");
				r.put("UpdateTime", n.get("CreateTime"));
				rows.add(r);
			}
			return StubServer.list("NewsInfo", rows);
		});

		s.route("CommentAPI", "InsertContent", req -> {
			Map<String, String> r = new LinkedHashMap<String, String>();
			String text = req.get("commentContent", "").trim();
			if (text.isEmpty() || st.first("news_list", "ResourceGUID", req.get("rid")) == null) {
				r.put("ID", "-1");
				r.put("Result", "-1");
			} else {
				Map<String, String> u = st.first("users", "UserGUID", req.get("userGUID"));
				Map<String, String> c = new LinkedHashMap<String, String>();
				c.put("rid", req.get("rid"));
				c.put("UserGUID", req.get("userGUID"));
				c.put("UserNickName", u != null ? u.get("UserNickName") : "网友");
				c.put("CommentContent", text);
				c.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				r.put("ID", st.insert("news_comments", c).get("ID"));
				r.put("Result", "Success");
			}
			return StubServer.list("comments", Collections.singletonList(r));
		});
		s.route("CommentAPI", "GetCommentList", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>(st.find("news_comments", "rid", req.get("rid")));
			Collections.reverse(rows);
			return StubServer.list("comments", rows);
		});

		s.route("D5MTImgsApi", "GetImgsByPhotosId", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> p : st.find("news_photos", "PhotosID", req.get("PhotosID"))) {
				Map<String, String> r = new LinkedHashMap<String, String>(p);
				r.remove("PhotosID");
				rows.add(r);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Result", StubServer.b64("Success"));
			m.put("ErrorMessage", StubServer.b64(""));
			m.put("Photos", StubServer.b64(rows));
			return StubServer.json(m);
		});

		// 评论后加积分
		s.route("IUserIntegral", null, req -> StubServer.text("true", "text/plain"));
	}

	/** A channel's rows, newest first (by CreateTime), paged by num or top+dtop. */
	private static List<Map<String, Object>> page(Store st, Req req) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(st.find("news_list", "ChID", req.get("chid")));
		all.sort(Comparator.comparing((Map<String, String> n) -> n.getOrDefault("CreateTime", "")).reversed());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> n : StubServer.page(all, req)) {
			rows.add(article(st, n));
		}
		return rows;
	}

	/** A news row as the app reads it: defaults filled in, the comment count counted, Photos as objects. */
	private static Map<String, Object> article(Store st, Map<String, String> n) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String k : ARTICLE) {
			r.put(k, n.containsKey(k) ? n.get(k) : "");
		}
		r.put("SourceForm", n.containsKey("SourceForm") ? n.get("SourceForm") : "苏仙新闻网");
		r.put("RPNum", n.containsKey("RPNum") ? n.get("RPNum") : "0");
		r.put("CommentNum", String.valueOf(st.find("news_comments", "rid", n.get("ResourceGUID")).size()));
		List<Map<String, String>> photos = new ArrayList<Map<String, String>>();
		for (String url : n.containsKey("Photos") ? n.get("Photos").split(",") : new String[0]) {
			photos.add(Collections.singletonMap("PhotoUrl", url));
		}
		r.put("Photos", photos);
		return r;
	}
}
