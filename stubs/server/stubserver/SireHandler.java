/*
 * Answers six search operations as JSON, computed from three data files (places, areas and
 * category names) that are read into memory when the handler is constructed, with a missing or
 * unreadable file failing construction with IllegalStateException. handle takes the operation from
 * the last path segment, parses the form field request_param as the request object (an empty
 * object without it) and dispatches to one method per operation, answering 404 for any other name.
 * Each method scans the in-memory arrays, filtering by keyword, area-code prefix, category prefix
 * or distance, where distance is the Euclidean length of the coordinate differences scaled by MX
 * and MY. Where the request asks for it, the hits are then sorted by name, distance or fuel price
 * and cut to one page through subList. Every answer carries result 0 when its count is positive
 * and 903 otherwise.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the AIR/SIRE search server (https://air.vendor.example/iNaviAir/air/sire/...): the six paths the
 * region search calls. The request is a form post whose field request_param holds the JSON the ReqSearch* classes
 * build; the answer is the JSON the Res* classes read (result 0, or 903 when nothing matches). Answers are computed
 * from the request's keyword, position, radius, area code and sort option over stubs/data/rsearch.
 */
public final class SireHandler implements HttpHandler {

	/** Metres per server coordinate unit (x is 4.5/100 s of longitude, y 3/100 s of latitude, near 37.4 N). */
	private static final double MX = 1.10, MY = 0.925;
	/** Metres from some area of the data within which a position counts as inside the country. */
	private static final double COUNTRY_RADIUS = 400000;

	private final JsonArray pois = load("pois.json").getAsJsonArray();
	private final JsonArray adms = load("adm.json").getAsJsonArray();
	private final JsonObject cates = load("categories.json").getAsJsonObject();

	private static JsonElement load(String name) {
		try (Reader r = Files.newBufferedReader(StubServer.data("rsearch/" + name), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = StubServer.params(ex, "UTF-8");
		String path = ex.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		JsonObject req = form.containsKey("request_param")
				? JsonParser.parseString(form.get("request_param")).getAsJsonObject() : new JsonObject();
		JsonObject res;
		switch (op) {
		case "searchSubAddr": res = subAddr(req); break;
		case "searchSQE": res = sqe(req); break;
		case "searchICode": res = icode(req); break;
		case "searchPoiDetail": res = poiDetail(req); break;
		case "searchSubpoi": res = subPoi(req); break;
		case "searchPoiAround": res = around(req); break;
		default:
			StubServer.send(ex, 404, "text/plain", "no such service");
			return;
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(res));
	}

	// ---- the six services

	/** The areas under admcode ("" = the provinces); none (903) when the caller's position is outside the country. */
	private JsonObject subAddr(JsonObject req) {
		String parent = str(req, "admcode");
		int x = num(req, "cur_x"), y = num(req, "cur_y");
		boolean inCountry = false;
		for (JsonElement e : adms) {
			JsonObject a = e.getAsJsonObject();
			inCountry |= Math.hypot((num(a, "posx") - x) * MX, (num(a, "posy") - y) * MY) < COUNTRY_RADIUS;
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : adms) {
			JsonObject a = e.getAsJsonObject();
			if (!inCountry || !str(a, "parent").equals(parent)) continue;
			JsonObject o = new JsonObject();
			o.addProperty("posx", str(a, "posx"));
			o.addProperty("posy", str(a, "posy"));
			o.addProperty("admname", last(str(a, "address")));
			o.addProperty("admcode", str(a, "admcode"));
			o.addProperty("address", str(a, "address"));
			o.addProperty("hassub", hasChild(str(a, "admcode")));
			out.add(o);
		}
		JsonObject res = result(out.size());
		res.add("adm", out);
		return res;
	}

	private JsonObject sqe(JsonObject req) {
		String query = str(req, "query").trim();
		String mode = str(req, "mode");
		String area = prefix(str(req, "admcode"));
		int x = num(req, "x1"), y = num(req, "y1");
		int start = num(req, "startposition"), count = Math.max(1, num(req, "reqcount"));
		String digits = query.replaceAll("[^0-9]", "");
		boolean phone = !query.isEmpty() && digits.length() == query.replaceAll("[\\s-]", "").length();

		if (phone) { // telephone numbers: the poi list, counted by totalcount
			List<JsonObject> hit = new ArrayList<>();
			for (JsonElement e : pois)
				if (str(e.getAsJsonObject(), "tel").replaceAll("[^0-9]", "").contains(digits)) hit.add(e.getAsJsonObject());
			JsonObject res = result(hit.size());
			res.addProperty("type", 0);
			res.addProperty("totalcount", hit.size());
			res.add("poi", poiList(page(hit, start, count), x, y));
			return res;
		}

		JsonObject ref = refSearch(query, area);
		if (ref != null) return ref;

		String q = query.replace(" ", "");
		List<JsonObject> poiHit = new ArrayList<>();
		if (!q.isEmpty())
			for (JsonElement e : pois) {
				JsonObject p = e.getAsJsonObject();
				if (str(p, "name1").replace(" ", "").contains(q) && inArea(p, area)) poiHit.add(p);
			}
		sort(poiHit, str(req, "sortopt"), x, y, false);
		List<JsonObject> admHit = new ArrayList<>();
		if (!q.isEmpty())
			for (JsonElement e : adms) {
				JsonObject a = e.getAsJsonObject();
				if (str(a, "address").replace(" ", "").contains(q) && inArea(a, area)) admHit.add(a);
			}
		List<JsonObject> poiPage = "2".equals(mode) ? List.of() : page(poiHit, start, count);
		List<JsonObject> admPage = "1".equals(mode) ? List.of() : page(admHit, start, count);
		JsonObject res = result(poiPage.size() + admPage.size());
		res.addProperty("type", 0);
		res.addProperty("poitotalcount", poiHit.size());
		res.addProperty("admtotalcount", admHit.size());
		res.addProperty("poicount", poiPage.size());
		res.addProperty("admcount", admPage.size());
		res.add("poi", poiList(poiPage, x, y));
		JsonArray adm = new JsonArray();
		for (JsonObject a : admPage) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "posx", "posy", "admcode", "address", "jibun" }) o.addProperty(k, str(a, k));
			o.addProperty("jposx", str(a, "posx"));
			o.addProperty("jposy", str(a, "posy"));
			o.addProperty("accuracy", 1);
			o.addProperty("admtype", "1");
			adm.add(o);
		}
		res.add("adm", adm);
		return res;
	}

	/** "<place> <category name>": the places the first words name, each with the count of that category within 2 km. */
	private JsonObject refSearch(String query, String area) {
		int sp = query.lastIndexOf(' ');
		if (sp <= 0) return null;
		String place = query.substring(0, sp).replace(" ", ""), cateName = query.substring(sp + 1);
		String code = null;
		for (Map.Entry<String, JsonElement> c : cates.entrySet())
			if (c.getValue().getAsString().equals(cateName)) code = c.getKey();
		if (code == null) return null;
		JsonArray refs = new JsonArray();
		for (JsonElement e : adms) {
			JsonObject a = e.getAsJsonObject();
			if (last(str(a, "address")).contains(place) && inArea(a, area))
				refs.add(ref(2, refs.size() + 1, last(str(a, "address")), a, num(a, "posx"), num(a, "posy"), code));
		}
		for (JsonElement e : pois) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "name1").replace(" ", "").contains(place) && inArea(p, area))
				refs.add(ref(1, num(p, "poiid"), str(p, "name1"), p, num(p, "x"), num(p, "y"), code));
		}
		if (refs.size() == 0) return null;
		JsonObject res = result(refs.size());
		res.addProperty("type", 1);
		res.addProperty("reftotalcount", refs.size());
		JsonObject srch = new JsonObject();
		srch.addProperty("keyword", query);
		srch.addProperty("catecode", code);
		srch.addProperty("catename", cateName);
		JsonObject qp = new JsonObject();
		qp.add("ref", refs);
		qp.add("srch", srch);
		res.add("queryParse", qp);
		return res;
	}

	private JsonObject ref(int type, int id, String name, JsonObject src, int x, int y, String code) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("type", type);
		o.addProperty("name", name);
		for (String k : new String[] { "admcode", "address", "jibun", "roadname", "roadjibun" }) o.addProperty(k, str(src, k));
		o.addProperty("dpx", String.valueOf(x));
		o.addProperty("dpy", String.valueOf(y));
		o.addProperty("rpx", String.valueOf(x));
		o.addProperty("rpy", String.valueOf(y));
		o.addProperty("count", String.valueOf(near(code, x, y, 2000).size()));
		return o;
	}

	/** the I-CODE digits of a place at the server's x, y (the app's map x / 1.2, map y), as AdminManager.point2icode makes it */
	static String icodeOf(int px, int py) {
		if (px < 0 || px >= 576000 || py < 0 || py >= 660000) return "";
		int x = (int) (450000 + px / 10000 * 450 + px % 10000 * 0.045) - 446400, y = (int) (119100 + py / 10000 * 300 + py % 10000 * 0.03) - 118800;
		return String.format("%03d%03d%d%d%d%d", px % 10000 / 10, py % 10000 / 10, x / 3600, y / 2400, x % 3600 / 450, y % 2400 / 300);
	}

	private JsonObject icode(JsonObject req) {
		String code = str(req, "icode").replaceAll("[^0-9]", "");
		List<JsonObject> hit = new ArrayList<>();
		for (JsonElement e : pois)
			if (!code.isEmpty() && icodeOf(num(e.getAsJsonObject(), "x"), num(e.getAsJsonObject(), "y")).equals(code)) hit.add(e.getAsJsonObject());
		JsonObject res;
		if (!hit.isEmpty()) {
			res = result(hit.size());
			res.addProperty("searchtype", "poi");
			res.add("poi", poiList(hit, -1, -1));
		} else {
			JsonArray addr = new JsonArray();
			for (JsonElement e : adms) {
				JsonObject a = e.getAsJsonObject();
				if (code.isEmpty() || !icodeOf(num(a, "posx"), num(a, "posy")).equals(code)) continue;
				JsonObject o = new JsonObject();
				o.addProperty("address", str(a, "address"));
				o.addProperty("x", str(a, "posx"));
				o.addProperty("y", str(a, "posy"));
				addr.add(o);
			}
			res = result(addr.size());
			res.addProperty("searchtype", "addr");
			res.add("addr", addr);
		}
		res.addProperty("totalcount", Math.max(hit.size(), res.has("addr") ? res.getAsJsonArray("addr").size() : 0));
		return res;
	}

	private JsonObject poiDetail(JsonObject req) {
		JsonArray info = new JsonArray();
		for (String id : str(req, "poiid").split("\\|")) {
			JsonObject p = byId(id);
			if (p == null) continue;
			JsonObject o = new JsonObject();
			o.addProperty("poiid", num(p, "poiid"));
			coords(o, p);
			for (String k : new String[] { "name1", "name2", "admcode", "jibun", "address", "roadname", "roadjibun", "catecode",
					"catename" })
				o.addProperty(k, str(p, k));
			o.addProperty("icode", icodeOf(num(p, "x"), num(p, "y")));
			o.addProperty("fulladdress", (str(p, "address") + " " + str(p, "jibun")).trim());
			o.addProperty("tel1", str(p, "tel"));
			JsonArray det = arr(p, "detailinfo"), etc = arr(p, "etcinfo"), nd = arr(p, "new_detailinfo");
			o.addProperty("detail_count", det.size());
			o.add("detailinfo", det);
			o.addProperty("etc_count", etc.size());
			o.add("etcinfo", etc);
			o.addProperty("new_detailcount", nd.size());
			o.add("new_detailinfo", nd);
			o.addProperty("hasoildata", p.has("oildata"));
			if (p.has("oildata")) o.add("oildata", p.get("oildata"));
			info.add(o);
		}
		JsonObject res = result(info.size());
		res.add("poiinfo", info);
		return res;
	}

	private JsonObject subPoi(JsonObject req) {
		List<JsonObject> hit = new ArrayList<>();
		int x, y;
		if ("1".equals(str(req, "type"))) { // places of the category around a related-keyword row
			x = num(req, "posx");
			y = num(req, "posy");
			hit = near(str(req, "catecode"), x, y, num(req, "radius"));
		} else {
			x = num(req, "x1");
			y = num(req, "y1");
			JsonObject p = byId(str(req, "poiid"));
			if (p != null)
				for (JsonElement id : arr(p, "sub")) hit.add(byId(id.getAsString()));
		}
		JsonObject res = result(hit.size());
		res.add("pois", poiList(hit, x, y));
		return res;
	}

	private JsonObject around(JsonObject req) {
		int x = num(req, "x1"), y = num(req, "y1");
		List<JsonObject> hit = near(str(req, "catecode"), x, y, num(req, "radius"));
		sort(hit, str(req, "sortopt"), x, y, true);
		List<JsonObject> pg = page(hit, num(req, "startposition"), Math.max(1, num(req, "reqcount")));
		JsonObject res = result(pg.size());
		res.addProperty("totalcount", hit.size());
		res.add("pois", poiList(pg, x, y));
		return res;
	}

	// ---- helpers

	/** Places whose category is the code (a main code "Cnn00" takes its brands "Cnnmm") within radius metres. */
	private List<JsonObject> near(String code, int x, int y, int radius) {
		String pre = code.endsWith("00") ? code.substring(0, 3) : code;
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : pois) {
			JsonObject p = e.getAsJsonObject();
			if (!code.isEmpty() && str(p, "catecode").startsWith(pre) && dist(p, x, y) <= radius) out.add(p);
		}
		out.sort(Comparator.comparingInt(p -> dist(p, x, y)));
		return out;
	}

	/** sortopt of searchSQE: 4 name, 2 distance; of searchPoiAround: 1 distance, 2 name, 3 gasoline, 5 diesel, 6 LPG price. */
	private void sort(List<JsonObject> l, String opt, int x, int y, boolean around) {
		Comparator<JsonObject> byDist = Comparator.comparingInt(p -> dist(p, x, y));
		if ((around ? "2" : "4").equals(opt)) l.sort(Comparator.comparing(p -> str(p, "name1")));
		else if (around && "3".equals(opt)) l.sort(byPrice("g_price").thenComparing(byDist));
		else if (around && "5".equals(opt)) l.sort(byPrice("d_price").thenComparing(byDist));
		else if (around && "6".equals(opt)) l.sort(byPrice("l_price").thenComparing(byDist));
		else l.sort(byDist);
	}

	private static Comparator<JsonObject> byPrice(String k) {
		return Comparator.comparingInt(p -> {
			int v = p.has("oildata") ? num(p.getAsJsonObject("oildata"), k) : 0;
			return v > 0 ? v : Integer.MAX_VALUE;
		});
	}

	private JsonArray poiList(List<JsonObject> l, int x, int y) {
		JsonArray out = new JsonArray();
		for (JsonObject p : l) {
			JsonObject o = new JsonObject();
			o.addProperty("poiid", num(p, "poiid"));
			o.addProperty("depth", "1");
			coords(o, p);
			for (String k : new String[] { "name1", "name2", "admcode", "address", "jibun", "roadname", "roadjibun", "catecode",
					"catename", "tel" })
				o.addProperty(k, str(p, k));
			o.addProperty("distance", x < 0 ? 0 : dist(p, x, y));
			o.addProperty("hasoildata", p.has("oildata"));
			if (p.has("oildata")) o.add("oildata", p.get("oildata"));
			o.addProperty("hasdetailinfo", p.has("detailinfo"));
			JsonArray sub = arr(p, "sub");
			o.addProperty("hassubpoi", sub.size() > 0);
			if (sub.size() > 0) {
				JsonObject s = new JsonObject();
				s.addProperty("count", sub.size());
				o.add("subpoi", s);
			}
			out.add(o);
		}
		return out;
	}

	private static void coords(JsonObject o, JsonObject p) {
		String x = String.valueOf(num(p, "x")), y = String.valueOf(num(p, "y"));
		o.addProperty("dpx", x);
		o.addProperty("dpy", y);
		o.addProperty("rpx", x);
		o.addProperty("rpy", y);
	}

	private JsonObject byId(String id) {
		for (JsonElement e : pois)
			if (str(e.getAsJsonObject(), "poiid").equals(id.trim())) return e.getAsJsonObject();
		return null;
	}

	private boolean hasChild(String code) {
		for (JsonElement e : adms)
			if (str(e.getAsJsonObject(), "parent").equals(code)) return true;
		return false;
	}

	/** Area code without its trailing zeros ("" = nationwide); a place is in it when its code starts so. */
	private static String prefix(String admcode) {
		return admcode.replaceAll("0+$", "");
	}

	private static boolean inArea(JsonObject o, String area) {
		return str(o, "admcode").startsWith(area);
	}

	private static int dist(JsonObject p, int x, int y) {
		return (int) Math.round(Math.hypot((num(p, "x") - x) * MX, (num(p, "y") - y) * MY));
	}

	private static <T> List<T> page(List<T> l, int start, int count) {
		return l.subList(Math.min(start, l.size()), Math.min(start + count, l.size()));
	}

	private static JsonObject result(int n) {
		JsonObject res = new JsonObject();
		res.addProperty("result", n > 0 ? "0" : "903");
		res.addProperty("errormsg", n > 0 ? "" : "검색 결과가 없습니다.");
		return res;
	}

	private static String last(String address) {
		return address.substring(address.lastIndexOf(' ') + 1);
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static int num(JsonObject o, String k) {
		try {
			return Integer.parseInt(str(o, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonArray arr(JsonObject o, String k) {
		return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
	}
}
