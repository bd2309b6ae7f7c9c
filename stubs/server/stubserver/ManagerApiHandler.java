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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the manager's API host (api.vendor.example): /Map3DColor/Public (SDM/info, Terms/Info, Banner, the ad
 * and notice pages), /Map3DColor/Service (INFO, Terms/Agree, Coupon/Reg, MapCertify), /Map3DColor/Authentication
 * (LOGINSESSION) and /map3dcolor/Log (Upgrade, MapCertify). Bodies are the JSON the app posts (parameters at the top,
 * the device's CommonParameter nested). The session is the cookie that LOGINSESSION sets: its value is the member code
 * (stubs/data/account/members.json), valid once the member opened a session since the last {@link #reset()}; INFO,
 * Terms/Agree and Coupon/Reg answer -4 without it. The member's service data
 * (free user, no paid ticket, period, coupons, terms) is stubs/data/manager/account.json. The DRM certification
 * (MapCertify) always refuses.
 */
public class ManagerApiHandler implements HttpHandler {

	static final String COOKIE = "MemberCD";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	private static JsonObject account;
	private static boolean termsAgreed;
	private static int extraDays;
	private static final Set<String> usedCoupons = new HashSet<>();
	/** Members that opened a session since the last reset. */
	private static final Set<String> signedIn = java.util.concurrent.ConcurrentHashMap.newKeySet();
	/** Upgrade and certification logs received, newest last. */
	public static final List<JsonObject> logs = Collections.synchronizedList(new ArrayList<JsonObject>());

	/** Back to the account as stubs/data holds it: no session, no coupon used, terms as the file says. */
	public static synchronized void reset() {
		try {
			account = JsonParser.parseString(Files.readString(StubServer.data("manager/account.json"))).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		termsAgreed = account.get("TermsAgreed").getAsBoolean();
		extraDays = 0;
		usedCoupons.clear();
		signedIn.clear();
		logs.clear();
	}

	/** The account has not agreed to the 3D data terms yet. */
	public static synchronized void setTermsNotAgreed() {
		account();
		termsAgreed = false;
	}

	static JsonArray members() {
		try {
			return data("account/members.json").getAsJsonArray("members");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static synchronized JsonObject account() {
		if (account == null) {
			reset();
		}
		return account;
	}

	static JsonObject result(int status, String userMessage) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		o.addProperty("ErrorMessage", status == 1 ? "" : "status " + status);
		o.addProperty("UserMessage", userMessage);
		return o;
	}

	private static JsonObject data(String name) throws IOException {
		return JsonParser.parseString(Files.readString(StubServer.data(name))).getAsJsonObject();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] raw = StubServer.body(ex);
		JsonObject req = new JsonObject();
		if (raw.length > 0) {
			try {
				req = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (RuntimeException e) {
				StubServer.send(ex, 400, "text/plain", "body is not JSON");
				return;
			}
		}
		JsonObject acc = account();
		String member = session(ex);
		JsonObject res;

		if (path.endsWith("/RED30/SDM/info")) {
			if (!req.has("CommonParameter")) {
				res = result(-1, "단말 정보가 없습니다.");
			} else {
				JsonObject info = data("manager/sdm_info.json");
				res = result(1, "");
				for (String k : new String[] { "TopNotice", "LinkList", "SentencesList", "NoticeList" }) {
					res.add(k, info.get(k));
				}
			}
		} else if (path.endsWith("/RED30/Banner")) {
			res = result(1, "");
			res.add("BannerList", data("manager/sdm_info.json").get("BannerList"));
		} else if (path.endsWith("/RED30/Terms/Info")) {
			res = result(1, "");
			JsonArray terms = new JsonArray();
			String target = req.has("Target") ? req.get("Target").getAsString() : "ALL";
			for (JsonElement t : data("manager/terms.json").getAsJsonArray("TermsInfo")) {
				if (target.equals("ALL") || target.equals(t.getAsJsonObject().get("TermsTarget").getAsString())) {
					terms.add(t);
				}
			}
			res.add("TermsInfo", terms);
		} else if (path.contains("/Public/")) {
			String page = "<html><body><p>" + path.substring(path.lastIndexOf('/') + 1) + "</p></body></html>";
			StubServer.send(ex, 200, "text/html; charset=utf-8", page);
			return;
		} else if (path.endsWith("/RED30/LOGINSESSION")) {
			String cd = req.has("MemberCD") ? req.get("MemberCD").getAsString() : "";
			if (isMember(cd)) {
				signedIn.add(cd);
				ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + cd + "; Path=/; Expires="
						+ DateTimeFormatter.ofPattern("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
								.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusDays(1)));
				res = result(1, "");
				res.addProperty("LoginMessage", acc.get("LoginMessage").getAsString());
			} else {
				res = result(-1, "회원 정보를 찾을 수 없습니다.");
			}
		} else if (path.contains("/map3dcolor/Log/")) {
			req.addProperty("_path", path);
			logs.add(req);
			res = result(1, "");
		} else if (path.endsWith("/MapCertify")) {
			res = result(-300, "3D 지도 데이터 인증에 실패하였습니다.");
			res.addProperty("CertifyKey", "");
			res.addProperty("CertifySubResultCode", "-1");
			res.addProperty("FileSizeErrorIndex", "");
		} else if (member == null) {
			res = result(-4, "로그인이 필요합니다.");
		} else if (path.endsWith("/RED30/INFO")) {
			res = termsAgreed ? userInfo(acc, req) : result(101, "3D 지도 데이터 이용약관에 동의해 주세요.");
		} else if (path.endsWith("/RED30/Terms/Agree")) {
			synchronized (ManagerApiHandler.class) {
				termsAgreed = true;
			}
			res = result(1, "약관에 동의하였습니다.");
		} else if (path.endsWith("/RED30/Coupon/Reg")) {
			String no = req.has("CouponNo") ? req.get("CouponNo").getAsString().toUpperCase() : "";
			JsonObject coupons = acc.getAsJsonObject("Coupons");
			synchronized (ManagerApiHandler.class) {
				if (coupons.has(no) && usedCoupons.add(no)) {
					extraDays += coupons.get(no).getAsInt();
					res = result(1, "쿠폰이 등록되었습니다. 이용 기간이 " + coupons.get(no).getAsInt() + "일 늘어났습니다.");
				} else {
					res = result(-1, "유효하지 않은 쿠폰 번호입니다.");
				}
			}
			period(acc, res);
		} else {
			StubServer.send(ex, 404, "text/plain", "no such API: " + path);
			return;
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", res.toString());
	}

	/** The request carries a session cookie that LOGINSESSION gave. */
	static boolean hasSession(HttpExchange ex) {
		return session(ex) != null;
	}

	/** The member code of the request's session cookie, or null. */
	static String sessionMember(HttpExchange ex) {
		return session(ex);
	}

	private static String session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String line : cookies) {
				for (String c : line.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && signedIn.contains(kv[1])) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	/** Days left on the paid ticket of the request's member (ticketEnd of members.json), -1 without one. */
	static long ticketDays(HttpExchange ex) {
		String code = session(ex);
		for (JsonElement el : members()) {
			JsonObject m = el.getAsJsonObject();
			if (m.get("memberCode").getAsString().equals(code) && m.has("ticketEnd") && !m.get("ticketEnd").isJsonNull()) {
				return ChronoUnit.DAYS.between(LocalDate.now(java.time.ZoneId.of("Asia/Seoul")), LocalDate.parse(m.get("ticketEnd").getAsString()));
			}
		}
		return -1;
	}

	private static boolean isMember(String code) {
		for (JsonElement el : members()) {
			if (el.getAsJsonObject().get("memberCode").getAsString().equals(code)) {
				return true;
			}
		}
		return false;
	}

	private static synchronized void period(JsonObject acc, JsonObject res) {
		LocalDate end = LocalDate.parse(acc.get("ServiceEndDate").getAsString(), DAY).plusDays(extraDays);
		res.addProperty("UsePeriod", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), end)));
		res.addProperty("ServiceStartDate", acc.get("ServiceStartDate").getAsString());
		res.addProperty("ServiceEndDate", end.format(DAY));
	}

	private static JsonObject userInfo(JsonObject acc, JsonObject req) {
		JsonObject res = result(1, "");
		String devinfo = req.has("CommonParameter") && req.getAsJsonObject("CommonParameter").has("DevinfoBin")
				? req.getAsJsonObject("CommonParameter").get("DevinfoBin").getAsString() : "";
		res.addProperty("DataSetURL", MapDataHandler.BASE + "/dataset.xml");
		res.addProperty("MapVersion", MapDataHandler.mapVersion());
		res.addProperty("ModelCode", req.has("CommonParameter") && req.getAsJsonObject("CommonParameter").has("ModelCode")
				? req.getAsJsonObject("CommonParameter").get("ModelCode").getAsString() : "");
		res.addProperty("ServerURL", MapDataHandler.BASE);
		res.addProperty("ServerType", "1");
		res.addProperty("PaymentType", acc.get("PaymentType").getAsString());
		res.addProperty("ProductCode", acc.get("ProductCode").getAsString());
		res.addProperty("ProductRegDate", acc.get("ProductRegDate").getAsString());
		period(acc, res);
		res.addProperty("CompatibilityStatus", "0");
		res.addProperty("CompatibilityRequiredType", "0");
		res.addProperty("CompatibilityContents", "");
		res.addProperty("PaymentID", "");
		res.addProperty("DeviceKey", UUID.nameUUIDFromBytes(devinfo.getBytes(StandardCharsets.UTF_8)).toString());
		res.addProperty("Time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		res.add("UpgradeItem", MapDataHandler.upgradeItems());
		return res;
	}
}
