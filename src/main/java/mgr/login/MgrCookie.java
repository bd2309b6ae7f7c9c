/*
 * Holds one process-wide session cookie behind a lazily created singleton; the setters replace it
 * and getCookie returns the current one.
 */
package mgr.login;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class MgrCookie {

	private static volatile MgrCookie mMgrCookie = null;
	private Cookie mCookie = null;
	
	public static MgrCookie getInstance() {
		
		// Double-checked locking; volatile lets other threads see the fully built instance.
		if (mMgrCookie == null)
		{
			synchronized (MgrCookie.class) {
				if (mMgrCookie == null)
					mMgrCookie = new MgrCookie();
			}
		}
		
		return mMgrCookie;
	}
	
	public void setCookie(Cookie cookie) {
		mCookie = cookie;
	}
	
	/**
	 * 세션을 설정한다.
	 * 
	 * @param cookies
	 */
	public void setCookie(List<Cookie> cookies) {	

			if (cookies != null)
			{
				// Each cookie overwrites the previous one, so only the list's last is kept; a null
				// or empty list changes nothing.
				for (Cookie c : cookies) {
					mCookie = c;
				}
			}
	}
	/**
	 * 현재 세션을 리턴한다. 
	 */
	public Cookie getCookie() { return mCookie; }
}
