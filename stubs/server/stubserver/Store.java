/*
 * Stands in for the courier platform's server (not the real one): its in-memory data, loaded fresh
 * from /stub-seed.json for each StubServer. Tests may read and change these fields directly.
 * In the seed, "TODAY" and "YESTERDAY" stand for the dates of the run (yyyy-MM-dd), "NOW-n" for the time
 * n minutes before the run (yyyy-MM-dd HH:mm:ss).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Store {

	/** Couriers (type 1 专职, 6 众包) and shop accounts (type 2, with userShopId); password in plain text. */
	public final List<JsonObject> users = new ArrayList<JsonObject>();
	/** Organisations by orgId: {orgId, orgName, feel, deliverShow}. */
	public final Map<String, JsonObject> orgs = new HashMap<String, JsonObject>();
	/** New-app orders (entity.Order fields), with courierId once grabbed. */
	public final List<JsonObject> orders = new ArrayList<JsonObject>();
	/** Old app: shops (restaurants), delivery points, their orders (courier = account, taskId), tasks. */
	public final List<JsonObject> shops = new ArrayList<JsonObject>();
	public final List<JsonObject> points = new ArrayList<JsonObject>();
	public final List<JsonObject> backorders = new ArrayList<JsonObject>();
	public final List<JsonObject> tasks = new ArrayList<JsonObject>();
	/** Real-name reviews, withdrawals, last reported positions by account, images by name. */
	public final List<JsonObject> reviews = new ArrayList<JsonObject>();
	public final List<JsonObject> withdrawals = new ArrayList<JsonObject>();
	public final Map<String, JsonObject> positions = new HashMap<String, JsonObject>();
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Lowest withdrawal amount; the org new self-registered couriers join. */
	public double lowestWithdrawal;
	public int signupOrgId;

	/** New numbers start above the seed's ids and order sequences. */
	private int serial = 5000;

	Store() throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json");
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		text = text.replace("YESTERDAY", day.format(new Date(now - 86400000L))).replace("TODAY", day.format(new Date(now)));
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		text = Pattern.compile("NOW-(\\d+)").matcher(text).replaceAll(m -> time.format(new Date(now - Long.parseLong(m.group(1)) * 60000L)));
		JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
		lowestWithdrawal = seed.get("lowestWithdrawal").getAsDouble();
		signupOrgId = seed.get("signupOrgId").getAsInt();
		addAll(users, seed.getAsJsonArray("users"));
		addAll(orders, seed.getAsJsonArray("orders"));
		addAll(shops, seed.getAsJsonArray("shops"));
		addAll(points, seed.getAsJsonArray("points"));
		addAll(backorders, seed.getAsJsonArray("backorders"));
		addAll(tasks, seed.getAsJsonArray("tasks"));
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("orgs").entrySet()) {
			orgs.put(e.getKey(), e.getValue().getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
			images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
		}
		// the delivery distance of an order is the one from the shop to the customer
		for (JsonObject o : orders) {
			o.addProperty("distance", StubServer.round(StubServer.km(o.get("bLat").getAsDouble(),
					o.get("bLng").getAsDouble(), o.get("eLat").getAsDouble(), o.get("eLng").getAsDouble())));
		}
	}

	private static void addAll(List<JsonObject> list, JsonArray array) {
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
	}

	/** A new number for ids, order sequences and image names. */
	int next() {
		return ++serial;
	}

	public JsonObject user(String account) {
		return find(users, "account", account);
	}

	/** The user with this account and plain password, or null. */
	public JsonObject user(String account, String password) {
		JsonObject u = user(account);
		return u != null && password != null && password.equals(StubServer.str(u, "password")) ? u : null;
	}

	public JsonObject userById(String id) {
		return find(users, "id", id);
	}

	public JsonObject order(String id) {
		return find(orders, "id", id);
	}

	public JsonObject backorder(String id) {
		return find(backorders, "id", id);
	}

	public JsonObject shop(String id) {
		return find(shops, "id", id);
	}

	public JsonObject point(String id) {
		return find(points, "id", id);
	}

	/** The first object whose field, as text, equals value. */
	static JsonObject find(List<JsonObject> list, String field, String value) {
		for (JsonObject o : list) {
			if (value != null && value.equals(StubServer.str(o, field))) {
				return o;
			}
		}
		return null;
	}
}
