/*
 * Lists the worker kinds; getIndex returns each constant's declaration position, so reordering
 * constants changes every index after it.
 */
package com.pritabex.WorkerFactoryProc;

public enum WorkerType {
	WORKER_TYPE_INTEGER  ,
	WORKER_TYPE_STRING   ,	
	WORKER_TYPE_OBJ_LIVE ,
	WORKER_TYPE_SERVER_WEATHER,
	WORKER_TYPE_TRAFFICSHINFO  ,
	WORKER_TYPE_SEND_LIVE_SRCH_LOG,
	WORKER_TYPE_LOAD_BANNER      ,	
	WORKER_TYPE_OIL_DATA_RECEIVE ,
	WORKER_TYPE_CCTV  ;
	
	public static int getIndex(WorkerType id) {
		return id.ordinal();
	}
 
}
