package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the member server (member.vendor-account.example:446, /Authenticate/Member/Authenticate and
 * /GetMemberInfo). The form field "param" is the JSON request sealed with the auth agent's key (PassportHandler); the
 * answer is sealed the same way. Only the account of stubs/data/manager/account.json signs in (id and password, or its
 * SNS id); any other answers Status -1 with an empty MemberInfo.
 */
public class MemberHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = StubServer.params(ex, "UTF-8");
		String plain = form.get("param") == null ? null : PassportHandler.decrypt(form.get("param"));
		if (plain == null) {
			StubServer.send(ex, 400, "text/plain", "param does not open");
			return;
		}
		JsonObject req = JsonParser.parseString(plain).getAsJsonObject();
		boolean sns = ex.getRequestURI().getPath().endsWith("/GetMemberInfo");
		JsonObject found = null;
		for (JsonElement el : ManagerApiHandler.members()) {
			JsonObject m = el.getAsJsonObject();
			if (sns ? req.has("SNSID") && req.get("SNSID").getAsString().equals(m.get("snsId").getAsString())
					: req.has("memberId") && req.has("memberPassword") && req.get("memberId").getAsString().equals(m.get("id").getAsString())
							&& req.get("memberPassword").getAsString().equals(m.get("password").getAsString())) {
				found = m;
			}
		}
		JsonObject res = ManagerApiHandler.result(found != null ? 1 : -1, found != null ? "" : "아이디 또는 비밀번호가 일치하지 않습니다.");
		JsonArray info = new JsonArray();
		if (found != null) {
			JsonObject m = new JsonObject();
			m.addProperty("MemberNm", found.get("name").getAsString());
			m.addProperty("MemberCd", found.get("memberCode").getAsString());
			m.addProperty("NickNm", found.get("nickName").getAsString());
			info.add(m);
		}
		res.add("MemberInfo", info);
		StubServer.send(ex, 200, "text/plain; charset=utf-8", PassportHandler.encrypt(res.toString()));
	}
}
