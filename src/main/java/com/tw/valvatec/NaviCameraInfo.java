/*
 * Holds one camera or safe-area guidance record, copied from a JCamInfo by DataCopy and read
 * through getters, public fields or logCamInfo. The constructor calls Init, which zeroes every
 * scalar and nulls the three tunnel arrays. DataCopy then overwrites all scalars and clones each
 * non-null source array, so the record never shares array storage with its source.
 */
package com.tw.valvatec;

import android.graphics.Point;
import android.util.Log;

public class NaviCameraInfo {
	public NaviCameraInfo() {
		Init();
	}

	public void Init() {
		m_cType = 0;
		m_cSpeedLimit = 0;
		m_sTime = 0;
		m_sAngle = 0;
		m_sDistance = 0;
		m_sMapID = 0;
		m_sLinkID = 0;
		m_nX = 0;
		m_nY = 0;
		m_nID = 0;
		m_nRoadType = 0;
		m_nDeleted = 0;
		m_sRecSpeed = 0;
		m_sAvgSpeed = 0;
		m_nSafeAreaTotalDist = 0;
		m_sHour = 0;
		m_sMin = 0;
		m_sFortyPercentPosFromStartCam = 0;
		m_sFirstGuidePosFromStartCam = 0;
		m_sFirstSafeGuidePos = 0;
		m_sSecondSafeGuidePos = 0;
		m_nCheckedFortyPercentPos = 0;
		m_sFirstAnounce = 0;
		m_sSecondAnounce = 0;

		// Nulling the arrays here matters because DataCopy skips null source arrays; without a
		// prior Init, tunnel data from an earlier copy would survive.
		m_nTunnelStartPos = null;
		m_nTunnelLen = null;
		m_nAnounceTunnelGuide = null;
	}

	public byte GetType() {
		return m_cType;
	}

	public byte GetSpeedLimit() {
		return m_cSpeedLimit;
	}

	public short GetTime() {
		return m_sTime;
	}

	public short GetAngle() {
		return m_sAngle;
	}

	public short GetDistance() {
		return m_sDistance;
	}

	public short GetMapID() {
		return m_sMapID;
	}

	public short GetLinkID() {
		return m_sLinkID;
	}

	/**
	 * A new Point is built on each call, so a caller changing it does not alter the stored
	 * coordinates.
	 */
	public Point GetPoint() {
		return new Point(m_nX, m_nY);
	}

	public int GetID() {
		return m_nID;
	}

	public int GetRoadType() {
		return m_nRoadType;
	}

	/**
	 * Returns a copy so callers cannot alter the stored array; m_nAnounceTunnelGuide must be
	 * non-null, as after a DataCopy whose source carried it, or clone throws NullPointerException.
	 */
	public int[] GetAnounceTunnelGuide() {
		return m_nAnounceTunnelGuide.clone();
	}

	public int GetRecommedSpeed() {
		return m_sRecSpeed;
	}

	public int GetSafeAreaTotalDist() {
		return m_nSafeAreaTotalDist;
	}

	public int GetSafeAreaHour() {
		return m_sHour;
	}

	public int GetSafeAreaMin() {
		return m_sMin;
	}

	/**
	 * Same copy and non-null rule as GetAnounceTunnelGuide, applied to the tunnel start positions;
	 * m_nTunnelLen has no getter and is reachable only within the package.
	 */
	public int[] GetSafeAreaTunnelPos() {
		return m_nTunnelStartPos.clone();
	}

	public void DataCopy(JCamInfo from) {
		m_cType = from.m_cType;
		m_cSpeedLimit = from.m_cSpeedLimit;
		m_sTime = from.m_sTime;
		m_sAngle = from.m_sAngle;
		m_sDistance = from.m_sDistance;
		m_sMapID = from.m_sMapID;
		m_sLinkID = from.m_sLinkID;
		m_nX = from.m_nX;
		m_nY = from.m_nY;
		m_nID = from.m_nID;
		m_nRoadType = from.m_nRoadType;
		m_nDeleted = from.m_nDeleted;
		m_sRecSpeed = from.m_sRecSpeed;
		m_sAvgSpeed = from.m_sAvgSpeed;
		m_nSafeAreaTotalDist = from.m_nSafeAreaTotalDist;
		m_sHour = from.m_sHour;
		m_sMin = from.m_sMin;
		m_sFortyPercentPosFromStartCam = from.m_sFortyPercentPosFromStartCam;
		m_sFirstGuidePosFromStartCam = from.m_sFirstGuidePosFromStartCam;
		m_sFirstSafeGuidePos = from.m_sFirstSafeGuidePos;
		m_sSecondSafeGuidePos = from.m_sSecondSafeGuidePos;
		m_nCheckedFortyPercentPos = from.m_nCheckedFortyPercentPos;

		m_sFirstAnounce = from.m_sFirstAnounce;
		m_sSecondAnounce = from.m_sSecondAnounce;

		// A null source array is skipped rather than copied, so the field keeps what it held
		// before; each non-null one is cloned.
		if (from.m_nTunnelStartPos != null)
			m_nTunnelStartPos = from.m_nTunnelStartPos.clone();
		if (from.m_nTunnelLen != null)
			m_nTunnelLen = from.m_nTunnelLen.clone();
		if (from.m_nAnounceTunnelGuide != null)
			m_nAnounceTunnelGuide = from.m_nAnounceTunnelGuide.clone();

	}

	private byte m_cType;
	private byte m_cSpeedLimit;
	private short m_sTime;
	private short m_sAngle;
	private short m_sDistance;
	private short m_sMapID;
	private short m_sLinkID;
	private int m_nX;
	private int m_nY;
	private int m_nID;
	private int m_nRoadType;
	/**
	 * From here on the fields are public, so callers can change them directly without going
	 * through DataCopy or Init.
	 */
	public int m_nDeleted;

	public short m_sRecSpeed;
	public short m_sAvgSpeed;

	public int m_nSafeAreaTotalDist;

	public short m_sHour;
	public short m_sMin;
	public short m_sFortyPercentPosFromStartCam;
	public short m_sFirstGuidePosFromStartCam;
	public short m_sFirstSafeGuidePos;
	public short m_sSecondSafeGuidePos;
	public int m_nCheckedFortyPercentPos;
	public short m_sFirstAnounce;
	public short m_sSecondAnounce;

	/**
	 * Package-private arrays, null until DataCopy receives non-null ones.
	 */
	int[] m_nTunnelStartPos = null;
	int[] m_nTunnelLen = null;
	int[] m_nAnounceTunnelGuide = null;

	/**
	 * Writes the record to the debug log under the "navitrace" tag; when m_cType is 0 only the
	 * type and a separator line are written.
	 */
	public void logCamInfo() {
		Log.d("navitrace", "=======================================================");
		Log.d("navitrace", "                    Cam Info ");
		Log.d("navitrace", "=======================================================");
		Log.d("navitrace", "m_cType       = " + m_cType);
		if(m_cType == 0) {
			Log.d("navitrace", "-------------------------------------------------------");
		} else {
			Log.d("navitrace", "m_cSpeedLimit = " + m_cSpeedLimit);
			Log.d("navitrace", "m_sTime       = " + m_sTime);
			Log.d("navitrace", "m_sAngle      = " + m_sAngle);
			Log.d("navitrace", "m_sDistance   = " + m_sDistance);
			Log.d("navitrace", "m_sMapID      = " + m_sMapID);
			Log.d("navitrace", "m_sLinkID     = " + m_sLinkID);
			Log.d("navitrace", "m_nX          = " + m_nX);
			Log.d("navitrace", "m_nY          = " + m_nY);
			Log.d("navitrace", "m_nID         = " + m_nID);
			Log.d("navitrace", "m_nRoadType   = " + m_nRoadType);
			Log.d("navitrace", "-------------------------------------------------------");
			Log.d("navitrace", "m_nDeleted       = " + m_nDeleted);
			Log.d("navitrace", "m_sRecSpeed      = " + m_sRecSpeed);
			Log.d("navitrace", "m_sAvgSpeed      = " + m_sAvgSpeed);
			Log.d("navitrace", "m_nSafeAreaTotalDist           = " + m_nSafeAreaTotalDist);
			Log.d("navitrace", "m_sHour          = " + m_sHour);
			Log.d("navitrace", "m_sMin           = " + m_sMin);
			Log.d("navitrace", "m_sFortyPercentPosFromStartCam = " + m_sFortyPercentPosFromStartCam);
			Log.d("navitrace", "m_sFirstGuidePosFromStartCam   = " + m_sFirstGuidePosFromStartCam);
			Log.d("navitrace", "m_sFirstSafeGuidePos           = " + m_sFirstSafeGuidePos);
			Log.d("navitrace", "m_sSecondSafeGuidePos          = " + m_sSecondSafeGuidePos);
			Log.d("navitrace", "m_nCheckedFortyPercentPos      = " + m_nCheckedFortyPercentPos);
			Log.d("navitrace", "m_sFirstAnounce  = " + m_sFirstAnounce);
			Log.d("navitrace", "m_sSecondAnounce = " + m_sSecondAnounce);
			// Indices 0 through 9 are printed unconditionally, so a non-null m_nTunnelStartPos
			// must hold at least ten entries or an ArrayIndexOutOfBoundsException is thrown.
			if(m_nTunnelStartPos != null) {
				Log.d("navitrace", "-------------------------------------------------------");
				Log.d("navitrace", "                 m_nTunnelStartPos ");
				Log.d("navitrace", "-------------------------------------------------------");
				Log.d("navitrace", m_nTunnelStartPos[0]+" , "+m_nTunnelStartPos[1]+" , "+m_nTunnelStartPos[2]+" , "+m_nTunnelStartPos[3]+" , "+m_nTunnelStartPos[4]+" , "+
						m_nTunnelStartPos[5]+" , "+m_nTunnelStartPos[6]+" , "+m_nTunnelStartPos[7]+" , "+m_nTunnelStartPos[8]+" , "+m_nTunnelStartPos[9]);
			}
			Log.d("navitrace", "-------------------------------------------------------");
		}
	}

	
	
}
