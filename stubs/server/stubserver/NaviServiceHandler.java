package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

/**
 * Replacement of the navigation service host (https://api.navi-service.example:447) that AuthMgr asks at start-up:
 * /iNavi3DColor/Service/RED30/TerminalInfo (device support, from stubs/data/navi-service/devices.json by the
 * request's DeviceNm) and /iNavi3DColor/Service/RED30/Notify (the current notice of notices.json and whether the
 * request's MapVer is older than the newest map data). JSON in, JSON out, Status 1 = answered.
 */
public final class NaviServiceHandler implements HttpHandler {

	static final String TERMINAL_INFO = "/iNavi3DColor/Service/RED30/TerminalInfo";
	static final String NOTIFY = "/iNavi3DColor/Service/RED30/Notify";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject req;
		try {
			req = JsonParser.parseString(new String(StubServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			req = null;
		}
		if (!"POST".equals(ex.getRequestMethod()) || req == null || !req.has("CommonParameter")) {
			reply(ex, error(-1, "bad request"));
			return;
		}
		String path = ex.getRequestURI().getPath();
		reply(ex, path.equals(TERMINAL_INFO) ? terminalInfo(req) : path.equals(NOTIFY) ? notice(ex, req) : error(-1, "unknown api"));
	}

	private static JsonObject terminalInfo(JsonObject req) throws IOException {
		JsonObject devices = load("navi-service/devices.json");
		String model = req.has("DeviceNm") ? req.get("DeviceNm").getAsString() : "";
		JsonObject ans = status(1);
		if (devices.has(model)) {
			for (Map.Entry<String, com.google.gson.JsonElement> e : devices.getAsJsonObject(model).entrySet()) {
				ans.addProperty(e.getKey(), e.getValue().getAsString());
			}
		} else {
			ans.addProperty("IsSupp", "2");
		}
		return ans;
	}

	private static JsonObject notice(HttpExchange ex, JsonObject req) throws IOException {
		if (ex.getRequestHeaders().getFirst("Cookie") == null) {
			return error(-1, "no session");
		}
		JsonObject data = load("navi-service/notices.json");
		JsonObject ans = status(1);
		String mapVer = req.has("MapVer") ? req.get("MapVer").getAsString() : "";
		String latest = data.get("latestMapVersion").getAsString();
		String have = mapVer.length() > latest.length() ? mapVer.substring(0, latest.length()) : mapVer;
		if (have.compareTo(latest) < 0) {
			ans.addProperty("UpgradeMapYN", "Y");
		}
		String today = LocalDate.now(ZoneId.of("Asia/Seoul")).toString();
		JsonObject pick = null;
		for (com.google.gson.JsonElement el : data.getAsJsonArray("notices")) {
			JsonObject n = el.getAsJsonObject();
			if (n.get("from").getAsString().compareTo(today) <= 0 && n.get("to").getAsString().compareTo(today) >= 0
					&& (pick == null || n.get("from").getAsString().compareTo(pick.get("from").getAsString()) > 0)) {
				pick = n;
			}
		}
		if (pick != null) {
			ans.addProperty("NotifyType", pick.get("NotifyType").getAsString());
			ans.addProperty("NotifyId", pick.get("NotifyId").getAsString());
			ans.addProperty("Contents", pick.get("Contents").getAsString());
			if (pick.has("UpgradeType")) {
				ans.addProperty("UpgradeType", pick.get("UpgradeType").getAsString());
			}
		}
		return ans;
	}

	static JsonObject load(String name) throws IOException {
		return JsonParser.parseString(Files.readString(StubServer.data(name))).getAsJsonObject();
	}

	static JsonObject status(int status) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", String.valueOf(status));
		o.addProperty("ErrorMessage", "");
		return o;
	}

	static JsonObject error(int status, String msg) {
		JsonObject o = status(status);
		o.addProperty("ErrorMessage", msg);
		return o;
	}

	static void reply(HttpExchange ex, JsonObject ans) throws IOException {
		StubServer.send(ex, 200, "application/json; charset=utf-8", ans.toString());
	}
}
