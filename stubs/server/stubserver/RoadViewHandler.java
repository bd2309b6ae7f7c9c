package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the road view map service that ActyRoadView calls (host api.map.example).
 * GET /Map/GetApi?key=..&rvUrl=1 answers {"result_code":0,"result":"<road view page address>"} (a request without a
 * key or without rvUrl=1 gets a non-zero result_code). GET /Map/RoadView?x=..&y=.. is the road view page: it reports
 * through the "rvjscall" bridge "successPlace|x|y" with the nearest panorama of the coverage in
 * stubs/data/screens/roadview_coverage.txt, or "errorPlace" outside it.
 */
public final class RoadViewHandler implements HttpHandler {

	static final String PAGE = "/Map/RoadView";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = StubServer.params(ex, "UTF-8");
		String path = ex.getRequestURI().getPath();
		if (path.equals("/Map/GetApi")) {
			String key = p.get("key");
			boolean ok = key != null && !key.isEmpty() && "1".equals(p.get("rvUrl"));
			String host = ex.getRequestHeaders().getFirst("Host");
			String json = ok ? "{\"result_code\":0,\"result\":\"http://" + host + PAGE + "\"}"
					: "{\"result_code\":-1,\"result\":\"invalid request\"}";
			StubServer.send(ex, 200, "application/json; charset=utf-8", json);
		} else if (path.equals(PAGE)) {
			String answer = place(parse(p.get("x")), parse(p.get("y")));
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
					+ "<script>window.rvjscall.roadviewException('" + answer + "');</script></body></html>";
			StubServer.send(ex, 200, "text/html; charset=utf-8", html);
		} else {
			StubServer.send(ex, 404, "text/plain", "not found");
		}
	}

	private static long parse(String s) {
		try {
			return Long.parseLong(s);
		} catch (RuntimeException e) {
			return Long.MIN_VALUE;
		}
	}

	/** "successPlace|x|y" with the panorama nearest to (x, y), or "errorPlace" outside every box. */
	static String place(long x, long y) throws IOException {
		long step = 1;
		List<long[]> boxes = new ArrayList<>();
		for (String line : Files.readAllLines(StubServer.data("screens/roadview_coverage.txt"))) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("step")) {
				step = Long.parseLong(f[1]);
			} else if (f.length == 4 && !f[0].startsWith("#")) {
				boxes.add(new long[] { Long.parseLong(f[0]), Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3]) });
			}
		}
		for (long[] b : boxes) {
			if (x >= b[0] && y >= b[1] && x <= b[2] && y <= b[3]) {
				long px = Math.min(b[2], Math.max(b[0], Math.round((double) x / step) * step));
				long py = Math.min(b[3], Math.max(b[1], Math.round((double) y / step) * step));
				return "successPlace|" + px + "|" + py;
			}
		}
		return "errorPlace";
	}
}
