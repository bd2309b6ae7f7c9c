/*
 * Parses a weather XML string with a SAX reader driven by GoogleWeatherSAXParseHandler, with
 * external general and parameter entities switched off. It wraps the handler's result in a new
 * ResultOfGoogleWeather. Any failure is printed and rethrown as a RuntimeException, which
 * GoogleWeatherSearch catches as a plain Exception.
 */
package com.pritabex.adpd.livesearchlib.google;

import com.pritabex.adpd.livesearchlib.data.ResultOfGoogleWeather;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 구글 날씨 Xml 파싱 클래스
 */
public class GoogleWeatherXmlParser {

	public GoogleWeatherXmlParser() {}

	/**
	 * 날씨 XML 문자열을 파싱한다.<br>
	 * @param strXML - 파싱할 XML 문자열
	 * @return Weather result(ResultOfGoogleWeather)
	 */
	public ResultOfGoogleWeather convertXMLtoSAX(String strXML) {
		ResultOfGoogleWeather stResult;

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// 외부 엔티티는 읽지 않는다
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			GoogleWeatherSAXParseHandler handler = new GoogleWeatherSAXParseHandler(this);
			xr.setContentHandler(handler);

			StringReader fis = new StringReader(strXML);
			xr.parse(new InputSource(fis));

			// Built only after parse returns, so a document that fails partway yields no result,
			// only the exception.
			stResult  = new ResultOfGoogleWeather(handler.mWeatherResult);
		} catch(Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
			throw new RuntimeException("XML Pasing Excpetion", e);
		}

		return stResult;
	}
	
	public void updateTextView(String str) {

	}
}
