/*
 * Stands in for the courier platform's server (not the real one): the actions of the newer courier
 * app (mg_*, android_getNearOrders). Replies are {code, info, ...payload}; code 0 is success.
 *
 * New-app order statuses: 1 new and grabbable (seen by every courier of the order's org), 14 transferred
 * to one courier (courierId) who may take it as a grab, 3 to pick up,
 * 4 delivering, 6 delivered, 13 abnormal, 10/11 reviewed. A courier whose "onboard" is not true is
 * refused the order actions with code -11 (账号未入职).
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.round;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CourierActions {

	/** How far from the courier a grabbable order's shop may be for android_getNearOrders, in km. */
	static final double NEAR_KM = 5;

	/** Answers the action, or returns null when it is not one of this app's. */
	static JsonObject handle(Store store, String action, JsonObject request, Map<String, String> form) throws Exception {
		JsonObject user = obj(request, "user");
		JsonObject param = obj(request, "param");
		switch (action == null ? "" : action) {
		case "mg_loginByJson":
			return login(store, param);
		case "mg_getFeelAndDeliverShowByOrgid":
			return object(store.orgs.get(str(param, "orgID")), "机构不存在");
		case "mg_getRobOrders":
			return orders(store, user, "1,14");
		case "mg_getOrdersByStatus":
			return page(orders(store, user, str(param, "orderStatus")), param);
		case "mg_getOrdersNumByStatus":
			return countOrders(store, user, str(param, "orderStatus"));
		case "mg_changeStatus":
			return changeStatus(store, user, param);
		case "mg_queryAccountById":
			return balance(store.userById(str(param, "userId")));
		case "mg_resetPassword":
			return resetPassword(store, param);
		case "mg_changeHeadPic":
			return changeHeadPic(store, param);
		case "mg_queryAmountListById":
			return amountList(store, store.userById(str(param, "userId")));
		case "mg_getEnchashmentLow":
			JsonObject low = new JsonObject();
			low.addProperty("amount", store.lowestWithdrawal);
			return object(low, null);
		case "mg_cashReviewed":
			return withdraw(store, store.userById(str(param, "userId")), num(param, "amount", Double.NaN));
		case "mg_submitReview":
			return submitReview(store, param, form);
		case "android_getNearOrders":
			return nearOrders(store, user);
		default:
			return null;
		}
	}

	/** param {account, password = lowercase hex MD5 of the plain password} -> userinfo. */
	static JsonObject login(Store store, JsonObject param) throws Exception {
		JsonObject u = store.user(str(param, "account"));
		String password = str(param, "password");
		if (u == null || password == null || !password.equalsIgnoreCase(md5(str(u, "password")))) {
			return fail(-1, "用户名或密码错误");
		}
		JsonObject reply = ok("登录成功");
		reply.add("userinfo", StubServer.view(u));
		return reply;
	}

	/** {code:0, info, object} or the refusal when there is no object. */
	static JsonObject object(JsonObject object, String refusal) {
		if (object == null) {
			return fail(-1, refusal);
		}
		JsonObject reply = ok("ok");
		reply.add("object", object.deepCopy());
		return reply;
	}

	/** The courier the request's user names by id (and by account, when sent). */
	static JsonObject courier(Store store, JsonObject user) {
		JsonObject u = store.userById(str(user, "id"));
		String account = str(user, "account");
		return u == null || account != null && !account.equals(str(u, "account")) ? null : u;
	}

	/** The refusal for a missing courier or one not yet onboard, or null when he may work. */
	static JsonObject refusal(JsonObject u, String missing) {
		return u == null ? fail(-1, missing) : "true".equals(str(u, "onboard")) ? null : fail(-11, "账号未入职，请联系客服");
	}

	/** The orders of this courier in the given statuses (comma list); status 1 = his org's new, grabbable ones. */
	static List<JsonObject> mine(Store store, JsonObject u, String statuses) {
		List<String> wanted = Arrays.asList(String.valueOf(statuses).split(","));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : store.orders) {
			String status = str(o, "orderStatus");
			boolean grabbable = "1".equals(status);
			String owner = str(o, grabbable ? "orgId" : "courierId");
			if (wanted.contains(status) && owner != null && owner.equals(str(u, grabbable ? "orgId" : "id"))) {
				list.add(o);
			}
		}
		return list;
	}

	/** user {id, account, ...}, statuses -> domains [Order + distance = shop to customer in km]. */
	static JsonObject orders(Store store, JsonObject user, String statuses) {
		JsonObject u = courier(store, user);
		JsonObject refusal = refusal(u, "用户不存在");
		if (refusal != null) {
			return refusal;
		}
		JsonObject reply = StubServer.domains(mine(store, u, statuses));
		for (JsonElement e : reply.getAsJsonArray("domains")) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("distance", round(StubServer.km(num(o, "bLat", 0), num(o, "bLng", 0), num(o, "eLat", 0), num(o, "eLng", 0))));
		}
		return reply;
	}

	/** param pageNo (from 1) and pageSize, when sent, keep that page of the reply's domains. */
	static JsonObject page(JsonObject reply, JsonObject param) {
		JsonArray all = reply.getAsJsonArray("domains");
		if (all == null || str(param, "pageSize") == null) {
			return reply;
		}
		int size = (int) num(param, "pageSize", 10);
		int from = ((int) num(param, "pageNo", 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
			page.add(all.get(i));
		}
		reply.add("domains", page);
		return reply;
	}

	/** user {id, account, ...}, param orderStatus "3,4" -> object {"3": n, "4": n}. */
	static JsonObject countOrders(Store store, JsonObject user, String statuses) {
		JsonObject u = courier(store, user);
		JsonObject refusal = refusal(u, "用户不存在");
		if (refusal != null) {
			return refusal;
		}
		JsonObject counts = new JsonObject();
		for (String status : String.valueOf(statuses).split(",")) {
			counts.addProperty(status, mine(store, u, status).size());
		}
		return object(counts, null);
	}

	/**
	 * param {id, orderStatus}: 3 grabs a grabbable order of the courier's org or one transferred to
	 * him, 4 picks up his order waiting for pick-up, 6 delivers and 13 marks abnormal his order being
	 * delivered. The reply carries {code, info} (adapters) and {result "1"/"0", info, orderStatus}
	 * (OrderContentActivity).
	 */
	static JsonObject changeStatus(Store store, JsonObject user, JsonObject param) {
		JsonObject u = courier(store, user);
		JsonObject o = store.order(str(param, "id"));
		String to = str(param, "orderStatus");
		String from = str(o, "orderStatus");
		boolean grab = "3".equals(to);
		JsonObject refusal = o == null ? fail(-1, "订单不存在") : refusal(u, "用户不存在");
		if (refusal != null) {
			return statusReply(refusal, from);
		}
		if (!grab && !str(u, "id").equals(str(o, "courierId"))) {
			return statusReply(fail(-1, "您不是该用户订单的骑手"), from);
		}
		String needed = grab ? "1,14" : "4".equals(to) ? "3" : "6".equals(to) || "13".equals(to) ? "4" : null;
		if (needed == null || !mine(store, u, needed).contains(o)) {
			return statusReply(fail(-1, grab ? "订单已被抢" : "订单状态不允许此操作"), from);
		}
		o.addProperty("orderStatus", Integer.parseInt(to));
		if (grab) {
			o.addProperty("courierId", str(u, "id"));
		}
		o.addProperty(grab ? "grabTime" : "4".equals(to) ? "pickTime" : "finishTime", StubServer.now());
		return statusReply(ok(grab ? "抢单成功" : "4".equals(to) ? "取货成功" : "6".equals(to) ? "送达成功" : "已上报异常"), to);
	}

	/** Adds what OrderContentActivity reads: result "1" (success) or "0", and the order's status. */
	private static JsonObject statusReply(JsonObject reply, String orderStatus) {
		reply.addProperty("result", reply.get("code").getAsInt() == 0 ? "1" : "0");
		reply.addProperty("orderStatus", orderStatus == null ? "" : orderStatus);
		return reply;
	}

	/** -> object {userId, amount = balance}. */
	static JsonObject balance(JsonObject u) {
		if (u == null) {
			return fail(-1, "用户不存在");
		}
		JsonObject balance = new JsonObject();
		balance.addProperty("userId", str(u, "id"));
		balance.addProperty("amount", num(u, "balance", 0));
		return object(balance, null);
	}

	/** param {account, oldPassword, newPassword} (plain); without oldPassword it is the find-password reset. */
	static JsonObject resetPassword(Store store, JsonObject param) {
		JsonObject u = store.user(str(param, "account"));
		String oldPassword = str(param, "oldPassword");
		String newPassword = str(param, "newPassword");
		if (u == null) {
			return fail(-1, "用户不存在");
		}
		if (newPassword == null || newPassword.isEmpty()) {
			return fail(-1, "新密码不能为空");
		}
		if (oldPassword != null && !oldPassword.equals(str(u, "password"))) {
			return fail(-1, "原密码错误");
		}
		u.addProperty("password", newPassword);
		return ok("密码修改成功");
	}

	/** param {userId, image = Base64 PNG/JPEG} -> object {image: the stored name, also the user's image}. */
	static JsonObject changeHeadPic(Store store, JsonObject param) {
		JsonObject u = store.userById(str(param, "userId"));
		byte[] image = image(str(param, "image"));
		if (u == null || image == null) {
			return fail(-1, u == null ? "用户不存在" : "图片格式不正确");
		}
		u.addProperty("image", save(store, "head_" + str(u, "id"), image));
		JsonObject head = new JsonObject();
		head.addProperty("image", str(u, "image"));
		JsonObject reply = object(head, null);
		reply.addProperty("info", "头像修改成功");
		return reply;
	}

	/**
	 * The courier's orders that earned the fee (6 delivered, 10 approved; not 11, refused), each with
	 * amount = deliveryCharge x his org's feel -> domains [Order + amount], object {orderNum, amount =
	 * their sum}.
	 */
	static JsonObject amountList(Store store, JsonObject u) {
		if (u == null) {
			return fail(-1, "用户不存在");
		}
		double rate = num(store.orgs.get(str(u, "orgId")), "feel", 1);
		JsonArray domains = new JsonArray();
		double total = 0;
		for (JsonObject o : mine(store, u, "6,10")) {
			JsonObject row = o.deepCopy();
			double amount = round(num(o, "deliveryCharge", 0) * rate);
			row.addProperty("amount", amount);
			domains.add(row);
			total += amount;
		}
		JsonObject sum = new JsonObject();
		sum.addProperty("orderNum", domains.size());
		sum.addProperty("amount", round(total));
		JsonObject reply = object(sum, null);
		reply.add("domains", domains);
		return reply;
	}

	/** param {userId, amount}: refused below the lowest or above the balance, else the balance drops. */
	static JsonObject withdraw(Store store, JsonObject u, double amount) {
		if (u == null) {
			return fail(-1, "用户不存在");
		}
		if (!(amount >= store.lowestWithdrawal)) {
			return fail(-1, "提现金额不能低于" + BigDecimal.valueOf(store.lowestWithdrawal).stripTrailingZeros().toPlainString() + "元");
		}
		if (amount > num(u, "balance", 0)) {
			return fail(-1, "余额不足");
		}
		u.addProperty("balance", round(num(u, "balance", 0) - amount));
		JsonObject record = new JsonObject();
		record.addProperty("userId", str(u, "id"));
		record.addProperty("amount", amount);
		record.addProperty("time", StubServer.now());
		store.withdrawals.add(record);
		JsonObject reply = balance(u);
		reply.addProperty("info", "提现申请已提交");
		return reply;
	}

	/**
	 * param {id, account, realName, idNumber, userType}, form half / holdHalf (Base64 images of the
	 * ID card and the hand-held ID card), vehicleType -> stores the review.
	 */
	static JsonObject submitReview(Store store, JsonObject param, Map<String, String> form) {
		JsonObject u = courier(store, param);
		byte[] half = image(form.get("half"));
		byte[] holdHalf = image(form.get("holdHalf"));
		if (u == null || half == null || holdHalf == null) {
			return fail(-1, u == null ? "用户不存在" : "身份证照片无法识别");
		}
		JsonObject review = param.deepCopy();
		review.addProperty("vehicleType", form.get("vehicleType"));
		review.addProperty("half", save(store, "idcard_" + str(u, "id"), half));
		review.addProperty("holdHalf", save(store, "idcard_hold_" + str(u, "id"), holdHalf));
		review.addProperty("time", StubServer.now());
		store.reviews.add(review);
		return ok("提交成功，请等待审核");
	}

	/** user {account, password (plain), lat, lng} -> domains: his org's grabbable orders whose shop is near, nearest first. */
	static JsonObject nearOrders(Store store, JsonObject user) {
		JsonObject u = store.user(str(user, "account"), str(user, "password"));
		JsonObject refusal = refusal(u, "用户名或密码错误");
		if (refusal != null) {
			return refusal;
		}
		final double lat = num(user, "lat", 0);
		final double lng = num(user, "lng", 0);
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonObject o : mine(store, u, "1")) {
			if (StubServer.km(lat, lng, num(o, "bLat", 0), num(o, "bLng", 0)) <= NEAR_KM) {
				near.add(o);
			}
		}
		near.sort(Comparator.comparingDouble(o -> StubServer.km(lat, lng, num(o, "bLat", 0), num(o, "bLng", 0))));
		return StubServer.domains(near);
	}

	/** The bytes of a Base64 PNG or JPEG (line breaks allowed), or null when it is neither. */
	static byte[] image(String base64) {
		try {
			byte[] b = Base64.getMimeDecoder().decode(base64);
			boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
			boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff;
			return png || jpeg ? b : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Stores the image under a new name (prefix_n.png or .jpg) and returns the name. */
	static String save(Store store, String prefix, byte[] image) {
		String name = prefix + "_" + store.next() + ((image[0] & 0xff) == 0x89 ? ".png" : ".jpg");
		store.images.put(name, image);
		return name;
	}

	/** Lowercase hex MD5 of the UTF-8 text, as the app's PasswordEncryptor sends it. */
	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
