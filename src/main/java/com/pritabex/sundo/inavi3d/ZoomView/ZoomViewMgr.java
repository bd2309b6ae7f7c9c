package com.pritabex.sundo.inavi3d.ZoomView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.nio.ByteBuffer;

/**
 * 확대뷰(교차로 확대 그림) 관리.
 * 패턴 확대뷰: <mapdata>/resource/displayreshigh.bin (DisplayResReader)의 "P<코드>_D"(주간), "P<코드>_N"(야간) 그림과
 * "P<코드>_V" 버텍스(개수 int + (x,y) int 쌍, little-endian).
 * 이미지 확대뷰: <mapdata>/cross/cross_<해상도>.db (DisplayIEGReader). 이미지 코드 "<이름>_<해상도>"의 <이름>이 DS 키이고,
 * 이름이 키의 앞부분인 DS 정보 묶음에서 찾는다.
 * 버텍스는 차가 지나는 길이다. 앞쪽 절반(GetSegNum개)이 교차로까지 MoveDist 미터를 그리고, 그 끝이 교차로다.
 */
public class ZoomViewMgr {
	private static final int CAR_IDX_COUNT = 9;

	private DisplayResReader m_resReader;
	private DisplayIEGReader m_iegReader;
	private boolean m_bResLoaded = false;

	private Bitmap m_bmPattern = null;
	private Bitmap m_bmImage = null;

	private float[] m_arrVtxX = null;
	private float[] m_arrVtxY = null;
	private int m_nSegNum = 0;

	private int m_nImageZoomRatio = 0;	// 이미지에서 잘라낼 시작 위치 (폭의 %)
	private float m_fImageRatioX = 0;		// 잘라낸 시작 위치 (원본 폭의 %, 화면 배율 적용)
	private float m_fImageRatioHeight = 1.0f;
	private int m_nResolveWidth = 0;
	private int m_nResolveHeight = 0;

	private int m_nMoveDist = 0;
	private int m_nCrossDist = 0;
	private int m_nNextCrossDist = 0;
	private int m_nCarWidth = 0;
	private int m_nCarHeight = 0;
	private int m_nCarPosX = 0;
	private int m_nCarPosY = 0;
	private int m_nCarIdx = CAR_IDX_COUNT / 2;

	public ZoomViewMgr(String strPatternPath, String strImagePath) {
		m_resReader = new DisplayResReader(strPatternPath);
		m_iegReader = new DisplayIEGReader(strImagePath);
	}

	private static String GetPatternID(int nCode, boolean bIsNight) {
		return String.format("P%d_%s", nCode, bIsNight ? "N" : "D");
	}

	private boolean OpenPattern() {
		if (!m_bResLoaded) {
			m_bResLoaded = m_resReader.OpenData() && m_resReader.LoadResourceTable();
		}
		return m_bResLoaded;
	}

	public boolean IsExistPattern(int nCode, boolean bIsNight) {
		return OpenPattern() && m_resReader.FindResIndex(GetPatternID(nCode, bIsNight)) >= 0;
	}

	public boolean LoadPatternZoom(int nCode, boolean bIsNight) {
		if (!OpenPattern()) {
			return false;
		}
		byte[] arrImg = m_resReader.GetImage(GetPatternID(nCode, bIsNight));
		if (arrImg == null) {
			return false;
		}
		RecyclePatternZoom();
		m_bmPattern = BitmapFactory.decodeByteArray(arrImg, 0, arrImg.length);
		return m_bmPattern != null;
	}

	public void LoadPatternVertex(int nCode, float fRatio) {
		m_arrVtxX = null;
		m_arrVtxY = null;
		m_nSegNum = 0;
		if (!OpenPattern()) {
			return;
		}
		byte[] arrVtx = m_resReader.GetImage(String.format("P%d_V", nCode));
		if (arrVtx == null || arrVtx.length < 4) {
			return;
		}
		ByteBuffer bf = ByteBuffer.wrap(arrVtx).order(DisplayIEGDef.byteOrder);
		int nCnt = Math.min(bf.getInt(), (arrVtx.length - 4) / 8);
		m_arrVtxX = new float[nCnt];
		m_arrVtxY = new float[nCnt];
		for (int i = 0; i < nCnt; i++) {
			m_arrVtxX[i] = bf.getInt() * fRatio;
			m_arrVtxY[i] = bf.getInt() * fRatio;
		}
		m_nSegNum = (nCnt + 1) / 2;
	}

	// 이미지 코드의 해상도 부분을 뗀 DS 키
	private static String GetImageKey(String strCode) {
		int nOffset = strCode.lastIndexOf("_");
		return nOffset > 0 ? strCode.substring(0, nOffset) : strCode;
	}

	// 파일을 열고 이미지의 DS를 찾아 회전 정보를 읽는다. 없으면 null
	private int[] FindImage(String strCode, int nTurnNum, boolean bIsNight) {
		try {
			if (!m_iegReader.OpenData(strCode) || !m_iegReader.LoadResourceTable()) {
				return null;
			}
			String strKey = GetImageKey(strCode);
			for (int i = 0; i < m_iegReader.GetDSInfoCount(); i++) {
				DisplayIEGDatIdxDS ds = m_iegReader.GetDSInfo(i);
				if (ds == null || ds.GetName() == null || !strKey.toUpperCase().startsWith(ds.GetName().toUpperCase())) {
					continue;
				}
				if (m_iegReader.GetIEGDSReadPosAndSize(strKey, ds.GetDS(), ds.GetCnt()) > 0) {
					return m_iegReader.ReadTurnNum(nTurnNum, bIsNight);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public boolean IsExistImage(String strCode, int nGuideType, int nTurnNum, boolean bIsNight) {
		return FindImage(strCode, nTurnNum, bIsNight) != null;
	}

	public boolean LoadImageZoom(String strCode, int nGuideType, int nTurnNum, boolean bIsNight) {
		int[] arrTurnOffset = FindImage(strCode, nTurnNum, bIsNight);
		if (arrTurnOffset == null) {
			return false;
		}
		RecycleImageZoom();
		m_bmImage = m_iegReader.GetImage(arrTurnOffset[nTurnNum]);
		if (m_bmImage == null) {
			return false;
		}
		m_nImageZoomRatio = m_iegReader.GetImgRatio();
		int nCnt = m_iegReader.GetVerPtNum();
		m_arrVtxX = new float[nCnt];
		m_arrVtxY = new float[nCnt];
		for (int i = 0; i < nCnt; i++) {
			Point pt = m_iegReader.GetVertexPt(i);
			m_arrVtxX[i] = pt.x;
			m_arrVtxY[i] = pt.y;
		}
		m_nSegNum = m_iegReader.GetSegNum();
		return true;
	}

	public Bitmap GetPatternZoom() {
		return m_bmPattern;
	}

	public void SetPatternZoom(Bitmap bm) {
		m_bmPattern = bm;
	}

	public Bitmap GetImageZoom() {
		return m_bmImage;
	}

	public void SetImageZoom(Bitmap bm) {
		m_bmImage = bm;
	}

	public void RecyclePatternZoom() {
		if (m_bmPattern != null) {
			m_bmPattern.recycle();
			m_bmPattern = null;
		}
	}

	public void RecycleImageZoom() {
		if (m_bmImage != null) {
			m_bmImage.recycle();
			m_bmImage = null;
		}
	}

	public int GetImageZoomRatio() {
		return m_nImageZoomRatio;
	}

	// 잘라낸 이미지를 화면 크기로 늘린 배율만큼 버텍스를 옮긴다
	public void RecalcVertexXYByScaledRatio(float fWidthRatio, float fHeightRatio) {
		if (m_arrVtxX == null) {
			return;
		}
		for (int i = 0; i < m_arrVtxX.length; i++) {
			m_arrVtxX[i] *= fWidthRatio;
			m_arrVtxY[i] *= fHeightRatio;
		}
	}

	public void SetImageRatio(float fRatioX, float fRatioHeight) {
		m_fImageRatioX = fRatioX;
		m_fImageRatioHeight = fRatioHeight;
	}

	public float GetImageRatioHeight() {
		return m_fImageRatioHeight;
	}

	public void SetResolveSize(int nWidth, int nHeight) {
		m_nResolveWidth = nWidth;
		m_nResolveHeight = nHeight;
	}

	public void SetCarSize(int nWidth, int nHeight) {
		m_nCarWidth = nWidth;
		m_nCarHeight = nHeight;
	}

	public void SetMoveDist(int nDist) {
		m_nMoveDist = nDist;
	}

	// 교차로까지 남은 거리로 차 위치와 방향을 구한다
	public void SetCrossPosInfo(int nCrossDist, int nNextCrossDist) {
		m_nCrossDist = nCrossDist;
		m_nNextCrossDist = nNextCrossDist;
		CalcCarPos();
	}

	private void CalcCarPos() {
		float fOffsetX = m_fImageRatioX * m_nResolveWidth / 100;
		float fX, fY;
		float fDirX = 0, fDirY = -1;
		int nSeg = m_arrVtxX == null ? 0 : Math.min(m_nSegNum, m_arrVtxX.length);
		if (nSeg <= 0) {
			fX = fOffsetX + (m_nResolveWidth * (m_fImageRatioHeight)) / 2;
			fY = m_nResolveHeight * m_fImageRatioHeight - m_nCarHeight;
		}
		else {
			float fTotal = 0;
			for (int i = 1; i < nSeg; i++) {
				fTotal += Math.hypot(m_arrVtxX[i] - m_arrVtxX[i - 1], m_arrVtxY[i] - m_arrVtxY[i - 1]);
			}
			int nDist = Math.max(0, Math.min(m_nCrossDist, m_nMoveDist));
			float fRemain = m_nMoveDist > 0 ? fTotal * (m_nMoveDist - nDist) / m_nMoveDist : fTotal;
			fX = m_arrVtxX[0];
			fY = m_arrVtxY[0];
			for (int i = 1; i < nSeg; i++) {
				float fDx = m_arrVtxX[i] - m_arrVtxX[i - 1];
				float fDy = m_arrVtxY[i] - m_arrVtxY[i - 1];
				float fLen = (float) Math.hypot(fDx, fDy);
				if (fLen <= 0) {
					continue;
				}
				fDirX = fDx;
				fDirY = fDy;
				float fStep = Math.min(fLen, fRemain);
				fX = m_arrVtxX[i - 1] + fDx * fStep / fLen;
				fY = m_arrVtxY[i - 1] + fDy * fStep / fLen;
				fRemain -= fStep;
				if (fRemain <= 0) {
					break;
				}
			}
		}
		// 위쪽이 0도, 왼쪽 90도 = 0번, 오른쪽 90도 = 8번 차 그림
		double dAngle = Math.toDegrees(Math.atan2(fDirX, -fDirY));
		m_nCarIdx = (int) Math.max(0, Math.min(CAR_IDX_COUNT - 1, Math.round((dAngle + 90) / 22.5)));
		m_nCarPosX = (int) (fX - fOffsetX) - m_nCarWidth / 2;
		m_nCarPosY = (int) fY - m_nCarHeight / 2;
	}

	public int GetCarPosX() {
		return m_nCarPosX;
	}

	public int GetCarPosY() {
		return m_nCarPosY;
	}

	public int GetCarIdx() {
		return m_nCarIdx;
	}

	public void ClearCalcData() {
		m_arrVtxX = null;
		m_arrVtxY = null;
		m_nSegNum = 0;
		m_nImageZoomRatio = 0;
		m_fImageRatioX = 0;
		m_fImageRatioHeight = 1.0f;
		m_nResolveWidth = 0;
		m_nResolveHeight = 0;
		m_nCrossDist = 0;
		m_nNextCrossDist = 0;
		m_nCarPosX = 0;
		m_nCarPosY = 0;
		m_nCarIdx = CAR_IDX_COUNT / 2;
	}
}
