package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push registration API (https://api.mapservice.example:447/MapService/Service/RED30/SetRegId) that
 * GCMRegister posts the push registration id to, with the session cookie and the device's CommonParameter. It keeps
 * the id per member ({@link #regIds}); no session is -4, no id is -801 (registration failed).
 */
public class GcmRegHandler implements HttpHandler {

	/** Member code -> push registration id. */
	public static final Map<String, String> regIds = new ConcurrentHashMap<>();

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject req;
		try {
			req = JsonParser.parseString(new String(StubServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			req = new JsonObject();
		}
		JsonObject res;
		String member = ManagerApiHandler.sessionMember(ex);
		if (member == null) {
			res = ManagerApiHandler.result(-4, "로그인이 필요합니다.");
		} else if (!req.has("CommonParameter") || !req.has("RegId") || req.get("RegId").getAsString().isEmpty()) {
			res = ManagerApiHandler.result(-801, "REG ID 등록에 실패하였습니다.");
		} else {
			regIds.put(member, req.get("RegId").getAsString());
			res = ManagerApiHandler.result(1, "");
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", res.toString());
	}
}
