/*
 * Decodes Base64 text into a UTF-8 string, returning an empty string instead of throwing when
 * decoding fails.
 */
package com.evnedor.util;

import java.io.UnsupportedEncodingException;

import org.kobjects.base64.Base64;

public class DecodeStringUtil {
	/**
	 * @param str
	 *            源字符
	 * @description 解码base64字符串为UTF8字符串
	 */
	public static String DecodeBase64ToUTF8(String str) {
		String desStr = "";
		// Any exception here is printed and leaves desStr as the empty string.
		try {
			byte[] dd = Base64.decode(str);
			String r = new String(dd, "UTF-8").toString();
			if (r != null)
				desStr = r;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desStr;
	}
}
