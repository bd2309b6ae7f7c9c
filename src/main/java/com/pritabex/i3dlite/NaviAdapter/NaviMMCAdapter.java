/*
 * Exposes the map-matching module through INaviMMC: map matching, GPS and match info, drive
 * logging, route table, and simulation control. Nearly every method forwards to the superclass
 * with the same arguments and result. The class also holds a navigation status and a main-thread
 * reference, which are set through plain setters.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.content.Context;

import com.pritabex.sundo.inavi3d.NaviInterface.INaviMMC;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import tw.WelteNia.MMC.MMCModule;

public class NaviMMCAdapter extends MMCModule implements
		INaviMMC {

	/**
	 * Null until SetMainThread is called.
	 */
	private NaviMainThread mMainThread = null;
	/**
	 * Holds STATUS_MAX until SetNaviStatus replaces it.
	 */
	private NaviStatus mStatus = NaviStatus.STATUS_MAX;

	/* Constructor */
	public NaviMMCAdapter(Context ctxt) {
		super(ctxt);
	}

	/**
	 * The AGPS flag is passed through unchanged, and the superclass's success flag is returned.
	 */
	@Override
	public boolean StartMapMatch(boolean bIsAGPSInit) {
		return super.StartMapMatch(bIsAGPSInit);
	}

	@Override
	public void StopMapMatch() {
		super.StopMapMatch();

	}

	@Override
	public GPSInfo GetGPSInfo() {
		return super.GetGPSInfo();
	}

	@Override
	public MMCInfo GetMMCInfo() {
		return super.GetMMCInfo();
	}

	@Override
	public void setLogDrive(boolean val, String strDlgFilePath) {
		super.setLogDrive(val, strDlgFilePath);
	}

	@Override
	public boolean isLogDrive() {
		return super.isLogDrive();
	}

	@Override
	public void SetSpeedMode(int nSpeedMode) {
		super.SetSpeedMode(nSpeedMode);
	}

	@Override
	public void ChangeLink() {
		super.ChangeLink();
	}

	@Override
	public void ClearRouteTbl() {
		super.ClearRouteTbl();
	}

	@Override
	public void SetLastDpCoordinate(int nX, int nY, int nCarAngle) {
		super.SetLastDpCoordinate(nX, nY, nCarAngle);

	}

	@Override
	public void setRouteTable(byte[] buffer,int nLength) {
		super.setRouteTable(buffer, nLength);
	}

	@Override
	public void setSimulatePos(int nPos) {
		super.setSimulatePos(nPos);
	}

	@Override
	public int getSimulatePos() {
		int nRet = super.getSimulatePos();
		return nRet;
	}

	@Override
	public void setSimulatePause(boolean bPause) {
		super.setSimulatePause(bPause);
	}

	@Override
	public boolean getSimulatePause() {
		boolean bRet = super.getSimulatePause();
		return bRet;
	}

	@Override
	public void setSimulateStartStop(boolean bStart) {
		super.setSimulateStartStop(bStart);
	}

	@Override
	public void setSimulateSpeed(int nSpeed) {
		super.setSimulateSpeed(nSpeed);
	}

	@Override
	public void setSimulatePercentage(int nPercentage) {
		super.setSimulatePercentage(nPercentage);
	}

	@Override
	public void setCRoadSkipMode(boolean bCRSkipMode) {
		super.setCRoadSkipMode(bCRSkipMode);
	}

	/**
	 * Wraps the superclass's lowercase startLogging and returns its result code unchanged.
	 */
	public int StartLogging(String pathName) {
		return super.startLogging(pathName);
	}

	public int StopLogging() {
		return super.stopLogging();
	}

	@Override
	public boolean IsLogging() {
		return super.IsLogging();
	}

	public void SetNaviStatus(NaviStatus status) {
		mStatus = status;
	}

	public void SetMainThread(NaviMainThread mainThread) {
		mMainThread = mainThread;
	}

	/**
	 * Returns false without calling the superclass or releasing anything.
	 */
	@Override
	public boolean StopModuleAndReleaseResource() {
		return false;
	}
}
