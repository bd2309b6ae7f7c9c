package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the map-data file server (mapdata.vendor.example, /mapdata). The map-data set is what the app's parts
 * read under mapdata/: the folders stubs/data/manager/mapdata (mapver.txt gives the version), stubs/data/mapui/mapdata,
 * stubs/data/screens/mapdata and stubs/data/engine/mapdata, joined (the first holding a file wins):
 * GET /mapdata/dataset.xml lists every file of the set as the manager's ZipXMLParser reads it (file elements with
 * FileName, VersionPath, FilePath, ExtractPath, FileSize...); GET /mapdata/VERSION/PATH serves one file, honouring
 * "Range: bytes=N-" with 206; GET /mapdata/gpoil/newguidepoint.zip and oildata.zip serve the safety-camera (GP, type 105)
 * and oil-price (type 112) files of stubs/data/manager/gpoil, zipped.
 */
public class MapDataHandler implements HttpHandler {

	static final String BASE = "http://mapdata.vendor.example/mapdata";
	/** The Range headers of the file requests, in order. */
	public static final java.util.List<String> ranges = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
	private static final Path[] SETS = { StubServer.data("manager/mapdata"), StubServer.data("mapui/mapdata"), StubServer.data("screens/mapdata"),
			StubServer.data("engine/mapdata") };
	private static final Path GPOIL = StubServer.data("manager/gpoil");

	static String mapVersion() {
		try {
			String s = new String(Files.readAllBytes(SETS[0].resolve("mapver.txt")), "EUC-KR").trim();
			return s.substring(s.lastIndexOf(' ') + 1);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** GP version as the app prints the header of newguidepoint.mdc: "YY.MM(TNN)". */
	static String gpVersion() throws IOException {
		String v = String.valueOf(ByteBuffer.wrap(Files.readAllBytes(GPOIL.resolve("newguidepoint.mdc")), 0, 4)
				.order(ByteOrder.LITTLE_ENDIAN).getInt());
		return v.substring(0, 2) + "." + v.substring(2, 4) + "(T" + v.substring(4, 6) + ")";
	}

	static String oilVersion() throws IOException {
		return new String(Files.readAllBytes(GPOIL.resolve("oildata.dat")), 0, 8, StandardCharsets.UTF_8);
	}

	private static byte[] zip(String name) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bout)) {
			ZipEntry e = new ZipEntry(name);
			e.setTime(0);
			z.putNextEntry(e);
			z.write(Files.readAllBytes(GPOIL.resolve(name)));
			z.closeEntry();
		}
		return bout.toByteArray();
	}

	private static JsonObject item(String type, String file, String extract, String version) throws IOException {
		JsonObject o = new JsonObject();
		String zipName = file.substring(0, file.lastIndexOf('.')) + ".zip";
		o.addProperty("ContentsType", type);
		o.addProperty("ExtractPath", extract);
		o.addProperty("FileSize", String.valueOf(zip(file).length));
		o.addProperty("FileName", zipName);
		o.addProperty("InstallSize", String.valueOf(Files.size(GPOIL.resolve(file))));
		o.addProperty("Version", version);
		o.addProperty("VersionPath", "");
		o.addProperty("DownloadURL", BASE + "/gpoil/" + zipName);
		return o;
	}

	/** The GP (105) and oil (112) items of the INFO answer. */
	static JsonArray upgradeItems() {
		JsonArray a = new JsonArray();
		try {
			a.add(item("105", "newguidepoint.mdc", "\\mapdata\\point", gpVersion()));
			a.add(item("112", "oildata.dat", "\\mapdata\\searchdb", oilVersion()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return a;
	}

	/** Puts the set where the manager's download puts it (into: the phone's inavi3d/mapdata), for the tests and the start. */
	public static void install(Path into) throws IOException {
		for (Map.Entry<String, Path> f : files().entrySet()) {
			Path to = into.resolve(f.getKey());
			Files.createDirectories(to.getParent());
			Files.copy(f.getValue(), to, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Path under mapdata/ ("/" separated) -> the file of the set. */
	private static Map<String, Path> files() throws IOException {
		Map<String, Path> all = new TreeMap<>();
		for (Path root : SETS) {
			try (Stream<Path> s = Files.walk(root)) {
				for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
					all.putIfAbsent(root.relativize(f).toString().replace('\\', '/'), f);
				}
			}
		}
		return all;
	}

	private static String xml() throws IOException {
		String ver = mapVersion();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<files>\n");
		for (Map.Entry<String, Path> e : files().entrySet()) {
			String rel = e.getKey();
			String name = rel.substring(rel.lastIndexOf('/') + 1);
			String dir = ("\\mapdata\\" + (rel.contains("/") ? rel.substring(0, rel.lastIndexOf('/')) + "/" : "")).replace('/', '\\');
			String size = String.valueOf(Files.size(e.getValue()));
			sb.append("  <file DisplayName=\"지도\" DisplaySubName=\"").append(name).append("\" Version=\"").append(ver)
					.append("\" FileName=\"").append(name).append("\" VersionPath=\"/").append(ver)
					.append("\" FilePath=\"").append(dir).append("\" FileSize=\"").append(size)
					.append("\" ExtractPath=\"").append(dir).append("\" InstallSize=\"").append(size).append("\"/>\n");
		}
		return sb.append("</files>\n").toString();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String path = ex.getRequestURI().getPath().substring("/mapdata".length());
		byte[] content;
		if (path.equals("/dataset.xml")) {
			StubServer.send(ex, 200, "text/xml; charset=utf-8", xml());
			return;
		} else if (path.startsWith("/gpoil/") && path.endsWith(".zip")) {
			String name = path.substring("/gpoil/".length(), path.length() - 4);
			Path raw = name.equals("newguidepoint") ? GPOIL.resolve("newguidepoint.mdc") : name.equals("oildata") ? GPOIL.resolve("oildata.dat") : null;
			if (raw == null) {
				StubServer.send(ex, 404, "text/plain", "no such file");
				return;
			}
			content = zip(raw.getFileName().toString());
		} else {
			String prefix = "/" + mapVersion() + "/mapdata/";
			Path f = path.startsWith(prefix) ? files().get(path.substring(prefix.length())) : null;
			if (f == null) {
				StubServer.send(ex, 404, "text/plain", "no such file");
				return;
			}
			content = Files.readAllBytes(f);
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		ranges.add(path + " " + range);
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from >= content.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
				StubServer.send(ex, 416, "application/octet-stream", new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
			byte[] part = new byte[content.length - from];
			System.arraycopy(content, from, part, 0, part.length);
			StubServer.send(ex, 206, "application/octet-stream", part);
			return;
		}
		StubServer.send(ex, 200, "application/octet-stream", content);
	}
}
