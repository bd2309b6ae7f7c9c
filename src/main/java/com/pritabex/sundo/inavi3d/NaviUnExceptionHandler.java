/*
 * Acts as an uncaught-exception handler that records a crash and then ends the process. When a
 * throwable reaches it, it formats the stack trace and sends it to the log. It then builds a
 * memory and date-time report with GetCurrentMemoryStatus and writes the report and the trace to a
 * file named after the current date and minute under the root path. Finally it kills the process.
 * The Context passed to the constructor only works as an on/off switch: with a null Context the
 * handler does nothing at all.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class NaviUnExceptionHandler implements Thread.UncaughtExceptionHandler 
{
	private Context m_Context = null;
	private String m_strRootPath = null;
	
	/**
	* Constructor.
	*
	* @param context The Context instance.
	* @param strPath The root path the exception log is written under.
	*/
	public NaviUnExceptionHandler(Context context, String strPath)
	{
		m_Context = context;
		m_strRootPath = strPath;
	}

	/**
	* Method for uncaught exception.
	*
	* @param thread The Thread instance.
	* @param ex The Throwable instance.
	*/
	public void uncaughtException( Thread thread, Throwable ex )
	{
		// With a null Context nothing is logged or written, and the process is not killed here.
		if( null != m_Context )
		{
			StringWriter w = new StringWriter();
			ex.printStackTrace( new PrintWriter(w) );
			String strMsg = w.toString();
			
			Log.e("AndroidRuntime", strMsg);
			String strMem = GetCurrentMemoryStatus();
			
			int nArDate[] = new int[3];
			int nArTime[] = new int[3];
			NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(nArDate, nArTime);
			// Only the first two time fields are used, so the name has minute resolution. Two
			// crashes within the same minute get the same name, and the later FileOutputStream
			// truncates the earlier file.
			String strDateTime = nArDate[0] + "-" + nArDate[1] + "-" + nArDate[2] + "-" + nArTime[0] + "-" + nArTime[1];
			
			String strPath = "inavidata/redlog/ExceptionLog_" + strDateTime + ".txt";
		
			try {
				// The root path is joined with no separator, so it must end with one. Any failure
				// to open or write is swallowed, and the process is still killed afterwards.
				FileOutputStream fos = new FileOutputStream(m_strRootPath + strPath);
				// The memory and date-time report is written before the stack trace, so the file
				// opens with the device state.
				fos.write(strMem.getBytes());
				fos.write(strMsg.getBytes());
				fos.close();
			} catch( Exception e ) {}
			
			System.gc();
			// Killing the process here means control never returns to the thread that threw.
			android.os.Process.killProcess( android.os.Process.myPid() );
		}
	}
	
	/**
	 * Method for current memory status.
	 *
	 * @return The string of memory status.
	 */
	private String GetCurrentMemoryStatus()
	{
		String strRet = "";
		Runtime runtime = Runtime.getRuntime();
		// 1048576 is 1024 × 1024, so for example 2097152 bytes formats as 2.00 MB and 2048.00 KB.
		double dMB = 1048576.0;
		double dKB = 1024.0;
		long lFreeMemory = runtime.freeMemory();
		long lMaxMemory = runtime.maxMemory();
		
		long lNativeHeapAllocSize = android.os.Debug.getNativeHeapAllocatedSize();
		long lNativeHeapFreeSize = android.os.Debug.getNativeHeapFreeSize();
		long lNativeHeapSize = android.os.Debug.getNativeHeapSize();
		
		int nArDate[] = new int[3];
		int nArTime[] = new int[3];
		NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(nArDate, nArTime);
		if( null != nArDate && null != nArTime ) {
			strRet += "<-- Current Inavi DateTime -->\n";
			strRet += String.format("Inavi Date : %04d-%02d-%02d\n", nArDate[0], nArDate[1], nArDate[2]);
			strRet += String.format("Inavi Time : %02d시 %02d분\n", nArTime[0], nArTime[1]);
		}
		
		// The date and time are read twice, once before and once after MakeCurrentTime(null,
		// null). Both readings go into the report under separate headings.
		NaviDriveTimeMgr.GetInstance().MakeCurrentTime(null, null);
		NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(nArDate, nArTime);
		if( null != nArDate && null != nArTime ) {
			strRet += "<-- Current System DateTime -->\n";
			strRet += String.format("System Date : %04d-%02d-%02d\n", nArDate[0], nArDate[1], nArDate[2]);
			strRet += String.format("System Time : %02d시 %02d분\n", nArTime[0], nArTime[1]);
		}
		
		strRet += "<-- Memory Status -->\n";
		strRet += String.format("RunTimeFreeMem : %d ( %.2f MB , %.2f KB)\n", lFreeMemory, lFreeMemory/dMB, lFreeMemory/dKB);
		strRet += String.format("RunTimeMaxMem : %d ( %.2f MB , %.2f KB)\n", lMaxMemory, lMaxMemory/dMB, lMaxMemory/dKB);
		strRet += String.format("DebugNativeHeapAllocMem : %d ( %.2f MB , %.2f KB)\n", lNativeHeapAllocSize, lNativeHeapAllocSize/dMB, lNativeHeapAllocSize/dKB);
		strRet += String.format("DebugNativeHeapFreeMem : %d ( %.2f MB , %.2f KB)\n", lNativeHeapFreeSize, lNativeHeapFreeSize/dMB, lNativeHeapFreeSize/dKB);
		strRet += String.format("DebugNativeHeapSize : %d ( %.2f MB , %.2f KB)\n", lNativeHeapSize, lNativeHeapSize/dMB, lNativeHeapSize/dKB);
		strRet += "\n";
		
		return strRet;
	}
}
