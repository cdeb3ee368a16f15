// Stand-in for the app's backend (the server behind http://saas-api.example/api.ashx): its
// in-memory state, seeded from seed.json, and every command the app sends (see ApiServer).
package apiserver;

import com.google.gson.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class ApiData {
	static final String HOST = "http://saas-api.example";
	static final class Err extends RuntimeException {
		final int code;
		Err(int code, String msg) { super(msg); this.code = code; }
	}
	private record Code(String code, long at) {}

	final JsonObject db;
	final Map<String, Code> codes = new HashMap<>();
	final Map<String, String> lastSms = new HashMap<>();
	final Set<String> verified = new HashSet<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	private final String key;
	private final Random rnd = new Random();
	private long ids = 100000;

	ApiData(String key) {
		this.key = key;
		try (InputStream in = ApiData.class.getResourceAsStream("seed.json")) {
			db = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"/", "\"" + HOST + "/")).getAsJsonObject();
		} catch (IOException e) { throw new IllegalStateException(e); }
		for (JsonObject o : rows("items")) o.addProperty("ImageUrl", HOST + "/img/item" + l(o, "ServiceItemID") + ".png");
		for (JsonObject o : rows("technicians")) if (!o.has("GoToWorkTime")) put(o, "GoToWorkTime", 10, "GoOffWorkTime", 22);
		for (String t : new String[]{"adverts", "coupons", "categories"}) for (JsonObject o : rows(t))
			for (String[] kv : new String[][]{{"BeginDate", "2025-01-01 00:00:00"}, {"EndDate", "2099-12-31 23:59:59"}, {"Memo", ""}}) if (!o.has(kv[0])) o.addProperty(kv[0], kv[1]);
		for (String t : new String[]{"orders", "feedback", "favourites", "userCoupons"}) if (!db.has(t)) db.add(t, new JsonArray());
		for (JsonObject c : rows("comments")) completeComment(c);
		JsonArray ms = new JsonArray();
		for (JsonObject m : rows("messages")) ms.add(message(i(m, "UserID"), i(m, "MsgType"), s(m, "Content"), s(m, "ImageUrl"), s(m, "CreateTime")));
		db.add("messages", ms);
	}

	// ---- small helpers ----
	static long l(JsonObject o, String k) {
		JsonElement e = o.get(k);
		if (e == null || !e.isJsonPrimitive()) return 0;
		try { return e.getAsLong(); } catch (RuntimeException x) {
			try { return (long) e.getAsDouble(); } catch (RuntimeException y) { return 0; }
		}
	}
	static int i(JsonObject o, String k) { return (int) l(o, k); }
	static double d(JsonObject o, String k) {
		try { return o.get(k).getAsDouble(); } catch (RuntimeException x) { return 0; }
	}
	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}
	static boolean b(JsonObject o, String k) {
		String v = s(o, k);
		return v.equals("true") || v.equals("1");
	}
	List<JsonObject> rows(String table) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table)) r.add(e.getAsJsonObject());
		return r;
	}
	Stream<JsonObject> all(String table) { return rows(table).stream(); }
	JsonObject find(String table, String k, long id) {
		return all(table).filter(o -> l(o, k) == id).findFirst().orElse(null);
	}
	private JsonObject must(String table, String k, long id, String msg) {
		JsonObject o = find(table, k, id);
		if (o == null) throw new Err(400, msg);
		return o;
	}
	private long nextId() { return ++ids; }
	static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }
	/** Adds key, value pairs to o (values: JsonElement, Number, Boolean or text). */
	static JsonObject put(JsonObject o, Object... kv) {
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
			else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
			else o.addProperty((String) kv[k], v == null ? "" : v.toString());
		}
		return o;
	}
	static boolean removeIf(JsonArray a, Predicate<JsonObject> f) {
		boolean any = false;
		for (int k = a.size() - 1; k >= 0; k--) if (f.test(a.get(k).getAsJsonObject())) { a.remove(k); any = true; }
		return any;
	}
	/** True when the filter k is absent (0) from the params p, or equals v. */
	static boolean any(JsonObject p, String k, long v) { return l(p, k) == 0 || l(p, k) == v; }
	static JsonObject flag(boolean f) { return obj("Flag", f); }
	static JsonArray arr(Stream<JsonObject> s) {
		JsonArray a = new JsonArray();
		s.forEach(a::add);
		return a;
	}
	static <T> Stream<T> page(Stream<T> s, JsonObject p) {
		int size = i(p, "PageSize") > 0 ? i(p, "PageSize") : Integer.MAX_VALUE;
		return s.skip((long) (Math.max(1, i(p, "PageIndex")) - 1) * size).limit(size);
	}
	static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
	static String today() { return LocalDate.now().toString(); }
	static String md5(String t) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(t.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}
	/** The sign PostApi puts in the URL: upper-case md5 of c, cmd, p, v and the key in key order. */
	String sign(String c, String cmd, String p, String v) { return md5(c + cmd + p + v + key).toUpperCase(); }
	static double km(double lng1, double lat1, double lng2, double lat2) {
		double dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dn / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	// ---- users, codes, messages ----
	JsonObject user(JsonObject p) {
		JsonObject u = find("users", "UserID", l(p, "UserID"));
		return u != null && !s(u, "Token").isEmpty() && s(u, "Token").equals(s(p, "Token")) ? u : null;
	}
	private JsonObject need(JsonObject p) {
		if (l(p, "UserID") == 0) throw new Err(400, "请先登录");
		JsonObject u = user(p);
		if (u == null) throw new Err(401, "请重新登录");
		return u;
	}
	private JsonObject byMobile(String m) { return all("users").filter(u -> s(u, "Mobile").equals(m)).findFirst().orElse(null); }
	private static JsonObject userReply(JsonObject u, boolean withToken) {
		JsonObject r = obj("UserID", l(u, "UserID"), "ID", l(u, "UserID"), "Nickname", s(u, "Nickname"), "HeadImageUrl", s(u, "HeadImageUrl"),
				"Mobile", s(u, "Mobile"), "TrueName", s(u, "TrueName"), "Sex", s(u, "Sex"));
		return withToken ? put(r, "Token", s(u, "Token")) : r;
	}
	private void checkCode(String mobile, String code) {
		Code c = codes.get(mobile);
		if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.at > 600_000) throw new Err(400, "验证码错误");
		codes.remove(mobile);
	}
	private static String token() { return UUID.randomUUID().toString().replace("-", ""); }
	private JsonObject message(long uid, int type, String content, String image, String time) {
		return obj("ID", nextId(), "UserID", uid, "MsgType", type, "ExtData", obj("ImageUrl", image).toString(), "Content", content, "Status", 0, "CreateTime", time);
	}
	private void notify(JsonObject order, String content) {
		db.getAsJsonArray("messages").add(message(l(order, "UserID"), 1, content, s(order, "ArtificerHeadImageUrl"), now()));
	}
	private String store(byte[] data) {
		String name = "u" + nextId() + ".png";
		uploads.put(name, data);
		return HOST + "/upload/" + name;
	}

	// ---- catalogue views ----
	private JsonObject art(long id) { return find("technicians", "ArtificerID", id); }
	private JsonObject shopRow(long id) { return find("shops", "ShopID", id); }
	private int industryOf(JsonObject item) { return i(find("categories", "ID", l(item, "ServiceCategoryID")), "IndustryID"); }
	private JsonObject shopOfItem(JsonObject item) { return shopRow(l(art(l(item, "ArtificerID")), "ShopID")); }
	private double score(Stream<JsonObject> cs) { return Math.round(cs.mapToInt(c -> i(c, "CommentScore")).average().orElse(5) * 10) / 10.0; }
	private long favCount(int kind, long id) { return all("favourites").filter(f -> i(f, "Kind") == kind && l(f, "ID") == id).count(); }
	private boolean faved(JsonObject u, int kind, long id) {
		return u != null && all("favourites").anyMatch(f -> i(f, "Kind") == kind && l(f, "ID") == id && l(f, "UserID") == l(u, "UserID"));
	}
	private long ordersDone(String k, long id) {
		return all("orders").filter(o -> l(o, k) == id && i(o, "Status") >= 30 && i(o, "Status") <= 100).count();
	}
	JsonObject item(JsonObject it) {
		JsonObject r = it.deepCopy(), a = art(l(it, "ArtificerID")), sh = shopRow(l(a, "ShopID"));
		long id = l(it, "ServiceItemID");
		for (String k : new String[]{"ArtificerName", "HeadImageUrl", "Level", "ShopID"}) r.add(k, a.get(k));
		return put(r, "OrderCount", l(a, "OrderCount") + ordersDone("ArtificerID", l(a, "ArtificerID")), "ShopName", s(sh, "ShopName"),
				"CommentScore", score(all("comments").filter(c -> l(c, "ServiceItemID") == id)), "CollectionCount", favCount(3, id),
				"ConsumeTotal", l(it, "ConsumeTotal") + ordersDone("ServiceItemID", id), "IsEnable", true, "IsPackage", false, "PackageValidTime", 0, "PackageTotal", 0);
	}
	JsonObject artificer(JsonObject a) {
		JsonObject r = a.deepCopy();
		long id = l(a, "ArtificerID");
		List<JsonObject> items = all("items").filter(it -> l(it, "ArtificerID") == id).collect(Collectors.toList());
		StringJoiner album = new StringJoiner("|");
		for (JsonElement e : (JsonArray) r.remove("Album")) album.add(e.getAsString());
		return put(r, "AlbumUrlString", album.toString(), "ShopName", s(shopRow(l(a, "ShopID")), "ShopName"), "ServiceCount", items.size(),
				"OrderCount", l(a, "OrderCount") + ordersDone("ArtificerID", id), "CommentScore", score(all("comments").filter(c -> l(c, "ArtificerID") == id)),
				"CommentNum", all("comments").filter(c -> l(c, "ArtificerID") == id).count(), "ServiceItemList", arr(items.stream().map(this::item)));
	}
	private double[] point(JsonObject p) {
		if (d(p, "LNG") != 0 || d(p, "LAT") != 0) return new double[]{d(p, "LNG"), d(p, "LAT")};
		JsonObject c = find("cities", "AreaID", l(p, "CityID"));
		return c == null ? null : new double[]{d(c, "LNG"), d(c, "LAT")};
	}
	JsonObject shop(JsonObject sh, double[] at) {
		JsonObject r = sh.deepCopy();
		JsonArray tags = new JsonArray();
		for (JsonElement e : sh.getAsJsonArray("Industries"))
			tags.add(obj("IndustryID", e.getAsInt(), "IndustryName", s(find("industries", "ID", e.getAsInt()), "Name")));
		r.remove("Industries");
		return put(r, "IndustryTypeList", tags, "Distance", at == null ? 0 : Math.round(1000 * km(at[0], at[1], d(sh, "Longitude"), d(sh, "Latitude"))));
	}
	private JsonObject nearestCity(double lng, double lat) {
		return all("cities").filter(c -> km(lng, lat, d(c, "LNG"), d(c, "LAT")) < 300)
				.min(Comparator.comparingDouble(c -> km(lng, lat, d(c, "LNG"), d(c, "LAT")))).orElse(null);
	}
	private JsonObject nearestDistrict(JsonObject city, double lng, double lat) {
		return all("districts").filter(x -> city != null && l(x, "CityID") == l(city, "AreaID"))
				.min(Comparator.comparingDouble(x -> km(lng, lat, d(x, "LNG"), d(x, "LAT")))).orElse(null);
	}
	private static JsonObject area(JsonObject a) { return obj("AreaID", l(a, "AreaID"), "AreaName", s(a, "AreaName")); }
	private void completeComment(JsonObject c) {
		JsonObject it = find("items", "ServiceItemID", l(c, "ServiceItemID")), a = art(l(it, "ArtificerID")), u = find("users", "UserID", l(c, "UserID"));
		Object[] kv = {"OrderID", 0, "ArtificerID", l(a, "ArtificerID"), "ServiceCategoryID", l(it, "ServiceCategoryID"), "UserHeadImageUrl", s(u, "HeadImageUrl"),
				"Nickname", s(u, "Nickname"), "ArtificerName", s(a, "ArtificerName"), "ArtificerHeadImageUrl", s(a, "HeadImageUrl"),
				"ServiceItemName", s(it, "ServiceItemName"), "ServiceItemImageUrl", s(it, "ImageUrl"), "CommentImageUrl1", "", "CommentImageUrl2", "", "CommentImageUrl3", ""};
		for (int k = 0; k < kv.length; k += 2) if (!c.has((String) kv[k])) c.add((String) kv[k], obj("v", kv[k + 1]).get("v"));
	}
	private Stream<JsonObject> comments(JsonObject p) {
		return page(all("comments").filter(c -> any(p, "ServiceItemID", l(c, "ServiceItemID"))
				&& any(p, "ArtificerID", l(c, "ArtificerID"))
				&& any(p, "CommentScore", i(c, "CommentScore")))
				.sorted(Comparator.comparing((JsonObject c) -> s(c, "CommentTime")).reversed()), p);
	}

	// ---- time tables: bit i set = half-hour slot i (i*0.5 h) busy ----
	private static int slots(JsonObject item) { return Math.max(1, (int) Math.ceil(i(item, "ServiceTime") / 30.0)); }
	long busy(long aid, LocalDate day, long exceptOrder) {
		JsonObject a = art(aid);
		long m = 0;
		for (int k = 0; k < 48; k++) if (k < d(a, "GoToWorkTime") * 2 || k >= d(a, "GoOffWorkTime") * 2) m |= 1L << k;
		for (JsonObject t : rows("timetables"))
			if (l(t, "ArtificerID") == aid && LocalDate.now().plusDays(l(t, "Day")).equals(day))
				for (int k = (int) (d(t, "From") * 2); k < d(t, "To") * 2; k++) m |= 1L << k;
		for (JsonObject o : rows("orders"))
			if (l(o, "ArtificerID") == aid && l(o, "OrderID") != exceptOrder && Set.of(20, 30, 100).contains(i(o, "Status"))
					&& s(o, "BookingDate").startsWith(day.toString()))
				m |= span(d(o, "BookingTime"), slots(find("items", "ServiceItemID", l(o, "ServiceItemID"))));
		return m;
	}
	private static long span(double time, int n) {
		long m = 0;
		for (int k = (int) Math.round(time * 2); k < Math.round(time * 2) + n && k < 48; k++) m |= 1L << k;
		return m;
	}
	private JsonArray timetable(long aid, LocalDate from, int days) {
		JsonArray r = new JsonArray();
		for (int k = 0; k < days; k++) r.add(obj("Date", from.plusDays(k).toString(), "TimeValue", busy(aid, from.plusDays(k), 0)));
		return r;
	}
	private static LocalDate date(String s) {
		try { return LocalDate.parse(s.trim().substring(0, 10)); } catch (RuntimeException e) { throw new Err(400, "日期格式错误"); }
	}

	// ---- coupons and orders ----
	private boolean applies(JsonObject c, JsonObject it) {
		JsonObject a = art(l(it, "ArtificerID"));
		return (l(c, "ServiceItemID") == 0 || l(c, "ServiceItemID") == l(it, "ServiceItemID")) && (l(c, "ArtificerID") == 0 || l(c, "ArtificerID") == l(a, "ArtificerID"))
				&& (l(c, "ShopID") == 0 || l(c, "ShopID") == l(a, "ShopID"));
	}
	private JsonObject taken(JsonObject u, long couponId) {
		return u == null ? null : all("userCoupons").filter(c -> l(c, "UserID") == l(u, "UserID") && l(c, "CouponID") == couponId).findFirst().orElse(null);
	}
	private JsonObject coupon(JsonObject c, JsonObject u) {
		return put(c.deepCopy(), "IsTake", taken(u, l(c, "CouponID")) != null);
	}
	private JsonObject myOrder(JsonObject u, JsonObject p) {
		JsonObject o = find("orders", "OrderID", l(p, "OrderID"));
		if (o == null || l(o, "UserID") != l(u, "UserID") || b(o, "Deleted")) throw new Err(400, "订单不存在");
		return o;
	}
	private JsonObject status(JsonObject o, int from, int to, String note) {
		if (i(o, "Status") != from) return flag(false);
		o.addProperty("Status", to);
		notify(o, note);
		return flag(true);
	}
	private JsonObject orderReply(JsonObject o) {
		JsonObject r = o.deepCopy();
		r.remove("Deleted");
		return put(r, "BookingIsExpired", s(o, "BookingDate").substring(0, 10).compareTo(today()) < 0);
	}
	private String payInfo(JsonObject o) {
		String info = payBase(o);
		return info + "&sign=\"" + md5(info + key) + "\"&sign_type=\"MD5\"";
	}
	private static String payBase(JsonObject o) {
		return String.format(Locale.ROOT, "partner=\"2088000000000107\"&seller_id=\"pay@saas-api.example\"&out_trade_no=\"%d\"&subject=\"%s\"&body=\"%s\"&total_fee=\"%.2f\"&notify_url=\"%s/alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"",
				l(o, "OrderID"), s(o, "ServiceItemName"), s(o, "ShopName"), d(o, "Amount"), HOST);
	}

	// ---- the commands ----
	JsonElement call(String cmd, JsonObject p, Map<String, byte[]> files) {
		if (cmd.matches("(Collection|Order|Alipay|Pay|MSG)\\..*|Coupon\\.(C1|Q1)|User\\.(A3|A5|C1|C2|C3|Q1|Q2|Q3|Q4)")) need(p);
		JsonObject me = user(p);
		long uid = me == null ? 0 : l(me, "UserID");
		switch (cmd) {
			case "SYS.CFG": return db.get("config");
			case "SYS.VER": return db.get("version");
			case "SYS.A1": return arr(all("adverts").filter(a -> i(a, "Position") == i(p, "Position") && s(a, "BeginDate").compareTo(now()) <= 0
					&& s(a, "EndDate").compareTo(now()) >= 0).sorted(Comparator.comparingLong(a -> l(a, "SortFlag"))));
			case "SYS.M1": case "SYS.M3": {
				String m = s(p, "Mobile");
				if (!m.matches("1\\d{10}")) throw new Err(400, "请输入正确的手机号");
				if (b(p, "IsCheckExist") && byMobile(m) != null) throw new Err(400, "该手机号已注册");
				String code = String.format("%06d", rnd.nextInt(1000000));
				codes.put(m, new Code(code, System.currentTimeMillis()));
				lastSms.put(m, code);
				System.out.println("[ApiServer] " + (b(p, "IsVoice") ? "voice" : "SMS") + " code to " + m + ": " + code);
				return b(p, "IsVoice") ? obj("Flag", true, "CalledNum", s(db.getAsJsonObject("config"), "Phone")) : flag(true);
			}
			case "SYS.U1": {
				if (s(p, "Content").isBlank()) throw new Err(400, "请输入反馈内容");
				db.getAsJsonArray("feedback").add(obj("ID", nextId(), "UserID", l(p, "UserID"), "Content", s(p, "Content"), "CreateTime", now()));
				return obj("Flag", true, "msg", "感谢您的反馈");
			}
			case "SRV.T.2":
				try { return obj("nowDate", new SimpleDateFormat(s(p, "format").isEmpty() ? "yyyy-MM-dd HH:mm:ss" : s(p, "format")).format(new Date())); }
				catch (IllegalArgumentException e) { throw new Err(400, "时间格式错误"); }
			case "LBS.Q1": {
				JsonArray r = new JsonArray();
				all("shops").sorted(Comparator.comparingDouble(sh -> km(d(p, "LNG"), d(p, "LAT"), d(sh, "Longitude"), d(sh, "Latitude"))))
						.limit(10).forEach(sh -> r.add(s(sh, "Address")));
				return r;
			}
			case "LBS.Q2": {
				double lng = d(p, "LNG"), lat = d(p, "LAT");
				JsonObject c = nearestCity(lng, lat), x = nearestDistrict(c, lng, lat);
				JsonArray pois = new JsonArray();
				if (i(p, "IsParsePOI") == 1 && c != null) all("shops").filter(sh -> l(sh, "CityID") == l(c, "AreaID")).forEach(sh -> pois.add(obj("Name", s(sh, "ShopName"),
						"POIType", "美容美发", "Distance", String.valueOf(Math.round(1000 * km(lng, lat, d(sh, "Longitude"), d(sh, "Latitude")))),
						"Direction", "", "Address", s(sh, "Address"), "Longitude", s(sh, "Longitude"), "Latitude", s(sh, "Latitude"))));
				return obj("LocationType", 1, "Longitude", lng, "Latitude", lat, "Province", c == null ? "" : s(c, "ProvinceName"), "City", c == null ? "" : s(c, "AreaName"),
						"District", x == null ? "" : s(x, "AreaName"), "Street", "", "StreetNumber", "",
						"FormatAddress", c == null ? "" : s(c, "ProvinceName") + s(c, "AreaName") + (x == null ? "" : s(x, "AreaName")), "Direction", "", "Distance", "", "POIList", pois);
			}
			case "LBS.Q3": {
				JsonObject c = nearestCity(d(p, "LNG"), d(p, "LAT")), x = nearestDistrict(c, d(p, "LNG"), d(p, "LAT"));
				return obj("CityID", c == null ? 0 : l(c, "AreaID"), "CityName", c == null ? "" : s(c, "AreaName"),
						"DistrictID", x == null ? 0 : l(x, "AreaID"), "DistrictName", x == null ? "" : s(x, "AreaName"));
			}
			case "Area.Q1": case "Area.Q5": return arr(all("cities").map(ApiData::area));
			case "Area.Q2": return arr(all("cities").filter(c -> l(c, "ProvinceID") == l(p, "ProvinceID") || s(c, "ProvinceName").equals(s(p, "ProvinceName"))).map(ApiData::area));
			case "Area.Q3": return arr(all("cities").limit(Math.max(0, i(p, "Top"))).map(ApiData::area));
			case "Area.Q4": return arr(all("districts").filter(x -> l(x, "CityID") == l(p, "CityID")).map(ApiData::area));
			case "Industry.Q1": return db.get("industries");
			case "SC.Q1": return arr(all("categories").filter(c -> any(p, "IndustryType", i(c, "IndustryID"))));
			case "SI.Q1": case "SI.Q6": {
				long art = l(p, "ArtificerID"), shop = l(p, "ShopID"), city = l(p, "CityID"), dist = l(p, "DistrictID");
				Predicate<JsonObject> f = it -> any(p, "IndustryType", industryOf(it))
						&& any(p, "CategoryID", l(it, "ServiceCategoryID"))
						&& (art == 0 || l(it, "ArtificerID") == art) && (shop == 0 || l(shopOfItem(it), "ShopID") == shop)
						&& (dist == 0 || l(shopOfItem(it), "DistrictID") == dist) && (city == 0 || art != 0 || shop != 0 || l(shopOfItem(it), "CityID") == city);
				int sort = i(p, "SortFlag");
				Comparator<JsonObject> by = sort == 1 || sort == 2 ? Comparator.comparingLong(it -> l(it, "ConsumeTotal"))
						: sort == 3 || sort == 4 ? Comparator.comparingDouble(it -> d(it, "Price")) : Comparator.comparingLong(it -> l(it, "ServiceItemID"));
				return arr(page(all("items").filter(f).map(this::item).sorted(sort == 2 || sort == 4 ? by.reversed() : by), p));
			}
			case "SI.Q2": {
				JsonObject it = must("items", "ServiceItemID", l(p, "ServiceItemID"), "服务项目不存在"), r = item(it), sh = shopOfItem(it);
				long id = l(it, "ServiceItemID");
				return put(r, "IndustryType", industryOf(it), "CommentTotal", all("comments").filter(c -> l(c, "ServiceItemID") == id).count(),
						"CityID", sh.get("CityID"), "DistrictID", sh.get("DistrictID"), "CollectionFlag", faved(me, 3, id),
						"CouponList", arr(all("coupons").filter(c -> applies(c, it) && s(c, "EndDate").compareTo(now()) >= 0).map(c -> coupon(c, me))),
						"Timetable", timetable(l(it, "ArtificerID"), LocalDate.now(), 7));
			}
			case "Shop.Q1": {
				double[] at = point(p);
				return arr(page(all("shops").filter(sh -> any(p, "CityID", l(sh, "CityID")) && any(p, "DistrictID", l(sh, "DistrictID"))
						&& (i(p, "IndustryType") == 0 || sh.getAsJsonArray("Industries").contains(p.get("IndustryType"))))
						.map(sh -> shop(sh, at)).sorted(Comparator.comparingLong(sh -> l(sh, "Distance"))), p));
			}
			case "Shop.Q2": {
				JsonObject sh = must("shops", "ShopID", l(p, "ShopID"), "门店不存在"), r = shop(sh, point(p));
				long id = l(sh, "ShopID");
				return put(r, "AgentID", 0, "PartnerID", 107, "BrandID", 1, "ServiceItemTotal", all("items").filter(it -> l(shopOfItem(it), "ShopID") == id).count(),
						"ArtificerTotal", all("technicians").filter(a -> l(a, "ShopID") == id).count(), "CollectionFlag", faved(me, 1, id));
			}
			case "ATC.Q1": case "ATC.Q3": case "ATC.Q6": {
				Predicate<JsonObject> f = a -> any(p, "ShopID", l(a, "ShopID"))
						&& (l(p, "CityID") == 0 || l(p, "ShopID") != 0 || l(shopRow(l(a, "ShopID")), "CityID") == l(p, "CityID"))
						&& any(p, "DistrictID", l(shopRow(l(a, "ShopID")), "DistrictID"))
						&& (i(p, "IndustryType") == 0 || all("items").anyMatch(it -> l(it, "ArtificerID") == l(a, "ArtificerID") && industryOf(it) == i(p, "IndustryType")));
				Stream<JsonObject> s = all("technicians").filter(f).map(this::artificer);
				if (cmd.equals("ATC.Q6")) return arr(s.sorted(Comparator.comparingDouble((JsonObject a) -> d(a, "CommentScore")).reversed()).limit(6));
				if (i(p, "SortFlag") == 1) s = s.sorted(Comparator.comparingDouble((JsonObject a) -> d(a, "CommentScore")).reversed());
				if (i(p, "SortFlag") == 2) s = s.sorted(Comparator.comparingLong((JsonObject a) -> l(a, "OrderCount")).reversed());
				return arr(page(s, p));
			}
			case "ATC.Q2": {
				JsonObject a = must("technicians", "ArtificerID", l(p, "ArtificerID"), "技师不存在"), r = artificer(a), sh = shopRow(l(a, "ShopID"));
				return put(r, "ShopImageUrl", s(sh, "ImageUrl"), "ShopAddress", s(sh, "Address"), "CollectionFlag", faved(me, 2, l(a, "ArtificerID")),
						"CollectionCount", favCount(2, l(a, "ArtificerID")));
			}
			case "ATC.Q4":
				if (l(p, "ArtificerID") == 0 && l(p, "ShopID") != 0)
					return arr(page(all("technicians").filter(a -> l(a, "ShopID") == l(p, "ShopID")).map(this::artificer), p));
				return arr(comments(p));
			case "": return arr(comments(p)); // the comment list sends a blank command name (CommentListFragment.KEY_BLANK)
			case "ATC.Q5":
				must("technicians", "ArtificerID", l(p, "ArtificerID"), "技师不存在");
				return timetable(l(p, "ArtificerID"), s(p, "Date").isEmpty() ? LocalDate.now() : date(s(p, "Date")), 30);
			case "Collection.C1": case "Collection.C2": case "Collection.C3": case "Collection.C4": case "Collection.C5": case "Collection.C6": {
				int n = cmd.charAt(12) - '0', kind = (n + 1) / 2;
				long id = l(p, "ID");
				if (find(new String[]{"shops", "technicians", "items"}[kind - 1], new String[]{"ShopID", "ArtificerID", "ServiceItemID"}[kind - 1], id) == null) return flag(false);
				JsonArray fs = db.getAsJsonArray("favourites");
				removeIf(fs, f -> l(f, "UserID") == uid && i(f, "Kind") == kind && l(f, "ID") == id);
				if (n % 2 == 1) fs.add(obj("UserID", uid, "Kind", kind, "ID", id));
				return flag(true);
			}
			case "Collection.Q1": case "Collection.Q2": case "Collection.Q3": {
				int kind = cmd.charAt(12) - '0';
				List<Long> ids = all("favourites").filter(f -> l(f, "UserID") == uid && i(f, "Kind") == kind).map(f -> l(f, "ID")).collect(Collectors.toList());
				Collections.reverse(ids);
				return arr(page(ids.stream(), p).map(id -> kind == 1 ? shop(shopRow(id), point(p)) : kind == 2 ? artificer(art(id)) : item(find("items", "ServiceItemID", id))));
			}
			case "Coupon.C1": {
				JsonObject c = must("coupons", "CouponID", l(p, "CouponID"), "优惠券不存在");
				if (taken(me, l(c, "CouponID")) != null || l(c, "Stock") <= 0 || s(c, "EndDate").compareTo(now()) < 0) return flag(false);
				c.addProperty("Stock", l(c, "Stock") - 1);
				JsonObject uc = obj("UserID", uid, "IsUsed", false);
				for (String k : new String[]{"CouponID", "ArtificerID", "ShopID", "CouponType", "Value", "OrderAmount", "TimeScope", "BeginDate", "EndDate", "CouponName", "ServiceItemID"}) uc.add(k, c.get(k));
				db.getAsJsonArray("userCoupons").add(uc);
				return flag(true);
			}
			case "Coupon.Q1": {
				boolean usable = b(p, "IsUsable");
				return arr(page(all("userCoupons").filter(c -> l(c, "UserID") == uid && usable == (!b(c, "IsUsed") && s(c, "EndDate").compareTo(now()) >= 0)), p));
			}
			case "Coupon.Q3": {
				JsonObject it = must("items", "ServiceItemID", l(p, "ServiceItemID"), "服务项目不存在");
				String used = s(p, "UsedDate");
				String hour = used.replaceAll("^.* 0?(\\d+):.*$", "$1");
				return arr(all("userCoupons").filter(c -> l(c, "UserID") == uid && !b(c, "IsUsed") && applies(c, it)
						&& s(c, "BeginDate").compareTo(used) <= 0 && s(c, "EndDate").compareTo(used) >= 0 && d(it, "Price") >= d(c, "OrderAmount")
						&& (i(c, "CouponType") != 3 || Arrays.asList(s(c, "TimeScope").split(",")).contains(hour)))
						.map(c -> { JsonObject r = c.deepCopy(); r.addProperty("IsTake", true); return r; }));
			}
			case "Order.C1": {
				JsonObject it = must("items", "ServiceItemID", l(p, "ServiceItemID"), "服务项目不存在"), a = art(l(it, "ArtificerID")), sh = shopRow(l(a, "ShopID"));
				boolean inShop = i(p, "IsConsumeInShop") == 1;
				LocalDate day = inShop ? LocalDate.now() : date(s(p, "BookingDate"));
				LocalDateTime t = LocalDateTime.now();
				double time = inShop ? t.getHour() + (t.getMinute() >= 30 ? 0.5 : 0) : d(p, "BookingTime");
				if (!inShop && (day.isBefore(LocalDate.now()) || (busy(l(a, "ArtificerID"), day, 0) & span(time, slots(it))) != 0))
					throw new Err(400, "抱歉,该时段已被预约过,请另选时段预约");
				double price = d(it, "Price"), off = 0;
				JsonObject uc = l(p, "CouponID") == 0 ? null : all("userCoupons").filter(c -> l(c, "UserID") == uid && l(c, "CouponID") == l(p, "CouponID") && !b(c, "IsUsed")).findFirst().orElse(null);
				if (uc != null) {
					off = i(uc, "CouponType") == 3 ? price * (1 - d(uc, "Value") / 10) : Math.min(price, d(uc, "Value"));
					uc.addProperty("IsUsed", true);
				}
				JsonObject o = obj("OrderID", nextId(), "UserID", uid, "ArtificerID", l(a, "ArtificerID"), "ServiceItemID", l(it, "ServiceItemID"), "ServiceCategoryID", l(it, "ServiceCategoryID"),
						"ShopID", l(sh, "ShopID"), "ShopName", s(sh, "ShopName"), "UserHeadImageUrl", s(me, "HeadImageUrl"), "Nickname", s(me, "Nickname"),
						"ArtificerName", s(a, "ArtificerName"), "ArtificerHeadImageUrl", s(a, "HeadImageUrl"), "ServiceItemName", s(it, "ServiceItemName"),
						"ServiceItemImageUrl", s(it, "ImageUrl"), "ServiceItemPrice", price, "BookingDate", day + " 00:00:00", "BookingTime", time,
						"Amount", Math.round((price - off) * 100) / 100.0, "Status", 10, "IsUseAide", false, "BalancePay", 0, "PointsPay", 0, "CouponsPay", off, "CashPay", 0,
						"CouponsID", l(p, "CouponID"), "PromotionID", 0, "PayTime", "", "TradeOrderID", 0, "TradeMode", 0, "ConsumeTime", "", "CommentTime", "",
						"CommentContent", "", "CommentScore", 0, "CommentImageUrl1", "", "CommentImageUrl2", "", "CommentImageUrl3", "", "CreateTime", now(), "Memo", "",
						"IsConsumeInShop", inShop ? 1 : 0, "Deleted", false);
				db.getAsJsonArray("orders").add(o);
				notify(o, "您已提交" + s(it, "ServiceItemName") + "的预约,请尽快支付");
				return obj("OrderID", l(o, "OrderID"));
			}
			case "Order.Q1": {
				int f = i(p, "Flag");
				List<JsonObject> os = all("orders").filter(o -> l(o, "UserID") == uid && !b(o, "Deleted")
						&& (f == 0 || (f == 1 ? Set.of(10, 20, 21) : Set.of(30)).contains(i(o, "Status")))).collect(Collectors.toList());
				Collections.reverse(os);
				return arr(page(os.stream(), p).map(this::orderReply));
			}
			case "Order.Q2": return orderReply(myOrder(me, p));
			case "Order.Q4": {
				if (l(p, "ArtificerID") == 0) return flag(all("orders").anyMatch(o -> l(o, "UserID") == uid && i(o, "Status") == 10));
				LocalDate day = date(s(p, "BookingDate"));
				JsonObject mine = all("orders").filter(o -> l(o, "UserID") == uid && i(o, "Status") == 10 && l(o, "ArtificerID") == l(p, "ArtificerID")
						&& s(o, "BookingDate").startsWith(day.toString()) && d(o, "BookingTime") == d(p, "BookingTime")).findFirst().orElse(null);
				int n = mine == null ? 1 : slots(find("items", "ServiceItemID", l(mine, "ServiceItemID")));
				return flag((busy(l(p, "ArtificerID"), day, 0) & span(d(p, "BookingTime"), n)) != 0);
			}
			case "Order.C2": return status(myOrder(me, p), 10, 11, "您的订单已取消");
			case "Order.C3": {
				JsonObject o = myOrder(me, p);
				if (!Set.of(11, 22, 100).contains(i(o, "Status"))) return flag(false);
				o.addProperty("Deleted", true);
				return flag(true);
			}
			case "Order.C4": {
				JsonObject o = myOrder(me, p);
				LocalDate day = date(s(p, "BookingDate"));
				if (i(o, "Status") != 20) return flag(false);
				if (day.isBefore(LocalDate.now()) || (busy(l(o, "ArtificerID"), day, l(o, "OrderID")) & span(d(p, "BookingTime"), slots(find("items", "ServiceItemID", l(o, "ServiceItemID"))))) != 0)
					throw new Err(400, "抱歉,该时段已被预约过,请另选时段预约");
				o.addProperty("BookingDate", day + " 00:00:00");
				o.add("BookingTime", p.get("BookingTime"));
				notify(o, "您的预约已改期至" + day);
				return flag(true);
			}
			case "Order.C5": return status(myOrder(me, p), 20, 21, "您的退款申请已提交");
			case "Order.C6": {
				JsonObject o = myOrder(me, p), r = status(o, 20, 30, "消费已确认,欢迎评价");
				if (b(r, "Flag")) o.addProperty("ConsumeTime", now());
				return r;
			}
			case "Order.C7": {
				JsonObject o = myOrder(me, p);
				int sc = i(p, "CommentScore");
				if (i(o, "Status") != 30 || sc < 1 || sc > 5) return flag(false);
				String[] parts = {"Image", "Image-1", "Image-2"};
				JsonObject c = obj("OrderID", l(o, "OrderID"), "UserID", uid, "ServiceItemID", l(o, "ServiceItemID"), "CommentScore", sc, "CommentContent", s(p, "Content"), "CommentTime", now());
				for (int k = 0; k < 3; k++) c.addProperty("CommentImageUrl" + (k + 1), files.containsKey(parts[k]) ? store(files.get(parts[k])) : "");
				completeComment(c);
				db.getAsJsonArray("comments").add(c);
				for (String k : new String[]{"CommentTime", "CommentContent", "CommentScore", "CommentImageUrl1", "CommentImageUrl2", "CommentImageUrl3"}) o.add(k, c.get(k));
				return status(o, 30, 100, "感谢您的评价");
			}
			case "Alipay.P1": {
				JsonObject o = find("orders", "OrderID", l(p, "TradeID"));
				if (i(p, "TradeObject") != 1 || o == null || l(o, "UserID") != uid || i(o, "Status") != 10) throw new Err(400, "订单状态异常,无法支付");
				return obj("Sign", payInfo(o));
			}
			case "Alipay.P2": {
				String res = s(p, "Sign");
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("out_trade_no=\"(\\d+)\"").matcher(res);
				JsonObject o = m.find() ? find("orders", "OrderID", Long.parseLong(m.group(1))) : null;
				if (o == null || l(o, "UserID") != uid || !res.contains("resultStatus={9000}") || !res.contains("success=\"true\"")) return flag(false);
				if (i(o, "Status") == 10 && res.contains("sign=\"" + md5(payBase(o) + key) + "\"")) {
					return status(put(o, "PayTime", now(), "TradeMode", 1, "CashPay", d(o, "Amount"), "TradeOrderID", nextId()), 10, 20, "您的订单已支付成功");
				}
				return flag(i(o, "Status") == 20);
			}
			case "Pay.P1": throw new Err(400, "余额不足");
			case "MSG.Q1": {
				List<JsonObject> ms = all("messages").filter(m -> l(m, "UserID") == uid).collect(Collectors.toList());
				Collections.reverse(ms);
				return obj("Total", ms.size(), "PageSize", i(p, "PageSize"), "PageIndex", i(p, "PageIndex"), "Data", arr(page(ms.stream(), p)));
			}
			case "MSG.C2": return flag(removeIf(db.getAsJsonArray("messages"), m -> l(m, "UserID") == uid && l(m, "ID") == l(p, "MessageID")));
			case "User.A1": {
				String m = s(p, "Mobile");
				checkCode(m, s(p, "CheckCode"));
				JsonObject u = byMobile(m);
				if (u == null) {
					verified.add(m);
					return obj("Flag", 0);
				}
				u.addProperty("Token", token());
				u.addProperty("DeviceID", s(p, "DeviceID"));
				return obj("Flag", 1, "User", userReply(u, true));
			}
			case "User.A2": {
				JsonObject u = me;
				if (u == null) {
					String m = s(p, "Mobile");
					if (byMobile(m) != null) throw new Err(400, "该手机号已注册");
					if (!verified.remove(m)) throw new Err(400, "请先验证手机号");
					u = obj("UserID", nextId(), "Mobile", m, "TrueName", "", "HeadImageUrl", HOST + "/img/avatar.png", "Pwd", "", "Token", token());
					db.getAsJsonArray("users").add(u);
					db.getAsJsonArray("messages").add(message(l(u, "UserID"), 0, "欢迎加入完美悦约!", HOST + "/img/logo.png", now()));
				}
				if (!s(p, "Nickname").isBlank()) u.addProperty("Nickname", s(p, "Nickname"));
				if (!s(p, "Sex").isBlank()) u.addProperty("Sex", s(p, "Sex"));
				u.addProperty("DeviceID", s(p, "DeviceID"));
				if (files.containsKey("HeadImage")) u.addProperty("HeadImageUrl", store(files.get("HeadImage")));
				return put(userReply(u, true), "Flag", true);
			}
			case "User.A3":
				me.addProperty("DeviceID", s(p, "DeviceID"));
				return userReply(me, true);
			case "User.A5":
				if (!s(me, "Pwd").equals(s(p, "OldPwd"))) throw new Err(400, "原密码错误");
				if (s(p, "NewPwd").length() < 6) throw new Err(400, "新密码至少6位");
				me.addProperty("Pwd", s(p, "NewPwd"));
				return flag(true);
			case "User.A7": {
				JsonObject u = byMobile(s(p, "Mobile"));
				if (u == null) throw new Err(400, "该手机号未注册");
				checkCode(s(p, "Mobile"), s(p, "CheckCode"));
				u.addProperty("Pwd", s(p, "NewPwd"));
				u.addProperty("Token", token());
				return obj("Flag", true, "ID", l(u, "UserID"), "Token", s(u, "Token"));
			}
			case "User.C1":
				if (!files.containsKey("HeadImage")) throw new Err(400, "请选择头像");
				me.addProperty("HeadImageUrl", store(files.get("HeadImage")));
				return obj("HeadImageUrl", s(me, "HeadImageUrl"));
			case "User.C2":
				if (!Set.of("Nickname", "TrueName", "Sex").contains(s(p, "FieldName"))) return flag(false);
				me.addProperty(s(p, "FieldName"), s(p, "FieldValue"));
				return flag(true);
			case "User.C3": {
				String m = s(p, "Mobile");
				if (!m.matches("1\\d{10}")) throw new Err(400, "请输入正确的手机号");
				if (byMobile(m) != null) throw new Err(400, "该手机号已注册");
				checkCode(s(me, "Mobile"), s(p, "CheckCode"));
				me.addProperty("Mobile", m);
				return flag(true);
			}
			case "User.Q1": return userReply(me, true);
			case "User.Q2": return userReply(must("users", "UserID", l(p, "TargetUserID"), "用户不存在"), false);
			case "User.Q3": case "User.Q4": return new JsonArray();
			default: throw new Err(400, "未知命令: " + cmd);
		}
	}
}
