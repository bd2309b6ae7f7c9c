package mgr.api.login;

import java.util.ArrayList;

import mgr.api.APIMatrix;
import mgr.api.DefaultServerParam;
import mgr.library.GlobalArgs;
import mgr.library.ServerURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login, session and logout calls on the login domain. Every request* overload only forwards to
 * the matching set* method.
 */
public class LoginService extends APIMatrix
{
	// -------------------------------------------------------------------------------------------------------//
	// <Constructor>
	public LoginService()
	{
		m_serverUrl = ServerURL.getInstance();
		// LOGIN도메인으로 세팅
		m_strMainURL = m_serverUrl.getUrlLogin();
	}

	/***
	 *
	 * <로그인-RequestMethod POST>
	 *
	 * @method 설명 : 재시도 여부 및 타임아웃을 설정하여 로그인.
	 * @param str_userID (사용자 ID)
	 *            str_userPasswd (사용자 패스워드)
	 *            defaultServerParam (기본 서버 파라미터)
	 * @return Login_Properties 값.
	 *
	 */
	public Login_Properties requestLogin(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam,
										 boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		return setLogin(str_userID, str_userPasswd, defaultServerParam, bRetry, nTimeoutCnt, nTimeoutRead);
	}

	/***
	 *
	 * <로그인-RequestMethod POST>
	 *
	 * @method 설명 : 디폴트 값(재시도, 5000/10000 타임아웃)으로 로그인.
	 * @param str_userID (사용자 ID)
	 *            str_userPasswd (사용자 패스워드)
	 *            defaultServerParam (기본 서버 파라미터)
	 * @return Login_Properties 값.
	 */
	public Login_Properties requestLogin(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam)
	{
		// Defaults are retry on and timeouts of 5000 and 10000, the same values the other short
		// overloads use.
		return setLogin(str_userID, str_userPasswd, defaultServerParam, true, 5000, 10000);
	}

	/***
	 *
	 * <통합로그인-RequestMethod POST>
	 *
	 * @method 설명 : 재시도 여부 및 타임아웃을 설정하여 통합회원 로그인.
	 * @param str_userID (사용자 ID) str_userPasswd (사용자 패스워드)
	 * defaultServerParam (기본 서버 파라미터)
	 * @return Login_Properties 값.
	 */
	public Login_Properties requestLoginTotal(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam,boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		return setLoginTotal(str_userID, str_userPasswd, defaultServerParam, bRetry, nTimeoutCnt, nTimeoutRead);
	}

	/***
	 *
	 * <통합로그인-RequestMethod POST>
	 *
	 * @method 설명 : 디폴트 값으로 통합회원 로그인.
	 * @param str_userID (사용자 ID) str_userPasswd (사용자 패스워드)
	 * defaultServerParam (기본 서버 파라미터)
	 * @return Login_Properties 값.
	 */
	public Login_Properties requestLoginTotal(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam)
	{
		return setLoginTotal(str_userID, str_userPasswd, defaultServerParam, true, 5000, 10000);
	}

	/***
	 *
	 * <sns 로그인-RequestMethod POST>
	 *
	 * @param strSNSId ( SNS ID)
	 *  defaultServerParam ( 기본 서버 파라미터)
	 * @return Login_Properties 값.
	 *
	 */
	 public Login_Properties requestLoginSNS(String strSNSId, DefaultServerParam defaultServerParam,boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		return  setLoginSNS(strSNSId, defaultServerParam, bRetry, nTimeoutCnt, nTimeoutRead);
	}

	/***
	 *
	 * <sns 로그인-RequestMethod POST>
	 *
	 * @method 설명 : 디폴트 값으로 sns 로그인.
	 * @param strSNSId( SNS ID)
	 * defaultServerParam( 기본 서버 파라미터)
	 * @return Login_Properties 값.
	 */
	public Login_Properties requestLoginSNS(String strSNSId, DefaultServerParam defaultServerParam)
	{
		return setLoginSNS(strSNSId, defaultServerParam, true, 5000, 10000);
	}

	/***
	 *
	 * <세션 생성-RequestMethod POST>
	 *
	 * @param strMemberCD( 사용자 Code)
	 * @return[결과값]
	 */
	public Login_Properties requestCreateSession(String strMemberCD ,DefaultServerParam defaultServerParam,boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		return  setLoginSession(strMemberCD, defaultServerParam, bRetry, nTimeoutCnt, nTimeoutRead);
	}

	/***
	 *
	 * <세션 생성-RequestMethod POST>
	 *
	 * @method 설명 : Parameter를 입력받아 로그인 세션을 로그인서버에 Create
	 * @param strMemberCD
	 * defaultServerParam.
	 * @return[결과값]
	 */
	public Login_Properties requestCreateSession(String strMemberCD ,DefaultServerParam defaultServerParam)
	{
		return setLoginSession(strMemberCD, defaultServerParam, true, 5000, 10000);
	}

	/***
	 *
	 * <로그인 RequestMethod
	 * POST>
	 *
	 * @method 설명 : Parameter를 입력받아 로그인을 시작함.
	 * @param str_userID(사용자ID)
	 *            str_userPasswd (사용자 패스워드)
	 *            defaultServerParam.
	 * @return Login_Properties 값.
	 *
	 */
	public Login_Properties setLogin(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		// 트랜젝션방식
		// GET : 데이터 조회
		// POST : 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅
		this.setRESTURL("/RED30/LOGIN", bRetry, nTimeoutCnt, nTimeoutRead);
		// 파라미터 세팅.
		this.ParsingDefaultServerParam(defaultServerParam);
		// 로그인 계정정보 세팅.
		m_hMap.put("MemberID", str_userID);
		m_hMap.put("MemberPassword", str_userPasswd);
		// 결과값 세팅.
		JSONObject json = execute();
		Login_Properties resData = null;

		// A null reply or an empty object gives null. A JSONException after that is swallowed and
		// the partly filled object is returned; a missing MemberName also skips LoginMessage.
		if (json != null)
		{
			try
			{
				if (json.length() == 0)
					return null;

				JSONObject part = json;

				// Response Data Setting
				resData = new Login_Properties();
				// 기본리스폰스 객체 세팅.
				resData.setDefaultResultProperties(ParsingDefaultResult(json));

				resData.setName(part.getString("MemberName"));
				resData.setLoginMsg(part.getString("LoginMessage"));

			}
			catch (JSONException e) {/* Do Nothing */ }
		}
		else
			return null;
		return resData;
	}

	/***
	 *
	 * <통합회원 로그인 RequestMethod
	 * POST>
	 *
	 * @method 설명 : 통합회원 로그인을 시작함.
	 * @param str_userID(사용자ID)
	 *            str_userPasswd (사용자 패스워드)
	 *            defaultServerParam.
	 * @return Login_Properties 값.
	 *
	 */
	public Login_Properties setLoginTotal(String str_userID, String str_userPasswd, DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		// 트랜젝션방식
		// GET : 데이터 조회
		// POST : 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅
		this.setRESTURL_TotalSNS(false, bRetry, nTimeoutCnt, nTimeoutRead);
		// 로그인 계정정보 세팅.
		m_hMap.put("memberId", str_userID);
		// Key names here are lower camel case, unlike MemberID and MemberPassword in setLogin, and
		// must match exactly. defaultServerParam is not used by this method.
		m_hMap.put("memberPassword", str_userPasswd);
		m_hMap.put("returnType", "all");
		// 결과값 세팅.
		JSONObject json = execute_TotalSNS();

		Login_Properties resData = null;

		if (json != null)
		{
			try
			{
				if (json.length() == 0)
					return null;

				JSONObject part = json;

				// Response Data Setting
				resData = new Login_Properties();

				// 기본리스폰스 객체 세팅.
				resData.setDefaultResultProperties(ParsingDefaultResult(json));

				// These stay "" when MemberInfo is empty, so the setters below store "".
				String strName = "";
				String strMemberCD = "";
				String strNickName = "";

				new ArrayList<String>();

				JSONArray jArrObject = part.getJSONArray("MemberInfo");

				// With several entries, the values of the last entry win.
				for (int i = 0; i < jArrObject.length(); i++)
				{
					JSONObject actor = jArrObject.getJSONObject(i);
					if (actor != null)
					{
						strName = actor.getString("MemberNm");
						strMemberCD = actor.getString("MemberCd");
						strNickName = actor.getString("NickNm");
					}
				}

				resData.setName(strName);
				// The message is a fixed template with {0} and {1} placeholders and is not taken
				// from the reply.
				resData.setLoginMsg("{0}님{1}반갑습니다.");
				resData.setMemberCD(strMemberCD);
				resData.setNickName(strNickName);

			}
			catch (JSONException e) {/* Do Nothing */ }
		}
		else
			return null;
		return resData;

	}

	/***
	 *
	 * <SNS 로그인 RequestMethod POST>
	 *
	 * @method 설명 : SNS ID로 로그인을 시작함.
	 * @param strSNSId(SNS ID)
	 * defaultServerParam.
	 * @return Login_Properties 값.
	 *
	 */
	public Login_Properties setLoginSNS(String strSNSId, DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		// 트랜젝션방식
		// GET : 데이터 조회
		// POST : 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅
		this.setRESTURL_TotalSNS(true, bRetry, nTimeoutCnt, nTimeoutRead);
		// 로그인 계정정보 세팅.
		m_hMap.put("SNSID", strSNSId);
		// 결과값 세팅.
		JSONObject json = execute_TotalSNS();
		Login_Properties resData = null;

		if (json != null)
		{
			try
			{
				if (json.length() == 0)
					return null;

				JSONObject part = json;

				// Response Data Setting
				resData = new Login_Properties();

				// 기본리스폰스 객체 세팅.
				resData.setDefaultResultProperties(ParsingDefaultResult(json));

				String strName = "";
				String strMemberCD = "";
				String strNickName = "";

				new ArrayList<String>();

				JSONArray jArrObject = part.getJSONArray("MemberInfo");

				// Same parsing as setLoginTotal: the last MemberInfo entry wins, and an empty list
				// leaves name, code and nickname as "".
				for (int i = 0; i < jArrObject.length(); i++)
				{
					JSONObject actor = jArrObject.getJSONObject(i);
					if (actor != null)
					{
						strName = actor.getString("MemberNm");
						strMemberCD = actor.getString("MemberCd");
						strNickName = actor.getString("NickNm");
					}
				}

				resData.setName(strName);
				resData.setLoginMsg("{0}님{1}반갑습니다.");
				resData.setNickName(strNickName);
				resData.setMemberCD(strMemberCD);

			}
			catch (JSONException e) {/* Do Nothing */}
		}
		else
			return null;
		return resData;
	}

	/***
	 *
	 * <로그인 세션 생성 RequestMethod POST>
	 *
	 * @method 설명 : Parameter를 입력받아 로그인 세션을 로그인서버에 Create
	 * @param strMemberCD
	 * defaultServerParam.
	 * @return[결과값]
	 *
	 */
	public Login_Properties setLoginSession(String strMemberCD, DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutCnt, int nTimeoutRead)
	{
		// 트랜젝션방식
		// GET : 데이터 조회
		// POST : 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅
		this.setRESTURL_Session(bRetry, nTimeoutCnt, nTimeoutRead);
		// 파라미터 세팅.
		this.ParsingDefaultServerParam(defaultServerParam);
		// 로그인 계정정보 세팅.
		m_hMap.put("MemberCD", strMemberCD);
		// 결과값 세팅.
		JSONObject json = execute();
		Login_Properties resData = null;

		if (json != null)
		{
			try
			{
				if (json.length() == 0)
					return null;

				JSONObject part = json;

				// Response Data Setting
				resData = new Login_Properties();
				// 기본리스폰스 객체 세팅.
				resData.setDefaultResultProperties(ParsingDefaultResult(json));

				// Only LoginMessage is read. The name stays null, and member code and nickname
				// stay "".
				resData.setLoginMsg(part.getString("LoginMessage"));

			}
			catch (JSONException e) {/* Do Nothing */}
		}
		else
			return null;
		return resData;
	}

	/***
	 *
	 * <로그아웃 RequestMethod POST>
	 *
	 * @method 설명 : Parameter를 입력받아 로그아웃을 시작함.
	 * @param defaultServerParam.
	 * @return[결과값]
	 *
	 */
	public Logout_Properties setLogOut(DefaultServerParam defaultServerParam)
	{
		// 트랜젝션방식
		// GET : 데이터 조회
		// POST : 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅
		this.setRESTURL("/RED30/LOGOUT");
		// 파라미터 세팅.
		this.ParsingDefaultServerParam(defaultServerParam);
		// 결과값 세팅.
		JSONObject json = execute();
		Logout_Properties resData = null;

		if (json != null)
		{
			try
			{
				// An empty reply gives null, the same result as a failed request. Only the default
				// result is read.
				if (json.length() == 0)
					return null;
				// Response Data Setting
				resData = new Logout_Properties();
				// 기본리스폰스 객체 세팅.
				resData.setDefaultResultProperties(ParsingDefaultResult(json));
			}
			catch (JSONException e)
			{/* Do Nothing */ }
		}
		else
			return null;
		return resData;
	}
}
