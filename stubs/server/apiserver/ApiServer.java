// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver, Gson) answering what
// the app sends to http://saas-api.example. Runs reach it through the JVM proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=port()), so request URIs arrive absolute.
//   POST /api.ashx?c=1&cmd=CMD&v=1&sign=SIGN, body p=<json> (form, or multipart: p plus image parts):
//        the sign is checked as http/PostApi makes it, with the key System.getProperty("enjoybeauty.apiKey", "")
//        read at start(); ApiData runs the command (errors: non-2xx {"msg"}; 401 for a bad token).
//   GET  /img/<name>.png[@<W>w_<H>h_..] placeholder PNGs made in code; /upload/<name> uploaded images;
//        /page/<name> the web pages (Config URLs, adverts); /download/<file> the APK (Content-Length, Range).
// Public API for runs and tests:
//   static ApiServer start()      a running server on 127.0.0.1, a free port (sets nothing global)
//   int port(), void stop()       (call stop(): the JDK server's dispatcher thread keeps a JVM alive)
//   String lastSmsCode(mobile)    the last code SYS.M1/SYS.M3 "sent" to that mobile (also logged), or null
//   JsonElement state(name)       live state by table: "users", "orders", "messages", "comments", "feedback",
//                                 "userCoupons", "favourites" ({UserID, Kind 1 shop/2 artificer/3 item, ID}) and
//                                 the seed.json tables ("coupons", "version", ...); a test may change them too
//                                 (e.g. version.NewVersion to offer an update).
package apiserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {
	private static final int APK_SIZE = 1024 * 1024; // an APK-like size: DownloadTask reports progress every 30 reads of 4 KB
	private final HttpServer http;
	private final ExecutorService pool;
	private final ApiData data;

	private ApiServer() throws IOException {
		data = new ApiData(System.getProperty("enjoybeauty.apiKey", ""));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ApiServer start() throws IOException { return new ApiServer(); }
	public int port() { return http.getAddress().getPort(); }
	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}
	public String lastSmsCode(String mobile) {
		synchronized (data) { return data.lastSms.get(mobile); }
	}
	public JsonElement state(String name) { return data.db.get(name); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/api.ashx")) api(ex);
			else if (path.startsWith("/img/") || path.startsWith("/upload/")) image(ex, path);
			else if (path.startsWith("/page/")) page(ex, path.substring(6));
			else if (path.startsWith("/download/")) apk(ex);
			else send(ex, 404, "text/plain", "not found".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, 500, msg("服务器错误: " + e));
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, byte[]> files = new HashMap<>();
		String p;
		if (type.startsWith("multipart/")) {
			Map<String, String> fields = new HashMap<>();
			String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
				if (!name.find()) continue;
				byte[] bytes = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, h).contains("filename=")) files.put(name.group(1), bytes);
				else fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
			p = fields.get("p");
		} else {
			p = form(new String(body, StandardCharsets.UTF_8)).get("p");
		}
		if (p == null) p = q.get("p");
		String cmd = q.getOrDefault("cmd", "");
		if (p == null) {
			json(ex, 400, msg("缺少参数p"));
		} else if (!data.sign(q.getOrDefault("c", ""), cmd, p, q.getOrDefault("v", "")).equals(q.get("sign"))) {
			json(ex, 403, msg("签名错误"));
		} else {
			JsonElement reply;
			int code = 200;
			try {
				JsonObject params = JsonParser.parseString(p).getAsJsonObject();
				synchronized (data) { reply = data.call(cmd, params, files); }
			} catch (ApiData.Err e) {
				code = e.code;
				reply = msg(e.getMessage());
			} catch (IllegalStateException | com.google.gson.JsonParseException e) {
				code = 400;
				reply = msg("参数格式错误");
			}
			json(ex, code, reply);
		}
	}

	private static JsonObject msg(String m) { return ApiData.obj("msg", m); }

	private static void json(HttpExchange ex, int code, JsonElement e) throws IOException {
		send(ex, code, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
	}

	private void image(HttpExchange ex, String path) throws IOException {
		int at = path.indexOf('@');
		String name = at < 0 ? path : path.substring(0, at);
		if (name.startsWith("/upload/")) {
			byte[] b;
			synchronized (data) { b = data.uploads.get(name.substring(8)); }
			if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
			else send(ex, 200, "image/png", b);
			return;
		}
		Matcher m = Pattern.compile("(\\d+)w_(\\d+)h").matcher(at < 0 ? "" : path.substring(at));
		boolean sized = m.find();
		int w = sized ? Math.max(1, Integer.parseInt(m.group(1))) : 120, h = sized ? Math.max(1, Integer.parseInt(m.group(2))) : 120;
		double scale = Math.min(1, 240.0 / Math.max(w, h));
		send(ex, 200, "image/png", png((int) Math.max(1, w * scale), (int) Math.max(1, h * scale), 0x808080 | (name.hashCode() & 0x7f7f7f)));
	}

	/** A w x h RGB PNG: a pastel colour with a darker diagonal band. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					int c = Math.abs(x * h / Math.max(1, w) - y) < Math.max(2, h / 8) ? (rgb >> 1) & 0x7f7f7f : rgb;
					z.write(c >> 16);
					z.write(c >> 8);
					z.write(c);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		new DataOutputStream(ihdr).writeInt(w);
		new DataOutputStream(ihdr).writeInt(h);
		ihdr.write(new byte[]{8, 2, 0, 0, 0});
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] b) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(b);
		d.writeInt(b.length);
		d.writeBytes(type);
		d.write(b);
		d.writeInt((int) crc.getValue());
	}

	private void page(HttpExchange ex, String name) throws IOException {
		JsonElement pg = data.db.getAsJsonObject("pages").get(name);
		if (pg == null) {
			send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String t = pg.getAsJsonArray().get(0).getAsString(), b = pg.getAsJsonArray().get(1).getAsString();
		send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
				+ "</h1><p>" + b + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** The APK of the version check: APK_SIZE made-up bytes, whole or a "bytes=a-b" / "bytes=a-" range (whole always with "?whole", as a server without Range). */
	private void apk(HttpExchange ex) throws IOException {
		byte[] apk = new byte[APK_SIZE];
		for (int k = 0; k < apk.length; k++) apk[k] = (byte) (k * 31 + 7);
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (!m.find() || "whole".equals(ex.getRequestURI().getQuery())) {
			send(ex, 200, "application/vnd.android.package-archive", apk);
			return;
		}
		int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? apk.length - 1 : Math.min(apk.length - 1, Integer.parseInt(m.group(2)));
		if (from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
		send(ex, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(apk, from, to + 1));
	}
}
