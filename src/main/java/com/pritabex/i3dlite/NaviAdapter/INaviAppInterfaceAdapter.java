/*
 * Bridges the navigation module's app interface to a main thread and a parent activity, both set
 * through SetMainThread. StopINaviAndReleaseResource stops the main module when a thread is set.
 * Otherwise it has the activity record a stop error code and close. The class is Parcelable in
 * name only: writeToParcel writes nothing, and the creator hands back the instance stored by the
 * latest constructor call.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.NaviInterface.INavi3dAppInterface;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.UIActivity;

public class INaviAppInterfaceAdapter implements INavi3dAppInterface, Parcelable
{
	public static final String LogTag = "inavi3dmanager";
	
	public static final int MGR_RESULT_CLAUSE_AGREEMENT = 10;		
	public static final int CONTRACT_CODE_FOR_MANAGER_RETURE = 1009;
	
	//MGR_MEMU_TYPE
	public static final int TYPE_MANAGER_DEFAULT = 0;
	public static final int TYPE_MANAGER_MEMU = 1;
	public static final int TYPE_MANAGER_WIFIUPGRADE = 2;
	public static final int TYPE_MANAGER_WIFIRETRY = 3;		
	public static final int TYPE_MANAGER_ALTAS = 4;
	public static final int TYPE_MANAGER_CLAUSE_CHECK = 5;

	private NaviMainThread mMainThread = null;
	
	public UIActivity m_actyParent = null;
	
	public INaviAppInterfaceAdapter()
	{
		// Each construction overwrites the shared static reference that the creator returns, so
		// every unparcel yields the most recently built adapter.
		obj = this;
	}
	
	public void SetMainThread(NaviMainThread handler, UIActivity actyParent)
	{
		mMainThread = handler;
		m_actyParent = actyParent;
	}

	static INaviAppInterfaceAdapter obj = null;
	//시작하기 위해 넘겨진 Parcelable을 복원하기 위해 정적으로 CREATOR를 생성하여 제공하여야 한다.
	public static final Parcelable.Creator<INaviAppInterfaceAdapter> CREATOR = new Parcelable.Creator<INaviAppInterfaceAdapter>()
	{
		
		@Override
		public INaviAppInterfaceAdapter createFromParcel(Parcel in)
		{
			return obj;
		}

		@Override
		public INaviAppInterfaceAdapter[] newArray(int size)
		{
			return new INaviAppInterfaceAdapter[size];
		}
	};
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		
	}
	
	/*
	 * NaviMainThread의 리소스를 해제
	 */
	@Override
	public boolean StopINaviAndReleaseResource()
	{
		if(mMainThread != null)
			mMainThread.StopMainModule();	
		else
		{
			m_actyParent.SetManagerStopErrorCode();
			m_actyParent.CloseUIActivity_MANAGER();
		}		
		// Returns false on both paths.
		return false;
	}
	
}
