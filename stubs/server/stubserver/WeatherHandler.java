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

/**
 * Stand-in for the weather service (https://weather.example) that WorkerFactoryProc.WeatherDataMgr posts to:
 * /svc/get/weather/now/&lt;lat&gt;,&lt;lon&gt; answers the current weather of the nearest observation point of
 * stubs/data/search/weather.json, or retcode 100 when none lies within 50 km; 103 without the stand-in API-AuthKey.
 */
public class WeatherHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String path = ex.getRequestURI().getPath();
		if (!tcon.auth.TconAuth.STAND_IN_KEY.equals(ex.getRequestHeaders().getFirst("API-AuthKey"))) {
			StubServer.send(ex, 200, "application/json; charset=UTF-8", "{\"retcode\":103,\"retmsg\":\"auth failed\"}");
			return;
		}
		JsonObject o = new JsonObject();
		String[] geo = path.substring(path.lastIndexOf('/') + 1).split(",");
		if (!path.startsWith("/svc/get/weather/now/") || geo.length != 2) {
			o.addProperty("retcode", 101);
			StubServer.send(ex, 200, "application/json; charset=UTF-8", o.toString());
			return;
		}
		double lat = Double.parseDouble(geo[0]), lon = Double.parseDouble(geo[1]);
		JsonArray points = JsonParser.parseString(
				new String(Files.readAllBytes(StubServer.data("search/weather.json")), StandardCharsets.UTF_8)).getAsJsonArray();
		JsonObject best = null;
		double bestD = 50000;
		for (JsonElement e : points) {
			JsonObject p = e.getAsJsonObject();
			double d = OilPriceHandler.metres(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
			if (d <= bestD) {
				bestD = d;
				best = p;
			}
		}
		JsonObject now = new JsonObject();
		if (best == null) {
			now.addProperty("retcode", 100);
		} else {
			now.addProperty("retcode", 0);
			for (String k : new String[] { "point_name", "wind_dir", "wind_speed", "temperature", "rel_humidity", "wx" })
				now.addProperty(k, best.get(k).getAsString());
			now.addProperty("wti_code", best.get("wti_code").getAsInt());
		}
		o.addProperty("retcode", 0);
		o.add("now", now);
		StubServer.send(ex, 200, "application/json; charset=UTF-8", o.toString());
	}
}
