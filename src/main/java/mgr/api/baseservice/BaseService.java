package mgr.api.baseservice;

import mgr.api.APIMatrix;
import mgr.api.DefaultServerParam;
import mgr.library.GlobalArgs;
import mgr.library.ServerURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the public service domain and turns the JSON replies into property objects.
 * Each call rewrites the shared request fields of this instance before execute().
 */
public class BaseService extends APIMatrix
{
	//-------------------------------------------------------------------------------------------------------//
	// <Constructor>
	public BaseService()
	{
		m_serverUrl = ServerURL.getInstance();
		// 서비스 도메인으로 세팅
		m_strMainURL = m_serverUrl.getUrlPublic();
	}

	/***
	 *
	 * <약관 정보>
	 *
	 * @method 설명 : 전체 약관 정보를 가져오기 위한 메소드.
	 * @param defaultServerParam (기본 서버 파라미터)
	 * @return Terms_Properties 값.
	 *
	 */
	public Terms_Properties getTermsInformation(DefaultServerParam defaultServerParam)
	{
		// Request state is kept in instance fields, so the method, URL and parameters are set anew
		// for every call.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅.
		this.setRESTURL("/RED30/Terms/Info");
		// 파라미터 세팅.
		this.ParsingDefaultServerParam(defaultServerParam);
		// 파라미터 추가
		m_hMap.put("Target", "ALL");

		JSONObject json = execute();
		Terms_Properties resData = null;

		// A null reply and an empty object both give null. Any other reply gives a result object.
		if( json != null )
		{
			// A missing key or wrong type throws JSONException, which is swallowed. The object is
			// then returned with only the fields set before the failure; for example, termInfo
			// stays null.
			try
			{
				//데이터가 없을 경우 즉시 종료
				if ( json.length() == 0 ) return null;

				// Response Data Setting
				resData = new Terms_Properties();

				// 기본리스폰스 객체 세팅.
				resData.setDefaultResult(ParsingDefaultResult(json));

				// TermsInfo Array Parse.
				JSONArray jsonArray = json.getJSONArray("TermsInfo");

				// TermsInfo Array Element Length Initialization.
				TermsInfo_Array [] termInfo = new TermsInfo_Array[jsonArray.length()];

				// Both arrays are sized from the JSON length, so an empty TermsInfo or TermsItem
				// list gives a zero-length array, not null.
				for(int i=0; i<jsonArray.length(); i++)
				{
					// i 번째 째 어레이 객체 추출.
					JSONObject part = jsonArray.getJSONObject(i);

					// ItemArray Parse.
					JSONArray jsonArrayItem = part.getJSONArray("TermsItem");

					// Item Array Element Length Initialization.
					TermsItem_Array[] temItem = new TermsItem_Array[jsonArrayItem.length()];

					for(int j = 0; j<jsonArrayItem.length(); j++)
					{
						// j 번째 째 어레이 객체 추출.
						JSONObject partItem = jsonArrayItem.getJSONObject(j);

						// m_temItemArray 객체 세팅
						temItem[j] = new TermsItem_Array();
						temItem[j].setTermsID(partItem.getString("TermsID"));
						temItem[j].setSubject(partItem.getString("Subject"));
						temItem[j].setContents(partItem.getString("Contents"));
					}

					// m_termsInfoArray 객체 세팅
					termInfo[i] = new TermsInfo_Array();
					termInfo[i].setItemArray(temItem);
					termInfo[i].setTermName(part.getString("TermsName"));
					termInfo[i].setTermTarget(part.getString("TermsTarget"));
				}

				// 결과값 리턴.
				resData.setTermInfo(termInfo);

			}catch ( JSONException e ){/*Do Nothing*/}
		}
		else return null;
		return resData;
	}


	/***
	 *
	 * <전체적인 환경설정 사항>
	 *
	 * @method 설명 : 전체적인 환경설정 정보를 가져오기 위한 메소드.
	 * @param defaultServerParam (기본 서버 파라미터)
	 * @return BaseAll_Properties 값.
	 *
	 */
	public BaseAll_Properties getBaseAllInfo(DefaultServerParam defaultServerParam)
	{
		// 트레젝션 Method 선언
		// GET			: 데이터 조회
		// POST			: 데이터 수정이 필요할때.
		requestMethod = GlobalArgs.RequestMethod.POST;
		// URL 세팅.
		this.setRESTURL("/RED30/SDM/info");
		// 파라미터 세팅.
		this.ParsingDefaultServerParam(defaultServerParam);

		JSONObject json = execute();
		BaseAll_Properties resData = null;

		if( json != null )
		{
			try
			{
				//데이터가 없을 경우 즉시 종료
				if ( json.length() == 0 ) return null;

				// The reply is flat: TopNotice, LinkList, SentencesList and NoticeList all sit at
				// the top level.
				JSONObject part = json;

				// Response Data Setting
				resData = new BaseAll_Properties();

				//=========================================== Default Setting Data ====================================//

				// 기본리스폰스 객체 세팅.
				resData.setDefaultResult(ParsingDefaultResult(json));

				// 상단 공지사항 세팅.
				resData.setTopNotice(part.getString("TopNotice"));

				//=====================================================//
				// 링크 목록
				JSONArray jaLinkInfo = part.getJSONArray("LinkList");
				// An empty LinkList gives a zero-length array. If parsing fails in an earlier
				// step, this list and every list after it stay null, so the order of the blocks
				// decides what survives.
				LinkInfo_Array[] linkInfoArray = new LinkInfo_Array[jaLinkInfo.length()];

				for(int i=0; i<jaLinkInfo.length(); i++)
				{
					JSONObject jo = jaLinkInfo.getJSONObject(i);

					linkInfoArray[i] = new LinkInfo_Array();
					linkInfoArray[i].setLinkID(jo.getString("LinkID"));
					linkInfoArray[i].setLinkURL(jo.getString("LinkURL"));
				}

				resData.setLinkInfoArray(linkInfoArray);

				//=====================================================//
				// 문장 목록
				JSONArray jaSentencesInfo = part.getJSONArray("SentencesList");
				SentencesInfo_Array[] sentencesInfoArray = new SentencesInfo_Array[jaSentencesInfo.length()];

				for(int i=0; i<jaSentencesInfo.length(); i++)
				{
					JSONObject jo = jaSentencesInfo.getJSONObject(i);

					sentencesInfoArray[i]= new SentencesInfo_Array();
					sentencesInfoArray[i].setSentencesID(jo.getString("SentencesID"));
					sentencesInfoArray[i].setSentences(jo.getString("Sentences"));
				}

				resData.setSentencesInfoArray(sentencesInfoArray);

				//=====================================================//
				// 공지사항
				JSONArray jaNoticeInfo = part.getJSONArray("NoticeList");
				NoticeInfo_Array[] noticeInfoArray = new NoticeInfo_Array[jaNoticeInfo.length()];

				for(int i=0; i<jaNoticeInfo.length(); i++)
				{
					JSONObject jo = jaNoticeInfo.getJSONObject(i);

					noticeInfoArray[i] = new NoticeInfo_Array();
					noticeInfoArray[i].setSubject(jo.getString("Subject"));
					noticeInfoArray[i].setNoticeIdx(jo.getString("NoticeIdx"));
				}

				resData.setNoticeInfoArray(noticeInfoArray);

				//=====================================================//

			}catch ( JSONException e ){/*Do Nothing*/}
		}
		else return null;
		return resData;
	}

}
