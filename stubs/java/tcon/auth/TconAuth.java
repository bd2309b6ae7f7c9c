// Stand-in for tcon.auth.TconAuth, an outside library (the traffic-data API key provider) that no
// registry serves. Only the members the project calls: getInstance() and getAuthString(), whose
// string the CCTV, fuel-price and weather requests send as their API-AuthKey header. It gives a
// fixed stand-in token, which the replacement servers in stubs/server accept.
package tcon.auth;

public class TconAuth {
	public static final String STAND_IN_KEY = "stand-in-api-key";

	private static final TconAuth s_instance = new TconAuth();

	private TconAuth() {
	}

	public static TconAuth getInstance() {
		return s_instance;
	}

	public String getAuthString() {
		return STAND_IN_KEY;
	}
}
