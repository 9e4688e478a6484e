/*
 * Small static string helpers for list screens and uploads: shortening text with an ellipsis,
 * splitting and joining comma-separated file names, and formatting a distance in metres.
 */
package com.evnedor.util;

import java.util.ArrayList;

import com.evnedor.mlsx.db.biaoliao.BaoliaoFileModel;

/**
 * 字符串操作
 */
public class StringOper {

	/**
	 * 截取字符串：超过 maxEms 个字时保留前 maxEms-1 个字并加"…"，总长为 maxEms。
	 */
	public static String CutStringWithDot(int maxEms, String str) {
		if (str == null) {
			return "";
		}
		// A maxEms below 1 returns the text as it is, which keeps substring from getting a
		// negative end. For example, maxEms 5 on a 7-character string keeps 4 characters plus the
		// ellipsis.
		if (maxEms < 1 || str.length() <= maxEms) {
			return str;
		}
		return str.substring(0, maxEms - 1) + "…";
	}

	/**
	 * 拆分以逗号分隔的多个地址，去掉空项。
	 */
	public static String[] CutStringWithURL(String str) {
		ArrayList<String> urls = new ArrayList<String>();
		if (str != null) {
			for (String s : str.split(",")) {
				if (s.trim().length() > 0) {
					urls.add(s.trim());
				}
			}
		}
		return urls.toArray(new String[urls.size()]);
	}

	/**
	 * 距离（米）：不到 1000 米显示"xxxm"，否则显示一位小数的"x.xkm"。
	 */
	public static String getDistance(float meters) {
		// The cast truncates, so 999.9 gives "999m". %.1f rounds, so 1234 gives "1.2km".
		if (meters < 1000) {
			return (int) meters + "m";
		}
		return String.format("%.1fkm", meters / 1000);
	}

	/**
	 * 把上传文件的服务器文件名用逗号连起来，作为 PicUrl / VideoUrl。
	 */
	public static String addSplit(ArrayList<BaoliaoFileModel> list) {
		StringBuilder sb = new StringBuilder();
		for (BaoliaoFileModel model : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(model.getFileName());
		}
		return sb.toString();
	}

	/**
	 * 取路径或地址最后一个"/"之后的文件名。
	 */
	public static String getIconName(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}
}
