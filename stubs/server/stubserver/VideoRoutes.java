/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's video screens.
 * Tables: video_channels, video_list (every video, with its ChannelID, uploader UserGUID, counts and
 * VideoUrl), video_comments (by MID = the video's ID). Lists are {"Key":[rows]} with Base64 values
 * (HttpService decodes them); results are plain {"Result":"Success"|"Failure"}.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoRoutes {

	static void register(StubServer s) {
		Store st = s.store;
		s.route("MediaChannels", "GetMediaChannelsList", req -> rows("MediaChannels", st.table("video_channels")));
		s.route("MediaAPI", "GetDataByChannelIDXiaLa", req -> {
			List<Map<String, String>> rows = st.find("video_list", "ChannelID", req.get("ChannelID"), "IsApproved", "True");
			return rows("MediaList", rows.subList(0, Math.min(rows.size(), req.num("top"))));
		});
		s.route("MediaAPI", "GetDataByChannelIDShangLa", req -> rows("MediaList",
				StubServer.page(st.find("video_list", "ChannelID", req.get("ChannelID"), "IsApproved", "True"), req)));
		s.route("MediaAPI", "GetVideoInfobyId", req -> {
			String id = req.get("VideoID", req.get("ID"));
			Map<String, String> v = st.first("video_list", "ID", id);
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			if (v != null || (v = st.first("video_list", "ID2", id)) != null) {
				rows.add(v);
			}
			return rows("MediaInfo", rows);
		});
		s.route("MediaAPI", "DingMedia", req -> count(st, req.get("ID"), "DingNum"));
		s.route("MediaAPI", "CaiMedia", req -> count(st, req.get("ID"), "CaiNum"));
		s.route("MediaAPI", "GetVideoListbyUserGUID", req -> rows("MediaList", st.find("video_list", "UserGUID", req.get("UserGUID"))));
		s.route("MediaAPI", "GetVideoListbySearch", req -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> v : st.find("video_list", "IsApproved", "True")) {
				if (v.get("Name").contains(req.get("Search", ""))) {
					rows.add(v);
				}
			}
			return rows("MediaList", rows);
		});
		// 上传后登记: the file must be at the upload host (BaoliaoRoutes' "uploads") under FileName;
		// the video is not yet approved or converted.
		s.route("MediaAPI", "InsertMediaInfo", req -> {
			if (req.get("UserGUID") == null || st.first("uploads", "FileName", req.get("FileName", "")) == null) {
				return result("Failure");
			}
			Map<String, String> v = new LinkedHashMap<String, String>();
			v.put("ID", "v-" + (st.table("video_list").size() + 300));
			v.put("ID2", Store.guid());
			for (String k : new String[] { "ChannelID", "Name", "Detail", "UserGUID", "UserName", "FileName", "FileExt" }) {
				v.put(k, req.get(k, ""));
			}
			v.put("ImageUrl", req.get("ImageUrl", "").isEmpty() ? "http://news-app.example/files/video_thumb.jpg" : req.get("ImageUrl"));
			v.put("IsBest", "0");
			v.put("CommentNum", "0");
			v.put("UploadDate", now());
			v.put("IsApproved", "False");
			v.put("IsConverted", "0");
			v.put("VideoUrl", BaoliaoRoutes.FILES + req.get("FileName"));
			v.put("DingNum", "0");
			v.put("CaiNum", "0");
			st.insert("video_list", v);
			return result("Success");
		});
		s.route("MediaAPI", "DelMedia", req -> result(st.delete("video_list", "ID2", req.get("MediaGUID")) > 0 ? "Success" : "Failure"));
		s.route("MediaCommentAPI", "GetMediaCommentList", req -> {
			List<Map<String, String>> rows = comments(st, req.get("MID"));
			return rows("comments", rows.subList(0, Math.min(rows.size(), req.num("num"))));
		});
		s.route("MediaCommentAPI", "GetMediaCommentListShangla", req -> rows("comments", StubServer.page(comments(st, req.get("MID")), req)));
		s.route("MediaCommentAPI", "InsertMediaComment", req -> {
			Map<String, String> u = st.first("users", "UserGUID", req.get("userGUID"));
			Map<String, String> v = st.first("video_list", "ID", req.get("MID"));
			if (u == null || v == null || req.get("commentContent", "").trim().isEmpty()) {
				return result("Failure");
			}
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("ID", Store.guid());
			c.put("MID", req.get("MID"));
			c.put("CommentContent", req.get("commentContent"));
			c.put("CommentTime", now());
			c.put("UserGUID", u.get("UserGUID"));
			c.put("UserName", u.get("UserName"));
			c.put("UserNickName", u.get("UserNickName"));
			st.insert("video_comments", c);
			v.put("CommentNum", String.valueOf(Integer.parseInt(v.get("CommentNum")) + 1));
			return result("Success");
		});
	}

	private static StubServer.Reply rows(String key, List<Map<String, String>> rows) {
		return StubServer.list(key, StubServer.b64(rows));
	}

	/** A video's comments, newest first. */
	private static List<Map<String, String>> comments(Store st, String mid) {
		List<Map<String, String>> rows = st.find("video_comments", "MID", mid);
		Collections.reverse(rows);
		return rows;
	}

	/** 顶/踩: one more on the video's count, which the reply gives back. */
	private static StubServer.Reply count(Store st, String id, String field) {
		Map<String, String> v = st.first("video_list", "ID", id);
		if (v == null) {
			return result("Failure");
		}
		v.put(field, String.valueOf(Integer.parseInt(v.get(field)) + 1));
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("Result", "Success");
		m.put("Num", v.get(field));
		return StubServer.json(m);
	}

	private static StubServer.Reply result(String result) {
		return StubServer.json(Collections.singletonMap("Result", result));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
