package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the local-search service that adpd.livesearchlib.google.GoogleLocalSearch calls
 * (ajax.googleapis.com /ajax/services/search/local?v=1.0&amp;rsz=small|large&amp;sll=lat,lon&amp;q=..&amp;start=n):
 * the places of stubs/data/search/local_pois.json whose name or address holds every word of q, nearest to sll
 * first, one page of 4 (small) or 8 (large) from start; an empty results list when nothing matches.
 */
public class GoogleLocalSearchHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = StubServer.params(ex, "UTF-8");
		String query = q.getOrDefault("q", "").trim();
		String[] sll = q.getOrDefault("sll", "0,0").split(",");
		double lat = Double.parseDouble(sll[0]), lon = Double.parseDouble(sll[1]);
		int start = Integer.parseInt(q.getOrDefault("start", "0"));
		int size = "large".equals(q.get("rsz")) ? 8 : 4;
		List<JsonObject> hits = new ArrayList<>();
		for (JsonElement e : JsonParser.parseString(
				new String(Files.readAllBytes(StubServer.data("search/local_pois.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			String text = p.get("title").getAsString() + " " + p.get("address").toString();
			boolean all = !query.isEmpty();
			for (String w : query.split("\\s+"))
				all &= text.contains(w);
			if (all)
				hits.add(p);
		}
		hits.sort(Comparator.comparingDouble(p -> OilPriceHandler.metres(lat, lon, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
		JsonArray results = new JsonArray();
		for (int i = start; i < hits.size() && i < start + size; i++) {
			JsonObject p = hits.get(i);
			JsonObject r = new JsonObject();
			// Each result gets only these fields, fewer than a real GlocalSearch result, which
			// also carries fields such as url, streetAddress, city and region.
			r.addProperty("GsearchResultClass", "GlocalSearch");
			r.addProperty("titleNoFormatting", p.get("title").getAsString());
			r.addProperty("title", p.get("title").getAsString());
			r.addProperty("lat", Double.toString(p.get("lat").getAsDouble()));
			r.addProperty("lng", Double.toString(p.get("lng").getAsDouble()));
			r.add("addressLines", p.get("address"));
			JsonArray phones = new JsonArray();
			JsonObject phone = new JsonObject();
			phone.addProperty("type", "main");
			phone.addProperty("number", p.get("phone").getAsString());
			phones.add(phone);
			r.add("phoneNumbers", phones);
			results.add(r);
		}
		JsonObject data = new JsonObject();
		data.add("results", results);
		JsonObject cursor = new JsonObject();
		// The cursor holds only estimatedResultCount and currentPageIndex; the real AJAX Search
		// API cursor also carries a pages list and moreResultsUrl.
		cursor.addProperty("estimatedResultCount", Integer.toString(hits.size()));
		cursor.addProperty("currentPageIndex", start / size);
		data.add("cursor", cursor);
		JsonObject o = new JsonObject();
		o.add("responseData", data);
		o.add("responseDetails", null);
		o.addProperty("responseStatus", 200);
		StubServer.send(ex, 200, "application/json; charset=UTF-8", o.toString());
	}
}
