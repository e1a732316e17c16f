// Stand-in for the app's backend (the server behind util/ApiUrls.baseUrl), plus the weather service
// (ApiUrls.weatherUrl) and WeChat OAuth (util/WeChatAuth): the real ones can't be had here.
// Run from the repo root: java stubs/server/StubServer.java 18765   (listens on 127.0.0.1 at that port)
// JDK only. Seed data: seed.txt beside this file (or a path as 2nd argument); all state is kept in memory.
// API paths answer HTTP 200 with JSON {statuscode, success, msg, ...} (contract: shared/gaps/api.md);
// parameters are read from the query string, urlencoded and multipart bodies, by GET or POST.
// SMS codes are printed to stdout. GET /debug/lastcode?mobile=... is the one debug endpoint (for tests).
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.*;

public class StubServer {
	static final Map<String, List<Map<String, String>>> T = new HashMap<>(); // seed tables and activity records
	static final Map<String, Map<String, String>> users = new LinkedHashMap<>(), arts = new LinkedHashMap<>(), classes = new LinkedHashMap<>();
	static final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>(), wx = new HashMap<>();
	static final Map<String, byte[]> files = new HashMap<>(), up = new HashMap<>();
	static final Random R = new Random();
	static final Set<String> AUTH = Set.of("/Account/GetLoginUser", "/Account/ModifyUser", "/Account/UploadHead",
			"/Account/SaveUserInterests", "/ArticleInterest/GetArticleInterestItems", "/ArticleInfo/SetInfoOper",
			"/ArticleInfo/SaveReply", "/ArticleInfo/SaveInfo", "/ArticleInfo/IsFavArticle", "/Group/IsGroupUser",
			"/Group/SetGroupAttention", "/User/SetUserAttention", "/Favorites/GetMyFavs", "/Message/GetMyMessage",
			"/Message/GetNewMessage", "/Message/GetChatMessage", "/Message/SendMessage");
	static int seq = 1000;
	static String base; // http://host:port of the current request, for the absolute URLs handed out
	static Map<String, String> me; // user of the current request's tokenid

	public static void main(String[] a) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Path seed = a.length > 1 ? Paths.get(a[1]) : Paths.get(System.getProperty("jdk.launcher.sourcefile", "StubServer.java")).toAbsolutePath().resolveSibling("seed.txt");
		if (!Files.exists(seed)) seed = Paths.get("stubs/server/seed.txt");
		Map<String, String[]> heads = new HashMap<>();
		for (String l : Files.readAllLines(seed, UTF_8)) {
			if (l.isBlank() || l.startsWith("#")) continue;
			String[] f = l.split("\\|", -1);
			if (l.startsWith("@")) { heads.put(f[0].substring(1), f); continue; }
			String[] h = heads.get(f[0]);
			Map<String, String> r = new LinkedHashMap<>();
			for (int i = 1; i < h.length; i++) r.put(h[i], i < f.length ? f[i].trim() : "");
			t(f[0]).add(r);
		}
		for (Map<String, String> r : t("user")) { r.put("interests", g(r, "interests").replace(',', '|')); users.put(r.get("id"), r); }
		for (Map<String, String> r : t("article")) { for (String k : new String[] {"verygood", "clicks", "share"}) r.putIfAbsent(k, "0"); arts.put(r.get("id"), r); }
		for (Map<String, String> r : t("class")) classes.put(r.get("id"), r);
		int port = Integer.parseInt(a[0]);
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/", StubServer::handle);
		s.start();
		System.out.println("StubServer listening on http://127.0.0.1:" + port + " (seed " + seed + ")");
	}

	static void handle(HttpExchange x) {
		try {
			String host = x.getRequestHeaders().getFirst("Host");
			base = "http://" + (host == null ? "127.0.0.1:" + x.getLocalAddress().getPort() : host);
			up.clear();
			Map<String, String> p = params(x);
			String path = x.getRequestURI().getPath();
			System.out.println(now() + " " + x.getRequestMethod() + " " + path + " " + p);
			me = users.get(tokens.get(p.getOrDefault("tokenid", "")));
			Object r;
			try { r = route(path, p); } catch (Exception e) { e.printStackTrace(); r = fail("9", "服务器错误: " + e); }
			String type = "application/json; charset=utf-8";
			int code = 200;
			byte[] b;
			if (r instanceof Object[] o) { type = (String) o[0]; b = (byte[]) o[1]; code = (int) o[2]; }
			else { if (r == null) { code = 404; r = fail("404", "no such path: " + path); } b = json(r).getBytes(UTF_8); }
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
		} catch (Exception e) { e.printStackTrace(); }
		finally { x.close(); }
	}

	// ---- request parsing: query string + urlencoded or multipart body; text is UTF-8 (raw or %-encoded)
	static Map<String, String> params(HttpExchange x) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(p, x.getRequestURI().getRawQuery());
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(p, new String(body, ISO_8859_1), ct);
		else if (body.length > 0) form(p, new String(body, ISO_8859_1));
		return p;
	}

	static void form(Map<String, String> p, String s) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
	}

	static String dec(String s) {
		s = new String(s.getBytes(ISO_8859_1), UTF_8); // raw bytes arrive as ISO-8859-1 chars
		try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	static void multipart(Map<String, String> p, String body, String ct) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!b.find()) return;
		for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), val = part.substring(h + 4);
			if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
			Matcher n = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!n.find()) continue;
			if (f.find()) { p.put(n.group(1), f.group(1)); up.put(n.group(1), val.getBytes(ISO_8859_1)); }
			else p.put(n.group(1), new String(val.getBytes(ISO_8859_1), UTF_8));
		}
	}

	// ---- small helpers
	static List<Map<String, String>> t(String k) { return T.computeIfAbsent(k, y -> new ArrayList<>()); }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, String> rec(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> m = obj("statuscode", "0", "success", true, "msg", msg);
		m.putAll(obj(kv));
		return m;
	}

	static Map<String, Object> fail(String code, String msg) { return obj("statuscode", code, "success", false, "msg", msg); }

	static Map<String, Object> yesNo(boolean yes, String msg) { Map<String, Object> m = ok(msg); m.put("success", yes); return m; }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String id() { return "" + ++seq; }

	static String g(Map<String, String> m, String k) { String v = m == null ? null : m.get(k); return v == null ? "" : v; }

	static int num(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; } }

	static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

	static String cn(String c) { c = c == null ? "" : c.trim(); return c.endsWith("市") ? c.substring(0, c.length() - 1) : c; }

	static String md5(String s) throws Exception {
		return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
	}

	static String inc(Map<String, String> a, String k) { String v = "" + (num(a.get(k), 0) + 1); a.put(k, v); return v; }

	static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	static String img(String name) { return name.startsWith("http") ? name : base + "/img/" + name; }

	static List<Map<String, String>> newest(Stream<Map<String, String>> s, String k) {
		return s.sorted(Comparator.<Map<String, String>, String>comparing(r -> g(r, k)).thenComparingInt(r -> num(r.get("id"), 0)).reversed()).collect(Collectors.toList());
	}

	static <X> List<X> page(List<X> l, Map<String, String> p, int def) {
		int n = num(p.getOrDefault("rows", p.getOrDefault("row", p.getOrDefault("size", ""))), def);
		if (n <= 0) n = def;
		int from = Math.min(l.size(), (Math.max(1, num(p.get("page"), 1)) - 1) * n);
		return l.subList(from, Math.min(l.size(), from + n));
	}

	static <X> Map<String, Object> rows(List<X> l, Map<String, String> p, int def, java.util.function.Function<X, Object> f) {
		return ok("ok", "total", "" + l.size(), "rows", page(l, p, def).stream().map(f).collect(Collectors.toList()));
	}

	static Map<String, String> find(String k, String v) { // by "password" only third-party users (openid)
		return v == null || v.isEmpty() ? null : users.values().stream().filter(u -> v.equals(u.get(k)) && !(k.equals("password") && "0".equals(u.get("type")))).findFirst().orElse(null);
	}

	static boolean has(String tab, String k1, String v1, String k2, String v2) { return t(tab).stream().anyMatch(r -> v1.equals(r.get(k1)) && v2.equals(r.get(k2))); }

	static long cnt(String tab, String k, String v) { // records of deleted articles no longer count
		return t(tab).stream().filter(r -> v.equals(r.get(k)) && (!r.containsKey("aid") || arts.containsKey(r.get("aid")))).count();
	}

	static String who(String uid) { return uid.isEmpty() ? g(me, "id") : uid; }

	// ---- object shapes (api.md §4)
	static String rel(Map<String, String> u) {
		if (me == null) return "0";
		if (me == u) return "8";
		boolean a = has("follow", "uid", me.get("id"), "tid", u.get("id")), b = has("follow", "uid", u.get("id"), "tid", me.get("id"));
		return a ? (b ? "2" : "1") : "0";
	}

	static Map<String, Object> small(Map<String, String> u) {
		if (u == null) return obj();
		String h = img(g(u, "head").isEmpty() ? "u" + u.get("id") + ".png" : u.get("head"));
		return obj("id", u.get("id"), "username", g(u, "username"), "linkman", g(u, "linkman"), "headfilenameurl", h, "headfilename", h, "signature", g(u, "signature"), "relation", rel(u));
	}

	static Map<String, Object> profile(Map<String, String> u) {
		Map<String, Object> m = small(u);
		String id = u.get("id");
		for (String k : "logintime qq job weixin dialogue weibo email sex status type city mobile".split(" ")) m.put(k, g(u, k));
		m.put("attention_num", "" + cnt("follow", "uid", id));
		m.put("fans_num", "" + cnt("follow", "tid", id));
		m.put("article_num", "" + arts.values().stream().filter(a -> id.equals(a.get("uid"))).count());
		m.put("group_num", "" + cnt("member", "uid", id));
		m.put("comment_num", "" + cnt("reply", "uid", id));
		m.put("fav_num", "" + cnt("fav", "uid", id));
		m.put("InterestItems", g(u, "interests"));
		m.put("interestitems", g(u, "interests"));
		return m;
	}

	static Map<String, Object> art(Map<String, String> a, Double dist) {
		String id = a.get("id"), d = base + "/ArticleInfo/Detail?id=" + id;
		return obj("id", id, "title", g(a, "title"), "bclass", g(a, "bclass"), "bclassname", g(classes.get(a.get("bclass")), "title"),
				"classz", g(a, "classz"), "classzname", g(classes.get(a.get("classz")), "title"), "info", g(a, "info"),
				"recommend", g(a, "recommend"), "verygood", g(a, "verygood"), "clicks", g(a, "clicks"), "reply", "" + cnt("reply", "aid", id),
				"share", g(a, "share"), "fav_num", "" + cnt("fav", "aid", id), "joined", g(a, "joined"), "detailurl", d,
				"picurl", g(a, "pic").isEmpty() ? "" : img(a.get("pic")), "shareurl", d, "flag", g(a, "flag"),
				"distancecaption", dist == null ? "" : dist < 1000 ? Math.round(dist) + "m" : String.format("%.1fkm", dist / 1000),
				"distance", dist == null ? "" : "" + Math.round(dist), "user", small(users.get(a.get("uid"))));
	}

	static Map<String, Object> msg(Map<String, String> m) {
		return obj("id", m.get("id"), "content", m.get("content"), "isread", m.get("isread"), "opdate", m.get("time"), "readdate", g(m, "readdate"),
				"user", small(users.get(m.get("from"))), "articleuser", small(users.get(m.get("to"))));
	}

	static Double dist(double x, double y, Map<String, String> a) { // metres; x = latitude, y = longitude
		double ax = dbl(a.get("x")), ay = dbl(a.get("y")), r = Math.PI / 180;
		if ((x == 0 && y == 0) || (ax == 0 && ay == 0)) return null;
		if (Math.abs(x) > 90) { double s = x; x = y; y = s; } // sender swapped the axes
		double h = Math.pow(Math.sin((ax - x) * r / 2), 2) + Math.cos(x * r) * Math.cos(ax * r) * Math.pow(Math.sin((ay - y) * r / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}

	static Map<String, Object> login(Map<String, String> u, String msg) {
		String tok = UUID.randomUUID().toString().replace("-", "");
		tokens.put(tok, u.get("id"));
		u.put("logintime", now());
		me = u;
		return ok(msg, "tokenid", tok, "item", profile(u));
	}

	static Object[] html(int code, String title, String body) {
		return new Object[] {"text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8), code};
	}

	static byte[] png(String name) throws IOException { // generated stand-in picture, one colour per name
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int c = name.hashCode() | 0x404040;
		for (int i = 0; i < 96 * 96; i++) im.setRGB(i % 96, i / 96, (i % 96 + i / 96) % 24 < 12 ? c : c ^ 0x303030);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(im, "png", o);
		return o.toByteArray();
	}

	// ---- endpoints (api.md §5)
	static Object route(String path, Map<String, String> p) throws Exception {
		if (path.startsWith("/img/")) {
			String n = path.substring(5);
			byte[] b = files.get(n);
			return new Object[] {b != null && !n.endsWith(".png") ? "image/jpeg" : "image/png", b == null ? png(n) : b, 200};
		}
		if (path.startsWith("/download/")) { // stand-in update package for service/UpdateService
			byte[] b = new byte[200000];
			new Random(path.hashCode()).nextBytes(b);
			return new Object[] {"application/vnd.android.package-archive", b, 200};
		}
		if (AUTH.contains(path) && me == null) return fail("1", "登录已失效，请重新登录");
		String id = g(p, "id"), uid = g(p, "uid"), opt = g(p, "optype"), gid = g(p, "gid"), my = g(me, "id");
		switch (path) {
		case "/debug/lastcode": // debug only: last SMS code issued for ?mobile=
			return sms.containsKey(g(p, "mobile")) ? ok("ok", "code", sms.get(p.get("mobile"))) : fail("2", "no code");
		case "/Account/SendSmsCode": {
			String mo = g(p, "mo").trim();
			if (!mo.matches("1\\d{10}")) return fail("2", "手机号码格式不正确");
			if (find("mobile", mo) != null) return fail("2", "该手机号已注册");
			sms.put(mo, String.format("%06d", R.nextInt(1000000)));
			System.out.println("SMS code for " + mo + ": " + sms.get(mo));
			return ok("发送成功");
		}
		case "/Account/Signup": {
			String mo = g(p, "mobile").trim(), type = p.getOrDefault("type", "0"), name = g(p, "username").trim(), pw = g(p, "password");
			boolean third = mo.isEmpty() && !"0".equals(type);
			if (name.isEmpty() || pw.isEmpty()) return fail("2", "请填写用户名和密码");
			if (!third && !g(p, "code").equals(sms.get(mo))) return fail("2", mo.isEmpty() ? "请填写手机号" : "验证码错误");
			if (!third && find("mobile", mo) != null) return fail("2", "该手机号已注册");
			if (third && find("password", pw) != null) return fail("2", "该账号已注册");
			if (find("username", name) != null) return fail("2", "用户名已存在");
			sms.remove(mo);
			Map<String, String> u = rec("id", id(), "username", name, "mobile", mo, "password", pw, "type", third ? type : "0",
					"linkman", p.getOrDefault("linkman", name), "sex", p.getOrDefault("sex", "1"), "city", g(p, "city"), "email", g(p, "email"),
					"head", g(p, "headurl"), "interests", "");
			users.put(u.get("id"), u);
			return login(u, "注册成功");
		}
		case "/Account/Login": {
			String pw = g(p, "pwd"), n = uid.trim();
			if (n.isEmpty()) { // third-party: pwd is the platform openid
				Map<String, String> u = find("password", pw);
				return u == null ? fail("102", "该账号尚未注册，请完善资料") : login(u, "登录成功");
			}
			Map<String, String> u = find("username", n);
			if (u == null) u = find("mobile", n);
			return u != null && pw.equalsIgnoreCase(u.get("password")) ? login(u, "登录成功") : fail("2", "用户名或密码错误");
		}
		case "/Account/GetLoginUser":
			return ok("ok", "item", profile(me));
		case "/Account/ModifyUser":
			for (String k : "sex signature linkman qq email weibo weixin job".split(" ")) if (p.containsKey(k)) me.put(k, p.get(k));
			if (p.containsKey("address")) me.put("city", p.get("address"));
			return ok("修改成功");
		case "/Account/UploadHead": {
			byte[] b = up.containsKey("head") ? up.get("head") : up.values().stream().findFirst().orElse(null);
			if (b == null || b.length == 0) return fail("2", "没有收到图片");
			String f = "h" + my + "_" + id() + (g(p, "head").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
			files.put(f, b);
			me.put("head", f);
			return ok("上传成功", "filename", img(f));
		}
		case "/Account/UserNameIsExist": {
			boolean taken = find("username", g(p, "username").trim()) != null;
			return yesNo(taken, taken ? "用户名已存在" : "用户名可用");
		}
		case "/Account/SaveUserInterests": {
			String s = g(p, "interests").trim();
			if (s.isEmpty()) return fail("2", "请选择兴趣");
			me.put("interests", s);
			return ok("保存成功", "interests", s);
		}
		case "/ArticleInterest/GetArticleInterestItems": {
			List<String> sel = Arrays.asList(g(me, "interests").split("\\|"));
			return rows(t("interest"), p, 1000, i -> obj("id", i.get("id"), "interestname", i.get("interestname"), "items", i.get("classes"), "select", sel.contains(i.get("id"))));
		}
		case "/ArticleInfo/GetInterestItems": {
			Set<String> cs = new HashSet<>();
			String in = g(p, "interests").trim();
			for (String s : in.split("\\|"))
				for (Map<String, String> i : t("interest")) if (i.get("id").equals(s)) cs.addAll(Arrays.asList(i.get("classes").split(",")));
			return rows(newest(arts.values().stream().filter(a -> in.isEmpty() || cs.contains(a.get("classz")) || cs.contains(a.get("bclass"))), "joined"), p, 15, a -> art(a, null));
		}
		case "/ArticleInfo/GetInfoItems": {
			String q = g(p, "q").trim().toLowerCase(), cz = g(p, "classz"), bc = g(p, "bclass"), city = cn(p.get("city"));
			List<Map<String, String>> l = newest(arts.values().stream().filter(a -> (q.isEmpty() || (g(a, "title") + "\n" + g(a, "info")).toLowerCase().contains(q))
					&& (cz.isEmpty() || cz.equals("0") || cz.equals(a.get("classz"))) && (bc.isEmpty() || bc.equals("0") || bc.equals(a.get("bclass")))
					&& (uid.isEmpty() || uid.equals(a.get("uid"))) && (!"1".equals(p.get("recom")) || "1".equals(a.get("recommend")))
					&& (city.isEmpty() || cn(a.get("city")).equals(city))), "joined");
			Map<String, Double> ds = new HashMap<>();
			if ("1".equals(p.get("range"))) {
				for (Map<String, String> a : l) { Double d = dist(dbl(p.get("location_x")), dbl(p.get("location_y")), a); if (d != null) ds.put(a.get("id"), d); }
				l.sort(Comparator.comparingDouble(a -> ds.getOrDefault(a.get("id"), Double.MAX_VALUE)));
			}
			return rows(l, p, 15, a -> art(a, ds.get(a.get("id"))));
		}
		case "/ArticleInfo/GetInfoItem": {
			Map<String, String> a = arts.get(id);
			return a == null ? fail("2", "文章不存在") : ok("ok", "item", art(a, null));
		}
		case "/ArticleInfo/SaveInfo": {
			String cz = g(p, "classz"), url = g(p, "showurl").trim();
			if (!classes.containsKey(cz)) return fail("2", "请选择分类");
			if (url.isEmpty()) return fail("2", "请填写链接");
			Map<String, String> a = rec("id", id(), "uid", my, "bclass", p.getOrDefault("BClass", classes.get(cz).get("parent")), "classz", cz,
					"city", g(p, "Location_city"), "x", g(p, "location_x"), "y", g(p, "location_y"), "recommend", "0", "flag", "0", "joined", now(),
					"title", p.getOrDefault("Title", "发布干货"), "info", url, "pic", "", "showurl", url, "verygood", "0", "clicks", "0", "share", "0");
			arts.put(a.get("id"), a);
			return ok("保存成功", "id", a.get("id"));
		}
		case "/ArticleInfo/SetInfoOper": {
			Map<String, String> a = arts.get(id);
			if (a == null) return fail("2", "文章不存在");
			switch (opt) {
			case "1":
				if (has("fav", "uid", my, "aid", id)) return ok("已经收藏过了", "count", "" + cnt("fav", "aid", id));
				t("fav").add(rec("id", id(), "uid", my, "aid", id, "time", now()));
				return ok("收藏成功", "count", "" + cnt("fav", "aid", id));
			case "0": case "2":
				t("fav").removeIf(f -> my.equals(f.get("uid")) && id.equals(f.get("aid")));
				return ok("已取消收藏", "count", "" + cnt("fav", "aid", id));
			case "3": return ok("点赞成功", "count", inc(a, "verygood"));
			case "4":
				t("report").add(rec("id", id(), "uid", my, "aid", id, "time", now()));
				return ok("举报成功，我们会尽快处理");
			case "5": return ok("分享成功", "count", inc(a, "share"));
			case "9":
				if (!my.equals(a.get("uid"))) return fail("2", "只能删除自己的分享");
				arts.remove(id);
				return ok("删除成功");
			}
			return fail("2", "未知操作");
		}
		case "/ArticleInfo/IsFavArticle":
			return yesNo(has("fav", "uid", my, "aid", id), "ok");
		case "/ArticleInfo/SaveReply": {
			Map<String, String> a = arts.get(p.getOrDefault("infoid", id));
			String c = g(p, "content").trim();
			if (a == null) return fail("2", "文章不存在");
			if (c.isEmpty()) return fail("2", "回复内容不能为空");
			t("reply").add(rec("id", id(), "uid", my, "aid", a.get("id"), "content", c, "time", now()));
			return ok("回复成功");
		}
		case "/ArticleInfo/Detail": { // the page behind every detailurl; &mode=1 shows only the author's replies
			Map<String, String> a = arts.get(id);
			if (a == null) return html(404, "文章不存在", "<p>文章不存在或已删除</p>");
			boolean author = "1".equals(p.get("mode"));
			if (!author) inc(a, "clicks");
			StringBuilder h = new StringBuilder("<h2>" + esc(a.get("title")) + "</h2><p class=\"meta\">" + esc(g(users.get(a.get("uid")), "linkman"))
					+ " · " + a.get("joined") + " · " + esc(g(classes.get(a.get("classz")), "title")) + "</p>");
			if (!g(a, "pic").isEmpty()) h.append("<p><img src=\"" + esc(img(a.get("pic"))) + "\" style=\"max-width:100%\"></p>");
			h.append("<div class=\"info\">" + esc(a.get("info")) + "</div>");
			if (!g(a, "showurl").isEmpty()) h.append("<p><a href=\"" + esc(a.get("showurl")) + "\">" + esc(a.get("showurl")) + "</a></p>");
			List<Map<String, String>> rs = t("reply").stream().filter(r -> id.equals(r.get("aid")) && (!author || a.get("uid").equals(r.get("uid")))).collect(Collectors.toList());
			h.append("<h3>" + (author ? "只看作者" : "全部回复") + " (" + rs.size() + ")</h3><ul class=\"replies\">");
			for (Map<String, String> r : rs)
				h.append("<li class=\"reply\"><b>" + esc(g(users.get(r.get("uid")), "linkman")) + "</b> <span>" + r.get("time") + "</span><p>" + esc(r.get("content")) + "</p></li>");
			return html(200, a.get("title"), h.append("</ul>").toString());
		}
		case "/ArticleClass/GetArticleClassItems": {
			String pid = p.getOrDefault("parentid", "0");
			return rows(classes.values().stream().filter(c -> pid.equals(c.get("parent"))).collect(Collectors.toList()), p, 1000,
					c -> obj("id", c.get("id"), "title", c.get("title"), "pic", img("c" + c.get("id") + ".png"), "appview", num(c.get("appview"), 0),
							"children", classes.values().stream().filter(k -> c.get("id").equals(k.get("parent"))).map(k -> obj("title", k.get("title"), "id", k.get("id"))).collect(Collectors.toList())));
		}
		case "/ArticleClass/FindArticleClass":
			return classes.containsKey(id) ? ok("ok", "title", classes.get(id).get("title")) : fail("2", "分类不存在");
		case "/Adinfo/GetAdinfoItems": {
			String c = cn(p.get("city"));
			return rows(t("banner").stream().filter(b -> cn(b.get("city")).equals(c) && arts.containsKey(b.get("id"))).collect(Collectors.toList()), p, 1000, b -> {
				String d = base + "/ArticleInfo/Detail?id=" + b.get("id");
				return obj("id", b.get("id"), "title", b.get("title"), "picurl", img(b.get("pic")), "detailurl", d, "shareurl", d, "user", small(users.get(arts.get(b.get("id")).get("uid"))));
			});
		}
		case "/Hotkeyword/GetHotkeywordItems":
			return rows(t("hot"), p, 20, h -> obj("id", h.get("id"), "title", h.get("title")));
		case "/User/FindUserItems": { // findtype 1: exact user name (or id); else name or nickname containing uid
			String k = uid.trim().toLowerCase();
			boolean exact = "1".equals(p.get("findtype"));
			return rows(users.values().stream().filter(u -> exact ? k.equals(g(u, "username").toLowerCase()) || k.equals(u.get("id"))
					: !k.isEmpty() && (g(u, "username") + "\n" + g(u, "linkman")).toLowerCase().contains(k)).collect(Collectors.toList()), p, 1000, StubServer::profile);
		}
		case "/User/SetUserAttention": {
			Map<String, String> u = users.get(uid);
			if (u == null) return fail("2", "用户不存在");
			if (u == me) return fail("2", "不能关注自己");
			t("follow").removeIf(f -> my.equals(f.get("uid")) && uid.equals(f.get("tid")));
			if ("1".equals(opt)) t("follow").add(rec("id", id(), "uid", my, "tid", uid, "time", now()));
			return ok("1".equals(opt) ? "关注成功" : "已取消关注", "relation", rel(u));
		}
		case "/Group/GetMyAttentions":
			return rows(newest(t("follow").stream().filter(f -> who(uid).equals(f.get("uid"))), "time"), p, 20, f -> obj("id", f.get("id"), "attentionuser", small(users.get(f.get("tid")))));
		case "/Group/GetMyFans":
			return rows(newest(t("follow").stream().filter(f -> who(uid).equals(f.get("tid"))), "time"), p, 20, f -> obj("id", f.get("id"), "user", small(users.get(f.get("uid")))));
		case "/Group/IsGroupUser":
			return yesNo(has("member", "uid", my, "gid", gid), "ok");
		case "/Group/SetGroupAttention":
			if (!classes.containsKey(gid)) return fail("2", "圈子不存在");
			t("member").removeIf(r -> my.equals(r.get("uid")) && gid.equals(r.get("gid")));
			if ("1".equals(opt)) t("member").add(rec("id", id(), "uid", my, "gid", gid, "time", now()));
			return ok("1".equals(opt) ? "加入成功" : "退出成功");
		case "/Group/GetGroupItems":
			return rows(newest(t("member").stream().filter(r -> who(uid).equals(r.get("uid"))), "time"), p, 50, r -> obj("id", r.get("id"),
					"attentionclass", obj("id", r.get("gid"), "title", g(classes.get(r.get("gid")), "title"), "bclass", g(classes.get(r.get("gid")), "parent"))));
		case "/Group/GetGroupUsers":
			return rows(newest(t("member").stream().filter(r -> gid.equals(r.get("gid"))), "time"), p, 20, r -> obj("id", r.get("id"), "user", small(users.get(r.get("uid")))));
		case "/Favorites/GetMyFavs":
			return rows(newest(t("fav").stream().filter(f -> my.equals(f.get("uid")) && arts.containsKey(f.get("aid"))), "time"), p, 15,
					f -> obj("id", f.get("id"), "opdate", f.get("time"), "articleinfo", art(arts.get(f.get("aid")), null)));
		case "/Favorites/GetMyReply":
			return rows(newest(t("reply").stream().filter(r -> who(uid).equals(r.get("uid")) && arts.containsKey(r.get("aid"))), "time"), p, 15,
					r -> obj("id", r.get("id"), "opdate", r.get("time"), "content", r.get("content"), "articleinfo", art(arts.get(r.get("aid")), null)));
		case "/Message/SendMessage": {
			Map<String, String> u = users.get(uid);
			String c = g(p, "content").trim();
			if (u == null) return fail("2", "用户不存在");
			if (u == me) return fail("2", "不能给自己发消息");
			if (c.isEmpty()) return fail("2", "消息内容不能为空");
			t("msg").add(rec("id", id(), "from", my, "to", uid, "content", c, "time", now(), "isread", "0", "readdate", ""));
			return ok("发送成功");
		}
		case "/Message/GetChatMessage":
			for (Map<String, String> m : t("msg"))
				if (uid.equals(m.get("from")) && my.equals(m.get("to")) && "0".equals(m.get("isread"))) { m.put("isread", "1"); m.put("readdate", now()); }
			return rows(newest(t("msg").stream().filter(m -> my.equals(m.get("from")) && uid.equals(m.get("to")) || uid.equals(m.get("from")) && my.equals(m.get("to"))), "time"), p, 15, StubServer::msg);
		case "/Message/GetMyMessage":
			return rows(newest(t("msg").stream().filter(m -> my.equals(m.get("from")) || my.equals(m.get("to"))), "time"), p, 15, StubServer::msg);
		case "/Message/GetNewMessage":
			return rows(newest(t("msg").stream().filter(m -> my.equals(m.get("to")) && "0".equals(m.get("isread"))), "time"), p, 1000, StubServer::msg);
		case "/telematics/v3/weather": { // weather stand-in: the table in seed.txt
			// Only a city-name match is made, with any trailing 市 dropped, and the ak key and
			// output parameters go unread; Baidu's weather API also accepted coordinates and
			// required the key.
			String c = cn(p.get("location"));
			// Each day lacks the dayPictureUrl and nightPictureUrl fields, and the result below
			// lacks pm25 and index; Baidu's answer carried all of them.
			List<Object> d = t("weather").stream().filter(w -> !c.isEmpty() && cn(w.get("city")).equals(c)).map(w -> obj("date", w.get("date"),
					"weather", w.get("weather"), "wind", w.get("wind"), "temperature", w.get("temperature"))).collect(Collectors.toList());
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			return d.isEmpty() ? obj("error", -3, "status", "No result available", "date", day)
					: obj("error", 0, "status", "success", "date", day, "results", List.of(obj("currentCity", p.get("location"), "weather_data", d)));
		}
		case "/sns/oauth2/access_token": case "/sns/oauth2/refresh_token": { // WeChat OAuth stand-in
			String oid;
			if (path.endsWith("access_token")) {
				// Any non-empty code is accepted, and the same code used again finds its row and
				// gets the same openid. WeChat's codes are single-use and short-lived, and its
				// token call also requires appid, secret and grant_type, none of which are read
				// here.
				String code = g(p, "code");
				if (code.isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
				Map<String, String> w = t("wechat").stream().filter(r -> code.equals(r.get("code"))).findFirst().orElse(null);
				if (w == null) { String h = md5(code); t("wechat").add(w = rec("code", code, "openid", "wx-" + h.substring(0, 16), "nickname", "微信" + h.substring(0, 4), "sex", "1")); }
				oid = w.get("openid");
			} else if ((oid = wx.get("r:" + g(p, "refresh_token"))) == null) return obj("errcode", 40030, "errmsg", "invalid refresh_token");
			String at = UUID.randomUUID().toString().replace("-", ""), rt = UUID.randomUUID().toString().replace("-", "");
			wx.put("a:" + at, oid);
			wx.put("r:" + rt, oid);
			// No scope field is returned, though WeChat's token answer includes one.
			return obj("access_token", at, "expires_in", 7200, "refresh_token", rt, "openid", oid);
		}
		case "/sns/auth":
			return !g(p, "openid").isEmpty() && g(p, "openid").equals(wx.get("a:" + g(p, "access_token"))) ? obj("errcode", 0, "errmsg", "ok") : obj("errcode", 40001, "errmsg", "invalid credential");
		case "/sns/userinfo": {
			String oid = wx.get("a:" + g(p, "access_token"));
			Map<String, String> w = oid == null || !oid.equals(p.get("openid")) ? null : t("wechat").stream().filter(r -> oid.equals(r.get("openid"))).findFirst().orElse(null);
			if (w == null) return obj("errcode", 40001, "errmsg", "invalid credential");
			// province, city, country and privilege are left out, though WeChat's userinfo
			// includes them; headimgurl points at a picture this server generates under /img/.
			return obj("openid", oid, "nickname", w.get("nickname"), "sex", num(w.get("sex"), 0), "headimgurl", img("wx" + oid + ".png"));
		}
		}
		return null;
	}

	// ---- compact JSON writer (null is written as "")
	static String json(Object o) { StringBuilder b = new StringBuilder(); js(b, o); return b.toString(); }

	static void js(StringBuilder b, Object o) {
		if (o instanceof Map<?, ?> m) {
			b.append('{');
			for (Map.Entry<?, ?> e : m.entrySet()) { if (b.charAt(b.length() - 1) != '{') b.append(','); js(b, "" + e.getKey()); b.append(':'); js(b, e.getValue()); }
			b.append('}');
		} else if (o instanceof Collection<?> c) {
			b.append('[');
			for (Object v : c) { if (b.charAt(b.length() - 1) != '[') b.append(','); js(b, v); }
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) b.append(o);
		else {
			b.append('"');
			for (char ch : String.valueOf(o == null ? "" : o).toCharArray())
				if (ch == '"' || ch == '\\') b.append('\\').append(ch);
				else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
				else b.append(ch);
			b.append('"');
		}
	}
}
