/*
 * Stands in for the courier platform's server (not the real one): the actions of the older app
 * (task dispatch, back-office orders, delivery points, registration). Users send plain passwords.
 *
 * Old-app order statuses: 0 open (no courier), 1 in a courier's task (to pick up), 4 delivering,
 * 5 failed, 6 finished; the app's 9 hands an order back, which opens it again.
 *
 * Reply shapes, as the app's classes parse them:
 * - TaskResponse {error:{code, info}, removeOrderIds, orderNum, dishNum, task:{id, taskCode, courier,
 *   createTime, orderNum, streetCombination:{mainStreetName, orderNum, dishNum}, orderList:[order +
 *   deliveryAddressInfo (point) + shopInfo (shop)]}}: dispatch_reportLocByJson (-11 when the
 *   account or password is wrong), dispatch_getTaskByJson, dispatch_sendFinished,
 *   android_courierSetToFail.
 * - AndroidResponse {code, info, domains}: the restaurant, point and order look-ups of
 *   OrderListActivity (backorder_getChangeRestaurantByJson with param {courPhone},
 *   backorder_getChangePointByJson with {shopId}, backorder_getChangeOrderByJson with {shopId,
 *   deliveryPointId}: the open orders), dispatch_appendOrderToTask (refused, info = the reason,
 *   when an order is no longer open),
 *   the order sending of VendorCenterActivity (backorder_saveOrderByJson, param = the localorder
 *   columns, user = the shop account) and the shop registration of RegistActivity (its Shop JSON
 *   as sent: no action, shopPhone, shopName, shopMini, shopPwd, shopLatitude, shopLongitude).
 * - GetArrayAddress {code, domains:[point]}: address_getPointByJson, and the type-ahead of
 *   AutoEditTextActivity, address_searchPointByJson with param {name} (part of a point's name).
 * - Orderdomains {currentpage, pagesize, nextpage, prevpage, totalnum, totalpage, startnum,
 *   domains:[FinishOrderdomains]}: backorder_pagerByJson; each param field filters (numbers equal,
 *   text by prefix, so createTimeName "yyyy-MM-dd" picks a day).
 * - LoginOutResponse {error, dailyinfo:{courier, orderno, dishnum, amount, deliveryFee}}:
 *   dailydispatch_queryCourierDailyByJson, the courier's finished orders of the day.
 * - LoginResponse {error, userinfo}: user_registByJson.
 */
package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;
import static stubserver.StubServer.view;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DispatchActions {

	/** Answers the action, or returns null when it is not one of this app's. */
	static JsonObject handle(Store store, String action, JsonObject request) {
		JsonObject user = obj(request, "user");
		JsonObject param = obj(request, "param");
		switch (action == null ? "" : action) {
		case "dispatch_reportLocByJson":
			return reportLocation(store, user, param);
		case "dispatch_getTaskByJson":
			return getTask(store, user);
		case "dispatch_appendOrderToTask":
			return appendOrders(store, user, param);
		case "dispatch_sendFinished":
			return setStatus(store, user, str(param, "orderId"), str(param, "orderStatus"), null);
		case "android_courierSetToFail":
			return setStatus(store, user, str(param, "id"), "5", str(param, "failReason"));
		case "backorder_getChangeRestaurantByJson":
			return restaurants(store, param);
		case "backorder_getChangePointByJson":
			return pointsOfShop(store, str(param, "shopId"));
		case "backorder_getChangeOrderByJson":
			return StubServer.domains(open(store, str(param, "shopId"), str(param, "deliveryPointId")));
		case "backorder_pagerByJson":
			return page(rows(store, param), obj(request, "pager"));
		case "backorder_saveOrderByJson":
			return saveOrder(store, user, param);
		case "dailydispatch_queryCourierDailyByJson":
			return daily(store, obj(request, "daily"));
		case "user_registByJson":
			return register(store, param);
		case "address_getPointByJson":
			return StubServer.domains(store.points);
		case "address_searchPointByJson":
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject point : store.points) {
				if (String.valueOf(str(point, "name")).contains(String.valueOf(str(param, "name")))) {
					found.add(point);
				}
			}
			return StubServer.domains(found);
		case "":
			return request.has("shopName") ? registShop(store, request) : null;
		default:
			return null;
		}
	}

	static int status(JsonObject order) {
		return (int) num(order, "orderStatus", -1);
	}

	/** Open orders, of one shop and one point when given. */
	static List<JsonObject> open(Store store, String shopId, String pointId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : store.backorders) {
			if (status(o) == 0 && (shopId == null || shopId.equals(str(o, "shopId")))
					&& (pointId == null || pointId.equals(str(o, "deliveryPointId")))) {
				list.add(o);
			}
		}
		return list;
	}

	/** param {courPhone} (a courier's phone): the shops that have open orders. */
	static JsonObject restaurants(Store store, JsonObject param) {
		if (Store.find(store.users, "phone", str(param, "courPhone")) == null) {
			return fail(-1, "配送员不存在");
		}
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonObject shop : store.shops) {
			if (!open(store, str(shop, "id"), null).isEmpty()) {
				shops.add(shop);
			}
		}
		return StubServer.domains(shops);
	}

	/** The delivery points the shop's open orders go to. */
	static JsonObject pointsOfShop(Store store, String shopId) {
		List<JsonObject> points = new ArrayList<JsonObject>();
		for (JsonObject point : store.points) {
			if (!open(store, shopId, str(point, "id")).isEmpty()) {
				points.add(point);
			}
		}
		return StubServer.domains(points);
	}

	/** user {account, password}, param {latitude, longitude} or none: stores the position. */
	static JsonObject reportLocation(Store store, JsonObject user, JsonObject param) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		if (u == null) {
			return error(-11, "登录已失效，请重新登录");
		}
		String account = str(u, "account");
		if (param.has("latitude")) {
			JsonObject position = param.deepCopy();
			position.addProperty("time", StubServer.now());
			store.positions.put(account, position);
		}
		// orders handed to him in a task that are no longer his are reported once for removal
		List<String> removed = new ArrayList<String>();
		for (JsonObject task : store.tasks) {
			if (!account.equals(str(task, "courier"))) {
				continue;
			}
			JsonArray ids = task.getAsJsonArray("orderIds");
			for (int i = ids.size() - 1; i >= 0; i--) {
				if (!account.equals(str(store.backorder(ids.get(i).getAsString()), "courier"))) {
					removed.add(ids.remove(i).getAsString());
				}
			}
		}
		JsonObject reply = error(0, "ok");
		if (!removed.isEmpty()) {
			reply.addProperty("removeOrderIds", String.join(",", removed));
		}
		return reply;
	}

	/**
	 * A task made for the courier that he has not been handed yet (the seed's) goes out first, its
	 * orders in their statuses. Else, when he has no unfinished order, the open orders going to the
	 * street with the most of them (StreetCombination's order) become his new task.
	 */
	static JsonObject getTask(Store store, JsonObject user) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		if (u == null) {
			return error(-11, "登录已失效，请重新登录");
		}
		String account = str(u, "account");
		for (JsonObject task : store.tasks) {
			if (account.equals(str(task, "courier")) && !task.has("handed")) {
				return handOver(store, task);
			}
		}
		Map<String, List<JsonObject>> byStreet = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonObject o : store.backorders) {
			if (account.equals(str(o, "courier")) && status(o) < 5) {
				return error(0, "当前任务未完成");
			}
			if (status(o) == 0) {
				String street = str(store.point(str(o, "deliveryPointId")), "street");
				byStreet.computeIfAbsent(street, k -> new ArrayList<JsonObject>()).add(o);
			}
		}
		if (byStreet.isEmpty()) {
			return error(0, "暂无新任务");
		}
		Map.Entry<String, List<JsonObject>> chosen = null;
		for (Map.Entry<String, List<JsonObject>> e : byStreet.entrySet()) {
			if (chosen == null || e.getValue().size() > chosen.getValue().size()) {
				chosen = e;
			}
		}
		JsonObject task = new JsonObject();
		task.addProperty("id", "T" + store.next());
		task.addProperty("taskCode", "RW" + store.next());
		task.addProperty("courier", account);
		task.addProperty("createTime", StubServer.now());
		task.add("orderIds", new JsonArray());
		task.addProperty("mainStreetName", chosen.getKey());
		store.tasks.add(task);
		for (JsonObject o : chosen.getValue()) {
			assign(o, task);
		}
		return handOver(store, task);
	}

	/** The task as the app reads it: its orders with point and shop, and their street. */
	static JsonObject handOver(Store store, JsonObject task) {
		task.addProperty("handed", true);
		JsonArray orderList = new JsonArray();
		int dishNum = 0;
		for (JsonElement id : task.getAsJsonArray("orderIds")) {
			JsonObject o = store.backorder(id.getAsString());
			orderList.add(taskOrder(store, o));
			dishNum += (int) num(o, "dishCount", 0);
		}
		JsonObject street = new JsonObject();
		street.addProperty("mainStreetName", str(task, "mainStreetName"));
		street.addProperty("orderNum", orderList.size());
		street.addProperty("dishNum", dishNum);
		JsonObject sent = task.deepCopy();
		sent.remove("orderIds");
		sent.remove("handed");
		sent.remove("mainStreetName");
		sent.add("streetCombination", street);
		sent.add("orderList", orderList);
		JsonObject reply = error(0, "ok");
		reply.addProperty("orderNum", orderList.size());
		reply.addProperty("dishNum", dishNum);
		reply.add("task", sent);
		return reply;
	}

	/** Gives an open order to the task's courier. */
	static void assign(JsonObject order, JsonObject task) {
		order.addProperty("courier", str(task, "courier"));
		order.addProperty("taskId", str(task, "id"));
		order.addProperty("orderStatus", 1);
		task.getAsJsonArray("orderIds").add(str(order, "id"));
		task.addProperty("orderNum", task.getAsJsonArray("orderIds").size());
	}

	/** An order as a task carries it: with its delivery point and its shop. */
	static JsonObject taskOrder(Store store, JsonObject o) {
		JsonObject copy = o.deepCopy();
		JsonObject point = store.point(str(o, "deliveryPointId"));
		JsonObject shop = store.shop(str(o, "shopId"));
		copy.add("deliveryAddressInfo", point == null ? null : view(point));
		copy.add("shopInfo", shop == null ? null : view(shop));
		return copy;
	}

	/** user {account, password}, param {orderIds "a,b", taskId}: the orders join his task, or none when one is no longer open. */
	static JsonObject appendOrders(Store store, JsonObject user, JsonObject param) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		JsonObject task = Store.find(store.tasks, "id", str(param, "taskId"));
		if (u == null || task == null || !str(u, "account").equals(str(task, "courier"))) {
			return fail(u == null ? -11 : -1, u == null ? "登录已失效，请重新登录" : "任务不存在");
		}
		List<JsonObject> free = new ArrayList<JsonObject>();
		List<String> taken = new ArrayList<String>();
		for (String id : String.valueOf(str(param, "orderIds")).split(",")) {
			JsonObject o = store.backorder(id);
			if (o != null && status(o) == 0) {
				free.add(o);
			} else {
				taken.add(id);
			}
		}
		if (!taken.isEmpty()) {
			return fail(-1, "订单已被他人接走：" + String.join(",", taken));
		}
		for (JsonObject o : free) {
			assign(o, task);
		}
		return ok("");
	}

	/** His order's new status (4, 5, 6; 9 hands it back), with the fail reason when given. */
	static JsonObject setStatus(Store store, JsonObject user, String orderId, String orderStatus, String failReason) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		JsonObject o = store.backorder(orderId);
		if (u == null) {
			return error(-11, "登录已失效，请重新登录");
		}
		if (o == null || !str(u, "account").equals(str(o, "courier")) || !Arrays.asList("4", "5", "6", "9").contains(orderStatus)) {
			return error(-1, "订单不存在或状态不正确");
		}
		if ("9".equals(orderStatus)) {
			o.addProperty("orderStatus", 0);
			o.remove("courier");
			o.remove("taskId");
		} else {
			o.addProperty("orderStatus", Integer.parseInt(orderStatus));
			if (failReason != null) {
				o.addProperty("failReason", failReason);
			}
		}
		return error(0, "ok");
	}

	/** The back-office orders as FinishOrderdomains rows, newest first, that match every field of the filter. */
	static List<JsonObject> rows(Store store, JsonObject filter) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.backorders) {
			JsonObject row = o.deepCopy();
			JsonObject courier = store.user(str(o, "courier"));
			row.addProperty("shopName", str(store.shop(str(o, "shopId")), "name"));
			row.addProperty("courierName", str(courier, "realName"));
			row.addProperty("courPhone", str(courier, "phone"));
			row.addProperty("orderCode", str(o, "orderSeq"));
			row.addProperty("createTime", str(o, "createTimeName"));
			if (matches(row, filter)) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(str(row, "createTimeName"))).reversed());
		return rows;
	}

	static boolean matches(JsonObject row, JsonObject filter) {
		for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
			JsonElement have = row.get(e.getKey());
			if (e.getValue().isJsonNull()) {
				continue;
			}
			if (have == null || !have.isJsonPrimitive() || (have.getAsJsonPrimitive().isNumber()
					? have.getAsDouble() != num(filter, e.getKey(), Double.NaN)
					: !have.getAsString().startsWith(str(filter, e.getKey())))) {
				return false;
			}
		}
		return true;
	}

	/** pager {currentpage (from 1), pagesize} -> Orderdomains. */
	static JsonObject page(List<JsonObject> rows, JsonObject pager) {
		int size = Math.max(1, (int) num(pager, "pagesize", 10));
		int current = Math.max(1, (int) num(pager, "currentpage", 1));
		int pages = (rows.size() + size - 1) / size;
		int start = (current - 1) * size;
		JsonObject reply = StubServer.domains(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
		reply.addProperty("currentpage", current);
		reply.addProperty("pagesize", size);
		reply.addProperty("nextpage", Math.min(current + 1, Math.max(pages, 1)));
		reply.addProperty("prevpage", Math.max(current - 1, 1));
		reply.addProperty("totalnum", rows.size());
		reply.addProperty("totalpage", pages);
		reply.addProperty("startnum", start);
		return reply;
	}

	/** daily {accountDate "yyyy-MM-dd", courier = real name}: his finished orders of that day. */
	static JsonObject daily(Store store, JsonObject daily) {
		if (Store.find(store.users, "realName", str(daily, "courier")) == null) {
			return error(-1, "配送员不存在");
		}
		JsonObject filter = new JsonObject();
		filter.addProperty("courierName", str(daily, "courier"));
		filter.addProperty("createTimeName", str(daily, "accountDate"));
		filter.addProperty("orderStatus", 6);
		double amount = 0;
		double fee = 0;
		double dishes = 0;
		List<JsonObject> done = rows(store, filter);
		for (JsonObject o : done) {
			amount += num(o, "totalCharge", 0);
			fee += num(o, "deliveryCharge", 0);
			dishes += num(o, "dishCount", 0);
		}
		JsonObject info = new JsonObject();
		info.addProperty("courier", str(daily, "courier"));
		info.addProperty("orderno", done.size());
		info.addProperty("dishnum", dishes);
		info.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
		info.addProperty("deliveryFee", String.format(Locale.ROOT, "%.2f", fee));
		JsonObject reply = error(0, "ok");
		reply.add("dailyinfo", info);
		return reply;
	}

	/** param {account, password, realName, phone, type, IDNumber}: a new courier, not yet onboard. */
	static JsonObject register(Store store, JsonObject param) {
		String account = str(param, "account");
		String password = str(param, "password");
		if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
			return error(-1, "账号和密码不能为空");
		}
		if (store.user(account) != null) {
			return error(-1, "该账号已被注册");
		}
		JsonObject u = param.deepCopy();
		u.addProperty("id", String.valueOf(store.next()));
		u.addProperty("type", (int) num(param, "type", 1));
		u.addProperty("orgId", store.signupOrgId);
		u.addProperty("onboard", false);
		u.addProperty("balance", 0);
		store.users.add(u);
		JsonObject reply = error(0, "注册成功");
		reply.add("userinfo", view(u));
		return reply;
	}

	/**
	 * user = the shop account {account, password}; param = the localorder columns (customerName,
	 * customerTel, orderAddr, deliveryPointId, dishCount, totalCharge, payStatus, remark): a new
	 * open order of his shop.
	 */
	static JsonObject saveOrder(Store store, JsonObject user, JsonObject param) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		JsonObject shop = store.shop(str(u, "userShopId"));
		if (shop == null || store.point(str(param, "deliveryPointId")) == null) {
			return fail(-1, shop == null ? "商家账号或密码错误" : "配送点不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", String.format("BO%08d", store.next()));
		o.addProperty("orderSeq", store.next());
		o.add("shopId", shop.get("id"));
		String[][] columns = { { "customerName", "customerName" }, { "tel", "customerTel" }, { "orAddress", "orderAddr" },
				{ "deliveryPointId", "deliveryPointId" }, { "dishCount", "dishCount" }, { "totalCharge", "totalCharge" },
				{ "payStatus", "payStatus" }, { "remark", "remark" } };
		for (String[] column : columns) {
			if (param.has(column[1])) {
				o.add(column[0], param.get(column[1]).deepCopy());
			}
		}
		o.addProperty("orderStatus", 0);
		o.addProperty("sourceCode", "app");
		o.addProperty("userAccount", str(u, "account"));
		o.addProperty("createTimeName", StubServer.now());
		store.backorders.add(o);
		JsonObject reply = ok("提交成功");
		reply.addProperty("id", str(o, "id"));
		return reply;
	}

	/** The Shop of RegistActivity {shopPhone, shopName, shopMini, shopPwd, shopLatitude, shopLongitude}. */
	static JsonObject registShop(Store store, JsonObject request) {
		String name = str(request, "shopName");
		String password = str(request, "shopPwd");
		if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
			return fail(-1, "店铺名和密码不能为空");
		}
		if (Store.find(store.shops, "name", name) != null) {
			return fail(-1, "该店铺已注册");
		}
		JsonObject shop = new JsonObject();
		shop.addProperty("id", store.next());
		shop.addProperty("name", name);
		shop.addProperty("phone", str(request, "shopPhone"));
		shop.addProperty("shopMini", str(request, "shopMini"));
		shop.addProperty("password", password);
		shop.addProperty("latitude", num(request, "shopLatitude", 0));
		shop.addProperty("longitude", num(request, "shopLongitude", 0));
		store.shops.add(shop);
		JsonObject reply = ok("注册成功");
		reply.addProperty("id", str(shop, "id"));
		return reply;
	}
}
