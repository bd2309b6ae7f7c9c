package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Replacement of the CCTV stream API (https://api.example/svc/get/cctv/stream/<id>, POST with the API-AuthKey,
 * source and device headers) that CCTVDataMgr asks: answers the camera of stubs/data/cctv/cctv.json with that id
 * (retcode 0), 100 for an unknown id, 101 for a bad id, 103 for a missing or wrong key.
 */
public final class CctvHandler implements HttpHandler {

	static final String PATH = "/svc/get/cctv/stream/";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		JsonObject ans = new JsonObject();
		if (!tcon.auth.TconAuth.STAND_IN_KEY.equals(ex.getRequestHeaders().getFirst("API-AuthKey"))) {
			code(ans, 103, "auth failed");
		} else {
			int id;
			try {
				id = Integer.parseInt(ex.getRequestURI().getPath().substring(PATH.length()));
			} catch (NumberFormatException e) {
				id = -1;
			}
			code(ans, id < 0 ? 101 : 100, id < 0 ? "bad parameter" : "no data");
			for (JsonElement el : NaviServiceHandler.load("cctv/cctv.json").getAsJsonArray("cameras")) {
				JsonObject cam = el.getAsJsonObject();
				if (cam.get("cctv_id").getAsInt() == id) {
					code(ans, 0, "success");
					for (String k : cam.keySet()) {
						ans.add(k, cam.get(k));
					}
					ans.addProperty("update_time", LocalDateTime.now(ZoneId.of("Asia/Seoul"))
							.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
				}
			}
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", ans.toString());
	}

	private static void code(JsonObject ans, int code, String msg) {
		ans.addProperty("retcode", code);
		ans.addProperty("retmsg", msg);
	}
}
