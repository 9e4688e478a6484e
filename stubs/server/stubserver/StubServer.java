/*
 * Stand-in for the app's HTTP backends (the *.example hosts), for tests and the start command.
 * One JDK com.sun.net.httpserver server on port 80 of this machine's loopback address (system
 * property "stub.ip", default 127.0.0.1), answering by path and action=, whatever host is named.
 * Its answers are computed from a Store seeded from the data files in stubs/server/data.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

	/** An endpoint: computes the reply to one request. */
	public interface Route {
		Reply handle(Req req) throws Exception;
	}

	/** A reply: status, content type and body. */
	public static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static StubServer running;

	public static final Gson GSON = new Gson();
	public static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));

	public final Store store = new Store(DATA);
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Starts the server once per JVM (tests call it before each class), or gives the running one. */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			StubServer s = new StubServer();
			ShellRoutes.register(s);
			NewsRoutes.register(s);
			VideoRoutes.register(s);
			BaoliaoRoutes.register(s);
			GoodsRoutes.register(s);
			UserRoutes.register(s);
			s.listen(80, s::dispatch);
			running = s;
		}
		return running;
	}

	public static synchronized StubServer get() {
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			for (HttpServer h : running.servers) {
				h.stop(0);
			}
			running = null;
		}
	}

	/** Listens on another port of the same address, e.g. the upload port. */
	public void listen(int port, Route route) throws IOException {
		HttpServer h = HttpServer.create(new InetSocketAddress(ip(), port), 50);
		h.createContext("/", ex -> serve(ex, route));
		h.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		h.start();
		servers.add(h);
	}

	public static String ip() {
		return System.getProperty("stub.ip", "127.0.0.1");
	}

	/** Registers an endpoint by its path's last segment and its action (both case-insensitive). */
	public void route(String page, String action, Route r) {
		routes.put(key(page, action), r);
	}

	private static String key(String page, String action) {
		String p = page.toLowerCase(Locale.ROOT);
		if (!p.contains(".")) {
			p = p + ".ashx";
		}
		return p + "?" + (action == null ? "" : action.toLowerCase(Locale.ROOT));
	}

	private Reply dispatch(Req req) throws Exception {
		String path = req.path;
		String page = path.substring(path.lastIndexOf('/') + 1);
		String lower = page.toLowerCase(Locale.ROOT);
		if (lower.matches(".*\\.(png|jpg|jpeg|gif|mp4|apk|3gp)$")) {
			// a file sent to the upload host is answered with its bytes
			Map<String, String> up = store.first("uploads", "FileName", page);
			return up == null ? file(page)
					: new Reply(200, "application/octet-stream", Base64.getDecoder().decode(up.get("Data")));
		}
		Route r = routes.get(key(page, req.get("action")));
		if (r == null) {
			r = routes.get(key(page, null));
		}
		return r == null ? notFound() : r.handle(req);
	}

	private void serve(HttpExchange ex, Route route) throws IOException {
		Reply reply;
		try {
			reply = route.handle(new Req(ex));
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body);
		}
	}

	// ---- replies ----

	public static Reply json(Object o) {
		return text(GSON.toJson(o), "application/json; charset=utf-8");
	}

	public static Reply text(String s, String type) {
		return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply notFound() {
		return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** A file of data/files by name; a picture not there is the placeholder picture. */
	public static Reply file(String name) throws IOException {
		File f = new File(new File(DATA, "files"), name);
		if (!f.isFile()) {
			if (!name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpg|jpeg|gif)$")) {
				return notFound();
			}
			f = new File(new File(DATA, "files"), "placeholder.png");
		}
		return new Reply(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	/** {"name": rows} */
	public static Reply list(String name, List<?> rows) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(name, rows);
		return json(m);
	}

	public static String b64(String s) {
		return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String unb64(String s) {
		return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}

	/** A copy of each row with every value Base64-encoded, as the app decodes them. */
	public static List<Map<String, String>> b64(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : row.entrySet()) {
				m.put(e.getKey(), b64(e.getValue()));
			}
			out.add(m);
		}
		return out;
	}

	/**
	 * One page of rows: "num" gives the first num rows; "top" with "dtop" gives top rows after the
	 * first dtop.
	 */
	public static <T> List<T> page(List<T> rows, Req req) {
		int from = 0;
		int count = rows.size();
		if (req.get("top") != null && req.get("dtop") != null) {
			from = req.num("dtop");
			count = req.num("top");
		} else if (req.get("num") != null) {
			count = req.num("num");
		}
		from = Math.min(from, rows.size());
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + Math.max(count, 0))));
	}
}
