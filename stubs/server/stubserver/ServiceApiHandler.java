package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the service hosts of the navigation app (api.service.example, api.mapsvc.example,
 * api.navi-service.example on :447, paths /iNavi3DColor/Service/...): the in-app item list (GetIapItemList,
 * RequestItemId), the ticket validity (EffectiveCheck: days left on the paid ticket as ServiceInfoHandler counts them,
 * -1 without one), the ticket registrations (RegistrationServiceInfo, PURCHASE/IN-APP/SAMSUNG20,
 * SetOmittedPaymentIdRegistration) and the contents information (ContentsInfo). TerminalInfo, Notify and ServiceInfo
 * are NaviServiceHandler's and ServiceInfoHandler's. Requests carry the session cookie of the manager's login
 * (ManagerApiHandler); without it they answer -4. No member has a paid ticket: every ticket registration is refused
 * (-1201), since the store stand-in never sells one.
 */
public class ServiceApiHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(StubServer.body(ex), StandardCharsets.UTF_8);
		JsonObject req;
		try {
			req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			StubServer.send(ex, 400, "text/plain", "body is not JSON");
			return;
		}
		JsonObject acc = ManagerApiHandler.account();
		JsonObject res;
		if (!req.has("CommonParameter")) {
			res = ManagerApiHandler.result(-1, "단말 정보가 없습니다.");
		} else if (!ManagerApiHandler.hasSession(ex)) {
			res = ManagerApiHandler.result(-4, "로그인이 필요합니다.");
		} else if (path.endsWith("/GetIapItemList") || path.endsWith("/RequestItemId")) {
			res = ManagerApiHandler.result(1, "");
			JsonArray items = new JsonArray();
			for (JsonElement id : acc.getAsJsonArray("ItemIds")) {
				JsonObject o = new JsonObject();
				o.addProperty("ItemId", id.getAsString());
				items.add(o);
			}
			res.add("IapItemList", items);
			res.addProperty("ItemId", items.get(0).getAsJsonObject().get("ItemId").getAsString());
		} else if (path.endsWith("/EffectiveCheck")) {
			res = ManagerApiHandler.result(1, "");
			res.addProperty("RemainingPeriod", String.valueOf(ManagerApiHandler.ticketDays(ex)));
			res.addProperty("Time", LocalDateTime.now(ZoneId.of("Asia/Seoul")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		} else if (path.endsWith("/RegistrationServiceInfo") || path.endsWith("/SAMSUNG20") || path.endsWith("/SetOmittedPaymentIdRegistration")) {
			res = ManagerApiHandler.result(-1201, "결제 내역을 확인할 수 없어 이용권을 등록하지 못했습니다.");
		} else if (path.endsWith("/ContentsInfo")) {
			res = ManagerApiHandler.result(1, "");
			res.add("UpgradeItem", MapDataHandler.upgradeItems());
		} else {
			StubServer.send(ex, 404, "text/plain", "no such API: " + path);
			return;
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", res.toString());
	}
}
