package com.pritabex.sundo.inavi3d.banner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mgr.library.ServerURL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 검색 화면 아래에 띄울 배너 광고 목록을 서버에서 받아 둔다.
 * 응답: {"Status":1,"BannerList":[{"Name":"W..." 또는 "H...","URL":"..."}]} (Name 의 첫 글자 W 가로, H 세로).
 */
public class BannerManager {
	public static final String BANNER_SUB_URL = "/RED30/Banner";

	private static JSONArray m_jaBanner = null;

	/** 받아 둔 배너 목록. 아직 받지 못했으면 null */
	public static JSONArray isBannerExist() {
		return m_jaBanner;
	}

	public static JSONArray getBannerAdArray() {
		return m_jaBanner;
	}

	/** 배너 목록을 받는다 (작업 스레드에서 부른다). 실패하면 목록은 그대로 둔다. */
	public static void getBannerAdContent() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerURL.getInstance().getUrlPublic() + BANNER_SUB_URL).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200)
				return;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			if (json.optInt("Status") == 1)
				m_jaBanner = json.optJSONArray("BannerList");
		} catch (Exception e) {
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
