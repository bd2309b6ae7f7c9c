package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SoNa live search (livesearch.sona.example, GET /sona/live/search and /sona/live/log) that the app's
 * SonaLiveSearch and SonaLiveLogSender call. search?query=&page=&count=&x=&y= answers the POIs of
 * stubs/data/manager/sona_pois.json whose name holds the query, nearest to (x, y) first, one page (page from 1);
 * none found is ErrorCode 105. log?query=&action=&session=&poiid=&name=&x=&y= records the choice (see {@link #logs});
 * an unknown POI is ErrorCode 102.
 */
public class SonaHandler implements HttpHandler {

	/** The logs received: "action|poiid|query". */
	public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = StubServer.params(ex, "UTF-8");
		JsonArray pois = JsonParser.parseString(Files.readString(StubServer.data("manager/sona_pois.json"))).getAsJsonArray();
		JsonObject res = new JsonObject();
		String path = ex.getRequestURI().getPath();
		try {
			if (path.endsWith("/search")) {
				String query = q.getOrDefault("query", "").trim();
				int page = Integer.parseInt(q.get("page")), count = Integer.parseInt(q.get("count"));
				long x = Long.parseLong(q.get("x")), y = Long.parseLong(q.get("y"));
				List<JsonObject> found = new ArrayList<>();
				for (JsonElement e : pois) {
					if (!query.isEmpty() && e.getAsJsonObject().get("Name").getAsString().contains(query)) {
						found.add(e.getAsJsonObject());
					}
				}
				found.sort(Comparator.comparingLong(o -> sq(o.get("X").getAsLong() - x) + sq(o.get("Y").getAsLong() - y)));
				if (found.isEmpty()) {
					res.addProperty("ErrorCode", 105);
				} else {
					res.addProperty("ErrorCode", 0);
					res.addProperty("TotalCount", found.size());
					JsonArray list = new JsonArray();
					for (int i = (Math.max(page, 1) - 1) * count; i < found.size() && list.size() < count; i++) {
						list.add(found.get(i));
					}
					res.add("PoiList", list);
				}
			} else if (path.endsWith("/log")) {
				boolean known = false;
				for (JsonElement e : pois) {
					known |= e.getAsJsonObject().get("PoiID").getAsString().equals(q.get("poiid"));
				}
				if (known) {
					logs.add(q.get("action") + "|" + q.get("poiid") + "|" + q.get("query"));
				}
				res.addProperty("ErrorCode", known ? 0 : 102);
			} else {
				StubServer.send(ex, 404, "text/plain", "no such API");
				return;
			}
		} catch (RuntimeException e) {
			res = new JsonObject();
			res.addProperty("ErrorCode", 101);
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", res.toString());
	}

	private static long sq(long v) {
		return v * v;
	}
}
