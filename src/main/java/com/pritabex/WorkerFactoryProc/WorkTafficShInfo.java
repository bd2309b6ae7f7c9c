/*
 * Worker task that, when run, opens the traffic-shape loader's map files and then the data for its
 * image id. If both opens succeed, it refreshes the speed-traffic match and stores the loader's
 * traffic info, cast to T, in its result; otherwise it stores null.
 */
package com.pritabex.WorkerFactoryProc;

import com.pritabex.i3dlite.tcon.TrafficShInfoLoader;

public class WorkTafficShInfo<T> extends BaseCallable<ResultData<T>, T>{
	
	private String m_strImageid = "";
	/**
	 * Set only after OpenByImeageId succeeds; once true, later call() runs on the same instance
	 * skip reopening the image id.
	 */
	private boolean m_bOpenByImteId = false;

	public  WorkTafficShInfo ( WorkerType nWorkType, String strImageid ) {
		 super ( nWorkType );
		 m_strImageid = strImageid ;
		 m_bOpenByImteId = false;
	}
		
	@Override
	public ResultData<T> call() throws Exception {
		
	   T obj = null;
		
	if ( TrafficShInfoLoader.getInstance() != null ) {		
		if ( !TrafficShInfoLoader.getInstance().GetisOpenSHP() ) {
			 TrafficShInfoLoader.getInstance().OpenMapFiles();
		}
		if (  !m_bOpenByImteId )
			 m_bOpenByImteId = TrafficShInfoLoader.getInstance().OpenByImeageId(m_strImageid);
	
		if ( TrafficShInfoLoader.getInstance().GetisOpenSHP()  && m_bOpenByImteId) {
			 TrafficShInfoLoader.getInstance().updateSpeedTrafficMatch();
			 obj = (T) TrafficShInfoLoader.getInstance().GetTrafficShInfo();
		}
		
	}
 
    // obj stays null if the loader instance is absent or either open step failed, and that null is
    // still stored.
    GetResult().SetResultData ( obj );
 
    return GetResult();
      			
	}
	
 

}
