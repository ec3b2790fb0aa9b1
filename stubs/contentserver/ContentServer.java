// A stand-in for the app's content server, which can't be had here; it serves its own small data set from content.json.
package contentserver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the endpoints of docs/api.md §6 from content.json (and img/*.png) in the data directory,
 * {@code System.getProperty("contentserver.dir", "stubs/contentserver")}. Every reply is computed
 * at request time from that file: filters, paging (30 per page, empty past the end), searches,
 * lookups and the sync calls. The file is read again whenever it changes on disk.
 *
 * <p>Image and shop URLs in replies are absolute, built from the request's Host header, so they
 * point back at this server whatever address the client used.
 */
public final class ContentServer {

	/** Page size of the news list, the news search and the product lists. */
	public static final int PAGE_SIZE = 30;
	/** Port used by {@link #main} when none is given. */
	public static final int DEFAULT_PORT = 8123;

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter DAY_SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	private static final DateTimeFormatter TIME_SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
	private static final Pattern IMG_NAME = Pattern.compile("[A-Za-z0-9_-]+");
	private static final Pattern IMG_PATH = Pattern.compile("/img/([A-Za-z0-9_-]+)\\.png");
	private static final Pattern SHOP_PATH = Pattern.compile("/shop/([^/]+)-([0-9]+)\\.html");
	private static final Pattern PARAM_ID = Pattern.compile("([0-9]+)o([0-9]+)");

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Path dir;
	private HttpServer server;
	private ExecutorService executor;
	private volatile boolean log;

	private Data data;
	private long dataModified = -1;
	private long dataSize = -1;

	private ContentServer(Path dir) {
		this.dir = dir;
	}

	/**
	 * Starts a server on 127.0.0.1:port (0 picks a free port, see {@link #getPort()}). The data
	 * file is read once before binding, so a missing or broken content.json fails here.
	 */
	public static ContentServer start(int port) {
		ContentServer cs = new ContentServer(Paths.get(System.getProperty("contentserver.dir", "stubs/contentserver")));
		cs.data();
		try {
			cs.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("content server: cannot bind 127.0.0.1:" + port, e);
		}
		AtomicInteger n = new AtomicInteger();
		cs.executor = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "content-server-" + n.incrementAndGet());
			t.setDaemon(true);
			return t;
		});
		cs.server.createContext("/", cs::handle);
		cs.server.setExecutor(cs.executor);
		cs.server.start();
		return cs;
	}

	/** Stops the server at once and frees the port. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		try {
			executor.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The port the server listens on. */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** "http://127.0.0.1:&lt;port&gt;", the base address the app's URLs can start with. */
	public String baseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** Prints one line per request to stderr when on. */
	public void setLogging(boolean on) {
		this.log = on;
	}

	/** Port from args[0], else 8123; runs until the process is killed. */
	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : DEFAULT_PORT;
		ContentServer cs = start(port);
		cs.setLogging(true);
		Runtime.getRuntime().addShutdownHook(new Thread(cs::stop));
		System.out.println("Content server on " + cs.baseUrl() + " (data: "
				+ cs.dir.toAbsolutePath().normalize() + ")");
		new CountDownLatch(1).await();
	}

	// ------------------------------------------------------------------ HTTP

	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static Reply json(JsonElement e) {
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound() {
		return new Reply(404, null, null);
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String method = ex.getRequestMethod();
			if (method.equals("GET") || method.equals("HEAD")) {
				r = route(ex);
			} else {
				r = new Reply(405, null, null);
			}
		} catch (RuntimeException e) {
			System.err.println("content server: " + ex.getRequestURI() + ": " + e);
			r = new Reply(500, "text/plain; charset=utf-8",
					String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
		if (log) {
			System.err.println("content server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status);
		}
		try {
			if (r.type != null) {
				ex.getResponseHeaders().set("Content-Type", r.type);
			}
			boolean noBody = r.body == null || r.body.length == 0 || ex.getRequestMethod().equals("HEAD");
			ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
			if (!noBody) {
				try (OutputStream out = ex.getResponseBody()) {
					out.write(r.body);
				}
			}
		} finally {
			ex.close();
		}
	}

	private Reply route(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String base = "http://" + host(ex);
		if (path == null) {
			return notFound();
		}
		switch (path) {
		case "/news/list":
			return newsList(data(), q, base);
		case "/news/channels":
			return channels(data());
		case "/news/search":
			return newsSearch(data(), q, base);
		case "/article":
			return article(data(), q, base);
		case "/picture":
			return picture(data(), q, base);
		case "/category/sub":
			return subCategories(data());
		case "/category/filters":
			return filters(data(), q);
		case "/product/list":
			return productList(data(), q, base);
		case "/product/search":
			return productSearch(data(), q, base);
		case "/product":
			return productDetail(data(), q, base);
		case "/sync/products":
			return syncProducts(data(), q);
		case "/sync/articles":
			return syncArticles(data(), q);
		default:
			break;
		}
		Matcher m = IMG_PATH.matcher(path);
		if (m.matches()) {
			return image(m.group(1));
		}
		m = SHOP_PATH.matcher(path);
		if (m.matches()) {
			return shopPage(data(), m.group(1), m.group(2));
		}
		return notFound();
	}

	private String host(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null || h.isBlank() || !h.matches("[A-Za-z0-9.:\\[\\]_-]+")) {
			return "127.0.0.1:" + getPort();
		}
		return h.trim();
	}

	/** Query parameters, names lower-cased, values URL-decoded as UTF-8 ("+" is a space); first one wins. */
	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return m;
		}
		for (String part : raw.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			String k = decode(eq < 0 ? part : part.substring(0, eq));
			String v = eq < 0 ? "" : decode(part.substring(eq + 1));
			m.putIfAbsent(k.toLowerCase(Locale.ROOT), v);
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String param(Map<String, String> q, String name) {
		String v = q.get(name.toLowerCase(Locale.ROOT));
		if (v == null) {
			return null;
		}
		v = v.trim();
		return v.isEmpty() ? null : v;
	}

	/** A page number: missing, not a number or below 1 counts as 1. */
	private static int page(Map<String, String> q, String name) {
		Integer p = intOrNull(param(q, name));
		return p == null || p < 1 ? 1 : p;
	}

	private static Integer intOrNull(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static <T> List<T> slice(List<T> all, int page) {
		long from = (long) (page - 1) * PAGE_SIZE;
		if (from >= all.size()) {
			return Collections.emptyList();
		}
		return all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE));
	}

	private static String img(String base, String name) {
		return base + "/img/" + name + ".png";
	}

	private static boolean containsIgnoreCase(String text, String keyword) {
		return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	// ------------------------------------------------------------------ news

	private static Reply newsList(Data d, Map<String, String> q, String base) {
		String typeText = param(q, "typeid");
		Integer type = intOrNull(typeText);
		boolean badType = typeText != null && type == null;
		String channel = param(q, "channelid");
		int page = page(q, "page");

		List<News> rows = new ArrayList<>();
		if (!badType) {
			for (News n : d.newsNewestFirst) {
				if ((type == null || n.type == type) && (channel == null || n.channels().contains(channel))) {
					rows.add(n);
				}
			}
		}
		List<News> pageRows = slice(rows, page);

		JsonArray focus = new JsonArray();
		if (page == 1 && channel == null && !badType && !pageRows.isEmpty()) {
			Focus f = d.focusByType.get(type == null ? "all" : String.valueOf(type));
			if (f != null) {
				News n = d.newsById.get(f.news);
				JsonObject o = new JsonObject();
				o.addProperty("Id", n.id);
				o.addProperty("Date", n.date);
				o.addProperty("IsArticle", n.kind);
				o.addProperty("Url", img(base, f.img != null ? f.img : n.img));
				o.addProperty("Title", n.title);
				focus.add(o);
			}
		}
		return json(infoList(focus, pageRows, base));
	}

	private static JsonObject infoList(JsonArray focus, List<News> rows, String base) {
		JsonArray info = new JsonArray();
		for (News n : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("Id", n.id);
			o.addProperty("Date", n.date);
			o.addProperty("Title", n.title);
			o.addProperty("ImgUrl", img(base, n.img));
			o.addProperty("IsArticle", n.kind);
			o.addProperty("RedWord", n.red == null ? "" : n.red);
			info.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("FocusImgEntityList", focus);
		o.add("InfoEntityList", info);
		return o;
	}

	private static Reply channels(Data d) {
		JsonArray a = new JsonArray();
		for (Channel c : d.channels) {
			a.add(line(c.sn, c.name));
		}
		return json(a);
	}

	private static JsonObject line(String sn, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("Sn", sn);
		o.addProperty("Line", text);
		return o;
	}

	private static Reply newsSearch(Data d, Map<String, String> q, String base) {
		String kw = param(q, "keyword");
		int page = page(q, "pageindex");
		List<News> rows = new ArrayList<>();
		if (kw != null) {
			for (News n : d.newsNewestFirst) {
				if (containsIgnoreCase(n.title, kw)) {
					rows.add(n);
				}
			}
		}
		return json(infoList(new JsonArray(), slice(rows, page), base));
	}

	private static News newsOfKind(Data d, Map<String, String> q, int kind) {
		Integer id = intOrNull(param(q, "sn"));
		News n = id == null ? null : d.newsById.get(id);
		return n != null && n.kind == kind ? n : null;
	}

	private static Reply article(Data d, Map<String, String> q, String base) {
		News n = newsOfKind(d, q, 1);
		if (n == null) {
			return notFound();
		}
		JsonObject o = new JsonObject();
		o.addProperty("ArticleTypeId", n.type);
		o.addProperty("Title", n.title);
		o.addProperty("Author", n.author == null ? "" : n.author);
		o.addProperty("Content", n.content == null ? "" : n.content);
		o.addProperty("Time", n.dateTime().format(TIME_SLASH));
		o.addProperty("Pic", img(base, n.img));
		o.addProperty("Id", String.valueOf(n.id));
		o.addProperty("IsArticle", 1);
		return json(o);
	}

	private static Reply picture(Data d, Map<String, String> q, String base) {
		News n = newsOfKind(d, q, 2);
		if (n == null) {
			return notFound();
		}
		JsonArray pics = new JsonArray();
		for (Pic p : n.pics) {
			JsonObject o = new JsonObject();
			o.addProperty("Url", img(base, p.img));
			o.addProperty("Brief", p.brief == null ? "" : p.brief);
			pics.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("Title", n.title);
		o.add("PicInfoList", pics);
		o.addProperty("Pic", img(base, n.img));
		o.addProperty("Date", n.date);
		return json(o);
	}

	// ------------------------------------------------------------------ products

	private static Reply subCategories(Data d) {
		JsonArray a = new JsonArray();
		for (Category c : d.categories) {
			a.add(line(c.sn, c.name));
		}
		return json(a);
	}

	private static Reply filters(Data d, Map<String, String> q) {
		String sn = param(q, "sn");
		Category c = sn == null ? null : d.categoryBySn.get(sn);
		JsonArray brands = new JsonArray();
		JsonArray prices = new JsonArray();
		JsonArray params = new JsonArray();
		if (c != null) {
			Set<String> used = new HashSet<>();
			for (Product p : d.products) {
				if (p.cat.equals(c.sn)) {
					used.add(p.brand);
				}
			}
			for (Brand b : d.brands) {
				if (used.contains(b.id)) {
					JsonObject o = new JsonObject();
					o.addProperty("Brandname", b.name);
					o.addProperty("BrandId", b.id);
					brands.add(o);
				}
			}
			for (PriceRange r : c.prices()) {
				JsonObject o = new JsonObject();
				o.addProperty("PriceShowName", r.name);
				o.addProperty("MinPrice", String.valueOf(r.min));
				o.addProperty("MaxPrice", String.valueOf(r.max));
				prices.add(o);
			}
			for (ParamGroup g : c.params()) {
				JsonArray values = new JsonArray();
				for (ParamValue v : g.values()) {
					JsonObject o = new JsonObject();
					o.addProperty("PramsValue", v.name);
					o.addProperty("PramsId", g.key + "o" + v.id);
					values.add(o);
				}
				JsonObject o = new JsonObject();
				o.addProperty("PramsGroupName", g.name);
				o.add("ValueList", values);
				params.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.add("BrandList", brands);
		o.add("PriceList", prices);
		o.add("ParamsList", params);
		return json(o);
	}

	/**
	 * queryParams "K1-K2oV1-V2" as the ids "K1oV1", "K2oV2"; null when there is nothing usable.
	 */
	static List<String> paramPairs(String raw) {
		if (raw == null) {
			return null;
		}
		String[] kv = raw.split("o", -1);
		if (kv.length != 2) {
			return null;
		}
		String[] ks = kv[0].split("-");
		String[] vs = kv[1].split("-");
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < Math.min(ks.length, vs.length); i++) {
			String k = ks[i].trim();
			String v = vs[i].trim();
			if (!k.isEmpty() && !v.isEmpty()) {
				ids.add(k + "o" + v);
			}
		}
		return ids.isEmpty() ? null : ids;
	}

	private static Reply productList(Data d, Map<String, String> q, String base) {
		String cat = param(q, "subcategory");
		String brand = param(q, "brandid");
		Integer min = intOrNull(param(q, "minprice"));
		Integer max = intOrNull(param(q, "maxprice"));
		List<String> pairs = paramPairs(param(q, "queryparams"));
		int page = page(q, "pageindex");
		return productPage(d, p -> (cat == null || p.cat.equals(cat))
				&& (brand == null || p.brand.equals(brand))
				&& (min == null || p.price >= min)
				&& (max == null || p.price <= max)
				&& (pairs == null || p.params().containsAll(pairs)), page, base);
	}

	private static Reply productSearch(Data d, Map<String, String> q, String base) {
		String kw = param(q, "keyword");
		int page = page(q, "pageindex");
		return productPage(d, p -> kw != null && containsIgnoreCase(p.name, kw), page, base);
	}

	private static Reply productPage(Data d, Predicate<Product> keep, int page, String base) {
		List<Product> rows = new ArrayList<>();
		for (Product p : d.products) {
			if (keep.test(p)) {
				rows.add(p);
			}
		}
		JsonArray a = new JsonArray();
		for (Product p : slice(rows, page)) {
			JsonObject o = new JsonObject();
			o.addProperty("Id", p.id);
			o.addProperty("EbPrice", String.valueOf(p.price));
			o.addProperty("GoodRate", p.rate == null ? "" : p.rate);
			o.addProperty("MPicUrl", img(base, p.img));
			o.addProperty("ProductName", p.name);
			o.addProperty("RedWord", p.red == null ? "" : p.red);
			o.addProperty("SaleCount", p.sales == null ? "0" : p.sales);
			o.addProperty("ShopName", d.shopsOf(p).get(0).name);
			o.addProperty("CommentNumber", String.valueOf(p.comments().size()));
			a.add(o);
		}
		return json(a);
	}

	private static Reply productDetail(Data d, Map<String, String> q, String base) {
		String sn = param(q, "sn");
		Product p = sn == null ? null : d.productById.get(sn);
		if (p == null) {
			return notFound();
		}
		Category c = d.categoryBySn.get(p.cat);
		List<Shop> shops = d.shopsOf(p);

		List<String> valueNames = new ArrayList<>();
		JsonArray mainParams = new JsonArray();
		mainParams.add(keyValue("品牌", d.brandById.get(p.brand).name));
		for (String id : p.params()) {
			Matcher m = PARAM_ID.matcher(id);
			m.matches();
			ParamGroup g = c.group(m.group(1));
			String value = g.value(m.group(2)).name;
			valueNames.add(value);
			mainParams.add(keyValue(g.name, value));
		}
		String showcase = p.showcase != null ? p.showcase : "を" + String.join("を", valueNames);

		LocalDate today = LocalDate.now();
		List<TuPoint> tu = new ArrayList<>(p.tu != null && !p.tu.isEmpty() ? p.tu : d.tu);
		tu.sort(Comparator.comparingInt((TuPoint t) -> t.days).reversed());
		JsonArray tuData = new JsonArray();
		for (TuPoint t : tu) {
			int price = t.price != null ? t.price : p.price + (t.add == null ? 0 : t.add);
			JsonObject o = new JsonObject();
			o.addProperty("Price", String.valueOf(price));
			o.addProperty("Date", today.minusDays(t.days).format(DAY_SLASH));
			tuData.add(o);
		}

		JsonArray comments = new JsonArray();
		for (Comment cm : p.comments()) {
			JsonObject o = new JsonObject();
			o.addProperty("CommentContent", cm.text);
			o.addProperty("CommentTitle", cm.title);
			o.addProperty("UserName", cm.user);
			comments.add(o);
		}

		LinkedHashSet<String> picNames = new LinkedHashSet<>();
		if (p.pics != null && !p.pics.isEmpty()) {
			picNames.addAll(p.pics);
		} else {
			picNames.add(p.img);
			picNames.addAll(d.pics());
		}
		JsonArray picList = new JsonArray();
		for (String name : picNames) {
			JsonObject o = new JsonObject();
			o.addProperty("Url", img(base, name));
			picList.add(o);
		}

		JsonArray groups = new JsonArray();
		JsonObject main = new JsonObject();
		main.addProperty("Key", "主要参数");
		main.add("Value", mainParams);
		groups.add(main);
		for (SpecGroup g : p.specs != null ? p.specs : d.specs()) {
			JsonArray items = new JsonArray();
			for (Spec s : g.items()) {
				items.add(keyValue(s.key, s.value));
			}
			JsonObject o = new JsonObject();
			o.addProperty("Key", g.group);
			o.add("Value", items);
			groups.add(o);
		}

		JsonArray webShops = new JsonArray();
		for (int i = 0; i < shops.size(); i++) {
			Shop s = shops.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("WebShopName", s.name);
			o.addProperty("GoodRate", s.rate == null ? "" : s.rate);
			o.addProperty("Price", String.valueOf(p.price + s.add));
			o.addProperty("CommentCount", s.comments);
			o.addProperty("Url", base + "/shop/" + p.id + "-" + (i + 1) + ".html");
			o.addProperty("HasTouch", "0".equals(s.touch) ? "0" : "1");
			webShops.add(o);
		}

		JsonObject o = new JsonObject();
		o.addProperty("ProductName", p.name);
		o.addProperty("ProductShowcase", showcase);
		o.addProperty("EbPrice", String.valueOf(p.price));
		o.addProperty("ProductImage", img(base, p.img));
		o.addProperty("WebShopName", shops.get(0).name);
		o.add("TuData", tuData);
		o.add("Comment", comments);
		o.add("PicList", picList);
		o.add("ProductParamter", groups);
		o.add("WebShop", webShops);
		return json(o);
	}

	private static JsonObject keyValue(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("Key", key);
		o.addProperty("Value", value);
		return o;
	}

	// ------------------------------------------------------------------ sync

	private static Reply syncProducts(Data d, Map<String, String> q) {
		JsonArray a = new JsonArray();
		String ids = param(q, "ids");
		if (ids != null) {
			for (String id : new LinkedHashSet<>(List.of(ids.split(",")))) {
				Product p = d.productById.get(id.trim());
				if (p != null) {
					JsonObject o = new JsonObject();
					o.addProperty("Id", p.id);
					o.addProperty("EbPrice", String.valueOf(p.price));
					o.addProperty("ShopName", d.shopsOf(p).get(0).name);
					a.add(o);
				}
			}
		}
		return json(a);
	}

	/**
	 * items "7b2a9b1": entries "id b type" joined by "a". Type 1 (or less) asks for an article,
	 * above 1 for a picture set, as the app opens them; an entry without a type matches either.
	 */
	private static Reply syncArticles(Data d, Map<String, String> q) {
		JsonArray a = new JsonArray();
		String items = param(q, "items");
		if (items != null) {
			Set<Integer> seen = new HashSet<>();
			for (String entry : items.split("a")) {
				String[] parts = entry.split("b", -1);
				Integer id = intOrNull(parts[0]);
				Integer type = parts.length > 1 ? intOrNull(parts[1]) : null;
				if (id == null || (parts.length > 1 && type == null) || parts.length > 2) {
					continue;
				}
				News n = d.newsById.get(id);
				if (n == null || (type != null && n.kind != (type <= 1 ? 1 : 2)) || !seen.add(id)) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("ArticleId", String.valueOf(n.id));
				o.addProperty("Date", n.date);
				a.add(o);
			}
		}
		return json(a);
	}

	// ------------------------------------------------------------------ static files

	private Reply image(String name) {
		Path f = dir.resolve("img").resolve(name + ".png");
		if (!Files.isRegularFile(f)) {
			return notFound();
		}
		try {
			return new Reply(200, "image/png", Files.readAllBytes(f));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Reply shopPage(Data d, String productId, String index) {
		Product p = d.productById.get(productId);
		Integer i = intOrNull(index);
		if (p == null || i == null) {
			return notFound();
		}
		List<Shop> shops = d.shopsOf(p);
		if (i < 1 || i > shops.size()) {
			return notFound();
		}
		Shop s = shops.get(i - 1);
		String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(s.name) + " - " + esc(p.name)
				+ "</title></head>\n<body><h1>" + esc(s.name) + "</h1>\n<p class=\"product\">" + esc(p.name)
				+ "</p>\n<p class=\"price\">¥" + (p.price + s.add) + "</p>\n<p>好评率 " + esc(s.rate == null ? "" : s.rate)
				+ "</p>\n</body></html>\n";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ------------------------------------------------------------------ data

	/** The data set, read again when content.json changes (time or size). */
	private synchronized Data data() {
		Path f = dir.resolve("content.json");
		try {
			long modified = Files.getLastModifiedTime(f).toMillis();
			long size = Files.size(f);
			if (data == null || modified != dataModified || size != dataSize) {
				Data d;
				try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
					d = GSON.fromJson(r, Data.class);
				}
				if (d == null) {
					throw new IllegalStateException("content server: " + f + " is empty");
				}
				d.index(dir.resolve("img"));
				data = d;
				dataModified = modified;
				dataSize = size;
			}
			return data;
		} catch (IOException e) {
			throw new UncheckedIOException("content server: cannot read " + f.toAbsolutePath(), e);
		} catch (JsonParseException e) {
			throw new IllegalStateException("content server: " + f + " is not valid JSON: " + e.getMessage(), e);
		}
	}

	// Field names below are the keys of content.json.

	static final class Data {
		List<Channel> channels;
		List<Focus> focus;
		List<News> news;
		List<Category> categories;
		List<Brand> brands;
		List<Shop> shops;
		List<TuPoint> tu;
		List<String> pics;
		List<SpecGroup> specs;
		List<Product> products;

		transient List<News> newsNewestFirst;
		transient Map<Integer, News> newsById;
		transient Map<String, Focus> focusByType;
		transient Map<String, Category> categoryBySn;
		transient Map<String, Brand> brandById;
		transient Map<String, Product> productById;

		List<String> pics() {
			return pics == null ? Collections.emptyList() : pics;
		}

		List<SpecGroup> specs() {
			return specs == null ? Collections.emptyList() : specs;
		}

		List<Shop> shopsOf(Product p) {
			return p.shops != null && !p.shops.isEmpty() ? p.shops : shops;
		}

		/** Builds the look-up tables and checks the references; a bad file fails here. */
		void index(Path imgDir) {
			channels = nonNull(channels);
			focus = nonNull(focus);
			news = nonNull(news);
			categories = nonNull(categories);
			brands = nonNull(brands);
			shops = nonNull(shops);
			tu = nonNull(tu);
			products = nonNull(products);
			require(!shops.isEmpty(), "the default shop list is empty");
			for (Product p : products) {
				for (Shop s : p.shops != null && !p.shops.isEmpty() ? p.shops : shops) {
					require(s.name != null, "product " + p.id + ": a shop without a name");
				}
			}

			Set<String> imgs = new HashSet<>();
			newsById = new HashMap<>();
			for (News n : news) {
				require(n.title != null && n.date != null, "news " + n.id + " needs title and date");
				if (newsById.put(n.id, n) != null) {
					fail("duplicate news id " + n.id);
				}
				if (n.kind != 1 && n.kind != 2) {
					fail("news " + n.id + ": kind must be 1 (article) or 2 (picture set)");
				}
				if (n.kind == 2 && (n.pics == null || n.pics.isEmpty())) {
					fail("picture set " + n.id + " has no pics");
				}
				try {
					n.dateTime();
				} catch (DateTimeParseException e) {
					fail("news " + n.id + ": bad date/time " + n.date + " " + n.time);
				}
				imgs.add(n.img);
				if (n.pics != null) {
					for (Pic p : n.pics) {
						imgs.add(p.img);
					}
				}
			}
			newsNewestFirst = new ArrayList<>(news);
			newsNewestFirst.sort(Comparator.comparing(News::dateTime).thenComparingInt(n -> n.id).reversed());

			focusByType = new HashMap<>();
			for (Focus f : focus) {
				News n = newsById.get(f.news);
				require(n != null, "focus " + f.type + " names unknown news " + f.news);
				require("all".equals(f.type) || String.valueOf(n.type).equals(f.type),
						"focus " + f.type + " names news " + f.news + " of type " + n.type);
				focusByType.put(f.type, f);
				if (f.img != null) {
					imgs.add(f.img);
				}
			}

			brandById = new HashMap<>();
			for (Brand b : brands) {
				brandById.put(b.id, b);
			}
			categoryBySn = new LinkedHashMap<>();
			for (Category c : categories) {
				categoryBySn.put(c.sn, c);
			}

			productById = new HashMap<>();
			for (Product p : products) {
				require(p.id != null && p.name != null && p.img != null, "product " + p.id + " needs id, name and img");
				if (productById.put(p.id, p) != null) {
					fail("duplicate product id " + p.id);
				}
				if (newsById.containsKey(intOrNull(p.id))) {
					fail("product id " + p.id + " equals a news id (the app caches images by id)");
				}
				Category c = categoryBySn.get(p.cat);
				require(c != null, "product " + p.id + ": unknown category " + p.cat);
				require(brandById.containsKey(p.brand), "product " + p.id + ": unknown brand " + p.brand);
				for (String id : p.params()) {
					Matcher m = PARAM_ID.matcher(id);
					require(m.matches() && c.group(m.group(1)) != null && c.group(m.group(1)).value(m.group(2)) != null,
							"product " + p.id + ": parameter " + id + " is not in category " + c.sn);
				}
				List<TuPoint> history = p.tu != null && !p.tu.isEmpty() ? p.tu : tu;
				require(history.size() >= 2, "product " + p.id + ": price history needs two points");
				for (TuPoint t : history) {
					require(t.days >= 0 && t.days < 365, "product " + p.id + ": price history days must be 0..364");
				}
				imgs.add(p.img);
				if (p.pics != null) {
					imgs.addAll(p.pics);
				}
			}
			imgs.addAll(pics());

			for (String name : imgs) {
				require(name != null && IMG_NAME.matcher(name).matches(), "bad image name " + name);
				require(Files.isRegularFile(imgDir.resolve(name + ".png")), "missing image " + imgDir.resolve(name + ".png"));
			}
		}

		private static <T> List<T> nonNull(List<T> l) {
			return l == null ? new ArrayList<>() : l;
		}

		private static void require(boolean ok, String message) {
			if (!ok) {
				fail(message);
			}
		}

		private static void fail(String message) {
			throw new IllegalStateException("content.json: " + message);
		}
	}

	static final class Channel {
		String sn;
		String name;
	}

	static final class Focus {
		String type;
		int news;
		String img;
	}

	static final class News {
		int id;
		int type;
		int kind;
		String date;
		String time;
		String title;
		String img;
		String red;
		List<String> ch;
		String author;
		String content;
		List<Pic> pics;

		List<String> channels() {
			return ch == null ? Collections.emptyList() : ch;
		}

		LocalDateTime dateTime() {
			LocalTime t = time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time);
			return LocalDate.parse(date, DAY).atTime(t);
		}
	}

	static final class Pic {
		String img;
		String brief;
	}

	static final class Category {
		String sn;
		String name;
		List<PriceRange> prices;
		List<ParamGroup> params;

		List<PriceRange> prices() {
			return prices == null ? Collections.emptyList() : prices;
		}

		List<ParamGroup> params() {
			return params == null ? Collections.emptyList() : params;
		}

		ParamGroup group(String key) {
			for (ParamGroup g : params()) {
				if (g.key.equals(key)) {
					return g;
				}
			}
			return null;
		}
	}

	static final class PriceRange {
		String name;
		int min;
		int max;
	}

	static final class ParamGroup {
		String key;
		String name;
		List<ParamValue> values;

		List<ParamValue> values() {
			return values == null ? Collections.emptyList() : values;
		}

		ParamValue value(String id) {
			for (ParamValue v : values()) {
				if (v.id.equals(id)) {
					return v;
				}
			}
			return null;
		}
	}

	static final class ParamValue {
		String id;
		String name;
	}

	static final class Brand {
		String id;
		String name;
	}

	static final class Shop {
		String name;
		String rate;
		int add;
		int comments;
		String touch;
	}

	static final class TuPoint {
		int days;
		Integer add;
		Integer price;
	}

	static final class SpecGroup {
		String group;
		List<Spec> items;

		List<Spec> items() {
			return items == null ? Collections.emptyList() : items;
		}
	}

	static final class Spec {
		String key;
		String value;
	}

	static final class Comment {
		String user;
		String title;
		String text;
	}

	static final class Product {
		String id;
		String cat;
		String name;
		int price;
		String brand;
		List<String> params;
		String rate;
		String red;
		String sales;
		String img;
		String showcase;
		List<Comment> comments;
		List<Shop> shops;
		List<TuPoint> tu;
		List<String> pics;
		List<SpecGroup> specs;

		List<String> params() {
			return params == null ? Collections.emptyList() : params;
		}

		List<Comment> comments() {
			return comments == null ? Collections.emptyList() : comments;
		}
	}
}
