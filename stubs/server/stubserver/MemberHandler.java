package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the member server (member.vendor-account.example:446, /Authenticate/Member/Authenticate and
 * /GetMemberInfo). The form field "param" is the JSON request sealed with the auth agent's key (AirAuthHandler); the
 * answer is sealed the same way. Only the account of stubs/data/manager/account.json signs in (id and password, or its
 * SNS id); any other answers Status -1 with an empty MemberInfo.
 */
public class MemberHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = StubServer.params(ex, "UTF-8");
		String plain = form.get("param") == null ? null : AirAuthHandler.decrypt(form.get("param"));
		if (plain == null) {
			StubServer.send(ex, 400, "text/plain", "param does not open");
			return;
		}
		JsonObject req = JsonParser.parseString(plain).getAsJsonObject();
		JsonObject acc = ManagerApiHandler.account();
		boolean ok;
		if (ex.getRequestURI().getPath().endsWith("/GetMemberInfo")) {
			ok = req.has("SNSID") && req.get("SNSID").getAsString().equals(acc.get("SNSID").getAsString());
		} else {
			ok = req.has("memberId") && req.has("memberPassword")
					&& req.get("memberId").getAsString().equals(acc.get("MemberId").getAsString())
					&& req.get("memberPassword").getAsString().equals(acc.get("MemberPassword").getAsString());
		}
		JsonObject res = ManagerApiHandler.result(ok ? 1 : -1, ok ? "" : "아이디 또는 비밀번호가 일치하지 않습니다.");
		JsonArray info = new JsonArray();
		if (ok) {
			JsonObject m = new JsonObject();
			m.addProperty("MemberNm", acc.get("MemberNm").getAsString());
			m.addProperty("MemberCd", acc.get("MemberCd").getAsString());
			m.addProperty("NickNm", acc.get("NickNm").getAsString());
			info.add(m);
		}
		res.add("MemberInfo", info);
		StubServer.send(ex, 200, "text/plain; charset=utf-8", AirAuthHandler.encrypt(res.toString()));
	}
}
