/*
 * Reads the binary cross-image database for one screen resolution and extracts a single image
 * record from it. OpenData picks the cross_<code>.db file from the resolution digits in an image
 * code. LoadResourceTable reads the table header and the DS index. GetIEGDSReadPosAndSize finds a
 * named record and stores its absolute offset in m_dwFoundDS. ReadTurnNum then reads that record's
 * header and turn-offset table, and GetImage seeks from m_dwFoundDS by a turn offset to decode the
 * bitmap and its vertex list. Every read shares one RandomAccessFile and its file pointer, so
 * these calls must run in this order.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;

import com.google.webp.libwebp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class DisplayIEGReader {
	private RandomAccessFile	m_rafRes = null;
	private String 				m_strResPath;		// IEG 바이너리가 들어간 상위 폴더
	private boolean 			m_bIsOpen = false;	// 파일이 열려 있는지
	private int					m_nLastErrorCode = 0;
	private DisplayIEGHeader 	m_iegHeader = null;
	
	/**
	 * Compared in OpenData against the parsed resolution; ClearDBData resets it to 0.
	 */
	private int					m_nOpendResolution = 0;
	private DBCommonHeader		m_datDBHeader;
	private int 				m_dwTotalCnt;
	/**
	 * Absolute file offsets read from the table block: the start of the DS info records, the start
	 * of the DS data records, and the base that a record's DS value is added to.
	 */
	private int 				m_dwStrtDSInfo;
	private int 				m_dwStrtDSData;
	private int					m_dwStrtIEGData;
	/**
	 * Index table built by LoadDSInfo, sized one larger than m_nDSInfoCnt, so the final slot stays
	 * null.
	 */
	private DisplayIEGDatIdxDS[]m_arrDSInfo;
	private int					m_nDSInfoCnt;
	
	/**
	 * Absolute offset and size of the record found by GetIEGDSReadPosAndSize; every header, turn
	 * and image read seeks relative to this offset.
	 */
	private int 				m_dwFoundDS;
	private int 				m_dwFoundSize;
	
	/**
	 * Position after the last header read or IEGFileSeek; IEGReadTurnNum starts reading here.
	 */
	private long				m_lCurFilePointer;
	
	// 이미지 리드 메타정보
	private int					m_nImgRatio;	// 이미지 height/width*100
	/**
	 * Vertex state filled by GetImage: the segment count, the point count and the points.
	 */
	private int 				segNum_;
	private int 				verPtNum_ = 0;
	private Point[]				ver_ = null;
	
	private loadWebp m_libWebP	= null;
	
	public DisplayIEGReader(String strResPath) {
		m_strResPath = strResPath;
	}
	
	// 파일을 열고
	public boolean OpenData(String strImageCodeName){
		// Once LoadResourceTable has marked the reader open, this returns true with error code 4
		// and does not reopen the file.
		if (m_bIsOpen){
			m_nLastErrorCode = 4;
			return true;
		}
		// 몇가지 잘못된 파라메타가 있으면 바로 끝냄
		if (strImageCodeName == null){
			return false;
		}
		if (strImageCodeName.length() <= 0){
			return false;
		}
		
		// 리소스 코드에서 해상도 정보를 받아옴
		int nOffset = strImageCodeName.lastIndexOf("_");
		// Parses the six characters after the last underscore as the resolution. This runs outside
		// the try, so a name with fewer than six characters there, or with non-digits, throws to
		// the caller instead of returning false.
		int nResolution = Integer.parseInt(strImageCodeName.substring(nOffset + 1, nOffset + 1 + 6));
		boolean bRet = true;
		
		try{
			if (m_nOpendResolution != nResolution){
				if (m_bIsOpen){
					if (m_rafRes != null){
						m_rafRes.close();
					}
				}
				
				m_bIsOpen = false;
			}
			
			String strRes = GetResolution(nResolution);
			if (strRes == null){
				m_nLastErrorCode = 1;
				bRet = false;	
			}
			else if (strRes.length() <= 0){
				m_nLastErrorCode = 1;
				bRet = false;	
			}
			else{
				String strDBPath = m_strResPath;
				
				if (strDBPath.charAt(strDBPath.length() -1 ) != File.separatorChar)
					strDBPath += "/" ;
				
				// Builds <folder>/cross_<code>.db, so code 848 gives cross_848.db; the separator
				// is added only when the folder path does not already end in one.
				strDBPath += String.format("%s_%s%s", "cross", strRes, ".db");
				
				File fData = new File(strDBPath);
				if (!fData.exists()) {
					m_nLastErrorCode = 3;
					bRet = false;
				}
				else{
					// Any previously opened handle is closed before the new one replaces it.
					if (m_rafRes != null){
						m_rafRes.close();
					}
					m_rafRes = new RandomAccessFile(fData, "r" );
					
					bRet = true;
				}
			}
			
		}// try
		catch (FileNotFoundException e) {
			// Error codes: 1 unknown resolution, 2 unexpected failure, 3 missing or unopenable
			// file.
			m_nLastErrorCode = 3;
			bRet = false;
		}
		catch(Exception e){
			m_nLastErrorCode = 2;
			bRet = false;
		}

		return bRet;
	}
	
	// 열려있는 파일을 읽음 
	public boolean LoadResourceTable(){
		boolean bRet = true;
		int nCurOffset = 0;
		int nFileReadSize = 0;
		byte[] arrBuf = null;
		ByteBuffer bfData;
		
		// When already open, only per-image state is reset and the file is rewound; the loaded
		// tables are kept.
		if (m_bIsOpen){
			ClearRuntimeResource();
		}
		else{
			if (m_datDBHeader == null){
				m_datDBHeader = new DBCommonHeader();
			}
			
			ClearDBData();
			
			try {
				// ClearDBData has rewound the file, so the common DB header is read from offset 0;
				// ReadDBInfo returns its byte length, or a negative value on failure.
				nFileReadSize = m_datDBHeader.ReadDBInfo(m_rafRes);
				
				nCurOffset += nFileReadSize;
				
				if (nFileReadSize < 0){
					return false;
				}
				
				if (arrBuf == null){
					arrBuf = new byte[16];
				}
				
				// Right after the DB header come four ints in DisplayIEGDef.byteOrder: total
				// record count, DS info start, DS data start and IEG data start.
				m_rafRes.seek(nCurOffset);
				m_rafRes.read(arrBuf, 0, 16);
				
				bfData = ByteBuffer.wrap(arrBuf, 0, 16).order(DisplayIEGDef.byteOrder);
				m_dwTotalCnt = bfData.getInt();
				m_dwStrtDSInfo = bfData.getInt();
				m_dwStrtDSData = bfData.getInt();
				m_dwStrtIEGData = bfData.getInt();
				
				// A failed DS table load does not stop the reader from being marked open.
				if(!LoadDSInfo()){
					// 실패해도 계속 진행
				}
				
				m_bIsOpen = true;
				
			} catch (IOException e) {
				bRet = false;
			} catch (Exception e) {
				bRet = false;
			}
			finally{				
			}
		}
			
		return bRet;
	}
	
	// DS 테이블부분을 로딩함
	private boolean LoadDSInfo(){
		boolean bRet = false;
		int nLoadNum = 0;
		if (m_arrDSInfo == null){
			// Each DS record is 28 bytes: a 20-byte EUC-KR name, trimmed, then the DS and size
			// ints. With info at 100 and data at 380 this gives (380-100)/28 = 10 records.
			nLoadNum = (m_dwStrtDSData - m_dwStrtDSInfo) / 28;
			try{
				m_rafRes.seek(m_dwStrtDSInfo);
				
				byte[] arrBuf = new byte[ nLoadNum * 28 ];
				m_rafRes.read(arrBuf, 0, nLoadNum * 28);
				ByteBuffer bf = ByteBuffer.wrap(arrBuf, 0, nLoadNum * 28).order(DisplayIEGDef.byteOrder);
				byte[] arrTemp = new byte[20];
				m_arrDSInfo = new DisplayIEGDatIdxDS[nLoadNum + 1];
				
				for(int i = 0; i < nLoadNum; i++){
					m_arrDSInfo[i] = new DisplayIEGDatIdxDS();
					
					// get name(bytes)
					bf.get(arrTemp, 0, 20);
					m_arrDSInfo[i].m_szName = new String(arrTemp, 0, 20, "euc-kr").trim();
					
					m_arrDSInfo[i].m_dwDS = bf.getInt();
					m_arrDSInfo[i].m_dwSize = bf.getInt();
					
					Arrays.fill(arrTemp, (byte)0);
				}
				// The count is set only if every read succeeded; after an exception it stays 0,
				// and GetDSInfo then returns null.
				m_nDSInfoCnt = nLoadNum;
			}
			catch(Exception e){
			}
			finally{
				
			}
			// 읽기 중 예외가 나도 성공으로 처리
			bRet = true;
		}
		
		// True whenever a table had to be built, even after a read error; false when m_arrDSInfo
		// was already loaded.
		return bRet;
	}
	
	// 열려진 파일을 닫고 멤버함수를 초기화한다.
	private void ClearDBData(){
		// Drops all table state and then the per-image state; LoadResourceTable calls this before
		// rereading, so LoadDSInfo always finds a null table.
		m_dwTotalCnt		= 0;
		m_dwStrtDSInfo	= 0;
		m_dwStrtDSData 	= 0;
		m_dwStrtIEGData	= 0;
		m_nOpendResolution = 0;
		
		if (m_datDBHeader != null){
			m_datDBHeader.Clear();
		}
		
		if (m_arrDSInfo != null){
            for(int i = 0; i < m_arrDSInfo.length; i++){
                if (m_arrDSInfo[i] != null){
                    m_arrDSInfo[i].m_szName = null;
                    m_arrDSInfo[i] = null;
                }
            }
            m_arrDSInfo = null;
        }
		m_nDSInfoCnt = 0;
		
		ClearRuntimeResource();
	}
	
	/**
	 * Resets the found record and the image and vertex state, then rewinds the file to 0, where
	 * LoadResourceTable expects the DB header.
	 */
	private void ClearRuntimeResource(){
		m_dwFoundDS		= 0;
		m_dwFoundSize	= 0;
		m_lCurFilePointer = 0;
		m_nImgRatio		= 0;
		verPtNum_		= 0;
		if (ver_ != null){
            for(int i = 0; i < ver_.length; i++){
                if (ver_[i] != null){
                    ver_[i] = null;
                }
            }
            ver_ = null;
        }
		segNum_			= 0;
		
		if (m_rafRes != null){
			try {
				m_rafRes.seek(0);
			} catch (IOException e) {
			}
		}
	}
	
	// IEG가 들어있는 DS 정보를 구한다.
	// arg nFoundedDSPos => 리소스 기록 블록에서, 검색을 시작할 DS정보의 위치 (offset)
	// arg nFoundedDSCnt => 검색을 수행할 DS정보의 개수
	public int GetIEGDSReadPosAndSize(String strImgKey, int nFoundedDSPos, int nFoundedDSCnt)
	{
		int nFindedDSIdx = -1;
		DisplayIEGDatIdxDS iegDat = new DisplayIEGDatIdxDS();
		int nRetVal = 0;

		try{
			// Scans nFoundedDSCnt 28-byte records, starting at record nFoundedDSPos of the DS data
			// block; position 3 with data at 1000 starts at byte 1084.
			int nDataStartOffset = m_dwStrtDSData + (nFoundedDSPos * 28);
			byte[] arrBuf = new byte[nFoundedDSCnt * 28];
			m_rafRes.seek(nDataStartOffset);
			m_rafRes.read(arrBuf, 0, nFoundedDSCnt * 28);
			ByteBuffer bf = ByteBuffer.wrap(arrBuf, 0, nFoundedDSCnt * 28).order(DisplayIEGDef.byteOrder);
			byte[] arrTemp = new byte[20];
			
			for(int i =0; i < nFoundedDSCnt; i++){
				bf.get(arrTemp, 0, 20);
				iegDat.m_szName = new String(arrTemp, 0, 20, "euc-kr").trim();
				
				iegDat.m_dwDS = bf.getInt();
				iegDat.m_dwSize = bf.getInt();
				// Names match case-insensitively; the first match stops the scan, with iegDat
				// still holding that record's values.
				if (strImgKey.compareToIgnoreCase(iegDat.m_szName) == 0){
					nFindedDSIdx = i;
					break;
				}
				else{
					Arrays.fill(arrTemp, (byte)0);
				}
				if (iegDat != null){
					iegDat.m_szName = null;
				}
			}// for(i = 0 ~ DS개수 )
			
			// If nothing matches, the found offset and size are zeroed and 0 is returned.
			if (nFindedDSIdx < 0){
				m_dwFoundDS = 0;
				m_dwFoundSize = 0;
				nRetVal = 0;
			}
			else{
				nRetVal = iegDat.GetDS();
				// The record's DS value is relative; adding the IEG data start gives the absolute
				// offset that every later read seeks from.
				m_dwFoundDS = m_dwStrtIEGData + nRetVal;
				m_dwFoundSize = iegDat.GetSize();
			}
		}
		catch(Exception e){
		}
		finally{
			if (iegDat != null){
				iegDat.m_szName = null;
			}
		}
		
		// Returns the relative DS. On a read error the exception is swallowed, 0 is returned and
		// m_dwFoundDS keeps its previous value.
		return nRetVal;
	}
	
	// IEG의 버전을 리턴
	public short IEGReadVersion()
	{
		short nRetVal = 0;
		// The version is the first short of the found record, so GetIEGDSReadPosAndSize must run
		// first.
		try{
			byte[] arrBuf = new byte[2];
			m_rafRes.seek(m_dwFoundDS);
			m_rafRes.read(arrBuf, 0, 2);
			nRetVal = ByteBuffer.wrap(arrBuf, 0, 2).order(DisplayIEGDef.byteOrder).getShort();
		}
		catch (IOException e) {	// RandomAccessFile read 에러
			e.printStackTrace();
		}
		return nRetVal;
	}
	
	public int IEGReadHeader(int nIEGVer){
		int nReadSize = 12;
		
		// Versions 1300, 1301 and 1400 carry two extra shorts for the guide distances, which makes
		// the header 16 bytes instead of 12.
		if (nIEGVer == 1301 || nIEGVer == 1300 || nIEGVer == 1400){
			nReadSize = 16;
		}
		
		if (m_iegHeader == null){
			m_iegHeader = new DisplayIEGHeader();
		}
		m_iegHeader.Clear();
		
		try{
			byte[] arrBuf = new byte[nReadSize];
			m_rafRes.seek(m_dwFoundDS);
			m_rafRes.read(arrBuf, 0, nReadSize);
			
			ByteBuffer bf = ByteBuffer.wrap(arrBuf, 0, nReadSize).order(DisplayIEGDef.byteOrder);
			m_iegHeader.version_ = bf.getShort();
			m_iegHeader.resolution_ = bf.getShort();
			
			if (nIEGVer == 1301 || nIEGVer == 1300 || nIEGVer == 1400){
				m_iegHeader.m_startGuideDistance = bf.getShort();	// 시작 안내알림 Offset
				m_iegHeader.m_endGuideDistance = bf.getShort();	// 끝 안내알림 Offset
			}
			else{
				m_iegHeader.m_startGuideDistance = 0;
				m_iegHeader.m_endGuideDistance = 0;
			}
			m_iegHeader.nightOffset_ = bf.getInt();
			
			// 야간 싱크 정보가 없으면, 야간정보는 없는 것 
			if (m_iegHeader.nightOffset_ <= 0){
				// Without a night section, the night offset points just past the header, so a
				// night read lands on the day turn table.
				m_iegHeader.nightOffset_ = nReadSize;
			}
			
			m_iegHeader.roadNum_ = bf.getInt();
		}
		catch(IOException e){
		}
		finally{
			try {
				// Saves the position just past the header; the day turn table is read from here.
				m_lCurFilePointer = m_rafRes.getFilePointer();
			} 
			catch (IOException e1) {
			}
		}
		
		// Returns the header size in bytes, 12 or 16, even when the read failed.
		return nReadSize;
	}
	
	// 회전정보 개수만큼 회전정보를 읽음.
	private int IEGReadTurnNum(int[] arrOutTurnInfo, long nTurnCnt){
		if (nTurnCnt > 0){
			try{
				// Each turn entry is one 32-bit int, so nTurnCnt*32/8 bytes are read: 5 turns read
				// 20 bytes. arrOutTurnInfo must hold at least nTurnCnt slots.
				byte[] arrBuf = new byte[(int) ((nTurnCnt * 32) / 8)];
				m_rafRes.seek(m_lCurFilePointer);
				m_rafRes.read(arrBuf, 0, (int) ((nTurnCnt * 32) / 8));
				
				ByteBuffer bf = ByteBuffer.wrap(arrBuf, 0, (int) ((nTurnCnt * 32) / 8) ).order(DisplayIEGDef.byteOrder);
				
				for(int i = 0; i < nTurnCnt; i++){
					arrOutTurnInfo[i] = bf.getInt();
				}
			}
			catch(IOException e){
			}
			finally{
			}
		}
		
		// Always returns 0; on a read error the output array is left untouched.
		return 0;
	}
	
	public DisplayIEGDatIdxDS GetDSInfo(int nIdx){
		// Any index at or past the loaded count returns null, including the spare null slot at the
		// end.
		if (nIdx >= m_nDSInfoCnt){
			return null;
		}
		
		return m_arrDSInfo[nIdx];
	}
	
	public int GetDSInfoCount(){
		return m_nDSInfoCnt;
	}
	
	public DisplayIEGHeader GetIEGHeader(){
		return m_iegHeader;
	}
	
	public int GetTotalIEGCnt(){
		return m_dwTotalCnt;
	}
	
	public int GetStartDSInfo(){
		return m_dwStrtDSInfo;
	}
	
	public int GetStartDSData(){
		return m_dwStrtDSData;
	}
	
	public int GetStartIEGData(){
		return m_dwStrtIEGData;
	}
	
	public int GetImgRatio(){
		return m_nImgRatio;
	}
	
	public int GetSegNum(){
		return segNum_;
	}
	
	public int GetVerPtNum(){
		return verPtNum_;
	}
	
	public Point GetVertexPt(int nIdex){
		if (nIdex < 0 || nIdex >= GetVerPtNum() ){
			return null;
		}
		
		return ver_[nIdex];
	}
	
	public int GetLastError(){
		return m_nLastErrorCode;
	}
	
	// 회전 offset값을 기준으로 이미지를 읽어 디코딩함
	// 읽기 실패 시 errCode 4
	public Bitmap GetImage(int nTurnOffset){
		if (nTurnOffset < 0){
			return null;
		}
		
		// Turn offsets are relative to the found record; IEGFileSeek turns them into an absolute
		// position.
		IEGFileSeek(nTurnOffset);
		
		int nImgSize = 0;
		byte[] arrImgSizeBuf;
		ByteBuffer bfImgSize;
		try{
			arrImgSizeBuf = new byte[8];
			m_rafRes.read(arrImgSizeBuf, 0, 8);	// picsize(4byte) + picRatio(4byte) 정보를 읽음
			
			bfImgSize = ByteBuffer.wrap(arrImgSizeBuf, 0, 8).order(DisplayIEGDef.byteOrder);
			nImgSize = bfImgSize.getInt();	// 실제 이미지 사이즈
			m_nImgRatio = bfImgSize.getInt();	// 이미지 yx(%)
			if (m_nImgRatio < 0){
				m_nImgRatio = 0;
			}
			
		}
		catch(IOException e){
			m_nLastErrorCode = 4;
			return null;
		}
		finally{
			
		}
		
		// The image bytes follow the 8-byte size and ratio prefix directly, so no seek is needed
		// between the two reads.
		byte[] arrImgBuf = new byte[nImgSize];
		Bitmap bitmap = null;
		try{
			m_rafRes.read(arrImgBuf, 0, nImgSize);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			// SDK 14 미만에서는 JNI(libwebp) 방식으로 BitMap 얻음
			if (Build.VERSION.SDK_INT < 14) 
			{	
				if (m_libWebP == null){
					m_libWebP = new loadWebp();
				}
				int[] nOutWidth = new int[1];
				int[] nOutHeight = new int[1];
				
				// libwebp decodes only when WebPGetInfo returns 1 and both sides fall within
				// 0..16383; otherwise BitmapFactory decodes the bytes.
				int nRet = libwebp.WebPGetInfo(arrImgBuf, arrImgBuf.length, nOutWidth, nOutHeight);
				if (nRet == 1){
					if (nOutWidth[0] >= 0 && nOutWidth[0] <= 16383 && nOutHeight[0] >= 0 && nOutHeight[0] <= 16383){ // 16383 고정값은 Webp이미지 사이즈 최대값
						int[] width = new int[1];
						int[] height = new int[1];
						byte[] decoded = libwebp.WebPDecodeARGB(arrImgBuf, arrImgBuf.length, width, height);
						
						// 바이트배열로 넘어온 이미지를 int 픽셀 배열로 변환함
						int[] intPx = new int[decoded.length / 4];
						
						// ByteBuffer defaults to big-endian, so each four-byte A,R,G,B group
						// becomes one 0xAARRGGBB int, the layout createBitmap expects.
						ByteBuffer.wrap(decoded).asIntBuffer().get(intPx);
						bitmap = Bitmap.createBitmap(intPx, width[0], height[0], Bitmap.Config.ARGB_8888);
					}
					else{
						bitmap = BitmapFactory.decodeByteArray(arrImgBuf, 0, arrImgBuf.length, option);	
					}

				}
				else{
					// 일반적인 방식으로 BitMap 얻음
					bitmap = BitmapFactory.decodeByteArray(arrImgBuf, 0, arrImgBuf.length, option);
				}
			}
			else {
				bitmap = BitmapFactory.decodeByteArray(arrImgBuf, 0, arrImgBuf.length, option);	
			}
			
			ByteBuffer bfVtx;
			
			// 버텍스 개수를 읽어옴
			byte[] arrVtxBuf = new byte[4];
			// The vertex block sits right after the image bytes: an int count, then that many x,y
			// int pairs of 8 bytes each.
			m_rafRes.read(arrVtxBuf, 0, 4);
			bfVtx = ByteBuffer.wrap(arrVtxBuf, 0, 4).order(DisplayIEGDef.byteOrder);
			
			int nVtxPtNum = bfVtx.getInt();
			verPtNum_ = nVtxPtNum;

			if (ver_ == null){
				ver_ = new Point[nVtxPtNum];
			}

			arrVtxBuf = new byte[nVtxPtNum * 8];
			m_rafRes.read(arrVtxBuf, 0, nVtxPtNum * 8);
			
			bfVtx = ByteBuffer.wrap(arrVtxBuf, 0, nVtxPtNum * 8).order(DisplayIEGDef.byteOrder);
			
			for (int i = 0; i < nVtxPtNum; i++){
				ver_[i] = new Point();
				ver_[i].x = bfVtx.getInt();
				ver_[i].y = bfVtx.getInt();
			}
			
			// The segment count is half the vertex count, rounded half up: 5 vertices give 2.5+0.5
			// = 3, and 4 vertices give 2.
			segNum_ = (int)(((double)verPtNum_ / 2) + 0.5);	
		}
		catch(IOException e){
			// A read error sets error code 4 and returns null, discarding any bitmap already
			// decoded.
			m_nLastErrorCode = 4;
			return null;
		}
		finally{
		}
		
		m_nLastErrorCode = 3;
			
		return bitmap;
	}
	
	public int[]  ReadTurnNum(int nTurnNum, boolean bIsNight){
		// Reads the found record's version and header first; everything after this depends on
		// m_dwFoundDS already being set.
		int nIEGVersion = IEGReadVersion();
		IEGReadHeader(nIEGVersion);
		int[] arrTurnOffset = null;
		
		// 회전정보가 없으면 
		// 1. 버전이 1.1 미만일때 2. Resolution이 중축적 외 해상도 일때 
		if (GetIEGHeader().version_ < 1100){
			m_nLastErrorCode = 0;
			
			return arrTurnOffset;
		}
		
		// Only resolution code 3 carries turn data; the other cases return null with error code 0,
		// which means no turn info rather than a failure.
		if (GetIEGHeader().resolution_ != 3){
			m_nLastErrorCode = 0;
			
			return arrTurnOffset;
		}
				
		// 실제 회전정보 읽어오는 메소드
		// 야간이면 야간 오프셋액수만큼 이동하여 회전정보를 읽음
		if (bIsNight){
			// At night, the read starts at the record's night offset; otherwise it continues from
			// just after the header.
			IEGFileSeek(GetIEGHeader().nightOffset_ );
		}
		
		// One offset is read for each road in the header's road count.
		arrTurnOffset = new int[GetIEGHeader().roadNum_];
		IEGReadTurnNum(arrTurnOffset, GetIEGHeader().roadNum_);
		
		// 요청하는 회전번호가 회전점의 개수보다 많을때
		if (arrTurnOffset.length <= nTurnNum){		
			m_nLastErrorCode = 1;
			arrTurnOffset = null;
			
			return arrTurnOffset;
		}
		
		// 회전정보 값이 -1인 경우
		if (arrTurnOffset[nTurnNum] == -1){
			m_nLastErrorCode = 1;
			arrTurnOffset = null;
			
			return arrTurnOffset;
		}
		
		// 회전오프셋 정보가 잘못된 경우
		if (arrTurnOffset[nTurnNum] == 0){
			m_nLastErrorCode = 2;
			arrTurnOffset = null;
			
			return arrTurnOffset;
		}
		
		// On success the whole table is returned, and the caller indexes it with nTurnNum to get
		// the offset to pass to GetImage.
		return arrTurnOffset;
	}
	
	// 현재 리소스파일이 열려있어야만 사용가능
	private void IEGFileSeek(int lOffset)
	{
		try
		{
			// The offset is relative to m_dwFoundDS; the resulting position is saved in
			// m_lCurFilePointer even if the seek failed.
			m_rafRes.seek(m_dwFoundDS + lOffset);
		}
		catch (IOException e) 
		{	// RandomAccessFile seek 에러
		}
		finally
		{
			try{
				m_lCurFilePointer = m_rafRes.getFilePointer();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Maps the four supported resolution constants to the short code used in the DB file name; any
	 * other value sets error 1 and returns an empty string, which OpenData treats as failure.
	 */
	private String GetResolution(int nResource){
		String strResolution = "";

 		if (nResource == DisplayIEGDef.IEG_DEF_CONV_320X240){	// 320240
 			strResolution = "324";
		}
		else if (nResource == DisplayIEGDef.IEG_DEF_CONV_240X320){	// 240320
 			strResolution = "232";
		}
		else if (nResource == DisplayIEGDef.IEG_DEF_CONV_480X272){	// 480272
 			strResolution = "427";
 		}
		else if (nResource == DisplayIEGDef.IEG_DEF_CONV_800x480){	// 800480
 			strResolution = "848";
		}
		else{
 			m_nLastErrorCode = 1;
			
 			strResolution = "";
		}
 		
 		return strResolution;
	}
}
