/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's user screens —
 * accounts (users), collects (user_collects), feedback (user_feedback), score tasks and records
 * (user_score_tasks, user_scores) and the about page (user_abouts).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserRoutes {

	/** Tables searched for a collected item's title, by the key that holds its id. */
	private static final String[][] RESOURCES = { { "news_list", "ResourceGUID" }, { "video_list", "ID2" } };

	static void register(StubServer s) {
		Store st = s.store;
		s.route("RegisterUserLoginAPI", "RegisterUserLoginFunction", req -> {
			Map<String, String> u = st.first("users", "UserName", req.get("UserName"), "UserPassWord", req.get("UserPassWord"));
			return u == null ? fail("密码错误，或用户名不存在！") : ok("UserInfo", user(u));
		});
		s.route("RegisterAPI", "InsertRegister", req -> {
			if (req.get("userName") == null || st.first("users", "UserName", req.get("userName")) != null) {
				return fail("用户名已存在！");
			}
			Map<String, String> u = newUser(st, req.get("userName"), req.get("UserPassWord"), "4");
			for (String k : new String[] { "userNickName", "userRealName", "userEmail", "userPhone", "userAddress", "userZipPost",
					"UserSource", "UserSex" }) {
				u.put(Character.toUpperCase(k.charAt(0)) + k.substring(1), req.get(k, ""));
			}
			return ok("UserInfo", user(u));
		});
		s.route("RegisterAPI", "InsertThirdRegister", req -> {
			Map<String, String> u = st.first("users", "UserName", req.get("UserName"));
			boolean exists = u != null;
			if (!exists) {
				// a third-party account signs in with its user name as password
				u = newUser(st, req.get("UserName"), req.get("UserName"), req.get("ThirdUser"));
				for (String k : new String[] { "UserNickName", "UserIcon", "UserSex", "UserSource" }) {
					u.put(k, req.get(k, ""));
				}
			}
			Map<String, Object> m = reply("UserInfo", user(u));
			m.put("Exists", StubServer.b64(exists ? "1" : "0"));
			return StubServer.json(m);
		});
		s.route("RegisterAPI", "GetUserInfo", req -> {
			Map<String, String> u = st.first("users", "UserGUID", req.get("UserGUID"));
			if (u == null) {
				return fail("用户不存在！");
			}
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("UserNickName", u.get("UserNickName"));
			c.put("UserIcon", u.get("UserIcon"));
			c.put("CollectNum", String.valueOf(st.find("user_collects", "UserGUID", u.get("UserGUID")).size()));
			return ok("UserInfo", c);
		});
		s.route("RegisterUserUpdateAPI", "UpdateUserIcon", req -> {
			Map<String, String> u = st.first("users", "UserGUID", req.get("UserGUID"));
			byte[] head = req.files.get("userhead");
			boolean done = u != null && head != null && head.length > 0;
			if (done) {
				// kept as an upload, so the icon address serves these bytes
				String name = "head_" + u.get("UserGUID") + ".jpg";
				st.delete("uploads", "FileName", name);
				st.insert("uploads", new LinkedHashMap<String, String>(Map.of("ID", Store.guid(), "FileName", name,
						"Size", String.valueOf(head.length), "Data", Base64.getEncoder().encodeToString(head))));
				u.put("UserIcon", "files/" + name);
			}
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("Result", done ? "Success" : "Error");
			m.put("ErrorMessage", StubServer.b64(done ? "" : "上传失败"));
			return StubServer.json(Arrays.asList(m));
		});
		s.route("RegisterUserUpdateAPI", "RegisterUserUpdateSex", req -> update(st, req, "UserSex"));
		s.route("RegisterUserUpdateAPI", "RegisterUserUpdateInfo",
				req -> update(st, req, "UserNickName", "UserPhone", "UserEmail", "UserAddress", "UserRealName", "UserZipPost"));
		s.route("RegisterUserUpdateAPI", "RegisterUserUpdatePSW", req -> {
			Map<String, String> u = st.first("users", "UserGUID", req.get("UserGUID"), "UserPassWord", req.get("UserOldPassWord"));
			if (u == null || req.get("UserNewPassWord", "").isEmpty()) {
				return fail("原密码错误！");
			}
			u.put("UserPassWord", req.get("UserNewPassWord"));
			return ok(null);
		});

		s.route("RegisterUserCollectAPI", "InsertUserCollect", req -> {
			Map<String, String> c = st.first("user_collects", "UserGUID", req.get("UserGUID"), "CollectID", req.get("CollectID"));
			if (c == null) {
				c = new LinkedHashMap<String, String>();
				for (String k : new String[] { "CollectType", "stid", "CollectID", "UserGUID", "userName" }) {
					c.put(k, req.get(k, ""));
				}
				for (String[] t : RESOURCES) {
					Map<String, String> r = st.first(t[0], t[1], req.get("CollectID"));
					if (r != null) {
						c.put("Title", r.get(r.containsKey("Title") ? "Title" : "Name"));
						c.put("ResourceType", r.get("ResourceType"));
						c.put("MediaID", r.get("ID"));
					}
				}
				c.put("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
				c.put("ID", Store.guid());
				st.insert("user_collects", c);
			}
			return ok("Collect", c.get("ID"));
		});
		s.route("RegisterUserCollectAPI", "DelUserCollect",
				req -> st.delete("user_collects", "ID", req.get("ID")) > 0 ? ok(null) : fail("收藏不存在！"));
		s.route("RegisterUserCollectAPI", "GetCollectByUserGUID", req -> {
			boolean video = "2".equals(req.get("CollectType"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : st.find("user_collects", "UserGUID", req.get("UserGUID"))) {
				if (video != "2".equals(c.get("CollectType"))) {
					continue;
				}
				Map<String, String> r = new LinkedHashMap<String, String>();
				r.put("ID", c.get("ID"));
				if (video) {
					r.put("ID2", c.get("CollectID"));
					r.put("MediaID", c.get("MediaID"));
					r.put("Name", c.get("Title"));
				} else {
					r.put("ResourceGUID", c.get("CollectID"));
					r.put("Title", c.get("Title"));
					r.put("ResourceType", c.get("ResourceType") != null ? c.get("ResourceType") : c.get("CollectType"));
					r.put("CreateTime", c.get("CreateTime"));
				}
				rows.add(r);
			}
			return ok("Collect", rows.toArray());
		});

		s.route("RegisterFeedBackAPI", "GetUserFeedBackByUserGUID", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : st.find("user_feedback", "UserGUID", req.get("UserGUID"))) {
				Map<String, String> r = new LinkedHashMap<String, String>();
				r.put("ID", f.get("ID"));
				r.put("FeedBackContent", StubServer.b64(f.get("FeedBackContent")));
				r.put("Answer", StubServer.b64(f.get("Answer")));
				rows.add(r);
			}
			if (rows.isEmpty()) {
				rows.add(new LinkedHashMap<String, String>(Map.of("ID", "-1")));
			}
			return StubServer.list("UserFeedBack", rows);
		});
		s.route("RegisterFeedBackAPI", "InsertUserFeedBack", req -> {
			if (req.get("FeedBackContent", "").trim().isEmpty()) {
				return fail("反馈内容为空");
			}
			Map<String, String> f = new LinkedHashMap<String, String>();
			for (String k : new String[] { "UserGUID", "UserName", "FeedBackContent", "CellPhoneType", "StID" }) {
				f.put(k, req.get(k, ""));
			}
			f.put("Answer", "");
			st.insert("user_feedback", f);
			// the app looks for "Success" in the plain body
			return StubServer.text("{\"Result\":\"Success\"}", "application/json");
		});
		s.route("VersionsAPI", "GetAbouts", req -> {
			Map<String, String> a = st.first("user_abouts", "AboutsType", req.get("AboutsType"));
			return a == null ? StubServer.text("{\"Abouts\":\"[]\"}", "application/json")
					: StubServer.list("Abouts", Arrays.asList(Map.of("ID", StubServer.b64(a.get("Html")))));
		});

		s.route("RegisterUserScoreAPI", "GetScoreTaskList", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : st.table("user_score_tasks")) {
				Map<String, String> r = new LinkedHashMap<String, String>(t);
				r.put("UserTaskDoneNum", String.valueOf(doneToday(st, req.get("UserGUID"), t.get("TaskCode"))));
				rows.add(r);
			}
			return ok("ScoreTask", rows.toArray());
		});
		s.route("RegisterUserScoreAPI", "GetTaskNumByUserGUID", req -> StubServer
				.json(Map.of("TaskNum", StubServer.b64(String.valueOf(doneToday(st, req.get("UserGUID"), req.get("TaskCode")))))));
		s.route("RegisterUserScoreAPI", "InsertUserScore", req -> {
			Map<String, String> t = st.first("user_score_tasks", "TaskCode", req.get("TaskCode"));
			if (t == null || st.first("users", "UserGUID", req.get("UserGUID")) == null) {
				return fail("任务或用户不存在");
			}
			Map<String, String> r = new LinkedHashMap<String, String>();
			for (String k : new String[] { "UserGUID", "UserName", "ScoreType", "TaskCode", "ExchangeID", "StID" }) {
				r.put(k, req.get(k, ""));
			}
			r.put("TaskName", t.get("TaskName"));
			r.put("TaskScore", t.get("TaskScore"));
			r.put("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
			st.insert("user_scores", r);
			return ok(null);
		});
		s.route("RegisterUserScoreAPI", "GetScoreHistoryByUserGUID",
				req -> ok("ScoreHistory", st.find("user_scores", "UserGUID", req.get("UserGUID"), "ScoreType", req.get("ScoreType")).toArray()));
	}

	private static Map<String, String> newUser(Store st, String name, String password, String loginMode) {
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("UserGUID", Store.guid());
		u.put("UserName", name);
		u.put("UserPassWord", password);
		u.put("UserIcon", "");
		u.put("LoginMode", loginMode);
		u.put("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
		u.put("UserScore", "0");
		return st.insert("users", u);
	}

	/** The account as the app sees it: without its password. */
	private static Map<String, String> user(Map<String, String> u) {
		Map<String, String> r = new LinkedHashMap<String, String>(u);
		r.remove("UserPassWord");
		return r;
	}

	/** Sets the named fields the request gives (non-empty) on the account of UserGUID. */
	private static StubServer.Reply update(Store st, Req req, String... keys) {
		Map<String, String> u = st.first("users", "UserGUID", req.get("UserGUID"));
		if (u == null) {
			return fail("用户不存在！");
		}
		for (String k : keys) {
			if (!req.get(k, "").isEmpty()) {
				u.put(k, req.get(k));
			}
		}
		return ok(null);
	}

	private static int doneToday(Store st, String guid, String code) {
		int n = 0;
		for (Map<String, String> r : st.find("user_scores", "UserGUID", guid, "TaskCode", code)) {
			if (r.get("CreateTime").startsWith(now("yyyy-MM-dd"))) {
				n++;
			}
		}
		return n;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** {"Result":"Success","ErrorMessage":"", name: rows}, every value Base64. */
	private static Map<String, Object> reply(String name, Object... rows) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Result", StubServer.b64("Success"));
		m.put("ErrorMessage", StubServer.b64(""));
		if (name != null) {
			List<Object> out = new ArrayList<Object>();
			for (Object r : rows) {
				out.add(r instanceof Map ? StubServer.b64(Arrays.asList(strings(r))).get(0) : StubServer.b64((String) r));
			}
			m.put(name, out);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> strings(Object r) {
		return (Map<String, String>) r;
	}

	private static StubServer.Reply ok(String name, Object... rows) {
		return StubServer.json(reply(name, rows));
	}

	private static StubServer.Reply fail(String message) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("Result", StubServer.b64("Error"));
		m.put("ErrorMessage", StubServer.b64(message));
		return StubServer.json(m);
	}
}
