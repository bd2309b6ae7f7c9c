package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the CCTV video host (stream.example) that ActyCctvViewer downloads a camera's http_mp4 from: a
 * camera of stubs/data/cctv/cctv.json whose http_mp4 names the requested path gets a short MP4 (an 'ftyp' box and
 * an empty 'mdat' box); any other path 404.
 */
public class CctvStreamHandler implements HttpHandler {

	private static final byte[] MP4 = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
			'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't' };

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String url = "http://stream.example" + ex.getRequestURI().getPath();
		for (JsonElement el : NaviServiceHandler.load("cctv/cctv.json").getAsJsonArray("cameras")) {
			if (url.equals(el.getAsJsonObject().get("http_mp4").getAsString())) {
				StubServer.send(ex, 200, "video/mp4", MP4);
				return;
			}
		}
		StubServer.send(ex, 404, "text/plain", "");
	}
}
