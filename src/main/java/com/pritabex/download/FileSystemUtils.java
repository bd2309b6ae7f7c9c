/*
 * Local file helpers: MakeDirectory creates the parent folders of a file path, DeleteFile removes
 * one file, and MoveFile replaces a destination file with a source file by copying through NIO
 * channels. MoveFile keeps the old destination as a ".bak" file and puts it back if the copy does
 * not complete. It swallows every exception and reports the outcome only through its boolean.
 */
package com.pritabex.download;

import java.io.File;

public class FileSystemUtils
{
	public void MakeDirectory(String strLocalPath)
	{
		if(strLocalPath != null && strLocalPath.length() > 0)
		{
    		// When the path is not an existing directory, everything before the last
    		// File.separator is created, so "/a/b/c.dat" yields "/a/b"; a missing folder path such
    		// as "/a/b/new" also gets only "/a/b". A path without a separator makes lastIndexOf
    		// return -1 and substring throw.
    		File fIsDir = new File(strLocalPath);
    		
    		//경로가 식별자 파일이 아닌 경우는 식별자 디렉토리를 따로 생성해 준다.
    		if (!fIsDir.isDirectory()) 
    		{
	        	//디렉토리 생성
	        	String strOnlyDirectory = strLocalPath.substring(0, strLocalPath.lastIndexOf(File.separator));
            	File f = new File(strOnlyDirectory);
            		
            	if (!f.exists()) 
            	{
               		f.mkdirs();
            	}
    		}
		}
	}
	public boolean DeleteFile(String strFilePath)
	{
		boolean bDeleted = false;
		if(strFilePath != null && strFilePath.length() > 0)
		{
			File f = new File(strFilePath);
			// False for null or empty input as well as when the delete itself fails.
			bDeleted = f.delete();
		}
		return bDeleted;
	}
	
	public boolean MoveFile(String strNewFilePath, String strDestFilePath)
	{
		boolean bMoved = false;
		if(strNewFilePath != null && strDestFilePath != null)
		{

			// Each *Set flag records that its stream or channel was opened, so the finally block
			// closes only what exists.
			int nNewFileStreamSet = 0;
			java.io.FileInputStream isNewFile = null;
			int nDestFileStreamSet = 0;
			java.io.FileOutputStream osDestFile = null;
			int nInChannelSet = 0;
			java.nio.channels.FileChannel fcin = null;
			int nOutChannelSet = 0;
			java.nio.channels.FileChannel fcout = null;
			boolean bBackedUp = false;
			
	        try {
	        	File fNewFile = new File(strNewFilePath);
	        	if (fNewFile.exists()) 
	        	{
		        	File fDestFile = new File(strDestFilePath);
		        	File fBack = new File(strDestFilePath + ".bak");
		        	
		        	// An existing destination is renamed to the backup first; failing to clear an
		        	// old backup or to rename returns false before anything is opened.
		        	if (fDestFile.exists()) 
		    		{
		        		if (fBack.exists()) 
		           		{
		               		if (!fBack.delete()) 
		               		{
		               			return false;
		               		}
		            	}
		    			if (!fDestFile.renameTo(fBack)) 
		    			{
			                return false;
		                }
		    			bBackedUp = true;
		    		}
	
	        			
	                isNewFile = new java.io.FileInputStream(fNewFile);
	                nNewFileStreamSet = 1;
	                osDestFile = new java.io.FileOutputStream(fDestFile);
	                nDestFileStreamSet = 1;
		
	                fcin = isNewFile.getChannel();
	                nInChannelSet = 1;
	
	                fcout = osDestFile.getChannel();
	                nOutChannelSet = 1;
	                	
	                long lFileSz = fcin.size();
	                // transferTo reports how many bytes it moved; fewer than the source size
	                // counts as a failed move, and the backup is put back.
	                if(fcin.transferTo(0, lFileSz, fcout) < lFileSz)
	                {
	                	if (fBack.exists()) 
	               		{
	                   		fBack.renameTo(fDestFile);
	                	}
	                }
	                else
	                {
	                	// The source is deleted only after a full copy; the result of this delete
	                	// does not change the return value, and the ".bak" file stays on disk.
	                	fNewFile.delete();
	                	bMoved = true;                		
	                }
	        	}
	        	
			}
	        catch (java.lang.Exception e)
	        {
	        }
	        finally
	        {
				if(nInChannelSet != 0)
				{
					try
					{
						{
							fcin.close();
						}
					}
					catch (java.io.IOException ex)
					{
					}
				}
				if(nOutChannelSet != 0)
				{
					try
					{
						{
							fcout.close();
						}
					}
					catch (java.io.IOException ex)
					{
					}
				}
				if(nNewFileStreamSet != 0)
				{
					try
					{
						{
							isNewFile.close();
						}
					}
					catch (java.io.IOException ex)
					{
					}
				}
				if(nDestFileStreamSet != 0)
				{
					try
					{
						{
							osDestFile.close();
						}
					}
					catch (java.io.IOException ex)
					{
					}
				}
				// When the move did not complete, the backup is put back in place of the destination.
				if(bBackedUp && !bMoved)
				{
					File fBackRestore = new File(strDestFilePath + ".bak");
					if (fBackRestore.exists())
					{
						File fDestRestore = new File(strDestFilePath);
						fDestRestore.delete();
						fBackRestore.renameTo(fDestRestore);
					}
				}
	        }
		}
		return bMoved;
	}
}
