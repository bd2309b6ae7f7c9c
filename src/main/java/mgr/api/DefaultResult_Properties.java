/*
 * Holds the status code and the two messages that ParsingDefaultResult reads from a response, with
 * SC_ constants to compare getStatus against. The constants are instance fields, not static, so
 * code reads them through an object of this class.
 */
package mgr.api;

public class DefaultResult_Properties
{
	private String		m_strUserMessage;
	private String		m_strErrMessage;
	/**
	 * 0 matches none of the SC_ codes, so a result whose status was never set cannot pass for
	 * success.
	 */
	private int			m_nStatus					= 0;
	
	public void setUserMessage(String msg)
	{
		m_strUserMessage = msg;
	}
	public void setErrMessage(String msg)
	{
		m_strErrMessage = msg;
	}
	/**
	 * Integer.parseInt throws NumberFormatException for null or non-numeric text and leaves the
	 * earlier status in place.
	 */
	public void setStatus(String status_code)
	{
		m_nStatus = Integer.parseInt(status_code);
	}
	
	/**
	 * Compare against SC_SUCCESS (1); negative values and values of 10 and above in the constants
	 * below all name different failure or follow-up cases.
	 */
	public int getStatus()
	{
		return m_nStatus;	
	}
	public String getUserMessage()
	{
		return m_strUserMessage;
	}	
	public String getErrMessage()
	{
		return m_strErrMessage;
	}	
	
	final public int SC_SUCCESS							= 1;
	final public int SC_INVALID_KEY						= -1;
	final public int SC_INVALID_TIME_STEMP				= -2;
	final public int SC_FAIL_LOGIN						= -3;
	final public int SC_NEED_LOGIN						= -4;
	final public int SC_MISSMATCH_PND_USER				= -5;
	final public int SC_INVALID_CLIENT_TIME				= -6;
	final public int SC_FAIL_INAVLID_LOGINTYPE_KAKAO	= 10;
	final public int SC_FAIL_INVALID_LOGINTYPE_FACEBOOK	= 11;
	final public int SC_FAIL_INVALID_LOGINTYPE_GOOGLE	= 12;
	final public int SC_FAIL_INVALID_LOGINTYPE_NAVER	= 13;
	final public int SC_FAIL_INVALID_MEMBER				= 14;
	final public int SC_FAIL_INVALID_LOGIN_INFO			= 15;
	final public int SC_NOTHING_PROFILE_NICKNAME		= 16;
	final public int SC_NOTHING_AUTH_MAIL				= 17;
	final public int SC_FAIL_LOGIN_TEMP_PASS			= 18;
	final public int SC_FAIL_INVALID_LOGIN_TEMP_PASS	= 19;
	
	final public int SC_FAIL_DB_CREATE_AUTH_TICKET_FAIL=-101;
	final public int SC_FAIL_DB_NOT_RESULT				=-102;
	
	final public int SC_FAIL_WEBAPP_PARAM				=-201;
	final public int SC_FAIL_WEBAPP_AUTHMAIL_CONTENT	=-202;
	final public int SC_FAIL_DB							= -100;
	final public int SC_FAIL_WEB_APP					= -200;
	final public int SC_FAIL_CERTIFY_NOT_REG			= -203;
	
	final public int SC_REQUIRE_TERMS_AGREE				= 101;
	final public int SC_FAIL_TERMS_AGREE				= 103;
	
	final public int SC_NOT_EXIST_DEVINFO				= 200;
	final public int SC_OLD_DEVINFO						= 201;
	final public int SC_INVALID_DEVINFO					= 202;
	final public int SC_UNKNOWN_DEVICE					= 203;
	final public int SC_NOT_PHONE_NUM					= 204;
	
	final public int SC_EXPIRED_SERVICE_PERIOD			= 300;
	final public int SC_INVALID_PURCHASE_INFO			= 301;
	final public int SC_NOT_EXIST_PURCHASE_INFO			= 302;
}
