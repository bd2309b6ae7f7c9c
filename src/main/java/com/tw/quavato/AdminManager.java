package com.tw.quavato;

import android.graphics.Point;

import java.io.UnsupportedEncodingException;

/**
 * Singleton over NativeAdmin. Lookups return empty results until Initialize has succeeded once.
 */
public class AdminManager {
	static AdminManager m_instance = null;
	private boolean m_bInit = false;
	NativeAdmin m_AdminSrch = null;
	private String m_strRegionName = "";

	private AdminManager() {
		m_bInit = false;
	}
	
	/**
	 * Get instance method
	 * @return AdminManager
	 */
	public static AdminManager GetInstance() {
		if( m_instance == null ) {
			m_instance = new AdminManager();
		}
		
		return m_instance;
	}

	/**
	 * AdminManager 초기화.
	 * 
	 * @param strPath BaseMap 경로
	 * @return boolean
	 */
	public boolean Initialize(String strPath) {

		// Only the first successful call sets the base map path, and later calls return true
		// without changing it. A null or empty path returns false and leaves the manager
		// uninitialized.
		if( !m_bInit ) {
			if( strPath == null ) {
				return false;
			}

			if( strPath.length() < 1 ) {
				return false;
			}
			
			m_AdminSrch = new NativeAdmin();
			m_AdminSrch.nativeSetBaseMapPath(strPath, NativeAdmin.DATA_TYPE_3D);
						
			m_bInit = true;
		}

		return true;
	}

	/**
	 * ADMIN정보 요청
	 * 지자체 정보
	 * @param nX 지자체 정보 요청 X 좌표
	 * @param nY 지자체 정보 요청 Y 좌표
	 * @return 지역명
	 */
	public String GetRegionNameRightNow(int nX, int nY) {
		// Returns "" when uninitialized or for negative coordinates, and null if EUC-KR decoding
		// fails. The stored region name is not touched.
		if( !m_bInit ) {
			return "";
		}

		if( nX < 0 || nY < 0 ) {
			return "";
		}

		String strRName=null;

		try {
			strRName = new String(m_AdminSrch.nativeDoSrch( nX, nY ), "EUC-KR");
			strRName = strRName.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return strRName;
	}
	
	/**
	 * ADMIN 정보 재산출
	 * 지자체 정보
	 * @param nX 지자체 정보 요청 X 좌표
	 * @param nY 지자체 정보 요청 Y 좌표
	 */
	public void CalcRegionName(int nX, int nY) {
		// Unlike GetRegionNameRightNow, negative coordinates are passed on. If decoding fails, the
		// previously stored name is kept.
		if( !m_bInit ) {
			return;
		}

		try {
			m_strRegionName = new String(m_AdminSrch.nativeDoSrch( nX, nY ), "EUC-KR");
			m_strRegionName = m_strRegionName.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 저장된 지역정보 반환
	 * @return 지역정보
	 */
	public String GetRegionName() {
		return m_strRegionName;
	}
	
	/**
	 * 지역정보 저장
	 * @param rname 지역명
	 */
	public void SetRegionName(String rname) {
	    m_strRegionName = rname;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	// iCode 관련 ////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////

	/**
	 * icode2point() : iCode를 location으로 변환시켜주는 함수
	 * @param inputText - iCode
	 * @return point x, y
	 */
	public int[] icode2point(String inputText) {
		// Stays {-1, -1} when conversion fails, including when the input length is wrong.
		int[] arPoint = {-1, -1};
		icode2point(inputText, arPoint);
		return arPoint;
	}

	/**
	 * icode2point() : iCode를 location으로 변환시켜주는 함수
	 * @param inputText - iCode
	 * @param out_point - x, y 좌표 출력
	 * @return 변환성공여부
	 */
	public boolean icode2point(String inputText, int[] out_point) {
		// Expects 12 characters "XXX-YYY-MMMM", with tails at 0-2 and 4-6 and the mesh at 8-11,
		// and characters 3 and 7 are not checked. Non-digit parts throw NumberFormatException, and
		// out_point is left untouched on a length mismatch.
		boolean IsSuccess = true;

		if(inputText.length() != 12) return (IsSuccess = false);

		int nTailX = Integer.parseInt(inputText.substring(0,3));

		int nTailY = Integer.parseInt(inputText.substring(4,7));

		int nIcodeMesh = Integer.parseInt(inputText.substring(8,12));

		// The mesh digits are X1 Y1 X2 Y2, in that order.
		int X1 = nIcodeMesh / 1000;
		int Y1 = (nIcodeMesh % 1000) / 100;
		int X2 = (nIcodeMesh % 100) / 10;
		int Y2 = nIcodeMesh % 10;

		final double Width = 576000.;
		final double Height = 660000.;

		double tmp_out_x;
		double tmp_out_y;
		
		int nX1Size = 3600;
		int nX2Size = 450;
		int nY1Size = 2400;
		int nY2Size = 300;
		int nZoom = 10;
		int nBaseX = 446400;
		int nBaseY = 118800;
		int nXAdjust = 450000;
		int nYAdjust = 119100;

		// The head part uses integer division. For "123-456-5432": x =
		// ((18000+1350+446400-450000)/450)*10000 + 1230 + 5 = 351235, and y =
		// ((9600+600+118800-119100)/300)*10000 + 4560 + 5 = 334565. The +5 centres the point in
		// its 10-unit tail cell.
		tmp_out_x = ((((nX1Size * X1) + (nX2Size * X2) + nBaseX) - nXAdjust) / nX2Size) * 10000 + nTailX * nZoom + (nZoom / 2);
		tmp_out_y = ((((nY1Size * Y1) + (nY2Size * Y2) + nBaseY) - nYAdjust) / nY2Size) * 10000 + nTailY * nZoom + (nZoom / 2);

		// Results outside 0..Width by 0..Height are rejected. For example, mesh 0000 gives a
		// negative x.
		if( (tmp_out_x < 0.) || (tmp_out_x >= Width) ||
				(tmp_out_y < 0.) || (tmp_out_y >= Height) ) {
			out_point[0] = -1;
			out_point[1] = -1;
			return (IsSuccess = false);
		}else{
			out_point[0] = (int) tmp_out_x;
			out_point[1] = (int) tmp_out_y;
			return IsSuccess;
		}

	}
	
	/**
	 * icode2point() : iCode를 location으로 변환시켜주는 함수
	 * @param inputText - iCode
	 * @param out_point - x, y 좌표 출력
	 * @return 변환성공여부
	 */
	public boolean icode2point(String inputText, Point out_point) {
		// Same conversion writing into a Point, so out_point must be non-null.
		boolean IsSuccess = true;

		if(inputText.length() != 12) return (IsSuccess = false);

		int nTailX, nTailY, nIcodeMesh;
		try {
			nTailX = Integer.parseInt(inputText.substring(0,3));
			nTailY = Integer.parseInt(inputText.substring(4,7));
			nIcodeMesh = Integer.parseInt(inputText.substring(8,12));
		} catch (NumberFormatException e) {
			return (IsSuccess = false);
		}

		int X1 = nIcodeMesh / 1000;
		int Y1 = (nIcodeMesh % 1000) / 100;
		int X2 = (nIcodeMesh % 100) / 10;
		int Y2 = nIcodeMesh % 10;

		final double Width = 576000.;
		final double Height = 660000.;

		double tmp_out_x;
		double tmp_out_y;

		int nX1Size = 3600;
		int nX2Size = 450;
		int nY1Size = 2400;
		int nY2Size = 300;
		int nZoom = 10;
		int nBaseX = 446400;
		int nBaseY = 118800;
		int nXAdjust = 450000;
		int nYAdjust = 119100;

		tmp_out_x = ((((nX1Size * X1) + (nX2Size * X2) + nBaseX) - nXAdjust) / nX2Size) * 10000 + nTailX * nZoom + (nZoom / 2);
		tmp_out_y = ((((nY1Size * Y1) + (nY2Size * Y2) + nBaseY) - nYAdjust) / nY2Size) * 10000 + nTailY * nZoom + (nZoom / 2);

		if( (tmp_out_x < 0.) || (tmp_out_x >= Width) ||
				(tmp_out_y < 0.) || (tmp_out_y >= Height) ) {
			out_point.x = -1;
			out_point.y = -1;
			return (IsSuccess = false);
		}else{
			out_point.x = (int) tmp_out_x;
			out_point.y = (int) tmp_out_y;
			return IsSuccess;
		}

	}

	/**
	 * icode2point() : iCode를 location으로 변환시켜주는 함수
	 * @param inputText - iCode
	 * @param out_X - x 좌표 출력
	 * @param out_Y - y 좌표 출력
	 * @return 변환성공여부
	 */
	public boolean icode2point(String inputText, int[] out_X, int[] out_Y) {
		// Same conversion, but only index 0 of each array is written. Null or empty arrays return
		// false before any parsing.
		boolean IsSuccess = true;

		if(inputText.length() != 12) return (IsSuccess = false);

		if( (out_X == null ) || (out_Y == null) ) {
			return (IsSuccess = false);
		}

		if( (out_X.length < 1 ) || (out_Y.length < 1) ) {
			return (IsSuccess = false);
		}

		int nTailX = Integer.parseInt(inputText.substring(0,3));

		int nTailY = Integer.parseInt(inputText.substring(4,7));

		int nIcodeMesh = Integer.parseInt(inputText.substring(8,12));

		int X1 = nIcodeMesh / 1000;
		int Y1 = (nIcodeMesh % 1000) / 100;
		int X2 = (nIcodeMesh % 100) / 10;
		int Y2 = nIcodeMesh % 10;

		final double Width = 576000.;
		final double Height = 660000.;

		double tmp_out_x;
		double tmp_out_y;

		int nX1Size = 3600;
		int nX2Size = 450;
		int nY1Size = 2400;
		int nY2Size = 300;
		int nZoom = 10;
		int nBaseX = 446400;
		int nBaseY = 118800;
		int nXAdjust = 450000;
		int nYAdjust = 119100;

		tmp_out_x = ((((nX1Size * X1) + (nX2Size * X2) + nBaseX) - nXAdjust) / nX2Size) * 10000 + nTailX * nZoom + (nZoom / 2);
		tmp_out_y = ((((nY1Size * Y1) + (nY2Size * Y2) + nBaseY) - nYAdjust) / nY2Size) * 10000 + nTailY * nZoom + (nZoom / 2);

		if( (tmp_out_x < 0.) || (tmp_out_x >= Width) ||
				(tmp_out_y < 0.) || (tmp_out_y >= Height) ) {
			out_X[0] = -1;
			out_Y[0] = -1;
			return (IsSuccess = false);
		}else{
			out_X[0] = (int) tmp_out_x;
			out_Y[0] = (int) tmp_out_y;
			return IsSuccess;
		}

	}
	
	// = utility = ////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * icode를 구성하는 스트링을 분리시킨다.
	 * @param inputText - iCode
	 * @return '-'로 구분된 iCode 문자열
	 */
	public String icodeParse(String inputText) {

		// Removes every hyphen, then inserts them at 3 and 7, so "123456-5432" becomes
		// "123-456-5432". Inner spaces are kept.
		String cleanString = inputText.trim();
		StringBuffer tmpString = new StringBuffer(cleanString);
		boolean IsCleanText = false;

		while(!IsCleanText){

			int location = cleanString.indexOf('-');

			if(location != -1){
				//기존 스트링을 삭제하면서 스트링을 '-'를 빼고 새로 할당한다.
				cleanString = tmpString.deleteCharAt(location).toString();
			}else{
				IsCleanText = true;
			}
		}

		if(cleanString.length() > 3) tmpString.insert(3,'-');

		// Index 7 accounts for the hyphen already inserted at 3.
		if(cleanString.length() > 6) tmpString.insert(7,'-');


		return tmpString.toString();
	}

	
	/**
	 * iCode 산출.
	 * 
	 * @param input_x X 좌표.
	 * @param input_y Y 좌표.
	 * @return iCode.
	 */
	public String point2icode(int input_x, int input_y) {

		// Inverse of icode2point, returning "" for points outside Width by Height.
		final double Width = 576000.;
		final double Height = 660000.;

		String ICode;

		if(input_x < 0 || input_x >= Width ||
				input_y < 0 || input_y >= Height) return "";

		int headX = input_x / 10000;
		int headY = input_y / 10000;

		int tailX = input_x % 10000;
		int tailY = input_y % 10000;

		// For (351235, 334565): x = 450000 + 15750 + 55 = 465805 and y = 119100 + 9900 + 136 =
		// 129136. That gives mesh 5432 and tails 123 and 456, so the result is "123-456-5432".
		int x = (int)(450000 + headX * 450 + tailX*0.045);
		int y = (int)(119100 + headY * 300 + tailY*0.03);

		//전체 Map Size와 관계있는 부분
		if(x < 446400 || y < 118800) return "";
		
		x = x - 446400;
		y = y - 118800;

		int ix1 = x / 3600; //div X축 1차
		int iy1 = y / 2400; //div Y축 1차

		x -= ix1 * 3600; //rem X축 1차
		y -= iy1 * 2400; //rem Y축 1차

		int ix2 = x / 450; //div X축 2차
		int iy2 = y / 300; //div Y축 2차

		// For in-range points every mesh digit stays within 0-8 and the tails are padded to three
		// digits, so the code is always 12 characters.
		int X1 = ix1;
		int Y1 = iy1;
		int X2 = ix2;
		int Y2 = iy2;

		// Tails keep only the top three digits of the 0-9999 remainder, so converting back yields
		// tail*10 + 5.
		int TailX = tailX / 10;
		int TailY = tailY / 10;

		// TailX, TailY는 3자리로 0을 채운다
		if(TailX >= 0 && TailX < 10)
			if(TailY >= 0 && TailY < 10)
				ICode = "00" + TailX + "-" + "00" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else if(10 <= TailY && TailY < 100)
				ICode = "00" + TailX + "-" + "0" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else
				ICode = "00" + TailX + "-" + TailY + "-" + X1 + Y1 + X2 + Y2;
		else if(10 <= TailX && TailX < 100)
			if(TailY >= 0 && TailY < 10)
				ICode = "0" + TailX + "-" + "00" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else if(10 <= TailY && TailY < 100)
				ICode = "0" + TailX + "-" + "0" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else
				ICode = "0" + TailX + "-" + TailY + "-" + X1 + Y1 + X2 + Y2;
		else
			if(TailY >= 0 && TailY < 10)
				ICode = TailX + "-" + "00" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else if(10 <= TailY && TailY < 100)
				ICode = TailX + "-" + "0" + TailY + "-" + X1 + Y1 + X2 + Y2;
			else
				ICode = TailX + "-" + TailY + "-" + X1 + Y1 + X2 + Y2;

		return ICode;
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////////
}
