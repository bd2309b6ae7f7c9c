/*
 * Reads navigation-data version and identification strings from files located through
 * NaviDataController.getPath and keeps them in fields for the getters. The map-version and
 * serial-number getters load their files only on the first call, guarded by a flag. Map-version
 * text is also turned into a number by MakeMapVersionInt. The camera version is formatted from an
 * integer date on each call, and the address versions come from listing a directory and reading
 * each file's header. Read failures are printed or ignored, and the fields keep their default or
 * placeholder text.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class VersionInfo
{
	boolean bReadSimSaFeel		= false;		//심사필 정보 읽음
	/**
	 * Holds the first two lines of the SIMSAFEEL file: slot 0 feeds GetSimSaFeel and slot 1 feeds
	 * GetDaSi; a slot stays null when its line was not read.
	 */
	String StrSimsaFeel[]		= new String[2];		//정보 

	boolean bReadMapVersion		= false;		//지도버전 정보 읽음
	
	/**
	 * Stays 0 when TotalMapVer is shorter than INFO_TOTVERSION_LENG, as with the error
	 * placeholder.
	 */
	int nTotalMapVer			= 0;			//전체 버전 숫자로 변환

	String TotalMapVer			= "";
	String GrpDispVer			= "";
	String GrpSearchVer			= "";
	String GrpRouteVer			= "";
	String CameraVersion		= "";
	
	boolean bReadSerialNumber	= false; 
	String SerialNumber 		= "정보 없음";
	
	public VersionInfo(){
		
	}


	private void ReadSimsaFeel()
	{
	    FileInputStream fin = null;
		BufferedReader pFileRead = null;

		try {
	   		fin = new FileInputStream(NaviDataController.getPath("SIMSAFEEL"));
		    pFileRead = new BufferedReader( new InputStreamReader(fin, "euc-kr"));
	   
		    // readLine gives null at end of file, so a one-line file leaves slot 1 null, which the
		    // getters turn into "".
		    for( int i = 0; i <2; i++)
		    {
			    StrSimsaFeel[i] = pFileRead.readLine();
		    }

		}
		catch (IOException e) {
			System.out.println("Error");
		}
		catch (Exception e) {
			System.out.println("Error");
		}
		finally {//드디어루돠메모리가빵구나는경우를방지한다.
			try {
				if(pFileRead != null) pFileRead.close();
				if(fin != null) fin.close();
			}
			catch (IOException e) {
			}
			catch (Exception e) {
			}
		}
	}

	public String GetSimSaFeel()
	{
		if (!bReadSimSaFeel)
			ReadSimsaFeel();	
		String str;
		str=""; 
		if(StrSimsaFeel[0] != null)str=StrSimsaFeel[0];
		return str;
	}

	public String GetDaSi()
	{
		if (!bReadSimSaFeel)
			ReadSimsaFeel();	
		String str = ""; 
	    if(StrSimsaFeel[1] != null)str=StrSimsaFeel[1];
		return str;
	}
	
	public String GetSerialNumber()
	{
		if (!bReadSerialNumber)
		{
			ReadSN();
			bReadSerialNumber = true;
		}
		return SerialNumber;
	}
	
	private void ReadSN()
	{
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new FileInputStream(NaviDataController.getPath("SERIAL_NUMBER_PATH")));
			
			// A single read may return fewer than 18 bytes; only a trimmed result of exactly 18
			// characters is reformatted, otherwise the default text stays.
			byte StrByte[] = new byte[18];
			dis.read(StrByte);
			String sSerial = new String(StrByte);
			sSerial = sSerial.trim();
			
			if(sSerial.length() == 18){
				// For example "123456789ABCDEFGHI" becomes "123456789 - ABCDEFGHI".
				SerialNumber = sSerial.substring(0,9);
				SerialNumber += " - ";
				SerialNumber += sSerial.substring(9,18); 
			}
			
		}
		catch(FileNotFoundException e) {}
		catch (IOException e) {
		}
		catch (Exception e) {
		}
		finally {
			try {
				if(dis != null) dis.close();
			}
			catch (IOException ie) {
				ie.printStackTrace();
			}
		}
	}
	
	public int GetMapVersionInt()
	{
		if (!bReadMapVersion)
			ReadMapVersion();	

		return nTotalMapVer;
	}

	
	public String GetDispVersion()
	{
		if (!bReadMapVersion)
			ReadMapVersion();	
		
		return GrpDispVer;
	}

	
	public String GetSearchVersion()
	{
		if (!bReadMapVersion)
			ReadMapVersion();	
		
		return GrpSearchVer;
	}

	
	public String GetRouteVersion()
	{
		if (!bReadMapVersion)
			ReadMapVersion();	
		
		return GrpRouteVer;
	}

	public String GetCameraVersion(int nCamVer)
	{
		// Not cached: CameraVersion is rebuilt from the argument on every call.
		ReadCameraVersion(nCamVer);	
		
		return CameraVersion;
	}

	final int INFO_TOTVERSION_LENG	= 12;

	/**
	 * Takes at most two digit runs from the first 12 characters: "21.05" followed by other
	 * characters gives 21, plus 2000 makes 2021, then 2021*100+5 = 202105, times 100 = 20210500; a
	 * single run "21" gives 202100.
	 */
	private int MakeMapVersionInt()
	{
		int retver = 0;
		
		if(!TotalMapVer.equals("") && TotalMapVer.length() >= INFO_TOTVERSION_LENG)
		{
			char[] numbuff = new char[32];
			
			for(int ti=0,numcnt=0 ; ti<INFO_TOTVERSION_LENG ;)
			{
				int ci;
				
				// 숫자 카피
				for(ci=0 ; (ti < INFO_TOTVERSION_LENG) && 
						(TotalMapVer.charAt(ti) >= '0' && TotalMapVer.charAt(ti) <= '9') ; ti++, ci++)
				{
					numbuff[ci] = TotalMapVer.charAt(ti);
				}
				
				// 다른 문자 패스
				while((ti < INFO_TOTVERSION_LENG) && 
						(TotalMapVer.charAt(ti) < '0' || TotalMapVer.charAt(ti) > '9'))
					ti++;

				// 숫자 카피한 것을 숫자로 변경
				String numstr = new String(numbuff, 0, ci);
				// An empty run happens when the text starts with a non-digit; the skip loop has
				// already advanced ti, so continue moves on to the next run.
				if(numstr.length() == 0)
					continue;
				// Shifts the earlier value left by as many decimal places as the new run has
				// digits, then appends the run.
				retver = (int)Math.pow(10, numstr.length()) * retver + Integer.parseInt(numstr);
				
				// 최대 두 번까지 처리
				numcnt++;
				if(numcnt >= 2)
					break;
				else if(numcnt == 1) 
					retver += 2000;
				
			}
			
			retver *= 100;
		}
		return retver;
	}
	
	private void ReadMapVersion()
	{
		DataInputStream dis;

		try {
			dis = new DataInputStream(new FileInputStream(NaviDataController.getPath("MAP_INFO")));
			try {
				// The header layout is 2 skipped bytes, a 12-byte total version, then a 4-byte DB
				// version; display, search and route all receive the same concatenation.
				dis.skip(2);
								
				//***** Total Version Read *****
				byte[] StrByte = new byte[INFO_TOTVERSION_LENG];
				dis.read(StrByte);
				String TotalVer = new String(StrByte);
				TotalMapVer = TotalVer;

				//***** DB Version Read *****
				byte[] StrByte4 = new byte[4];
				dis.read(StrByte4);
				String DispVer = new String(StrByte4);

				GrpDispVer			= TotalMapVer + DispVer;
				GrpSearchVer		= GrpDispVer;
				GrpRouteVer			= GrpDispVer;

				dis.close();

			}
			catch (IOException e) {
				ReadMapVersionError();
				System.out.println("Error");
			}
			catch (Exception e) {
				ReadMapVersionError();
				System.out.println("Error");
			}

		}
		catch(FileNotFoundException e) {
			// The placeholder has fewer than 12 characters, so MakeMapVersionInt returns 0
			// afterwards.
			ReadMapVersionError();
			System.out.println("파일없음");
		}
		
		// Runs even after a failure, and the flag is set so the file is not read again.
		nTotalMapVer = MakeMapVersionInt();
		
		bReadMapVersion = true;
	}
	
	private void ReadCameraVersion(int nCamVer)
	{
		long Version = (long)nCamVer;
		
		// For example 240315 gives year 24, remainder 315, month 3, day 15, formatted "24.03.15";
		// 240300 gives "24.03".
		short nYear  = (short)(Version / 10000);
		Version      = Version - nYear * 10000;

		short nMonth = (short)(Version / 100);
		short nDay   = (short)(Version - nMonth * 100);
		
		String YearStr	= AddO(nYear);
		String MonthStr	= AddO(nMonth);
		String NumStr	= AddO(nDay);

		if(nDay == 0)
			CameraVersion = YearStr + "." + MonthStr;
		else
			CameraVersion = YearStr + "." + MonthStr + "." + NumStr;	
	}
	
	private String AddO(short nTime)
	{
		String strTime;
			
		// Pads one-digit values with a leading zero so that 3 becomes "03".
		if ( nTime < 10)
			strTime = "0"+Short.toString(nTime);
		else
			strTime = Short.toString(nTime);

		return strTime;

	}
	
	private void ReadMapVersionError()
	{
		TotalMapVer				= "정보 없음";
		GrpDispVer				= "정보 없음";
		GrpSearchVer			= "정보 없음";
		GrpRouteVer				= "정보 없음";
	}

	/**
	 * The result has one slot per region, filled by region position rather than file order. Slots
	 * with no matching file stay null.
	 */
	public String[] getAddrVersionInfo()
	{
		//Korea 17개구분
		int adminList[] ={ 11, 26, 27, 28, 29, 30, 31, 36, 41, 42, 43, 44, 45, 46, 47, 48, 49 };
		String strMatchTable[] = { "서울특별시", "부산광역시", "대구광역시", "인천광역시",
									"광주광역시", "대전광역시", "울산광역시", "세종시",
									"경기도", "강원도", "충청북도", "충청남도", "전라북도",
									"전라남도", "경상북도", "경상남도", "제주도" };

		File jibunFile = new File( NaviDataController.getPath("MAP_ADDR_VERSION") );
		// list returns null when the path is not a readable directory, which is treated as zero
		// files.
		String ExistFiles[] = jibunFile.list();
		int nCount = (ExistFiles != null) ? ExistFiles.length : 0;
		String ResultString[] = new String[adminList.length];
		int nFindedIdx = 0;
		
		for (int nFiles = nCount - 1; nFiles >= 0; nFiles--)
		{
			String AddrName = "";
			nFindedIdx = -1;

			for (int i = 0; i < adminList.length; i++) //검색
			{
				// Takes the first code in adminList order whose decimal text appears anywhere in
				// the file name.
				if (ExistFiles[nFiles].indexOf(adminList[i] + "") != -1)
				{
					AddrName = strMatchTable[i]; //지역명.
					nFindedIdx = i;
					break;
				}
			}
			
			// Files whose names contain no region code leave no entry.
			if (nFindedIdx < 0)
				continue;
			String strDate = ReadAddrHeader(ExistFiles[nFiles]);
			
			// Files are scanned from last to first, so when two files match one region, the one
			// earlier in the listing is written last and wins; the date part is empty if the
			// header could not be read.
			ResultString[nFindedIdx] = AddrName + "," + strDate;
		}

		return ResultString;
	}

	private String ReadAddrHeader(String strFileName)
	{
		DataInputStream dis;
		// After these 4 bytes come two 20-byte fields, the date and then the version, each
		// trimmed.
		int nSeek = 4; //0~3까지 skip
		
		try
		{
			dis = new DataInputStream(new FileInputStream
					(NaviDataController.getPath("MAP_ADDR_VERSION") + strFileName));
			try {		
				dis.skip(nSeek); 
				
				//Date1
				byte[] StrByte = new byte[20];
				dis.read(StrByte);
				String Dat = new String(StrByte);
				Dat = Dat.trim();
				
				//Version
				dis.read(StrByte);
				String Version = new String(StrByte);
				Version = Version.trim();
				
				dis.close();
				return Dat + " [Ver." + Version +"]";
			} catch (IOException e) {
				System.out.println("Error");
				return "";
			} catch (Exception e) {
				System.out.println("Error");
				return "";
			}

		} catch (FileNotFoundException e) {
			System.out.println("파일없음");
			return "";
		}
	}

}
