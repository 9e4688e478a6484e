/*
 * Stand-in for the kobjects Base64 codec: decoding hands on to java.util.Base64 (MIME flavour, so
 * line breaks in the text are skipped).
 */
package org.kobjects.base64;

public class Base64 {

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
