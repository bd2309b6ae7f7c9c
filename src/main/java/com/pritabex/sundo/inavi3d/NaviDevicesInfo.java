/*
 * Holds per-device rendering settings: portrait rotation, EGL depth, stencil and sample sizes,
 * day/night mode and a fixed surface size. The settings start at defaults and are then overwritten
 * from a bundled raw XML resource, using the Device element whose name attribute matches
 * Build.MODEL. ReadDevicesInfo opens that resource and runs a pull parser. Each start tag sets a
 * shared node index through ProcessStartTag, ReadText parses the following text into the field for
 * that index, and the matching Device end tag stops parsing. A SAX reader can drive the same
 * shared handlers. A separate static lookup maps a model string to an external storage path.
 */
package com.pritabex.sundo.inavi3d;

import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The inner reader classes write straight into these fields, so two reads running at once on one
 * instance would share m_nNodeIdx and m_bMyDeviceElement.
 */
public class NaviDevicesInfo {

	/**
	 * Folder names that GetExternalSDPath joins to strStorageDir or to a fixed prefix such as
	 * /mnt/; several constants hold the same text, so editing one does not change the others that
	 * share it.
	 */
	final static String NORMAL_EX_PATH = "sd";
	final static String GALAXY_S_TAB_EX_PATH = "external_sd";
	final static String GALAXY_SENE_EX_PATH = "external_sd";
	final static String GALAXY_W_TAB_EX_PATH = "external_sd";
	final static String GALAXY_L_TAB_EX_PATH = "external_sd";
	final static String GALAXY_LTE_EX_PATH = "external_sd";
	final static String GALAXY_K_TAB_EX_PATH = "external_sd";
	final static String GALAXY_S_EX_PATH = "external_sd";
	final static String GALAXY_YEPP_EX_PATH = "external_sd";
	final static String GALAXY_E170_EX_PATH = "extSdCard";
	final static String BASIC_EX_PATH = "sdcard";
	final static String EXPATH_EXTERNAL_SD = "external_sd";
	final static String EXPATH_EXTSDCARD = "extSdCard";
	final static String GALAXY_YEPP_GP1_EX_PATH = "extSdCard";
	final static String OPTIMUS_G_PRO_EX_PATH = "external_SD";
	final static String OPTIMUS_BIG_EX_PATH = "_ExternalSD";
	final static String GALAXY_NOTE_TAB_10_1_EX_PATH = "extSdCard";
	/**
	 * Holds a nested path, so with the /mnt/ prefix it yields /mnt/sdcard/extStorages/SdCard.
	 */
	final static String GALAXY_TAB_7_7_EX_PATH = "sdcard/extStorages/SdCard";
	final static String GALAXY_TAB_7_PLUS_EX_PATH = "extStorages/SdCard";
	/**
	 * Compared with Build.VERSION.SDK_INT; at 16 or above several model groups switch from a
	 * folder under strStorageDir to a fixed /storage/ path.
	 */
	final static int VERSION_JELLYBEAN = 16;
	
	/**
	 * Names the setting that the next non-whitespace text event fills; ProcessStartTag sets it,
	 * and ReadText clears it back to NODE_INDEX_NONE once one value is consumed.
	 */
	private int m_nNodeIdx = -1;
	/**
	 * True from a Device start tag whose name matches the model until the next Device start tag;
	 * ReadText ignores all text while it is false, so other devices' settings are skipped.
	 */
	private boolean m_bMyDeviceElement = false;
	/**
	 * Filled from Build.MODEL by ReadDevicesInfo and compared case-insensitively with each Device
	 * name attribute, so it must be set before ProcessStartTag sees a Device tag.
	 */
	public String m_strDeviceModelName;
	/**
	 * Result fields: they keep the InitDefault values until the XML overrides them, and they keep
	 * whatever was parsed before any parse failure.
	 */
	public int m_nPortRotateEnable;
	public int m_nDPEGLDepthSize;
	public int m_nDPEGLStencilSize;
	public int m_nDPEGLSampleBuffers;
	public int m_nDPEGLSamples;
	public int m_nDayNightMode;
	public int m_nSurfaceViewSizeFixedEnable;
	public int m_nSurfaceViewWidthPx;
	public int m_nSurfaceViewHeightPx;

	/**
	 * Codes stored in m_nNodeIdx that tie a start tag to the text after it; NONE means that text
	 * is discarded.
	 */
	protected static final int NODE_INDEX_NONE							= -1;
	
	protected static final int NODE_INDEX_DEVICE						= 1;
	protected static final int NODE_INDEX_PORTRAIT						= 2;
	protected static final int NODE_INDEX_EGL_DEPTH_SIZE				= 3;
	protected static final int NODE_INDEX_EGL_STENCIL_SIZE				= 4;
	protected static final int NODE_INDEX_EGL_SAMPLE_BUFFERS			= 5;
	protected static final int NODE_INDEX_EGL_SAMPLES					= 6;
	protected static final int NODE_INDEX_DAY_NIGHT_MODE				= 7;
	protected static final int NODE_INDEX_EGL_SURFACEVIEW_SIZE_FIXED	= 8;
	protected static final int NODE_INDEX_EGL_SURFACEVIEW_WIDTH			= 9;
	protected static final int NODE_INDEX_EGL_SURFACEVIEW_HEIGHT		= 10;

	/**
	 * Element names matched ignoring case in ProcessStartTag, so <egldepthsize> also counts.
	 */
	protected static final String NODE_NAME_DEVICE						= "Device";
	protected static final String NODE_NAME_PORTRAIT					= "Portrait";
	protected static final String NODE_NAME_EGL_DEPTH_SIZE				= "EGLDepthSize";
	protected static final String NODE_NAME_EGL_STENCIL_SIZE			= "EGLStencilSize";
	protected static final String NODE_NAME_EGL_SAMPLE_BUFFERS			= "EGLSampleBuffers";
	protected static final String NODE_NAME_EGL_SAMPLES					= "EGLSamples";
	protected static final String NODE_NAME_DAY_NIGHT_MODE				= "DayNightMode";
	protected static final String NODE_NAME_EGL_SURFACEVIEW_SIZE_FIXED	= "SurfaceViewSizeFixed";
	protected static final String NODE_NAME_EGL_SURFACEVIEW_WIDTH		= "SurfaceViewWidth";
	protected static final String NODE_NAME_EGL_SURFACEVIEW_HEIGHT		= "SurfaceViewHeight";
	
	/**
	 * Passed to ProcessStartTag to say whether Device attributes come from the XmlPullParser or
	 * from a SAX Attributes object; only the SAX and PULL values have a branch there.
	 */
	private static final int XML_PARSER_TYPE_SAX	= 1; 
	private static final int XML_PARSER_TYPE_PULL	= 2;
	private static final int XML_PARSER_TYPE_DOM	= 3;
	
	
	/**
	 * Fields start at the defaults, so a caller gets usable values even if ReadDevicesInfo finds
	 * no matching entry.
	 */
	public NaviDevicesInfo() {
		InitDefault();
	}
	
	/**
	 * Fallback settings, e.g. 16 depth bits, no stencil, one sample buffer with 4 samples, and a
	 * fixed 800 by 480 surface.
	 */
	private void InitDefault() {
		m_nPortRotateEnable = 1;
		
		m_nDPEGLDepthSize = 16;
		m_nDPEGLStencilSize = 0;
		m_nDPEGLSampleBuffers = 1;
		m_nDPEGLSamples = 4;
		m_nDayNightMode = 1;
		m_nSurfaceViewSizeFixedEnable = 1;
		m_nSurfaceViewWidthPx = 800;
		m_nSurfaceViewHeightPx = 480;
	}
	
	/**
	 * Resets only the parse state, not the result fields, so a second call keeps values from the
	 * first for any tag the matching entry lacks. Any exception is swallowed here, including a
	 * missing resource or a number that fails to parse, and the fields keep what was set before
	 * it.
	 */
	public void ReadDevicesInfo(Resources res) {

		m_nNodeIdx = NODE_INDEX_NONE;
		m_bMyDeviceElement = false;
		
		// Must come before parsing, since ProcessStartTag compares each Device name with it.
		m_strDeviceModelName = Build.MODEL;
				
		InputStream iDeviceXML = null;
		try {
			iDeviceXML = res.openRawResource(R.raw.device);	//device 리소스 inputstream 읽기
			
			// The pull reader is the one used here; its result is ignored because it returns true
			// on every path.
			ReadPullParser(iDeviceXML);							// Pull Parser
			
		} catch (Exception e) {
		} finally {
			// Closed in finally, so the stream is released whether the parse stops early,
			// completes or throws.
			if(iDeviceXML != null) {
				try {
					iDeviceXML.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// SAX Parser
	private boolean ReadSAX(InputStream iDeviceXML) {
		// The handler created inside writes into this instance's fields through the shared
		// ProcessStartTag and ReadText.
		SAXReader saxReader = new SAXReader();
		return saxReader.ReadSAX(iDeviceXML);
	}
	
	// Pull Parser
	private boolean ReadPullParser(InputStream iDeviceXML) {
		XMLPullReader pullReader = new XMLPullReader();
		return pullReader.ReadXMLPull(iDeviceXML);
	}
	
	/*
	 *  모델명별 기본 DPI/EGL 값 설정
	 */
	@SuppressWarnings("unused")
	private boolean NaturalRead() {
		// Hard-coded alternative to the XML table: exact model lists, compared ignoring case, pick
		// a fixed set of values, and any other model gets InitDefault. Only two branches set the
		// surface size fields, so the other listed models keep their current surface values.
		if(m_strDeviceModelName.equalsIgnoreCase("SHW-M180S") ||
			m_strDeviceModelName.equalsIgnoreCase("SHW-M180K")||
			m_strDeviceModelName.equalsIgnoreCase("SHW-M180L") ||
			m_strDeviceModelName.equalsIgnoreCase("SHW-M180W")){
			m_nPortRotateEnable = 0;
			m_nDPEGLDepthSize = 16;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
		}else if(m_strDeviceModelName.equalsIgnoreCase("SHW-M110S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M130K") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M130L")){
			m_nPortRotateEnable = 1;
			m_nDPEGLDepthSize = 16;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
		}else if(m_strDeviceModelName.equalsIgnoreCase("SHW-M250S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M250K") || 
				m_strDeviceModelName.equalsIgnoreCase("SHW-M250L")) {
			m_nPortRotateEnable = 1;
			m_nDPEGLDepthSize = 16;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
		}else if(m_strDeviceModelName.equalsIgnoreCase("YP-GB1") ||
				m_strDeviceModelName.equalsIgnoreCase("YP-GB70")) {
			m_nPortRotateEnable = 1;
			m_nDPEGLDepthSize = 16;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
		}else if(m_strDeviceModelName.equalsIgnoreCase("SHW-M305S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M305W") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M380S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M380K") ||
				m_strDeviceModelName.equalsIgnoreCase("SHW-M380W")) {
			// This group sets rotation, sample buffers, samples and day/night mode all to 0.
			m_nPortRotateEnable = 0;
			m_nDPEGLDepthSize = 16;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 0;
			m_nDPEGLSamples = 0;
			m_nDayNightMode = 0;
		}else if(m_strDeviceModelName.equalsIgnoreCase("SHV-E120S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHV-E120K") ||
				m_strDeviceModelName.equalsIgnoreCase("SHV-E120L")) {
			m_nPortRotateEnable = 1;
			m_nDPEGLDepthSize = 24;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
			m_nSurfaceViewSizeFixedEnable = 1;
			m_nSurfaceViewWidthPx = 800;
			m_nSurfaceViewHeightPx = 480;
		}else if(m_strDeviceModelName.equalsIgnoreCase("SHV-E140S") ||
				m_strDeviceModelName.equalsIgnoreCase("SHV-E140K") ||
				m_strDeviceModelName.equalsIgnoreCase("SHV-E140L")) {
			m_nPortRotateEnable = 0;
			m_nDPEGLDepthSize = 24;
			m_nDPEGLStencilSize = 0;
			m_nDPEGLSampleBuffers = 1;
			m_nDPEGLSamples = 4;
			m_nDayNightMode = 1;
			m_nSurfaceViewSizeFixedEnable = 1;
			m_nSurfaceViewWidthPx = 800;
			m_nSurfaceViewHeightPx = 480;
		}else {
			// Resets every field InitDefault covers, including the surface size fields that most
			// branches above leave untouched.
			InitDefault();
		}
		return true;
	}
	
	/**
	 * Maps a start tag to m_nNodeIdx. For Device it also decides m_bMyDeviceElement, reading the
	 * name attribute from xpp in pull mode or scanning the attributes in SAX mode. A missing name
	 * yields null, which equalsIgnoreCase treats as no match. Any unknown tag sets NONE, so stray
	 * text inside it is not stored.
	 */
	private boolean ProcessStartTag(String strStartTag, XmlPullParser xpp, Attributes attributes, int nParseType) {
		if(strStartTag.equalsIgnoreCase(NODE_NAME_DEVICE)) {
			if(nParseType == XML_PARSER_TYPE_PULL) {
				String strName = xpp.getAttributeValue(null, "name");
				if(m_strDeviceModelName.equalsIgnoreCase(strName)) {
					m_bMyDeviceElement = true;
					m_nNodeIdx = NODE_INDEX_DEVICE;
				}else {
					m_bMyDeviceElement = false;
					m_nNodeIdx = NODE_INDEX_NONE;
				}
			}else if(nParseType == XML_PARSER_TYPE_SAX) {
				if(attributes != null) {
					for(int i = 0; i < attributes.getLength(); i++) {
						// The loop does not stop at a match; only attributes whose local name is
						// name change the result.
						if(attributes.getLocalName(i).equalsIgnoreCase("name")) {
							String strName = attributes.getValue(i);
							if(m_strDeviceModelName.equalsIgnoreCase(strName)) {
								m_bMyDeviceElement = true;
								m_nNodeIdx = NODE_INDEX_DEVICE;
							}else {
								m_bMyDeviceElement = false;
								m_nNodeIdx = NODE_INDEX_NONE;
							}
						}
					}
				}
			}
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_PORTRAIT)) {
			m_nNodeIdx = NODE_INDEX_PORTRAIT;
			
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_DEPTH_SIZE)) {
			m_nNodeIdx = NODE_INDEX_EGL_DEPTH_SIZE;
			
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_STENCIL_SIZE)) {
			m_nNodeIdx = NODE_INDEX_EGL_STENCIL_SIZE;
			
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_SAMPLE_BUFFERS)) {
			m_nNodeIdx = NODE_INDEX_EGL_SAMPLE_BUFFERS;
			
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_SAMPLES)) {
			m_nNodeIdx = NODE_INDEX_EGL_SAMPLES;
			
		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_DAY_NIGHT_MODE)) {
			m_nNodeIdx = NODE_INDEX_DAY_NIGHT_MODE;

		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_SURFACEVIEW_SIZE_FIXED)) {
			m_nNodeIdx = NODE_INDEX_EGL_SURFACEVIEW_SIZE_FIXED;

		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_SURFACEVIEW_WIDTH)) {
			m_nNodeIdx = NODE_INDEX_EGL_SURFACEVIEW_WIDTH;

		}else if(strStartTag.equalsIgnoreCase(NODE_NAME_EGL_SURFACEVIEW_HEIGHT)) {
			m_nNodeIdx = NODE_INDEX_EGL_SURFACEVIEW_HEIGHT;
			
		}else {
			m_nNodeIdx = NODE_INDEX_NONE;
		}
		return true;
	}
	
	/**
	 * Parses the text of the pending setting into its field, but only inside the matching Device.
	 * Text whose first character is whitespace is skipped, which drops the indentation between
	 * tags but also a value like " 24". Trailing whitespace, as in "24 ", reaches parseInt and
	 * throws NumberFormatException out of this method. Returns true only when a value slot was
	 * consumed.
	 */
	private boolean ReadText(String strText) {
		boolean bHandled = false;
		
		if(m_bMyDeviceElement) {
			if(strText != null) {
				if(strText.length() > 0) {
					switch(strText.charAt(0)) {
					case '\n':
					case '\r':
					case '\t':
					case ' ':
						break;
					default:
						switch(m_nNodeIdx) {
						// Text directly inside Device is consumed without storing anything, but it
						// still clears the index below.
						case NODE_INDEX_DEVICE:
							break;
						case NODE_INDEX_PORTRAIT:
							m_nPortRotateEnable = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_DEPTH_SIZE:
							m_nDPEGLDepthSize = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_STENCIL_SIZE:
							m_nDPEGLStencilSize = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_SAMPLE_BUFFERS:
							m_nDPEGLSampleBuffers = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_SAMPLES:
							m_nDPEGLSamples = Integer.parseInt(strText);
							break;
						case NODE_INDEX_DAY_NIGHT_MODE:
							m_nDayNightMode = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_SURFACEVIEW_SIZE_FIXED:
							m_nSurfaceViewSizeFixedEnable = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_SURFACEVIEW_WIDTH:
							m_nSurfaceViewWidthPx = Integer.parseInt(strText);
							break;
						case NODE_INDEX_EGL_SURFACEVIEW_HEIGHT:
							m_nSurfaceViewHeightPx = Integer.parseInt(strText);
							break;
						// With no pending setting, e.g. a second text run after the index was
						// cleared, nothing is stored and false is returned.
						default:
							m_nNodeIdx = NODE_INDEX_NONE;
							return bHandled;
						}
						
						// Clearing the index here means only the first text run after a start tag
						// counts; under SAX, a value split across several characters calls keeps
						// only its first chunk.
						m_nNodeIdx = NODE_INDEX_NONE;
						bHandled = true;
						break;
					}
				}
			}
		}

		return bHandled;
	}
	
	/**
	 * Tells the pull loop to stop: true only for a Device end tag seen while the matching entry is
	 * open, so later entries in the file are never read.
	 */
	private boolean ProcessEndTag(String strEndTag) {
		boolean bEndDocument = false;

		if(m_bMyDeviceElement) {
			if(strEndTag != null) {
				// A literal compared ignoring case, with the same text as NODE_NAME_DEVICE.
				if(strEndTag.equalsIgnoreCase("Device")) {
					bEndDocument = true;
				}
			}
		}

		return bEndDocument;
	}
	
	private class XMLPullReader {
		
		/**
		 * Feeds pull events into the shared handlers until END_DOCUMENT or until the matching
		 * Device closes. IOException and XmlPullParserException are printed and end the loop,
		 * leaving the fields as set so far. A NumberFormatException from ReadText is not caught
		 * here and reaches ReadDevicesInfo.
		 */
		public boolean ReadXMLPull(InputStream iDevices) {
			try {
				XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
				// With namespaces on, getName gives the local name and getAttributeValue(null,
				// "name") finds an unprefixed attribute.
				xppf.setNamespaceAware(true);
				XmlPullParser xpp = xppf.newPullParser();
				// The encoding is fixed to UTF-8 rather than read from the stream.
				xpp.setInput(iDevices, "UTF-8");

				int nEventType = xpp.getEventType();
				while(nEventType != XmlPullParser.END_DOCUMENT) {
					switch(nEventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:
					{
						String strTag = xpp.getName();	
						ProcessStartTag(strTag, xpp, null, XML_PARSER_TYPE_PULL);
					}
					break;
					case XmlPullParser.END_TAG:
						String strEndTag = xpp.getName();
						// Returns as soon as the matching entry closes.
						if(ProcessEndTag(strEndTag))
							return true;
						break;
					case XmlPullParser.TEXT:
					{
						String strText = xpp.getText();
						ReadText(strText);
					}
					break;
					}
					// Advances to the next event; reaching END_DOCUMENT ends the loop.
					nEventType = xpp.next();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	private class SAXReader {

		/**
		 * Parses the whole stream with SAXHandler and returns true only if parse returns normally.
		 * Nothing ends it early, because endElement does nothing, so m_bMyDeviceElement stays true
		 * after the matching entry until the next Device start tag clears it. A
		 * NumberFormatException from ReadText is not among the caught types and leaves this
		 * method.
		 */
		public boolean ReadSAX(InputStream iDevices) {
			boolean bResult = false;
			SAXParserFactory spf = SAXParserFactory.newInstance();
			
			try {
				SAXParser sp = spf.newSAXParser();
				sp.parse(iDevices, new SAXHandler());
				bResult = true;
				
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return bResult;
		}
	}
	
	private class SAXHandler extends DefaultHandler {

		@Override
		public void startDocument() {

		}

		@Override
		public void endDocument() {

		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Passes localName and the SAX attributes, with null in place of a pull parser.
			ProcessStartTag(localName, null, attributes, XML_PARSER_TYPE_SAX);
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) {
			
		}

		@Override
		public void characters(char[] ch, int start, int length) {

			// Holds only this chunk of text, which ReadText handles as one run.
			String strCh = new String(ch, start, length);
			ReadText(strCh);
		}
	}
	
	/**
	 * 
	 * @param strBuildModel		: 현재 디바이스 모델명
	 * @param strStorageDir		: 외부디렉토리 지정
	 * @return 외부 디렉토리
	 */
	public static String GetExternalSDPath(String strBuildModel, String strStorageDir){
		// Picks a path by exact, case-sensitive match on the model (compareTo == 0); a null model
		// throws. Results take four forms: a folder under strStorageDir, a fixed absolute path
		// that ignores strStorageDir, an empty string, or the bare name sd.
		String m_strExternalStorage = "";
		int sdk_version = Build.VERSION.SDK_INT;
		
		// E.g. strStorageDir "/mnt/sdcard" gives "/mnt/sdcard/external_sd" where File.separator is
		// '/'.
		if (strBuildModel.compareTo("SHW-M110S") == 0 || strBuildModel.compareTo("SHW-M130K") == 0 || strBuildModel.compareTo("SHW-M130L") == 0) {
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_S_TAB_EX_PATH;
		} else if(strBuildModel.compareTo("SHW-M180S") == 0 || strBuildModel.compareTo("SHW-M185S") == 0){
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_S_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHW-M180L") == 0) {
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_LTE_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHW-M180K") == 0){
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_K_TAB_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHW-M180W") == 0 || strBuildModel.compareTo("SHW-M185W") == 0){
			m_strExternalStorage = strStorageDir + File.separator + EXPATH_EXTERNAL_SD;
			
		} else if(strBuildModel.compareTo("HTC_Desire") == 0 || strBuildModel.compareTo("Nexus one") == 0){
			// These two models get an empty string, not a path.
			m_strExternalStorage = "";
			
		} else if(strBuildModel.compareTo("YP-GB1") == 0 || strBuildModel.compareTo("YP-GB70") == 0 || strBuildModel.compareTo("YP-GB70D") == 0 || strBuildModel.compareTo("YP-GI1") == 0) {
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_W_TAB_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHW-M250K") == 0 || strBuildModel.compareTo("SHW-M250L") == 0 || strBuildModel.compareTo("SHW-M250S") == 0){
			
			// For this group the answer depends on the OS level as well as the model: SDK 16 or
			// above gives /storage/extSdCard, and lower levels use the folder under strStorageDir.
			if(sdk_version >= VERSION_JELLYBEAN) {
				m_strExternalStorage = "/storage/" + GALAXY_E170_EX_PATH;
			}else {
				m_strExternalStorage = strStorageDir + File.separator + GALAXY_W_TAB_EX_PATH;
			}
		} else if(strBuildModel.compareTo("SHV-E120S") == 0 || strBuildModel.compareTo("SHV-E120K") == 0 || strBuildModel.compareTo("SHV-E120L") == 0){
			// E.g. SDK 16 gives "/storage/extSdCard", while SDK 15 with "/mnt/sdcard" gives
			// "/mnt/sdcard/external_sd".
			if(sdk_version >= VERSION_JELLYBEAN) {
				m_strExternalStorage = "/storage/" + EXPATH_EXTSDCARD;
			}else {
				m_strExternalStorage = strStorageDir + File.separator + EXPATH_EXTERNAL_SD;
			}
			
		} else if(strBuildModel.compareTo("SHV-E140S") == 0 || strBuildModel.compareTo("SHV-E140K") == 0 || strBuildModel.compareTo("SHV-E140L") == 0){
			m_strExternalStorage = strStorageDir + File.separator + EXPATH_EXTERNAL_SD;
		} else if(strBuildModel.compareTo("SHV-E160S") == 0 || strBuildModel.compareTo("SHV-E160K") == 0 || strBuildModel.compareTo("SHV-E160L") == 0){
			if(sdk_version >= VERSION_JELLYBEAN) {
				m_strExternalStorage = "/storage/" + EXPATH_EXTSDCARD;
			}else {
				m_strExternalStorage = strStorageDir + File.separator + EXPATH_EXTERNAL_SD;
			}
			
		} else if(strBuildModel.compareTo("SHV-E110S") == 0 || strBuildModel.compareTo("SHV-E110K") == 0 || strBuildModel.compareTo("SHV-E110L") == 0){
			if(sdk_version >= VERSION_JELLYBEAN) {
				m_strExternalStorage = "/storage/" + EXPATH_EXTSDCARD;
			}else {
				m_strExternalStorage = strStorageDir + File.separator + EXPATH_EXTERNAL_SD;
			}
			
		} else if(strBuildModel.compareTo("SHW-M430W") == 0) {
			m_strExternalStorage = strStorageDir + File.separator + GALAXY_TAB_7_PLUS_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHW-M480W") == 0) {
			m_strExternalStorage = "/mnt/" + GALAXY_NOTE_TAB_10_1_EX_PATH;
			
		} else if(strBuildModel.compareTo("YP-GP1") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("SHV-E170S") == 0 || strBuildModel.compareTo("SHV-E170K") == 0 || strBuildModel.compareTo("SHV-E170L") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("SHV-E150S") == 0) {
			m_strExternalStorage = "/mnt/" + GALAXY_TAB_7_7_EX_PATH;
		
		} else if(strBuildModel.compareTo("SHV-E210S") == 0 || strBuildModel.compareTo("SHV-E210K") == 0 || strBuildModel.compareTo("SHV-E210L") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("SHW-M440S") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if (strBuildModel.compareTo("IM-SN7") == 0 || strBuildModel.compareTo("SoftwinerEvbV13") == 0) {
			m_strExternalStorage = "/mnt/" + BASIC_EX_PATH;
			
		} else if(strBuildModel.compareTo("SHV-E250S") == 0 || strBuildModel.compareTo("SHV-E250K") == 0 || strBuildModel.compareTo("SHV-E250L") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("SHV-E300S") == 0 || strBuildModel.compareTo("SHV-E300K") == 0 || strBuildModel.compareTo("SHV-E300L") == 0 ||
				strBuildModel.compareTo("SHV-E330S") == 0 || strBuildModel.compareTo("SHV-E330K") == 0 || strBuildModel.compareTo("SHV-E330L") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("SM-N900S") == 0 || strBuildModel.compareTo("SM-N900K") == 0 || strBuildModel.compareTo("SM-N900L") == 0) {
			m_strExternalStorage = "/mnt/" + EXPATH_EXTSDCARD;
			
		} else if(strBuildModel.compareTo("LG-F240S") == 0 || strBuildModel.compareTo("LG-F240K") == 0 || strBuildModel.compareTo("LG-F240L") == 0) {
			m_strExternalStorage = "/storage/" + OPTIMUS_G_PRO_EX_PATH;
			
		} else if(strBuildModel.compareTo("LG-LU6800") == 0) {
			// Nested under /mnt/sdcard/, giving /mnt/sdcard/_ExternalSD.
			m_strExternalStorage = "/mnt/sdcard/" + OPTIMUS_BIG_EX_PATH;
			
		} 
		else if (strBuildModel.compareTo("IM-A810S") == 0 || strBuildModel.compareTo("IM-A810K") == 0 || strBuildModel.compareTo("IM-A820L") == 0
				|| strBuildModel.compareTo("IM-A800S") == 0
				|| strBuildModel.compareTo("IM-A760S") == 0
				|| strBuildModel.compareTo("IM-A770K") == 0
				|| strBuildModel.compareTo("IM-A780L") == 0
				|| strBuildModel.compareTo("IM-A775C") == 0) {
			m_strExternalStorage = "/mnt/sdcard/"+ EXPATH_EXTERNAL_SD;
			
		} else {
			// Unlisted models get the relative name sd, which is not joined to strStorageDir.
			m_strExternalStorage = NORMAL_EX_PATH;
		}
		
		return m_strExternalStorage;
	}
}
