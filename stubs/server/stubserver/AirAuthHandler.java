package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the auth agent (auth-agent.example, POST /mapService/air/auth/passport): answers with a Java-serialized
 * com.pritabex.air.auth.AES256 holding this run's AES key and IV (made at random at start) and the device's plain text
 * ("device|source|mdn|"). The member server stand-in encrypts and decrypts with the same key.
 */
public class AirAuthHandler implements HttpHandler {

	static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final byte[] KEY = new byte[32];
	private static final byte[] IV = new byte[16];

	static {
		SecureRandom r = new SecureRandom();
		r.nextBytes(KEY);
		r.nextBytes(IV);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		StubServer.body(ex);
		String device = ex.getRequestHeaders().getFirst("device");
		String source = ex.getRequestHeaders().getFirst("source");
		String mdn = ex.getRequestHeaders().getFirst("mdn");
		if (!"POST".equals(ex.getRequestMethod()) || device == null || mdn == null) {
			StubServer.send(ex, 400, "text/plain", "device and mdn headers required");
			return;
		}
		try {
			Class<?> cls = Class.forName("com.pritabex.air.auth.AES256");
			Object aes = cls.getDeclaredConstructor().newInstance();
			set(cls, aes, "encType", TRANSFORMATION);
			set(cls, aes, "key", new SecretKeySpec(KEY, "AES"));
			set(cls, aes, "ivBytes", IV.clone());
			set(cls, aes, "plainStr", device + "|" + source + "|" + mdn + "|");
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bout)) {
				out.writeObject(aes);
			}
			StubServer.send(ex, 200, "application/octet-stream", bout.toByteArray());
		} catch (ReflectiveOperationException e) {
			StubServer.send(ex, 500, "text/plain", e.toString());
		}
	}

	private static void set(Class<?> cls, Object o, String name, Object value) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance(TRANSFORMATION);
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}

	/** Base64 text sealed with this run's key, as AES256Cipher makes it. */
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
