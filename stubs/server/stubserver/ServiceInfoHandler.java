package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Replacement of the ticket information API (https://api.mapsvc.example:447/iNavi3DColor/Service/RED30/ServiceInfo)
 * that AuthMgr asks with the session cookie: finds the member whose code is the cookie's value in
 * stubs/data/account/members.json and answers the days left on the paid ticket (RemainingPeriod; -1 without a paid
 * ticket), the store key (GGPKey) and the server time (KST). An unknown session gets Status -1.
 */
public final class ServiceInfoHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		String code = null;
		if (cookie != null && cookie.indexOf('=') > 0) {
			code = cookie.substring(cookie.indexOf('=') + 1).split(";")[0].trim();
		}
		JsonObject data = NaviServiceHandler.load("account/members.json");
		JsonObject member = null;
		for (JsonElement el : data.getAsJsonArray("members")) {
			if (el.getAsJsonObject().get("memberCode").getAsString().equals(code)) {
				member = el.getAsJsonObject();
			}
		}
		if (member == null) {
			NaviServiceHandler.reply(ex, NaviServiceHandler.error(-1, "session not found"));
			return;
		}
		ZoneId kst = ZoneId.of("Asia/Seoul");
		long days = -1;
		JsonElement end = member.get("ticketEnd");
		if (end != null && !end.isJsonNull()) {
			days = ChronoUnit.DAYS.between(LocalDate.now(kst), LocalDate.parse(end.getAsString()));
		}
		JsonObject ans = NaviServiceHandler.status(1);
		ans.addProperty("RemainingPeriod", String.valueOf(days));
		ans.addProperty("GGPKey", data.get("GGPKey").getAsString());
		ans.addProperty("Time", LocalDateTime.now(kst).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		NaviServiceHandler.reply(ex, ans);
	}
}
