// Stand-in for the app's HTTP backend (BeautyManage/handler1.ashx and UserManage/handler1.ashx),
// which can't be had. Answers every reqType the app sends from data.json (read from the class path);
// bookings, evaluations and registered users are kept in memory. A password in the URL, and a
// booking or message for a project it does not have, are refused.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class BackendServer {

	private static final String JSON = "application/json; charset=utf-8";
	private static final String TEXT = "text/plain; charset=utf-8";
	private static final String NEWS_PATH = "/BeautyManage/news/";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Every EvaluateInfoAdd received by any server, in order. */
	private static final List<Map<String, String>> EVALUATIONS = Collections.synchronizedList(new ArrayList<>());

	private final JsonObject data;
	private final List<JsonObject> users = new ArrayList<>();
	private final List<JsonObject> bookings = new ArrayList<>();
	private final HttpServer server;
	private final ExecutorService executor;

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/** The evaluations stored so far (content, denji, project_id, beautician_id, from). */
	public static List<Map<String, String>> evaluations() {
		synchronized (EVALUATIONS) {
			return new ArrayList<>(EVALUATIONS);
		}
	}

	private BackendServer(int port) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
			if (in == null) {
				throw new IOException("data.json not on the class path");
			}
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		users.addAll(list("users"));
		bookings.addAll(list("bookings"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("beauty.port", 8804);
		BackendServer backend = start(port);
		System.out.println(backend.url());
		Thread.currentThread().join();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(NEWS_PATH) && path.endsWith(".html")) {
				JsonObject news = byGuid("news", path.substring(NEWS_PATH.length(), path.length() - 5));
				if (news == null) {
					send(ex, 404, TEXT, "no such news");
				} else {
					send(ex, 200, "text/html; charset=utf-8", page(news));
				}
			} else if (inQuery(ex, "pwd")) {
				send(ex, 400, TEXT, "a password goes in a POST body, not in the URL");
			} else if (path.equals("/BeautyManage/handler1.ashx") || path.equals("/UserManage/handler1.ashx")) {
				Map<String, String> p = params(ex);
				String answer = answer(p.getOrDefault("reqType", ""), p, base(ex));
				if (answer == null) {
					send(ex, 400, TEXT, "unknown reqType: " + p.getOrDefault("reqType", ""));
				} else {
					send(ex, 200, JSON, answer);
				}
			} else {
				send(ex, 404, TEXT, "not found");
			}
		} catch (IllegalArgumentException e) {
			send(ex, 400, TEXT, "bad request: " + e.getMessage());
		} catch (RuntimeException e) {
			send(ex, 500, TEXT, e.toString());
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query and form body parameters alike (the body's win). */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static boolean inQuery(HttpExchange ex, String key) {
		Map<String, String> query = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), query);
		return query.containsKey(key);
	}

	private static void parse(String query, Map<String, String> p) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** The server's base URL as the caller reached it, for the news pages' URLs. */
	private String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
	}

	private static String page(JsonObject news) {
		String title = html(str(news, "Title"));
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
				+ "<body><h1>" + title + "</h1>\n<p>" + html(str(news, "Brief")) + "</p></body></html>\n";
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- answers ----

	private String answer(String reqType, Map<String, String> p, String base) {
		String type = p.getOrDefault("withType", "0");
		String guid = p.getOrDefault("guid", "");
		String key = p.getOrDefault("keyWord", "").trim();
		switch (reqType) {
		case "GetInformationForTop":
			return json(news(base, n -> type.equals(str(n, "WithType")) && str(n, "Top").equals("1")));
		case "GetKeyWordForTop":
			return json(filter("keywords", k -> type.equals(str(k, "WithType"))));
		case "GetInformationForPage": {
			int idx = Math.max(1, intParam(p, "pageIdx", 1));
			int size = Math.max(1, intParam(p, "pageSize", 10));
			List<JsonObject> all = news(base, n -> type.equals(str(n, "WithType")));
			int from = (int) Math.min(all.size(), (long) (idx - 1) * size);
			return json(all.subList(from, Math.min(all.size(), from + size)));
		}
		case "GetInfomationForID":
			return json(news(base, n -> guid.equals(str(n, "Guid"))));
		case "GetShopInfoForInformationId": {
			JsonObject news = byGuid("news", guid);
			JsonObject shop = news == null ? null : byGuid("shops", str(news, "Shopid"));
			return json(shop == null ? List.of() : List.of(shop(shop)));
		}
		case "GetShopInfoForSearch":
			return json(shops(s -> type.equals(str(s, "Withtype")) && (str(s, "Shopname").contains(key)
					|| str(s, "Keyword").contains(key) || str(s, "OtherName").contains(key))));
		case "GetKeyWordForSearch":
			return json(filter("keywords", k -> type.equals(str(k, "WithType"))
					&& (str(k, "OtherName").contains(key) || str(k, "Title").contains(key))));
		case "GetNearShopList":
			return json(near(type, dblParam(p, "lat"), dblParam(p, "lng")));
		case "GetShopInfoForID":
			return json(shops(s -> guid.equals(str(s, "Guid"))));
		case "GetUserTypeForShopId":
			return json(filter("types", t -> guid.equals(str(t, "Shop_id"))));
		case "GetBeauticianForShopId":
			return json(beauticians(b -> guid.equals(str(b, "Shopid"))));
		case "GetProjectByShopID":
			return json(filter("groupbuys", g -> guid.equals(str(g, "Shop_id"))));
		case "GetUserTypeForId":
			return json(filter("types", t -> guid.equals(str(t, "Guid"))));
		case "GetBeauticianForID":
			return json(beauticians(b -> guid.equals(str(b, "Guid"))));
		case "GetProject_typeForTypeID":
			return json(filter("projects", o -> guid.equals(str(o, "Typeid"))));
		case "GetProject_BeauticianForID":
			return json(filter("projects", o -> names(o.getAsJsonArray("Beauticians")).contains(guid)));
		case "GetProjectByID": {
			JsonObject project = project(guid);
			return project == null ? "{}" : GSON.toJson(project);
		}
		case "AppointListForuserid":
			return json(bookings(guid, type));
		case "AppointmentAdd":
			return appointmentAdd(p, type);
		case "EvaluateInfoAdd":
			return evaluateInfoAdd(p);
		case "UserLogin":
			return userLogin(p);
		case "UserAdd":
			return userAdd(p);
		default:
			return null;
		}
	}

	private List<JsonObject> news(String base, Predicate<JsonObject> test) {
		List<JsonObject> result = filter("news", test);
		result.sort(Comparator.comparing((JsonObject n) -> str(n, "Createtime")).reversed());
		for (JsonObject n : result) {
			n.addProperty("Content", base + NEWS_PATH.substring(1) + str(n, "Guid") + ".html");
		}
		return result;
	}

	/** Shops with their picture lists filled: a shop without its own lists shows its one picture. */
	private List<JsonObject> shops(Predicate<JsonObject> test) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject s : filter("shops", test)) {
			result.add(shop(s));
		}
		return result;
	}

	private static JsonObject shop(JsonObject s) {
		if (!s.has("image_urls")) {
			JsonArray urls = new JsonArray();
			urls.add(str(s, "image_url"));
			JsonArray descs = new JsonArray();
			descs.add(str(s, "Shopname"));
			s.add("image_urls", urls);
			s.add("image_descs", descs);
		}
		return s;
	}

	/** Shops of one type, nearest first, each with Distance in whole metres. */
	private List<JsonObject> near(String type, double lat, double lng) {
		List<JsonObject> result = shops(s -> type.equals(str(s, "Withtype")));
		for (JsonObject s : result) {
			long metres = Math.round(haversine(lat, lng, s.get("Pointy").getAsDouble(), s.get("Pointx").getAsDouble()));
			s.addProperty("Distance", String.valueOf(metres));
		}
		result.sort(Comparator.comparingLong(s -> Long.parseLong(str(s, "Distance"))));
		return result;
	}

	static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Beauticians with Projectnames: the names of the projects they do. */
	private List<JsonObject> beauticians(Predicate<JsonObject> test) {
		List<JsonObject> result = filter("beauticians", test);
		for (JsonObject b : result) {
			JsonArray names = new JsonArray();
			for (JsonObject o : list("projects")) {
				if (names(o.getAsJsonArray("Beauticians")).contains(str(b, "Guid"))) {
					names.add(str(o, "Projectname"));
				}
			}
			b.add("Projectnames", names);
		}
		return result;
	}

	/** A project or a group buy by its Guid. */
	private JsonObject project(String guid) {
		JsonObject project = byGuid("projects", guid);
		return project != null ? project : byGuid("groupbuys", guid);
	}

	private synchronized List<JsonObject> bookings(String userId, String type) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject b : bookings) {
			if (userId.equals(str(b, "User_id")) && type.equals(str(b, "WithType"))) {
				JsonObject o = b.deepCopy();
				JsonObject project = project(str(b, "Project_id"));
				JsonObject beautician = byGuid("beauticians", str(b, "Beautician_id"));
				o.addProperty("Project_name", project == null ? "" : str(project, "Projectname"));
				o.addProperty("Beautician_name", beautician == null ? "" : str(beautician, "Label"));
				o.addProperty("User_name", userName(str(b, "User_id")));
				result.add(o);
			}
		}
		return result;
	}

	private synchronized String appointmentAdd(Map<String, String> p, String type) {
		String projectId = p.getOrDefault("project_id", "");
		if (project(projectId) == null) {
			throw new IllegalArgumentException("no such project");
		}
		JsonObject b = new JsonObject();
		b.addProperty("Guid", UUID.randomUUID().toString());
		b.addProperty("WithType", type);
		b.addProperty("User_id", p.getOrDefault("user_id", ""));
		b.addProperty("Project_id", projectId);
		b.addProperty("Beautician_id", p.getOrDefault("beautician_id", ""));
		b.addProperty("Time", p.getOrDefault("time", ""));
		b.addProperty("StatuesText", "未审核");
		bookings.add(b);
		return object("result", "true");
	}

	private String evaluateInfoAdd(Map<String, String> p) {
		if (project(p.getOrDefault("project_id", "")) == null) {
			throw new IllegalArgumentException("no such project");
		}
		Map<String, String> e = new LinkedHashMap<>();
		for (String k : new String[] { "content", "denji", "project_id", "beautician_id", "from" }) {
			e.put(k, p.getOrDefault(k, ""));
		}
		EVALUATIONS.add(e);
		return object("result", "true");
	}

	private synchronized String userLogin(Map<String, String> p) {
		for (JsonObject u : users) {
			if (str(u, "Loginname").equals(p.get("loginname")) && str(u, "Pwd").equals(p.get("pwd"))) {
				return object("result", "true", "userid", str(u, "Guid"));
			}
		}
		return object("result", "false");
	}

	/** One line each, as the register screen reads the answer line by line. */
	private synchronized String userAdd(Map<String, String> p) {
		String name = p.getOrDefault("loginname", "");
		String phone = p.getOrDefault("phonenum", "");
		if (!phone.matches("\\d{11}")) {
			return object("result", "false", "message", "手机号不正确");
		}
		for (JsonObject u : users) {
			if (str(u, "Loginname").equals(name)) {
				return object("result", "false", "message", "用户名已存在");
			}
		}
		JsonObject u = new JsonObject();
		u.addProperty("Guid", UUID.randomUUID().toString());
		u.addProperty("Loginname", name);
		u.addProperty("Pwd", p.getOrDefault("pwd", ""));
		u.addProperty("Phonenum", phone);
		users.add(u);
		return object("result", "true", "userid", str(u, "Guid"));
	}

	private String userName(String userId) {
		for (JsonObject u : users) {
			if (userId.equals(str(u, "Guid"))) {
				return str(u, "Loginname");
			}
		}
		return "";
	}

	// ---- data helpers ----

	/** Copies of the records of one data list, each with image_url (upload/<Guid>.jpg unless given). */
	private List<JsonObject> list(String name) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (!o.has("image_url") && o.has("Guid")) {
				o.addProperty("image_url", "upload/" + str(o, "Guid") + ".jpg");
			}
			result.add(o);
		}
		return result;
	}

	private List<JsonObject> filter(String name, Predicate<JsonObject> test) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject o : list(name)) {
			if (test.test(o)) {
				result.add(o);
			}
		}
		return result;
	}

	private JsonObject byGuid(String name, String guid) {
		List<JsonObject> found = filter(name, o -> guid.equals(str(o, "Guid")));
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<String> names(JsonArray array) {
		List<String> result = new ArrayList<>();
		if (array != null) {
			for (JsonElement e : array) {
				result.add(e.getAsString());
			}
		}
		return result;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int intParam(Map<String, String> p, String key, int def) {
		String v = p.get(key);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
	}

	private static double dblParam(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			throw new IllegalArgumentException("missing " + key);
		}
		return Double.parseDouble(v.trim());
	}

	private static String json(List<JsonObject> list) {
		return GSON.toJson(list);
	}

	/** A one-line JSON object from key, value pairs. */
	private static String object(String... pairs) {
		Map<String, String> o = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put(pairs[i], pairs[i + 1]);
		}
		return GSON.toJson(o);
	}
}
