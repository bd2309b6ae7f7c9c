/*
 * Test screen for the application's worker queue. A button click submits a TestWorkProc2 through
 * AddProc, keeps the returned Future and shows a wait cursor. A receiver registered in onCreate
 * and unregistered in onDestroy handles the worker's result broadcast. It posts a "received"
 * message to the navigation message handler. Then, unless already inside that step, it waits on
 * the Future, hides the wait cursor and posts a "show" message. The Future and the busy flag are
 * the state shared between the click and the receiver.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.TestWorkProc2;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WorkerThreadTest extends Activity {
	
	Button BtnWorkerTest;
	//Worker Thread 결과 리시버용 변수
	IntentFilter itfWrk;
	/**
	 * Each click replaces this Future, so the receiver only waits on the most recent request.
	 */
	Future<ResultData<String>> m_ftTest = null;
		
	/**
	 * True only while the second block of onReceive runs; a receive arriving during that time
	 * skips the block.
	 */
	private boolean bIsWrkActive	= false; 
		
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_thread_test);
		
		BtnWorkerTest = (Button)findViewById(R.id.testBtn);
		
		BtnWorkerTest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//App 객체를 가져와 Work Thread에서 결과를 받을 수 있게 한다.
				INaviApplicationClass inaviApp = (INaviApplicationClass)getApplication();
				
				//Work Thread에 넘길 Work Proc를 정의 한다.
				TestWorkProc2<String> testProc = new TestWorkProc2<String>(WorkerType.WORKER_TYPE_STRING);
				//Work Thread에 요청을 넘긴다.
				m_ftTest = inaviApp.AddProc(testProc);
				//Wait Cursor를 보여준다.
				NaviPopupMgr.ShowWaitCursor(WorkerThreadTest.this,"Worker Thread 처리중 입니다.");
			}
		});
		
		// The action string must equal the one the worker broadcasts. RECEIVER_NOT_EXPORTED limits
		// delivery to broadcasts from this application.
		itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
		_mWTrecv = new mWorkerThreadRecv();
		
		//BroadcastReceiver 등록
		registerReceiver(_mWTrecv, itfWrk, Context.RECEIVER_NOT_EXPORTED);
		
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		
		//BroadcastReceiver 등록 해제
		if(_mWTrecv != null)
		{
			unregisterReceiver(_mWTrecv);
	        // Clearing the field keeps a later pass from unregistering twice, which Android
	        // rejects with IllegalArgumentException.
	        _mWTrecv = null;
		}
	}
	
	//Worker Thread 결과 수신용 리시버
	mWorkerThreadRecv _mWTrecv = null;
	
	public class mWorkerThreadRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as -1, and both blocks below require both values to be
			// present.
			int nWrkType	= intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID 		= intent.getIntExtra("TASK_ID", -1);
			
			// This "received" message is posted for every valid result, even while bIsWrkActive is
			// true.
			if( intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER")==0 && nWrkType != -1 && nTaskID != -1)
			{
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
			}
			
			//해당 Task ID로 Worker Thread 결과 데이터를 구별한다.
			//받은 결과에 따라 결과를 화면에 보여주거나 어떤 동작등을 한다.
			if( intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER")==0 && bIsWrkActive == false && nWrkType != -1 && nTaskID != -1)
			{
				bIsWrkActive = true;
				// The "show" message is posted only after ProcWorkerResponse returns.
				ProcWorkerResponse(nWrkType,nTaskID);
				
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);

				bIsWrkActive = false;
			}
		}
		
		public void ProcWorkerResponse(int nWorkerType, int nTaskId)
		{
			ResultData<String> result = null;
			try {
					// With no request made, nothing is awaited and only the wait cursor is hidden.
					if(m_ftTest != null)
						result = m_ftTest.get();
			} catch (InterruptedException e) {
	            e.printStackTrace();
	        } catch (ExecutionException e) {
	            e.printStackTrace();
	        }
			
			//Wait Cursor를 멈춘다.
			NaviPopupMgr.HideWaitCursor();
		}
	}
}
