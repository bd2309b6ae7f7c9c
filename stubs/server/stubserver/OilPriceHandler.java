package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritabex.sundo.inavi3d.solution.GeoTrans;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the oil-price service (https://oil.service.example) that WorkerFactoryProc.OilDataMgr posts to.
 * /svc/get/gas_station/&lt;brand code&gt;/&lt;lat&gt;,&lt;lon&gt;,&lt;radius m&gt; (form: sortopt, reqcnt, locopt, version)
 * answers the stations of stubs/data/search/oil_stations.json within the radius whose brand matches, sorted by
 * sortopt; /svc/get/gas_station_coord (form: coordi=x,y repeated, x = map x * 1.2) answers the prices of the
 * stations at those points. Station points in the data are the app's map (TW normal) coordinates. Without the
 * stand-in API-AuthKey it answers retcode 103.
 */
public class OilPriceHandler implements HttpHandler {

	private static final String UPDATE_TIME = "2026-12-16 06:00";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!tcon.auth.TconAuth.STAND_IN_KEY.equals(ex.getRequestHeaders().getFirst("API-AuthKey"))) {
			StubServer.send(ex, 200, "application/json; charset=UTF-8", "{\"retcode\":103,\"retmsg\":\"auth failed\"}");
			return;
		}
		String body = new String(StubServer.body(ex), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		List<String> coords = new ArrayList<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			String k = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (k.equals("coordi"))
				coords.add(v);
			else
				form.put(k, v);
		}
		JsonArray stations = JsonParser.parseString(
				new String(Files.readAllBytes(StubServer.data("search/oil_stations.json")), StandardCharsets.UTF_8)).getAsJsonArray();
		JsonArray rows = new JsonArray();
		if (path.startsWith("/svc/get/gas_station_coord")) {
			for (String pair : coords) {
				String[] xy = pair.split(",");
				int regX = Integer.parseInt(xy[0].trim()), y = Integer.parseInt(xy[1].trim());
				JsonObject s = nearest(stations, regX / 1.2, y, 50);
				if (s == null)
					continue;
				JsonObject r = row(s, 0);
				// the app finds its station again by (int)(longitude*1.2)==x and (int)latitude==y
				r.addProperty("longitude", (regX + 0.5) / 1.2);
				r.addProperty("latitude", y);
				rows.add(r);
			}
		} else {
			String[] parts = path.substring("/svc/get/gas_station/".length()).split("/");
			if (parts.length < 2) {
				answer(ex, 101, rows);
				return;
			}
			int brand = Integer.parseInt(parts[0]);
			String[] geo = parts[1].split(",");
			double lat = Double.parseDouble(geo[0]), lon = Double.parseDouble(geo[1]);
			int radius = Integer.parseInt(geo[2]);
			int sort = Integer.parseInt(form.getOrDefault("sortopt", "0"));
			int count = Integer.parseInt(form.getOrDefault("reqcnt", "100"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : stations) {
				JsonObject s = e.getAsJsonObject();
				if (!brandMatches(brand, s.get("pole").getAsInt()))
					continue;
				int dist = (int) Math.round(distance(lat, lon, s));
				if (dist <= radius)
					found.add(row(s, dist));
			}
			found.sort(order(sort));
			for (int i = 0; i < found.size() && i < count; i++)
				rows.add(found.get(i));
		}
		answer(ex, rows.size() == 0 ? 100 : 0, rows);
	}

	/** Brand codes of OilDataMgr: 0 all, 1 all oil, 2 all LPG, 10/20/30/40 a brand (oil and LPG), else exact. */
	private static boolean brandMatches(int brand, int pole) {
		if (brand == 0)
			return true;
		if (brand == 1)
			return pole % 10 == 1;
		if (brand == 2)
			return pole % 10 == 2;
		if (brand % 10 == 0)
			return pole / 10 == brand / 10;
		return pole == brand;
	}

	private static Comparator<JsonObject> order(int sort) {
		String key = sort == 1 ? "gn_price" : sort == 2 ? "gp_price" : sort == 3 ? "d_price" : sort == 4 ? "l_price" : null;
		if (key == null)
			return Comparator.comparingInt(o -> o.get("distance").getAsInt());
		// a station without that fuel (price 0) goes last
		return Comparator.comparingInt(o -> o.get(key).getAsInt() == 0 ? Integer.MAX_VALUE : o.get(key).getAsInt());
	}

	private static JsonObject row(JsonObject s, int dist) {
		JsonObject r = new JsonObject();
		r.addProperty("opwid", s.get("opwid").getAsInt());
		r.addProperty("opwname", s.get("opwname").getAsString());
		r.addProperty("pole", s.get("pole").getAsInt());
		for (String k : new String[] { "gn", "gp", "d", "l" }) {
			r.addProperty(k + "_price", s.get(k + "_price").getAsInt());
			r.addProperty(k + "_updatetime", UPDATE_TIME);
		}
		// locopt 1: positions in map (TW normal) coordinates
		r.addProperty("longitude", s.get("x").getAsInt());
		r.addProperty("latitude", s.get("y").getAsInt());
		r.addProperty("distance", dist);
		return r;
	}

	private static JsonObject nearest(JsonArray stations, double x, double y, double tolerance) {
		JsonObject best = null;
		double bestD = tolerance;
		for (JsonElement e : stations) {
			JsonObject s = e.getAsJsonObject();
			double d = Math.hypot(s.get("x").getAsInt() - x, s.get("y").getAsInt() - y);
			if (d <= bestD) {
				bestD = d;
				best = s;
			}
		}
		return best;
	}

	/** Metres between a WGS84 point and a station given in map coordinates. */
	static double distance(double lat, double lon, JsonObject s) {
		double[] slon = new double[1], slat = new double[1];
		GeoTrans.WGS84_TWNor2LongLati(s.get("x").getAsInt(), s.get("y").getAsInt(), slon, slat);
		return metres(lat, lon, slat[0], slon[0]);
	}

	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static void answer(HttpExchange ex, int code, JsonArray rows) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("retcode", code);
		o.addProperty("retmsg", code == 0 ? "success" : code == 100 ? "no data" : "bad parameter");
		o.addProperty("updatetime", UPDATE_TIME);
		o.add("row", rows);
		StubServer.send(ex, 200, "application/json; charset=UTF-8", o.toString());
	}
}
