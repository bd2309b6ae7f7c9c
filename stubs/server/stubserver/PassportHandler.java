package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the passport host (http://auth-agent.example/mapService/air/auth/passport) that INaviAirAuth asks
 * for the key of the search requests' auth_key header: it answers a Java-serialized com.pritabex.air.auth.AES256
 * holding a fresh AES key and IV and, as the text to encrypt, the caller's mdn and source headers. The class is the
 * app's own, reached by name, so this server compiles whether or not it is built yet.
 */
public final class PassportHandler implements HttpHandler {

	private final SecureRandom random = new SecureRandom();

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String mdn = ex.getRequestHeaders().getFirst("mdn");
		String source = ex.getRequestHeaders().getFirst("source");
		if (!"POST".equals(ex.getRequestMethod()) || mdn == null || mdn.isEmpty()) {
			StubServer.send(ex, 400, "text/plain", "device, source and mdn are required");
			return;
		}
		byte[] key = new byte[32], iv = new byte[16];
		random.nextBytes(key);
		random.nextBytes(iv);
		try {
			Class<?> c = Class.forName("com.pritabex.air.auth.AES256");
			Object aes = c.getDeclaredConstructor().newInstance();
			set(c, aes, "encType", "AES/CBC/PKCS5Padding");
			set(c, aes, "key", new SecretKeySpec(key, "AES"));
			set(c, aes, "ivBytes", iv);
			set(c, aes, "plainStr", mdn + "|" + source + "|");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
				oos.writeObject(aes);
			}
			StubServer.send(ex, 200, "application/octet-stream", out.toByteArray());
		} catch (ReflectiveOperationException e) {
			StubServer.send(ex, 500, "text/plain", "key class unavailable: " + e);
		}
	}

	private static void set(Class<?> c, Object o, String name, Object value) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
