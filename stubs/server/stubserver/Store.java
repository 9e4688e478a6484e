/*
 * Part of the backends' stand-in (see StubServer): its store. Each table is a list of rows (name to
 * text value), seeded from data/<table>.json (a JSON array of objects); writes change it so that
 * later reads show them, until reset() seeds it again.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Store {
	private final File dir;
	private final Map<String, List<Map<String, String>>> tables = new TreeMap<String, List<Map<String, String>>>();

	Store(File dir) {
		this.dir = dir;
	}

	/** Drops every change: each table is read again from its data file. */
	public synchronized void reset() {
		tables.clear();
	}

	/** The live rows of a table (seeded on first use; empty if it has no data file). */
	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, String>>();
			File f = new File(dir, name + ".json");
			if (f.isFile()) {
				try {
					List<Map<String, String>> rows = StubServer.GSON.fromJson(
							new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
							new TypeToken<List<LinkedHashMap<String, String>>>() {
							}.getType());
					t.addAll(rows);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
			tables.put(name, t);
		}
		return t;
	}

	/** The rows whose values equal the given name/value pairs (a null value matches any). */
	public synchronized List<Map<String, String>> find(String name, String... pairs) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(name)) {
			boolean ok = true;
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] != null && !pairs[i + 1].equals(row.get(pairs[i]))) {
					ok = false;
				}
			}
			if (ok) {
				out.add(row);
			}
		}
		return out;
	}

	public synchronized Map<String, String> first(String name, String... pairs) {
		List<Map<String, String>> rows = find(name, pairs);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row; an "ID" is given if it has none. */
	public synchronized Map<String, String> insert(String name, Map<String, String> row) {
		if (!row.containsKey("ID")) {
			row.put("ID", String.valueOf(table(name).size() + 1000));
		}
		table(name).add(row);
		return row;
	}

	public synchronized int delete(String name, String... pairs) {
		List<Map<String, String>> rows = find(name, pairs);
		table(name).removeAll(rows);
		return rows.size();
	}

	public static String guid() {
		return UUID.randomUUID().toString();
	}
}
