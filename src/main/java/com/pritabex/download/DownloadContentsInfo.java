/*
 * Checks a server for newer safe-camera database content, then downloads, unpacks and cleans up
 * that content in a chain of steps driven through a single Handler. Download sends the request,
 * and its callbacks post the result back as a message. Each handler step reads a Bundle and posts
 * the next message: contents info, begin download, finish download, begin unzip, finish unzip.
 * Every step runs on the Handler's thread except the unzip itself, which runs on a worker thread
 * and reports back by message. Version checks read a small header from the local file and compare
 * it as text with the server's version.
 */
package com.pritabex.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrirel.net.DefSvrBridge;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.net.DefNet;
import com.pritabex.net.SvrBridgeMgr;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadContentsInfo
{
	// Constants
	public static final boolean DEBUG = true;

	private static final String LOG_TAG = "dn_cts";
	
	/**
	 * Bundle keys that carry one item from GetContentsInfo to BeginDownload and on to
	 * FinishDownload.
	 */
	private static final String BD_KEY_REMOTE_PATH = "REMOTE_PATH";
	private static final String BD_KEY_LOCAL_PATH = "LOCAL_PATH";
	private static final String BD_KEY_CONTENTS_TYPE = "CONTENTS_TYPE";
	
	/**
	 * Bundle keys that carry the archive path and its target file from FinishDownload through
	 * BeginUnzip to FinishUnzip.
	 */
	private static final String BD_KEY_ZIP_PATH = "ZIP_FILE_PATH";
	private static final String BD_KEY_UNZIP_PATH = "UNZIP_FILE_PATH";

	/**
	 * Message codes for the handler chain, listed in the order the steps normally follow each
	 * other.
	 */
	private static final int MSG_GET_CONTENTS_INFO = 1;
	private static final int MSG_BEGIN_DOWNLOAD = 2;
	private static final int MSG_FINISH_DOWNLOAD = 3;
	private static final int MSG_BEGIN_UNZIP = 4;
	private static final int MSG_FINISH_UNZIP = 5;
	
	/**
	 * Appended to a download's local name while it is in progress and stripped by FinishDownload
	 * once the file exists, so a partial file never carries the final name.
	 */
	private static final String TEMP_FILE_SUFFIX = ".tmp";

	public static final String OIL_DATA_FILE_NAME = "OILDATA.DAT";
	public static final String SAFE_CAM_FILE_NAME = "newguidepoint.mdc";
	
	/**
	 * ContentsType values compared against the server's UpgradeItem entries; oil items are skipped
	 * when update info arrives, and only the safe-camera type is downloaded from there.
	 */
	private static final String TYPE_OIL = "112";
	private static final String TYPE_SAFE_CAM = "105";
	
	// Variables
	private Handler m_handler = null;
	
	/**
	 * Device info passed into every contents-info request built by Download.
	 */
	private String m_strDevInfo = null;
	
	/**
	 * Both roots are kept with a trailing separator so file names can be appended directly.
	 */
	private String m_strINaviRootPath = null;
	private String m_strLocalDownRootPath = null;
	
	// Constructor
	public DownloadContentsInfo(String strDevInfo, String strINaviRootPath, String strDownRootPath)
	{
		// The Handler is created first, on the constructing thread; that thread must have a
		// Looper, and all handler steps run on it.
		InitHandler();
		
		m_strDevInfo = strDevInfo;
		
		m_strINaviRootPath = strINaviRootPath;
		m_strLocalDownRootPath = strDownRootPath;
		// Adds a missing trailing separator, e.g. "/data/navi" becomes "/data/navi/"; null or
		// empty roots are left as they are.
		if(m_strINaviRootPath != null && m_strINaviRootPath.length() > 0)
		{
			if(m_strINaviRootPath.substring(m_strINaviRootPath.length() - 1).equalsIgnoreCase(File.separator) == false)
			{
				m_strINaviRootPath += File.separator;
			}
		}
		if(m_strLocalDownRootPath != null && m_strLocalDownRootPath.length() > 0)
		{
			if(m_strLocalDownRootPath.substring(m_strLocalDownRootPath.length() - 1).equalsIgnoreCase(File.separator) == false)
			{
				m_strLocalDownRootPath += File.separator;
			}
		}
	}

	private void InitHandler()
	{
		// A Handler built with no Looper argument binds to the current thread's Looper, so
		// messages sent from the network callbacks or the unzip thread are handled back on that
		// thread.
		m_handler = new Handler()
		{
			@Override
			public void handleMessage(final Message msg)
			{
				ProcMsgHandler(msg);
			}			
		};
	}

	/**
	 * Dispatches on msg.what; a code not listed here is ignored.
	 */
	private void ProcMsgHandler(Message msg)
	{
		if(msg.what == MSG_GET_CONTENTS_INFO)
		{
			GetContentsInfo(msg);
		}
		else if(msg.what == MSG_BEGIN_DOWNLOAD)
		{
			BeginDownload(msg);
		}
		else if(msg.what == MSG_FINISH_DOWNLOAD)
		{
			FinishDownload(msg);
		}
		else if(msg.what == MSG_BEGIN_UNZIP)
		{
			BeginUnzip(msg);
		}
		else if(msg.what == MSG_FINISH_UNZIP)
		{
			FinishUnzip(msg);
		}		
	}

	/**
	 * Handles the contents-info reply posted by Download. On success it parses the JSON and, for
	 * each safe-camera item newer than the local file, posts a download request; any failure or
	 * parse error is only logged.
	 */
	private void GetContentsInfo(Message msg)
	{
		Bundle bData = msg.getData();
		if(bData != null)
		{
			final int nRet = bData.getInt("ERR_CODE");
			final String strErr = bData.getString("ERR_MSG");

			// The byte count defaults to 0 so the usage counter in finally is skipped when the key
			// is absent.
			final int nRecvedSizeInByte = bData.getInt("DATA_SIZE", 0);

			try
			{
				if(nRet == DefSvrBridge.DEF_SUCCESS)
				{
					String strResultJson = bData.getString("JSON");

					JSONObject jObj = new JSONObject(strResultJson);
					if(jObj != null)
					{
						Log(jObj.toString(4));
					}

					if(!jObj.isNull("Status"))
					{
						String strStatus = jObj.getString("Status");
						// Status "1" means the reply lists upgrade items; any other status expects
						// an ErrorMessage field, and if that is missing getString throws and the
						// catch below logs it.
						if(strStatus.equalsIgnoreCase("1") == true)
						{
							if(!jObj.isNull("UserMessage"))
							{
								String strUserNotiMsg = jObj.getString("UserMessage");

								Log(strUserNotiMsg);
							}

							if(jObj.has("UpgradeItem"))
							{
								JSONArray jArrItem = null; 
								int nItemCnt = 0;
								String strContType = null;
								String strExtractPath = null;
								String strVerInfo = null;
								String strDownURL = null;
								String strDownPath = null;
								jArrItem = jObj.getJSONArray("UpgradeItem");
								nItemCnt = jArrItem.length();
								for(int nItem=0; nItem<nItemCnt; nItem++)
								{
									// Values are reset for each item so a field missing from one
									// entry never carries over from the one before it.
									strContType = null;
									strExtractPath = null;
									strVerInfo = null;
									strDownURL = null;
									strDownPath = null;

									JSONObject jItem = jArrItem.getJSONObject(nItem);
									if(jItem != null)
									{
										if(jItem.has("ContentsType"))
										{
											strContType = jItem.getString("ContentsType");
										}

										if(jItem.has("ExtractPath"))
										{
											strExtractPath = jItem.getString("ExtractPath");
											if(strExtractPath != null && strExtractPath.length() > 0)
											{
												// Server paths may use backslashes; e.g. "Data\\Cam"
												// becomes "Data/Cam/", ready to have the file name
												// appended.
												strExtractPath = strExtractPath.replace("\\", "/");
												if(strExtractPath.substring(strExtractPath.length() - 1).equalsIgnoreCase(File.separator) == false)
												{
													strExtractPath += File.separator;
												}
											}
										}

										if(jItem.has("Version"))
										{
											strVerInfo = jItem.getString("Version");
										}

										if(jItem.has("DownloadURL"))
										{
											strDownURL = jItem.getString("DownloadURL");
										}

										if(TYPE_OIL.equalsIgnoreCase(strContType))
										{
											// 유가 정보 db는 여기서 갱신하지 않음
										}
										else if(TYPE_SAFE_CAM.equalsIgnoreCase(strContType))
										{
											// A positive result means the server version sorts
											// after the local one, or that the local file is
											// missing or unreadable (both give 1), so a download
											// is queued in each of those cases.
											if(CompareSafeCamVersionByVersion(strVerInfo, m_strINaviRootPath + (strExtractPath != null ? strExtractPath : "") + SAFE_CAM_FILE_NAME) > 0)
											{
												if(strDownURL != null && strDownURL.length() > 0)
												{
													// Takes the last path segment of the URL; a URL
													// ending in "/cam.zip" gives a local path of root +
													// "cam.zip.tmp".
													String strFileName = strDownURL.substring(strDownURL.lastIndexOf(File.separator) + 1, strDownURL.length());
													strDownPath = m_strLocalDownRootPath + strFileName + TEMP_FILE_SUFFIX;
												}

												// The download is queued as a message rather than
												// started here, so it begins only after this reply
												// has been fully handled; a null URL leaves the
												// local path null and BeginDownload then skips the
												// item.
												Bundle bDownData = new Bundle();
												bDownData.putString(BD_KEY_CONTENTS_TYPE, strContType);
												bDownData.putString(BD_KEY_REMOTE_PATH, strDownURL);
												bDownData.putString(BD_KEY_LOCAL_PATH, strDownPath);

												Message msgDown = Message.obtain();
												msgDown.what = MSG_BEGIN_DOWNLOAD;
												msgDown.setData(bDownData);
												m_handler.sendMessage(msgDown);
											}
											else
											{
												Log("local newguidepoint is the latest.");
											}
										}
									}
								}
							}
						}
						else
						{
							String strErrorMsg = jObj.getString("ErrorMessage");
							Log(strErrorMsg);
						}
					}
				}
				else
				{
					if(nRet == DefSvrBridge.DEF_ERR_SOCKET_IO || nRet == DefSvrBridge.DEF_ERR_TIME_OUT)
					{
						Log("get contents info failed - io error occured - " + strErr);
					}
					else
					{
						Log("get contents info failed - unknown error occured - " + strErr);
					}
				}
			}
			catch(Exception e)
			{
				Log(e.getMessage());
			}
			finally
			{
				// Usage is recorded in finally, so received bytes are counted whether the reply
				// succeeded, failed or failed to parse.
				if(nRecvedSizeInByte > 0)
				{
					UsageNetworkData.getInstance().SetUseData(nRecvedSizeInByte);
				}
			}
		}
	}

	/**
	 * Starts one file download for an item queued by GetContentsInfo; only items with both a
	 * remote and a local path are downloaded.
	 */
	private void BeginDownload(Message msg)
	{
		Bundle bData = msg.getData();
		if(bData != null)
		{
			String strContentsType = bData.getString(BD_KEY_CONTENTS_TYPE);
			String strRemotePath = bData.getString(BD_KEY_REMOTE_PATH);
			String strLocalPath = bData.getString(BD_KEY_LOCAL_PATH);
			
			if(strRemotePath != null && strLocalPath != null)
			{
				try
				{
					// The finish message handed to download carries the contents type and the
					// local path, so FinishDownload can tell which item completed.
					SvrBridgeMgr svrFileDn = new SvrBridgeMgr(m_handler, null);
					
					Message msgFinish = Message.obtain();
					Bundle b = new Bundle();
					b.putString(BD_KEY_CONTENTS_TYPE, strContentsType);
					b.putString(BD_KEY_LOCAL_PATH, strLocalPath);
					msgFinish.what = MSG_FINISH_DOWNLOAD;
					msgFinish.setData(b);
					
					svrFileDn.download(strRemotePath, strLocalPath, msgFinish);
					
					Log("begin down - " + strRemotePath);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					// The incoming bundle is cleared on every path once its values have been read.
					if(bData != null)
					{
						bData.clear();
					}
				}
			}
			else
			{
				if(bData != null)
				{
					bData.clear();
				}
			}
		}
	}

	/**
	 * Reads the result codes together with the type and local path that BeginDownload put on the
	 * finish message. On success it renames the temp file and queues the unzip; on any failure it
	 * logs and stops the chain for that item.
	 */
	private void FinishDownload(Message msg)
	{
		Bundle bData = msg.getData();
		if(bData != null)
		{
			final String strProtocol = bData.getString("PROTOCOL");
			
			final int nRet = bData.getInt("ERR_CODE");
			final String strErr = bData.getString("ERR_MSG");

			final int nRecvedSizeInByte = bData.getInt("DATA_SIZE", 0);

			String strLocalPath = bData.getString(BD_KEY_LOCAL_PATH);
			String strContentsType = bData.getString(BD_KEY_CONTENTS_TYPE);
			
			try
			{
				if(nRet == DefNet.DEF_SUCCESS)
				{
					Log("finish down - " + strProtocol + " -> " + strLocalPath);
					
					File f = new File(strLocalPath);
					if(f.exists() == false)
					{
						Log("not exist.. -> failed - " + strLocalPath);
						return;
					}
					
					// Removes every ".tmp" occurrence from the path, e.g. root + "cam.zip.tmp"
					// becomes root + "cam.zip".
					String strRenameFilePath = strLocalPath.replace(TEMP_FILE_SUFFIX, "");
					if(f.renameTo(new File(strRenameFilePath)) == false)
					{
						Log("rename failed.. - " + strLocalPath + " -> " + strRenameFilePath);
						return;
					}
					
					// The unpacked target is a fixed file name under the download root, chosen by
					// contents type; an unknown type ends the chain after the rename, leaving the
					// archive in place.
					String strUnZipPath = m_strLocalDownRootPath;
					if(TYPE_OIL.equalsIgnoreCase(strContentsType))
					{
						strUnZipPath += OIL_DATA_FILE_NAME;
					}
					else if(TYPE_SAFE_CAM.equalsIgnoreCase(strContentsType))
					{
						strUnZipPath += SAFE_CAM_FILE_NAME;
					}
					else
					{
						Log("unknown type.. -> failed - " + strContentsType);
						return;
					}
					
					Message msgUnzip = Message.obtain();
					Bundle bUnzip = new Bundle();
					bUnzip.putString(BD_KEY_ZIP_PATH, strRenameFilePath);
					bUnzip.putString(BD_KEY_UNZIP_PATH, strUnZipPath);
					msgUnzip.what = MSG_BEGIN_UNZIP;
					msgUnzip.setData(bUnzip);
					m_handler.sendMessage(msgUnzip);
				}
				else
				{
					if(nRet == DefNet.DEF_ERR_SOCKET_IO || nRet == DefNet.DEF_ERR_TIME_OUT)
					{
						Log("down failed - io error occured - " + strErr);
					}
					else
					{
						Log("down failed - unknown error occured - " + strErr);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The early returns above still pass through here, so the bundle is cleared and
				// usage is counted on every path.
				if(bData != null)
				{
					bData.clear();
				}
				
				if(nRecvedSizeInByte > 0)
				{
					UsageNetworkData.getInstance().SetUseData(nRecvedSizeInByte);
				}
			}
		}
	}

	/**
	 * Copies the paths into finals for the worker thread and returns at once; the handler thread
	 * never blocks on decompression.
	 */
	private void BeginUnzip(Message msg)
	{
		Bundle bData = msg.getData();
		if(bData != null)
		{
			final String strZipFilePath = bData.getString(BD_KEY_ZIP_PATH);
			final String strUnZipPath = bData.getString(BD_KEY_UNZIP_PATH);
			
			try
			{
				final String strUnZipFilePath = strUnZipPath;
				
				Log("begin unzip - " + strZipFilePath);
				
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// Only I/O exceptions are turned into DEF_ERR_IO; any other exception
						// thrown by UnZipData ends the thread, and no finish message is sent.
						int nRet = DefNet.DEF_SUCCESS;
						String strErr = "";
						
						try
						{
							UnZipData(strZipFilePath, strUnZipFilePath);
						}
						catch(FileNotFoundException e)
						{
							nRet = DefNet.DEF_ERR_IO;
							strErr = e.getMessage();
						}
						catch(IOException e)
						{
							nRet = DefNet.DEF_ERR_IO;
							strErr = e.getMessage();
						}

						Message msgFinish = Message.obtain();
						Bundle bUnzipFinish = new Bundle();
						bUnzipFinish.putInt("ERR_CODE", nRet);
						bUnzipFinish.putString("ERR_MSG", strErr);
						bUnzipFinish.putString(BD_KEY_ZIP_PATH, strZipFilePath);
						bUnzipFinish.putString(BD_KEY_UNZIP_PATH, strUnZipFilePath);
						msgFinish.what = MSG_FINISH_UNZIP;
						msgFinish.setData(bUnzipFinish);
						m_handler.sendMessage(msgFinish);
					}
				}).start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(bData != null)
				{
					bData.clear();
				}
			}
		}
	}

	/**
	 * On success it deletes the downloaded archive, keeping only the unpacked file; on failure the
	 * archive is left and the error is logged.
	 */
	private void FinishUnzip(Message msg)
	{
		Bundle bData = msg.getData();
		if(bData != null)
		{
			final int nRet = bData.getInt("ERR_CODE");
			final String strErr = bData.getString("ERR_MSG");
			
			String strZipFilePath = bData.getString(BD_KEY_ZIP_PATH);
			String strUnZipPath = bData.getString(BD_KEY_UNZIP_PATH);

			try
			{
				if(nRet == DefNet.DEF_SUCCESS)
				{
					Log("finish unzip - " + strUnZipPath);
					
					FileSystemUtils fsUtil = new FileSystemUtils();
					if(fsUtil.DeleteFile(strZipFilePath) == true)
					{
						Log("delete zip file - " + strZipFilePath);
					}
				}
				else
				{
					// DEF_ERR_IO is listed here because it is the code BeginUnzip reports for
					// unzip I/O failures.
					if(nRet == DefNet.DEF_ERR_SOCKET_IO || nRet == DefNet.DEF_ERR_TIME_OUT || nRet == DefNet.DEF_ERR_IO)
					{
						Log("unzip failed - io error occured - " + strErr);
					}
					else
					{
						Log("unzip failed - unknown error occured - " + strErr);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(bData != null)
				{
					bData.clear();
				}
			}
		}
	}

	/**
	 * Writes the data of every entry in the archive, one after another, into the single file
	 * strUnZipFilePath; entry names are only logged. Returns true on completion and rethrows I/O
	 * errors to the caller.
	 */
	private boolean UnZipData(String strZipFilePath, String strUnZipFilePath) throws FileNotFoundException, IOException
	{
		FileInputStream fisZip = null;
		FileOutputStream fosUnZip = null;
		ZipInputStream zis = null;
		
		try
		{
			// 디렉토리 생성
			FileSystemUtils fsUtil = new FileSystemUtils();
			fsUtil.MakeDirectory(strUnZipFilePath);
			
			// The one output stream stays open across all entries, so an archive with two entries
			// produces their bytes concatenated in entry order.
			fosUnZip = new FileOutputStream(new File(strUnZipFilePath));
			fisZip = new FileInputStream(new File(strZipFilePath));
			zis = new ZipInputStream(fisZip);
			ZipEntry ze = null;
			while((ze = zis.getNextEntry()) != null)
			{
				String strFileName = ze.getName();
				int nReadCnt = 0;
				byte[] arrUnZip = new byte[4092];
				
				// zis.read returns -1 at the end of the current entry, not the end of the archive,
				// so the outer loop then moves on to the next entry.
				while((nReadCnt = zis.read(arrUnZip)) != -1)
				{
					fosUnZip.write(arrUnZip, 0, nReadCnt);
				}
				Log("ze get name - " + strFileName);
			}
		}
		catch(FileNotFoundException e)
		{
			throw e;
		}
		catch(IOException e)
		{
			throw e;
		}
		finally
		{
			if(fosUnZip != null)
				try{fosUnZip.close();}catch(IOException e){e.printStackTrace();}
			if(fisZip != null)
				try{fisZip.close();}catch(IOException e){e.printStackTrace();}
			if(zis != null)
				try{zis.close();}catch(IOException e){e.printStackTrace();}
		}
		
		return true;
	}
	
	/**
	 * Entry point of the chain: sends a contents-info request carrying the group type, device info
	 * and the given cookie header. Both callbacks post MSG_GET_CONTENTS_INFO, so the reply is
	 * always handled on the Handler thread.
	 */
	public void Download(String strCookies)
	{
		try
		{
			String strGroupType = AppTypeManager.getInstance().getGroupType();
			String strDevInfo = m_strDevInfo;
			
			final ReqContentsInfo reqParam = new ReqContentsInfo(strGroupType, strDevInfo);
			reqParam.AddHeader("Cookie", strCookies);
			
			final String strApiUrl = reqParam.GetRequestURL();
			
			final RequestEngine reqEng = new RequestEngine();
			reqEng.Request(reqParam, new RequestProcessListener()
			{
				@Override
				public void successCommand(String strResultJSON)
				{
					try
					{
						Message msg = Message.obtain();
						Bundle b = new Bundle();
						msg.what = MSG_GET_CONTENTS_INFO;
						b.putString("PROTOCOL", strApiUrl);
						b.putInt("ERR_CODE", DefSvrBridge.DEF_SUCCESS);
						b.putString("ERR_MSG", "");
						b.putString("JSON", strResultJSON);
						// Upload and download byte counts are summed, so GetContentsInfo records
						// the traffic in both directions.
						b.putInt("DATA_SIZE", (reqEng.getDownloadBytes() + reqEng.getUploadBytes()));
						msg.setData(b);
						m_handler.sendMessage(msg);
					}
					catch(Exception e)
					{
					}
				}
				
				@Override
				public void failedCommand(int nResult, String strErr)
				{
					Message msg = Message.obtain();
					Bundle b = new Bundle();
					msg.what = MSG_GET_CONTENTS_INFO;
					b.putString("PROTOCOL", strApiUrl);
					b.putInt("ERR_CODE", nResult);
					b.putString("ERR_MSG", strErr);
					// A null JSON is sent with the error code; GetContentsInfo reads JSON only
					// when ERR_CODE is DEF_SUCCESS.
					b.putString("JSON", null);
					b.putInt("DATA_SIZE", (reqEng.getDownloadBytes() + reqEng.getUploadBytes()));
					msg.setData(b);
					m_handler.sendMessage(msg);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param strNewFilePath(new newguidepoint.mdc 파일)
	 * @param strOrgFilePath(local newguidepoint.mdc 파일)
	 * @return newFile 버전이 더 크면 양수, 같으면 0, 작으면 음수 리턴, 실패시 -1 리턴
	 */
	public int CompareSafeCamVersion(String strNewFilePath, String strOrgFilePath)
	{
		// Returns -1 if either path is empty, the new file is missing, or its header cannot be
		// formatted; otherwise it returns the result of the by-version comparison, which includes
		// 1 when the local file is absent.
		int nResult = -1;
		
		if(strNewFilePath == null || strOrgFilePath == null || strNewFilePath.length() < 1 || strOrgFilePath.length() < 1)
		{
			return nResult;
		}
		
		FileInputStream fisNew = null;
		try
		{
			File fNewFile = new File(strNewFilePath);
			if(fNewFile.exists() == false)
			{
				return nResult;
			}
			
			fisNew = new FileInputStream(fNewFile);
			byte[] arrNewFileVer = new byte[4];
			fisNew.read(arrNewFileVer, 0, 4);
			// The first 4 bytes are read as a little-endian int, and its decimal digits are split
			// into 2+2+2; e.g. 124317 becomes "12.43(T17)". A value with fewer than 6 digits
			// throws in substring and ends up as -1.
			ByteBuffer bb = ByteBuffer.wrap(arrNewFileVer).order(ByteOrder.LITTLE_ENDIAN);
			int nNewVer = bb.getInt();
			bb.clear();
			
			String strNewFileVer = String.format("%d", nNewVer);
			strNewFileVer = String.format("%s.%s(T%s)", strNewFileVer.substring(0, 2), strNewFileVer.substring(2, 4), strNewFileVer.substring(4, 6));
			
			return CompareSafeCamVersionByVersion(strNewFileVer, strOrgFilePath);
		}
		catch(Exception e)
		{
			return nResult;
		}
		finally
		{
			if(fisNew != null)
			{
				try{fisNew.close();}catch(IOException e){}
			}
		}
	}
	
	/**
	 * @param strNewVer(new newguidepoint.mdc 파일 버전 - 12.43(T17))
	 * @param strOrgFilePath(local newguidepoint.mdc 파일)
	 * @return newVer이 더 크면 양수, 같으면 0, 작으면 음수 리턴, local 파일이 없거나 읽을 수 없으면 1, 실패시 -1 리턴
	 */
	private int CompareSafeCamVersionByVersion(String strNewVer, String strOrgFilePath)
	{
		// Defaults to 1 so that a missing local file, or any exception while reading it, counts as
		// "server is newer".
		int nResult = 1;
		
		if(strNewVer == null || strOrgFilePath == null || strNewVer.length() < 1 || strOrgFilePath.length() < 1)
		{
			return -1;
		}
		
		FileInputStream fisOrg = null;
		try
		{
			File fOrgFile = new File(strOrgFilePath);
			if(fOrgFile.exists() == false)
			{
				return nResult;
			}
			
			fisOrg = new FileInputStream(fOrgFile);
			byte[] arrOrgFileVer = new byte[4];
			fisOrg.read(arrOrgFileVer, 0, 4);
			ByteBuffer bb = ByteBuffer.wrap(arrOrgFileVer).order(ByteOrder.LITTLE_ENDIAN);
			int nOrgVer = bb.getInt();
			bb.clear();
			
			String strOrgFileVer = String.format("%d", nOrgVer);
			strOrgFileVer = String.format("%s.%s(T%s)", strOrgFileVer.substring(0, 2), strOrgFileVer.substring(2, 4), strOrgFileVer.substring(4, 6));

			Log("safe cam db local ver - " + strOrgFileVer);
			Log("safe cam db server ver - " + strNewVer);
			
			// The comparison is on text, case-insensitive, not numeric: "12.43(T17)" against
			// "12.40(T20)" differs first at '3' vs '0' and returns 3. This only orders correctly
			// because both strings share the fixed 2.2(T2) layout.
			return strNewVer.compareToIgnoreCase(strOrgFileVer);
		}
		catch(Exception e)
		{
			return nResult;
		}
		finally
		{
			if(fisOrg != null)
			{
				try{fisOrg.close();}catch(IOException e){}
			}
		}
	}
	
	/**
	 * 
	 * @param strNewFilePath
	 * @param strOrgFilePath
	 * @return 서버에서 받은 db와 로컬에 저장된 db를 비교해서 서버에서 받은 db버전이 더 크면 양수, 같으면 0, 작으면 음수를 리턴, 실패시 -1 리턴
	 */
	public int CompareOilDataVersion(String strNewFilePath, String strOrgFilePath)
	{
		// Same contract as the safe-camera check, but the version here is the first 8 bytes of
		// each file, read as UTF-8 text.
		int nResult = -1;
		
		if(strNewFilePath == null || strOrgFilePath == null || strNewFilePath.length() < 1 || strOrgFilePath.length() < 1)
		{
			return nResult;
		}
		
		FileInputStream fisNew = null;
		try
		{
			File fNewFile = new File(strNewFilePath);
			if(fNewFile.exists() == false)
			{
				return nResult;
			}
			
			fisNew = new FileInputStream(fNewFile);
			byte[] arrNewFileVer = new byte[8];
			fisNew.read(arrNewFileVer, 0, 8);
			String strNewFileVer = new String(arrNewFileVer, 0, 8, "utf-8");
			
			return CompareOilDataVersionByVersion(strNewFileVer, strOrgFilePath);
		}
		catch(Exception e)
		{
			return nResult;
		}
		finally
		{
			if(fisNew != null)
			{
				try{fisNew.close();}catch(IOException e){}
			}
		}
	}
	
	private int CompareOilDataVersionByVersion(String strNewVer, String strOrgFilePath)
	{
		int nResult = -1;
		
		if(strNewVer == null || strOrgFilePath == null || strNewVer.length() < 1 || strOrgFilePath.length() < 1)
		{
			return nResult;
		}
		
		FileInputStream fisOrg = null;
		try
		{
			File fOrgFile = new File(strOrgFilePath);
			if(fOrgFile.exists() == false)
			{
				// A missing local oil file counts as older, so the result is 1; unlike the
				// safe-camera check, read errors return -1 here.
				return 1;
			}
			
			fisOrg = new FileInputStream(fOrgFile);
			byte[] arrOrgFileVer = new byte[8];
			fisOrg.read(arrOrgFileVer, 0, 8);
			String strOrgFileVer = new String(arrOrgFileVer, 0, 8, "utf-8");
			
			Log("oil db local ver - " + strOrgFileVer);
			Log("oil db server ver - " + strNewVer);
			
			// Text comparison of the two 8-character headers, e.g. "00000123" against "00000120"
			// gives a positive 3.
			return strNewVer.compareToIgnoreCase(strOrgFileVer);
		}
		catch(Exception e)
		{
			return nResult;
		}
		finally
		{
			if(fisOrg != null)
			{
				try{fisOrg.close();}catch(IOException e){}
			}
		}
	}

	private void Log(String strLog)
	{
		if(DEBUG)
		{
			Log.v(LOG_TAG, strLog);
		}
	}
}
