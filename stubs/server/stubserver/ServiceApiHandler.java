package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

/**
 * Stand-in for the service hosts of the navigation app (api.service.example, api.mapsvc.example,
 * api.navi-service.example on :447, paths /iNavi3DColor/Service/...): the in-app item list (GetIapItemList,
 * RequestItemId), the ticket information and validity (ServiceInfo, EffectiveCheck), the ticket registrations
 * (RegistrationServiceInfo, PURCHASE/IN-APP/SAMSUNG20, SetOmittedPaymentIdRegistration), the notice (Notify), the
 * terminal support information (TerminalInfo) and the contents information (ContentsInfo). Requests carry the session
 * cookie of the manager's login (ManagerApiHandler); without it they answer -4. The account has no paid ticket: every
 * ticket registration is refused (-1201), since the store stand-in never sells one.
 */
public class ServiceApiHandler implements HttpHandler {

	/** The app's public key for store receipts; its private half signs nothing. */
	private static final String GOOGLE_PUBLIC_KEY;

	static {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(2048);
			GOOGLE_PUBLIC_KEY = Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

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
		} else if (path.endsWith("/TerminalInfo")) {
			res = ManagerApiHandler.result(1, "");
			res.addProperty("IsSupp", "1");
			res.addProperty("Portrait", "1");
			res.addProperty("EGLDepthSize", "16");
			res.addProperty("EGLStencilSize", "0");
			res.addProperty("EGLSampleBuffers", "0");
			res.addProperty("EGLSamples", "0");
			res.addProperty("DayNightMode", "0");
			res.addProperty("SurfaceViewSizeFixed", "0");
			res.addProperty("SurfaceViewWidth", "0");
			res.addProperty("SurfaceViewHeight", "0");
			res.addProperty("ExtPathOne", "");
			res.addProperty("ExtPathTwo", "");
			res.addProperty("ExtPathThree", "");
		} else if (path.endsWith("/Notify")) {
			JsonObject info = JsonParser.parseString(java.nio.file.Files.readString(StubServer.data("manager/sdm_info.json"))).getAsJsonObject();
			JsonObject first = info.getAsJsonArray("NoticeList").get(0).getAsJsonObject();
			res = ManagerApiHandler.result(1, first.get("Subject").getAsString());
			res.addProperty("NotifyType", "1");
			res.addProperty("NotifyId", first.get("NoticeIdx").getAsString());
			res.addProperty("Contents", info.get("TopNotice").getAsString());
			res.addProperty("UpgradeMapYN", "N");
			res.addProperty("UpgradeType", "0");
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
		} else if (path.endsWith("/ServiceInfo") || path.endsWith("/EffectiveCheck")) {
			res = ManagerApiHandler.result(1, "");
			res.addProperty("RemainingPeriod", String.valueOf(remainingDays(acc)));
			res.addProperty("GGPKey", GOOGLE_PUBLIC_KEY);
			res.addProperty("Time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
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

	private static long remainingDays(JsonObject acc) {
		return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(acc.get("ServiceEndDate").getAsString(), DateTimeFormatter.ofPattern("yyyy.MM.dd")));
	}
}
