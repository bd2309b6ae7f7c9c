/*
 * A SAX handler that fills a ResultOfGoogleWeather from weather XML, reading each value from an
 * element's data attribute. A flag set on entering current_conditions and cleared on leaving it
 * limits capture to that block. A problem_cause element marks the result with ERR_RESULT_NOT_FOUND
 * for the caller to check.
 */
package com.pritabex.adpd.livesearchlib.google;

import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.ResultOfGoogleWeather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SaxParser 구현
class GoogleWeatherSAXParseHandler extends DefaultHandler {
	public ResultOfGoogleWeather mWeatherResult = new ResultOfGoogleWeather(); // 파싱된 Weather 정보
	private boolean mbCurrentStart = false; // CurrentCondition 시작 여부
	Boolean mbExistItem = false;
	
	private GoogleWeatherXmlParser xp;
	
	
	public GoogleWeatherSAXParseHandler(GoogleWeatherXmlParser xp) {
		this.xp = xp;
	}
	/**
	 * 요소가 시작될 때 호출 (<name>).<br>
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {   
		super.startElement(uri, localName, qName, atts);

		// CurrentCondition 시작
		if(localName.equalsIgnoreCase("current_conditions")) {
			mbCurrentStart = true;
		} else if(localName.equalsIgnoreCase("problem_cause")) {
			// Only the code is set here and parsing goes on; GoogleWeatherSearch checks it once
			// parsing ends.
			mWeatherResult.iErrorCode = LiveSearchError.ERR_RESULT_NOT_FOUND;
			return; // 에러 발생 시
		}
		
		// Outside current_conditions, elements such as condition or icon are ignored, so
		// same-named elements in other blocks cannot overwrite these values. Inside the block, a
		// later match overwrites an earlier one.
		if(mbCurrentStart){
			
			if(localName.equalsIgnoreCase("condition")) {
				mWeatherResult.strWeatherName = atts.getValue("data");
			} else if (localName.equalsIgnoreCase("temp_c")) {
				mWeatherResult.strTemperature = atts.getValue("data");
			} else if (localName.equalsIgnoreCase("icon")) {
				mWeatherResult.strIconURL = atts.getValue("data");
			} else if (localName.equalsIgnoreCase("wind_condition")) {
				mWeatherResult.strWindCondition = atts.getValue("data");
			} else if (localName.equalsIgnoreCase("humidity")) {
				mWeatherResult.strHumidity = atts.getValue("data");
			}
			
		}
	}
    
	/**
	 * 요소가 끝났을때 호출 (</name>).<br>
	 */
	public void endElement(String uri, String localName, String qName) {
		// current_condition 끝
		if(localName.equalsIgnoreCase("current_conditions")) {
			mbCurrentStart = false;
		}
	}
	
	// 값은 속성에서 읽으므로 텍스트는 사용하지 않는다
	public void characters(char buff[], int offset, int len) throws SAXException {
	}
}
