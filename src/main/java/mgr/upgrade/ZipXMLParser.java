package mgr.upgrade;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ZipXMLParser {
	
	public String XmlMapParsing(ArrayList<FileInfo> arryMapFileInfo, String szURL) {
	try {
			//parsing the xml data from web				
				URL url = new URL(szURL);
				
				//make instance of the DocumentBuilderFactory
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				
				//do not resolve external entities
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// the parser does not support these features
				}
				           
				//use the instance of DocumentBuilderFactory to get an DocumentBuilder
				DocumentBuilder db = dbf.newDocumentBuilder();
								
				//create an instance of Document and parse the xml data from internet
							
				InputStream is = url.openStream();
				Document doc;
				try {
					doc = db.parse(new InputSource(is));
				} finally {
					is.close();
				}
				
				//make a list of item from the doc
				
				NodeList nlfile = doc.getElementsByTagName("file");
				// The list is emptied before parsing any entries, so a failure after this point
				// leaves it empty or only partly filled.
				arryMapFileInfo.removeAll(arryMapFileInfo);
				
				//loop through all the file elements in the doc
				if(nlfile != null && nlfile.getLength() > 0) {
					
						for(int i=0;i<nlfile.getLength();i++) {
								
								nlfile.item(i);
								
								// The cast holds because getElementsByTagName returns only Element
								// nodes.
								Element file = (Element)nlfile.item(i);
								
								//create instance of MapInfo which represents an file object
								FileInfo MapInfo = new FileInfo();
								
								//retrieve the attributes of file element																
								NamedNodeMap nodMap=file.getAttributes();
							
								// Names are matched case-sensitively. Unknown attributes are
								// ignored, and missing ones leave the FileInfo default.
								for(int j = 0; j < nodMap.getLength(); j++) {						
										String attName=nodMap.item(j).getNodeName();
										String attValue=nodMap.item(j).getNodeValue();
										
										if (attName.equals("DisplayName") == true)
												MapInfo.setDisplayName(attValue);
										else if (attName.equals("DisplaySubName") == true)
												MapInfo.setDisplaySubName(attValue);
										else if (attName.equals("Version") == true)
												MapInfo.setVersion(attValue);
										else if (attName.equals("FileName") == true)
												MapInfo.setFileName(attValue);
										else if (attName.equals("ServerPathFlag") == true)
												MapInfo.setServerPathFlag(attValue);
										else if (attName.equals("VersionPath") == true)
												MapInfo.setVersionPath(attValue);
										else if (attName.equals("FilePath") == true)
												MapInfo.setFilePath(attValue);
										else if (attName.equals("FileSize") == true)
												MapInfo.setFileSize(attValue);
										else if (attName.equals("ExtractPath") == true)
												MapInfo.setExtractPath(attValue);
										else if (attName.equals("InstallSize") == true)
												MapInfo.setInstallSize(attValue);
										else if (attName.equals("CategoryID") == true)
												MapInfo.setCategoryID(attValue);
										else if (attName.equals("UploadFileID") == true)
												MapInfo.setUploadFileID(attValue);
										else if (attName.equals("UserCheck") == true)
												MapInfo.setUserCheck(attValue);
										else if (attName.equals("Default") == true)
												MapInfo.setDefault(attValue);
										else if (attName.equals("SingleSel") == true)
												MapInfo.setSingleSel(attValue);
										
								}
								
								//adding the MapInfo object to the arraylist of MapInfo object
								arryMapFileInfo.add(MapInfo);	
										
						}
				}	
		}
		catch(Exception err) {			 
				Log.v("Err", err.toString());
				// Errors are reported through the return value rather than thrown, so callers must
				// treat any non-empty string as failure.
				return err.toString();
		}		
		return "";
}		
}
