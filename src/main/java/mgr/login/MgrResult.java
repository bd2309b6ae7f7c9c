package mgr.login;

/**
 * Carries an auto-login outcome: a RET_ type, a status code, a user message, a popup flag and the
 * usage period.
 */
public class MgrResult {
	
	public static final int RET_FAIL_LOGIN = 1;
	public static final int RET_FAIL_MAKE_CERTIFICATION = 6;
	public static final int RET_FAIL_MAKE_DEVINFO = 7;
	public static final int RET_FAIL = 2;
	public static final int RET_NOT_AUTOLOGIN = 3;
	public static final int RET_NEED_TERM_AGREE = 4;
	public static final int RET_EXPIRATION = 5;
	public static final int RET_SUCCESS = 0;

	public String m_strMsg = null;
	/**
	 * Starts as RET_FAIL with the popup on and the period at -1 until a step sets them.
	 */
	public int m_retType = RET_FAIL;
	public int m_nCode = 1;
	public boolean bUsePopup = true;
	public int m_usePeriod;
	public String m_strusePeriod;
	
	public MgrResult(){
		m_strMsg = "";
		m_usePeriod = -1;
		m_strusePeriod = "";
	}
}
