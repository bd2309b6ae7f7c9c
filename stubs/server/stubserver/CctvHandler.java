package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the CCTV service (api.example:7901) that tcon.CCTVDataMgr posts to: /svc/get/cctv/stream/&lt;id&gt;
 * answers the camera of stubs/data/search/cctv.json with that id (retcode 100 for an unknown id), its
 * http_mp4 pointing at /svc/get/cctv/stream/&lt;id&gt;.mp4 on this server, which serves a short MP4 stream header.
 */
public class CctvHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String path = ex.getRequestURI().getPath();
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (last.endsWith(".mp4")) {
			StubServer.send(ex, find(last.replace(".mp4", "")) == null ? 404 : 200, "video/mp4", mp4());
			return;
		}
		JsonObject cam = find(last);
		JsonObject o = new JsonObject();
		if (cam == null) {
			o.addProperty("retcode", 100);
			o.addProperty("retmsg", "no data");
		} else {
			o.addProperty("retcode", 0);
			o.addProperty("retmsg", "success");
			o.addProperty("cctv_id", cam.get("cctv_id").getAsInt());
			o.addProperty("location", cam.get("location").getAsString());
			o.addProperty("available", cam.get("available").getAsString());
			o.addProperty("nosun", cam.get("nosun").getAsString());
			o.addProperty("offer", cam.get("offer").getAsString());
			o.addProperty("update_time", "2026-12-16 06:00");
			o.addProperty("http_mp4", "http://api.example:7901/svc/get/cctv/stream/" + cam.get("cctv_id").getAsInt() + ".mp4");
		}
		StubServer.send(ex, 200, "application/json; charset=UTF-8", o.toString());
	}

	private static JsonObject find(String id) throws IOException {
		for (JsonElement e : JsonParser.parseString(
				new String(Files.readAllBytes(StubServer.data("search/cctv.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
			if (e.getAsJsonObject().get("cctv_id").getAsString().equals(id))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** An MP4 'ftyp' box followed by an empty 'mdat' box. */
	private static byte[] mp4() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] ftyp = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
		byte[] mdat = { 0, 0, 0, 8, 'm', 'd', 'a', 't' };
		b.write(ftyp, 0, ftyp.length);
		b.write(mdat, 0, mdat.length);
		return b.toByteArray();
	}
}
