/*
 * Reads small metadata files from a base directory held in inaviPath and turns them into strings:
 * a device identifier, map and build versions, a guide point version, an oil data version and a
 * download log. It also writes one file, device.asn, back into that directory. All readers except
 * the guide point one share the same steps: build a path, return early when the file is missing or
 * empty, read the whole file into a byte array sized from available(), then decode it. Paths are
 * built from inaviPath at call time, so setInaviPath must run before any inaviPath-based reader.
 * I/O and decoding failures come back as null or an empty string.
 */
package mgr.library;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ParseSmartIdentifier {
	// data
	private final String FILE_DEVINFO = "/devinfo.bin";
	/**
	 * Set to "" by the constructor, so a reader called before setInaviPath resolves "" +
	 * "/devinfo.bin" to "/devinfo.bin" at the filesystem root.
	 */
	private String inaviPath;
	/**
	 * ParseOilDataVersion and ParseGuidePointVersion clear their field to "" first, so a failed
	 * parse leaves "" (or "not found" for an unopenable guide point file) rather than an older
	 * version.
	 */
	private String OilDataVersion;
	private String GuidePointVersion;

	// public function
	public ParseSmartIdentifier() {
		// Starts all three fields as "", so path building does not begin from null.
		setGuidePointVersion("");
		setInaviPath("");
		setOilDataVersion("");
	}

	/**
	 * Returns the whole of devinfo.bin decoded as UTF-8, or null when it is missing, empty, or
	 * cannot be opened or read. The text is not trimmed, so a trailing newline in the file stays
	 * in the result.
	 */
	public String ParseIdentifier() {
		String szDeviceID = null;
		String FilePath = inaviPath + FILE_DEVINFO;
		File file = new File(FilePath);
		boolean fileExsit = file.exists();
		long fileSize = file.length();

		if (fileExsit == false || fileSize < 1)
			return szDeviceID;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return szDeviceID;
		}
		byte[] rData = null;
		try {
			// For a local file available() gives the remaining byte count; the loop repeats read
			// until it reports end of stream.
			rData = new byte[fis.available()];
			while (fis.read(rData) != -1) {
			}
			fis.close();
		} catch (IOException e) {
			return szDeviceID;
		}

		try {
			// UTF-8 is a charset every JVM must support, so the empty catch is not expected to
			// run.
			szDeviceID = new String(rData, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		return szDeviceID;
	}

	private boolean existInaviData(String path) {
		boolean ret = false;
		File file = new File(path);
		if (file.isDirectory() || file.exists()) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Concatenates without a separator, so Dir must carry its own leading slash: "/sdcard" and
	 * "/data" give "/sdcard/data". Always returns true.
	 */
	public boolean setInaviPath(String Path, String Dir) {
		inaviPath = Path + Dir;
		return true;
	}

	/**
	 * Returns the text after the last space in mapdata/mapver.txt, decoded as EUC-KR, or "" on any
	 * failure. "MAP 1.0.3" gives "1.0.3". Without a space, lastIndexOf gives -1 and +1 turns that
	 * into 0, so the whole text is returned. Trailing line breaks stay, so "v 1.2\r\n" gives
	 * "1.2\r\n".
	 */
	public String ParseMapVer() {
		String szMapVer = "";
		String FilePath;
		FilePath = inaviPath + "/mapdata/mapver.txt";
		File file = new File(FilePath);

		boolean fileExsit = file.exists();
		long fileSize = file.length();
		if (fileExsit == false || fileSize < 1)
			return szMapVer;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(inaviPath + "/mapdata/mapver.txt");

		} catch (FileNotFoundException e) {
			return szMapVer;
		}
		byte[] rData = null;
		try {
			rData = new byte[fis.available()];
			while (fis.read(rData) != -1) {
			}
			fis.close();
		} catch (IOException e) {
			return szMapVer;
		}
		String strData = null;
		try {
			strData = new String(rData, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			return szMapVer;
		}
		szMapVer = strData.substring(strData.lastIndexOf(" ") + 1);
		return szMapVer;
	}

	/**
	 * Returns the second line of res/appinfo.txt, decoded as EUC-KR, or null when the file is
	 * missing, empty or unreadable.
	 */
	public String ParseRedAppBuildVer() {
		String szBuildVer = null;
		String fullPath = inaviPath + "/res/appinfo.txt";

		File file = new File(fullPath);
		boolean fileExsit = file.exists();
		long fileSize = file.length();
		if (fileExsit == false || fileSize < 1)
			return szBuildVer;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fullPath);

		} catch (FileNotFoundException e) {
			return szBuildVer;
		}
		byte[] rData = null;
		try {
			rData = new byte[fis.available()];
			while (fis.read(rData) != -1) {
			}
			fis.close();
		} catch (IOException e) {
			return szBuildVer;
		}
		String strData = null;
		try {
			strData = new String(rData, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			return szBuildVer;
		}
		// Cuts from just after the first LF up to the last CR, then up to one before the next LF,
		// which drops the CR. For "name\r\n1.2.3\r\nend\r\n" the first cut gives "1.2.3\r\nend"
		// and the second gives "1.2.3". Without a CR, or without an LF before the last CR, an
		// index goes negative and substring throws StringIndexOutOfBoundsException, which is not
		// caught here.
		strData = strData.substring(strData.indexOf("\n") + 1,
				strData.lastIndexOf("\r"));
		szBuildVer = strData.substring(0, strData.indexOf("\n") - 1);
		return szBuildVer;
	}

	/**
	 * Same token extraction as ParseMapVer() but under the given directory, ignoring inaviPath. It
	 * returns null when the file is missing or empty, and "" when opening, reading or decoding
	 * fails.
	 */
	public String ParseMapVer(String DownloadFilePath) {
		String szMapVer = null;
		String FilePath;
		FilePath = DownloadFilePath + "/mapdata/mapver.txt";
		File file = new File(FilePath);

		boolean fileExsit = file.exists();
		long fileSize = file.length();
		if (fileExsit == false || fileSize < 1)
			return szMapVer;

		szMapVer = "";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(DownloadFilePath + "/mapdata/mapver.txt");

		} catch (FileNotFoundException e) {
			return szMapVer;
		}
		byte[] rData = null;
		try {
			rData = new byte[fis.available()];
			while (fis.read(rData) != -1) {

			}
			fis.close();
		} catch (IOException e) {
			return szMapVer;
		}
		String strData = null;
		try {
			strData = new String(rData, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			return szMapVer;
		}
		szMapVer = strData.substring(strData.lastIndexOf(" ") + 1);
		return szMapVer;
	}

	/**
	 * Deletes newguidepoint.mdc when it is empty or unreadable and returns "" for that or for a
	 * missing file. Otherwise ReadGPHeader formats the file header and also stores the result in
	 * GuidePointVersion.
	 */
	public String ParseGuidePointVersion() {
		setGuidePointVersion("");
		FileInputStream fis = null;
		File file = new File(inaviPath + "/mapdata/point/newguidepoint.mdc");
		boolean fileExsit = file.exists();
		if (fileExsit == false) {
			return "";
		}

		long fileSize = file.length();
		if (fileSize == 0) {
			file.delete();
			return "";
		}
		if (file.canRead() == false) {
			file.delete();
			return "";
		}

		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			// Only this failure leaves a marker in GuidePointVersion; the caller still gets "".
			setGuidePointVersion("not found");
			return "";
		}

		// ReadGPHeader closes its own DataInputStream wrapper, and closing a filter stream closes
		// fis too, so the close below acts on an already closed stream.
		DataInputStream dataInputStream = new DataInputStream(fis);
		String strVersion = ReadGPHeader(dataInputStream);
		try {
			fis.close();
		} catch (IOException e) {
		}
		return strVersion;
	}

	/**
	 * Same read-and-decode steps as ParseIdentifier, but for a caller-supplied path independent of
	 * inaviPath; returns the whole file as UTF-8 text or null.
	 */
	public String ParseDownloadLogFile(String FilePath) {
		String szLogInfo = null;
		File file = new File(FilePath);

		boolean fileExsit = file.exists();
		long fileSize = file.length();
		if (fileExsit == false || fileSize < 1)
			return szLogInfo;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

		} catch (FileNotFoundException e) {
			return szLogInfo;
		}
		byte[] rData = null;
		try {
			rData = new byte[fis.available()];
			while (fis.read(rData) != -1) {
			}
			fis.close();
		} catch (IOException e) {
			return szLogInfo;
		}

		try {
			szLogInfo = new String(rData, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		return szLogInfo;
	}

	/**
	 * Takes the first 8 bytes of mapdata/searchdb/oildata.dat as a UTF-8 version string and caches
	 * it in OilDataVersion. It deletes the file when it is empty or unreadable, and returns "" for
	 * that, for a missing file and for fewer than 8 bytes.
	 */
	public String ParseOilDataVersion() {
		FileInputStream fis = null;
		setOilDataVersion("");
		String FilePath = this.inaviPath
				+ "/mapdata/searchdb/oildata.dat";

		File file = new File(FilePath);
		if (file.exists() == false) {
			return "";
		}
		long fileSize = file.length();
		if (fileSize == 0) {
			file.delete();
			return "";
		}
		if (file.canRead() == false) {
			file.delete();
			return "";
		}

		byte[] readBuffer = null;
		try {
			fis = new FileInputStream(file);
			readBuffer = new byte[fis.available()];
			while ((fis.read(readBuffer)) != -1) {
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		if (readBuffer.length < 8)
			return "";
		String readStr;
		try {
			readStr = new String(readBuffer, 0, 8, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		// Eight bytes decode to fewer chars when they hold multi-byte sequences: two 3-byte
		// characters plus two ASCII bytes give 4 chars, so this case also returns "".
		if (readStr.length() < 8)
			return "";
		setOilDataVersion(readStr.substring(0, 8));

		return this.getOilDataVersion();
	}

	public void setOilDataVersion(String oilDataVersion) {
		this.OilDataVersion = oilDataVersion;
	}

	public String getOilDataVersion() {
		return this.OilDataVersion;
	}

	public void setGuidePointVersion(String guidePointVersion) {
		this.GuidePointVersion = guidePointVersion;
	}

	public String getGuidePointVersion() {
		return this.GuidePointVersion;
	}

	/**
	 * @param dataInputStream
	 *            guidepoint파일의 header를 읽어서 가이드포인트 버전을 return
	 */
	public String ReadGPHeader(InputStream dataInputStream) {

		try {
			String strVersion = "";
			DataInputStream dis = new DataInputStream(dataInputStream);
			int Version = 0;
			// readInt reads 4 bytes big-endian and convertIntLittleEndian reverses them, so the
			// header is read low byte first. Bytes 40 E2 01 00 give 0x0001E240 = 123456, formatted
			// as "12.34(T56)".
			Version = convertIntLittleEndian(dis.readInt());
			dis.close();

			// The version needs at least six decimal digits, and digits past the sixth are
			// dropped. A shorter value such as 12345 makes substring throw; the catch below then
			// returns "" and GuidePointVersion stays unchanged.
			strVersion = String.valueOf(Version);
			setGuidePointVersion(String.format("%s.%s(T%s)",
					strVersion.substring(0, 2), strVersion.substring(2, 4),
					strVersion.substring(4, 6)));

			return String.format("%s.%s(T%s)", strVersion.substring(0, 2),
					strVersion.substring(2, 4), strVersion.substring(4, 6));

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reverses the byte order of i: 0x11223344 becomes 0x44332211. Each mask after a shift removes
	 * the sign extension that comes from the byte casts.
	 */
	private int convertIntLittleEndian(int i) {
		byte[] bytes = new byte[4];

		bytes[0] = (byte) ((i & 0xFF000000) >> 24);
		bytes[1] = (byte) ((i & 0x00FF0000) >> 16);
		bytes[2] = (byte) ((i & 0x0000FF00) >> 8);
		bytes[3] = (byte) (i & 0x000000FF);

		int result = 0;
		result |= bytes[3] << 24 & 0xFF000000;
		result |= bytes[2] << 16 & 0x00FF0000;
		result |= bytes[1] << 8 & 0x0000FF00;
		result |= bytes[0] & 0x000000FF;

		return result;
	}

	private short convertShortLittleEndian(short h) {
		byte[] bytes = new byte[2];

		bytes[0] = (byte) ((h & 0xff00) >> 8);
		bytes[1] = (byte) (h & 0x00ff);

		short result = 0;
		result = (short) (bytes[1] << 8 & 0xFF00 | result);
		result = (short) (bytes[0] & 0x00FF | result);
		return result;
	}

	/* Main Inavi Path -> FULL PATH */
	public String getInaviPath() {

		// Returns "" rather than null because setInaviPath(String) stores its argument as given.
		return inaviPath == null ? "" : inaviPath;
	}

	/**
	 * Replaces device.asn under inaviPath with the string's bytes in the platform default charset.
	 * Returns false when an existing file cannot be deleted or when opening or writing fails. The
	 * finally block closes the stream even if write throws.
	 */
	public boolean WriteASN(String ASNString) {

		boolean bSuccess = true;
		String FilePath = inaviPath + "/" + "device.asn";

		File dnFile = new File(FilePath);

		if (dnFile.exists()) {
			if (dnFile.delete() == false) {
				return false;
			}
		}
		try {
			FileOutputStream fos = new FileOutputStream(FilePath);
			try {
				fos.write(ASNString.getBytes());
			} finally {
				fos.close();
			}

		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		return bSuccess;
	}

	public void setInaviPath(String inaviPath) {
		this.inaviPath = inaviPath;
	}

}
