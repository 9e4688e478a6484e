/*
 * Part of the backends' stand-in (see StubServer): one request, with the parameters of its query,
 * of a url-encoded form body and of a multipart body (whose files are kept as bytes).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Req {
	public final String method;
	public final String host;
	public final String path;
	public final byte[] body;
	/** Parameters by name, names compared without case. */
	public final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	/** Files of a multipart body by part name, and their file names. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> fileNames = new HashMap<String, String>();

	Req(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod();
		host = ex.getRequestHeaders().getFirst("Host");
		path = ex.getRequestURI().getPath();
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		parse(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (body.length > 0 && (type == null || type.contains("urlencoded"))) {
			parse(new String(body, StandardCharsets.ISO_8859_1));
		}
	}

	public String get(String name) {
		return params.get(name);
	}

	public String get(String name, String dflt) {
		String v = params.get(name);
		return v == null ? dflt : v;
	}

	public int num(String name) {
		try {
			return Integer.parseInt(get(name, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void parse(String q) {
		if (q == null) {
			return;
		}
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			params.put(decode(k), decode(v));
		}
	}

	/** Decodes %xx as UTF-8; a value that is not valid escaping is kept as it is. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void multipart(String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) {
				continue;
			}
			String head = part.substring(0, h);
			String data = part.substring(h + 4);
			if (data.endsWith("\r\n")) {
				data = data.substring(0, data.length() - 2);
			}
			String name = attr(head, "name");
			String file = attr(head, "filename");
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) {
				files.put(name, bytes);
				fileNames.put(name, file);
			} else if (name != null) {
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}
}
