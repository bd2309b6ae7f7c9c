package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the traffic server (TConDataLoader, TCP traffic-server.example:21800): reads the
 * 20-byte big-endian request (engine version, map version, service, resource version, UICC) and
 * answers the 40-byte big-endian header and an uncompressed body: service 1021 the road speeds of
 * stubs/data/engine/traffic_speed.txt as the speed table CTTLoader reads, 1022 the incidents of
 * traffic_incident.txt as the RTM records RTMLoader reads (both little-endian). Other services get
 * error code -1 and no body. While the system property stub.traffic.cut holds a number, the body is
 * sent that many bytes short before the connection closes (a server cut off mid-answer).
 */
final class TrafficServer {

	static final int PORT = 21800;
	private static final String DATA = "stubs/data/engine/";

	private TrafficServer() {
	}

	static void start() {
		try {
			ServerSocket ss = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
			Thread t = new Thread(() -> {
				while (true) {
					try (Socket s = ss.accept()) {
						answer(s);
					} catch (IOException e) {
						// one broken connection does not stop the server
					}
				}
			}, "TrafficServer");
			t.setDaemon(true);
			t.start();
		} catch (IOException e) {
			throw new IllegalStateException("port " + PORT, e);
		}
	}

	private static void answer(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		int engVer = in.readInt(), mapVer = in.readInt(), service = in.readInt(), resVer = in.readInt();
		in.readInt(); // UICC
		byte[] body = service == 1021 ? speeds() : service == 1022 ? incidents() : null;
		ByteBuffer h = ByteBuffer.allocate(40).order(ByteOrder.BIG_ENDIAN);
		h.putInt(engVer).putInt(mapVer).putInt(service).putInt(resVer);
		int n = body == null ? 0 : body.length;
		h.putInt(1).putInt(1).putInt(body == null ? -1 : 0).putInt(0).putInt(n).putInt(n);
		OutputStream out = s.getOutputStream();
		out.write(h.array());
		if (body != null) {
			out.write(body, 0, body.length - Integer.getInteger("stub.traffic.cut", 0));
		}
		out.flush();
	}

	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(DATA + file), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/** Basic header 16, block headers 4 each, then 1024 items of 4 bytes per block (time, speed, incident). */
	private static byte[] speeds() throws IOException {
		List<String[]> rows = rows("traffic_speed.txt");
		int blocks = 0;
		for (String[] r : rows) {
			blocks = Math.max(blocks, Integer.parseInt(r[0]) + 1);
		}
		int start = 16 + blocks * 4;
		ByteBuffer b = ByteBuffer.allocate(start + blocks * 4096).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt((int) (System.currentTimeMillis() / 1000) + 300).putShort((short) blocks).put((byte) 2);
		b.put((byte) 0).put((byte) 1).put((byte) 2);				// first blocks of highways, national roads, other roads
		b.put((byte) 127).put((byte) 127).put((byte) 127);		// not delivered ones
		b.put((byte) 0).put((byte) 0).put((byte) 0);
		for (int i = 0; i < blocks; i++) {
			for (int k = 0; k < 1024; k++) {
				b.put(start + i * 4096 + k * 4 + 3, (byte) 255);
			}
		}
		int[] count = new int[blocks];
		for (String[] r : rows) {
			int block = Integer.parseInt(r[0]), item = Integer.parseInt(r[1]);
			int at = start + block * 4096 + item * 4;
			b.putShort(at, (short) 0).put(at + 2, (byte) Integer.parseInt(r[2])).put(at + 3, (byte) Integer.parseInt(r[3]));
			count[block]++;
		}
		for (int i = 0; i < blocks; i++) {
			b.put(16 + i * 4, (byte) (count[i] > 0 ? 1 : 0)).put(17 + i * 4, (byte) i).putShort(18 + i * 4, (short) count[i]);
		}
		return b.array();
	}

	/** Record count, 248-byte records, then the affected-link part (not shared). */
	private static byte[] incidents() throws IOException {
		List<String[]> rows = rows("traffic_incident.txt");
		ByteBuffer b = ByteBuffer.allocate(4 + rows.size() * 248 + 1).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(rows.size());
		int now = (int) (System.currentTimeMillis() / 1000) + 9 * 3600;	// the app's clock is GMT+9 seconds
		short id = 1;
		for (String[] r : rows) {
			int at = b.position();
			b.put((byte) 1).put((byte) 0).putShort(id++).putInt(now).putInt(now - 600).putInt(now + 7200);
			b.putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
			b.put(new byte[9]);	// link and accident counts, weather, lane, view, table index and code, region
			b.put((byte) Integer.parseInt(r[1])).put((byte) Integer.parseInt(r[0])).put(new byte[3]);
			b.putInt((int) Math.round(Double.parseDouble(r[3]) * 100000)).putInt((int) Math.round(Double.parseDouble(r[2]) * 100000));
			byte[] text = r[4].getBytes(Charset.forName("EUC-KR"));
			b.put(text, 0, Math.min(text.length, 200));
			b.position(at + 248);
		}
		b.put((byte) 0);
		return b.array();
	}
}
