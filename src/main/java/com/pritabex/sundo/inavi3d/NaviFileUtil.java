/*
 * Supplies a filename filter and a helper that wraps any input stream in a DataInputStream.
 */
package com.pritabex.sundo.inavi3d;

import java.io.DataInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;

public class NaviFileUtil {
	 public static class FileListFilter implements FilenameFilter {
		 private String m_name = null;
		 private String m_extension = null;

		 public FileListFilter(String name, String extension)
		 {
			 if(name != null) {
				 m_name = name;
			 }
			 
			 if(extension != null) {
				 m_extension =  extension;
			 }
		 }
		 
		 @Override
		 public boolean accept(File dir, String filename) {
			 boolean fileOK = true;
			 
			 if (m_name != null) {
				 String tmpStr = m_name + ".ihr";
				 int k = filename.compareTo(tmpStr);

				 if(k == 0) {
					 fileOK &= true;
				 }
				 else {
					 fileOK &= false;
				 }
			 }

			 if (m_extension != null) {
				 fileOK &= filename.endsWith("." + m_extension);
			 }

			 return fileOK;
		 }  	   	  	 
	 }
	 
	 public static DataInputStream GetDataStream(InputStream input) {
		return new DataInputStream(input);
	}
}
