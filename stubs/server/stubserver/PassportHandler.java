package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the passport host (https://auth-agent.example/mapService/air/auth/passport) that INaviAirAuth asks
 * for the key of the search requests' auth_key header: it answers a Java-serialized com.pritabex.air.auth.AES256
 * holding this run's AES key and IV (made at random once) and, as the text to encrypt, the caller's mdn and source
 * headers. The class is the app's own, reached by name, so this server compiles whether or not it is built yet. The
 * member server (MemberHandler) seals and opens its exchanges with the same key, as the app's AES256Cipher does.
 */
public final class PassportHandler implements HttpHandler {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final byte[] KEY = new byte[32];
	private static final byte[] IV = new byte[16];

	static {
		SecureRandom random = new SecureRandom();
		random.nextBytes(KEY);
		random.nextBytes(IV);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String mdn = ex.getRequestHeaders().getFirst("mdn");
		String source = ex.getRequestHeaders().getFirst("source");
		if (!"POST".equals(ex.getRequestMethod()) || mdn == null || mdn.isEmpty()) {
			StubServer.send(ex, 400, "text/plain", "device, source and mdn are required");
			return;
		}
		byte[] key = KEY.clone(), iv = IV.clone();
		try {
			Class<?> c = Class.forName("com.pritabex.air.auth.AES256");
			Object aes = c.getDeclaredConstructor().newInstance();
			set(c, aes, "encType", TRANSFORMATION);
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

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance(TRANSFORMATION);
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}

	/** Base64 text sealed with this run's key. */
	static String encrypt(String plain) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text of a Base64 text sealed with this run's key, or null when it does not open. */
	static String decrypt(String b64) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
