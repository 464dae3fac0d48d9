/*
 * Stands in for the courier platform's server (not the real one): a small HTTP server on 127.0.0.1
 * for the app under test. Every POST carries the form field jsonStr = {action, user, param}; the
 * action is taken from it whatever the path, and answered from the Store by CourierActions (new
 * app) or DispatchActions (old app). GET /img/<name> serves stored images, and GET
 * .../coordinate/convert stands in for the map web API's BD-09 -> GCJ-02 conversion.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Store store;

	private StubServer() throws Exception {
		store = new Store();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		http.start();
	}

	/** Binds 127.0.0.1 on a free port with a fresh store from the seed. */
	public static StubServer start() {
		try {
			return new StubServer();
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				byte[] image;
				synchronized (store) {
					image = store.images.get(path.substring(5));
				}
				if (image == null) {
					send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
				}
				return;
			}
			JsonObject reply;
			if (path.endsWith("/coordinate/convert")) {
				reply = convert(form(ex.getRequestURI().getRawQuery()).get("locations"));
			} else {
				Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String jsonStr = form.get("jsonStr");
				JsonObject request = jsonStr == null ? new JsonObject() : JsonParser.parseString(jsonStr).getAsJsonObject();
				String action = str(request, "action");
				synchronized (store) {
					reply = CourierActions.handle(store, action, request, form);
					if (reply == null) {
						reply = DispatchActions.handle(store, action, request);
					}
				}
				if (reply == null) {
					reply = fail(-1, "unknown action");
				}
			}
			send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Decodes a form body or a query string (UTF-8). */
	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	/**
	 * The map web API's conversion of a Baidu point "lng,lat" (BD-09) to GCJ-02, answered with the
	 * fields the app reads: {status:"1", info:"ok", locations:"lng,lat"}, or status "0" with the
	 * reason in info when the point cannot be read.
	 */
	static JsonObject convert(String locations) {
		// Only the locations value is read: the key and coordsys parameters are ignored and the
		// point is always taken as Baidu, whereas the real map web API refuses a request without a
		// valid key and converts from whichever system coordsys names.
		JsonObject reply = new JsonObject();
		double x;
		double y;
		try {
			// Only one point is converted: the real API accepts several pairs joined by "|", but
			// here "a,b|c,d" splits into "a", "b|c" and "d", so "b|c" fails to parse and the reply
			// has status "0".
			String[] parts = locations.split(",");
			x = Double.parseDouble(parts[0].trim()) - 0.0065;
			y = Double.parseDouble(parts[1].trim()) - 0.006;
		} catch (RuntimeException e) {
			reply.addProperty("status", "0");
			reply.addProperty("info", "坐标格式不正确");
			return reply;
		}
		double xPi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		reply.addProperty("status", "1");
		reply.addProperty("info", "ok");
		reply.addProperty("locations", String.format(Locale.ROOT, "%.6f,%.6f", z * Math.cos(theta), z * Math.sin(theta)));
		return reply;
	}

	// ---- helpers shared by the actions ----

	/** A field as text, or null when absent or JSON null. */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A field as a number, or def when absent, null or not a number. */
	static double num(JsonObject o, String key, double def) {
		try {
			String s = str(o, key);
			return s == null ? def : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The object under key, or an empty one. */
	static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** New-app reply {code:0, info}. */
	static JsonObject ok(String info) {
		return fail(0, info);
	}

	/** New-app reply {code, info}. */
	static JsonObject fail(int code, String info) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("info", info);
		return reply;
	}

	/** Old-app reply {error:{code, info}}. */
	static JsonObject error(int code, String info) {
		JsonObject reply = new JsonObject();
		reply.add("error", fail(code, info));
		return reply;
	}

	/** {code:0, info, domains:[copies of the list, without passwords]}. */
	static JsonObject domains(List<JsonObject> list) {
		JsonArray domains = new JsonArray();
		for (JsonObject o : list) {
			domains.add(view(o));
		}
		JsonObject reply = ok("ok");
		reply.add("domains", domains);
		return reply;
	}

	/** A copy without the password, as the server shows users and shops. */
	static JsonObject view(JsonObject o) {
		JsonObject copy = o.deepCopy();
		copy.remove("password");
		return copy;
	}

	static double round(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Great-circle distance in kilometres. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6378.137 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
