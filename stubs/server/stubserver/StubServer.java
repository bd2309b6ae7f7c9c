package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside servers the app talks to (the replacement servers of stubs/server): one JDK HttpServer per
 * port the code names, HTTPS on the ports the code reaches with https (key store made by the build with keytool from
 * stubs/hosts). Host names reach it through stubs/hosts (-Djdk.net.hosts.file). Each service is a handler class in
 * this folder, registered in {@link #register()}; their data lives in stubs/data.
 */
public final class StubServer {

	public static final String KEYSTORE = "target/stub-keystore.p12";
	public static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

	private static final Map<Integer, HttpServer> servers = new HashMap<>();
	private static boolean started;

	private StubServer() {
	}

	/** Starts every port once per process; once all are bound, later calls do nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		register();
		TrafficServer.start();
		for (HttpServer s : servers.values()) {
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		started = true;
	}

	/** One line per service: the port, whether it is HTTPS, the path prefix and its handler. */
	private static void register() {
		route(447, true, NaviServiceHandler.TERMINAL_INFO, new NaviServiceHandler());
		route(447, true, NaviServiceHandler.NOTIFY, new NaviServiceHandler());
		route(447, true, "/iNavi3DColor/Service/RED30/ServiceInfo", new ServiceInfoHandler());
		route(443, true, CctvHandler.PATH, new CctvHandler());
		route(80, false, "/Map/", new RoadViewHandler());
		route(443, true, "/svc/get/gas_station", new OilPriceHandler());
		route(443, true, "/svc/get/weather", new WeatherHandler());
		route(80, false, "/ajax/services/search/local", new GoogleLocalSearchHandler());
		route(80, false, "/cctv/", new CctvStreamHandler());
		route(443, true, "/iNaviAir/air/sire/", new SireHandler());
		route(443, true, "/mapService/air/auth/passport", new PassportHandler());
		// manager: auth agent, manager API host, member server, map-data files, service hosts
		route(80, false, "/Map3DColor/Public", new ManagerApiHandler());
		route(447, true, "/Map3DColor/", new ManagerApiHandler());
		route(447, true, "/map3dcolor/Log", new ManagerApiHandler());
		route(446, true, "/Authenticate/Member", new MemberHandler());
		route(80, false, "/mapdata", new MapDataHandler());
		route(447, true, "/iNavi3DColor/Service", new ServiceApiHandler());
		route(80, false, "/sona/live", new SonaHandler());
		route(447, true, "/MapService/Service/RED30/SetRegId", new GcmRegHandler());
	}

	/** Adds a handler for a path prefix on a port (HTTPS when {@code https}). */
	public static void route(int port, boolean https, String pathPrefix, HttpHandler handler) {
		HttpServer s = servers.get(port);
		try {
			if (s == null) {
				if (https) {
					HttpsServer hs = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
					hs.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
					s = hs;
				} else {
					s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				}
				servers.put(port, s);
			}
			s.createContext(pathPrefix, handler);
		} catch (IOException e) {
			throw new IllegalStateException("port " + port, e);
		}
	}

	private static SSLContext sslContext() {
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, KEYSTORE_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			// sets up the JDK's TLS tables now: once Robolectric has put Conscrypt first (before each test), they
			// fail to set up (Conscrypt refuses the binary curves among them) and no HTTPS exchange is answered
			ctx.createSSLEngine();
			return ctx;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A file of stubs/data. */
	public static Path data(String name) {
		return Paths.get("stubs", "data", name);
	}

	/** The request body as bytes. */
	public static byte[] body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** The query string and, for a form post, the body's fields, decoded with the given charset. */
	public static Map<String, String> params(HttpExchange ex, String charset) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), charset, p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body(ex), StandardCharsets.ISO_8859_1), charset, p);
		}
		return p;
	}

	private static void parse(String s, String charset, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, java.nio.charset.Charset.forName(charset)),
					URLDecoder.decode(v, java.nio.charset.Charset.forName(charset)));
		}
	}

	/** Sends an answer with the given status, content type and body. */
	public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
		send(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}
}
