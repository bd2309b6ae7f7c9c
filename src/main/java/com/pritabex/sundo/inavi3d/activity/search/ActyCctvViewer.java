/*
 * Shows a list of CCTV locations passed in through the launching intent and plays the selected
 * camera's video in a SurfaceView. A list click checks the network and submits a worker through
 * the application object, keeping its Future. When the worker broadcasts that it is done, the
 * receiver reads the Future and posts the result to the main-thread handler. The handler formats
 * the caption, resets the MediaPlayer and starts a thread that downloads the clip to a temporary
 * file and sets it as the data source, then posts success or failure so playback starts or the
 * idle view returns. A busy flag allows one request at a time, and downloaded files are deleted on
 * stop and destroy.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.tcon.CCTVDataMgr;
import com.pritabex.sundo.inavi3d.tcon.ResultCCTVData;
import com.pritabex.sundo.inavi3d.tcon.WorkCCTVDataReceive;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ActyCctvViewer extends MainActivity     {

	LinearLayout m_all_view = null;     // View의 전체 영역
	LinearLayout m_view_area = null;    // Viewer가 있는 상단의 영역
	LinearLayout m_item_area = null;    // 리스트가 있는 하당의 영역
	LinearLayout m_rel_stay = null;     // stay 했을때 보여지는 화면
	LinearLayout m_rel_play = null;     // 실제 재생째 보여질 화면
	ListView m_list_Loc = null;         // 지역 리스트
	UserListAdpater m_adt = null;       // 리스트서의 adapter
	TextView m_tvTitle = null;          // 제목
	TextView m_tvPresent = null;        // 제공처
	/**
	 * Filled in step with the adapter and m_arIndex by updateData, so one list position indexes
	 * all three.
	 */
	ArrayList<Integer> m_arCode = null;     // CCTV 코드
	/**
	 * Read by list position on click; only a value above zero is sent as a request id, and a
	 * missing intent entry defaults to 0, so such a row starts no request.
	 */
	ArrayList<Integer> m_arIndex = null;    // CCTV 인덱스가 들어가는 곳이지..

	// 네트워크를 통한 Request 호출 : 네트워크를 통해 데이터를 요청했을때, 플래그가 꺾어지면
	// 더이상 서비스를 호출하지 못하도록 막기 위한 플래그
	private boolean m_bIsRequestWorking = false;

	private Handler m_handlerEvent = null;  // 이벤트를 핸들링하는 핸들러

	private WorkerThreadReturnRecv m_broadCastRecv = null;  // Warker에서 결과가 들어왔을떼의 브로드 케스트 리스너
	/**
	 * Set by RequestCCTVInfo and read by the broadcast receiver; the broadcast carries no result
	 * itself, so the data is taken from this Future.
	 */
	private Future<ResultData<ResultCCTVData>> m_ftCCTVData = null;     // Worker는 Future 객체에 리턴해 들어오기 떄문에

	private String m_strTitle = "";
	/**
	 * Message carrying the worker result in obj; an arg1 equal to REFRESH_TYPE_FROM_BACK_PRESSED
	 * skips recording network usage.
	 */
	private static final int MSG_CCTV_DATA_FINISH_REFRESH = 0;  // 비디오 리프레쉬
	private static final int REFRESH_TYPE_FROM_BACK_PRESSED = 2;

	/**
	 * Posted by the download thread after setDataSource succeeds or throws, so the follow-up view
	 * and player work happens in the handler.
	 */
	private static final int MSG_CCTV_DATA_SUCCESS_PLAY = 10;   // 성공했다.
	private static final int MSG_CCTV_DATA_FAIL_STOP = 11;  // 실패했음..

	private MediaPlayer m_mediaplayer = null;   // 실 플레이어, 이녀석이 setDataSource를 하면 이걸 플레이해준다
	private SurfaceView m_surface = null;       // 실 비디오가 뜨는 곳
	private SurfaceHolder m_surfaceHolder = null;   // 서피스 뷰가 나오는거 조절하는 놈
	private LinearLayout m_surface_play_area = null;    // 재생 영역

	/**
	 * Last requested id, reused by RestartCCTV; stays -1 until a row with a positive id is chosen.
	 */
	private int m_nCCTVId = -1;
	private ArrayList<File> m_arFileList = null;    // 다운로드 받은 임시 파일 목록
	private File m_tmpDirectory = null; // 임시 파일을 만들 디렉터리

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_cctv_viewer);
		m_strTitle = getIntent().getStringExtra("strSection");
		((NaviTextView) findViewById(R.id.title_text)).setText(m_strTitle);
		// false starts the screen in the idle (stay) view.
		InitActivity(false);
	}

	/**
	 * View references are looked up only on the first call, so this can be re-run from
	 * onConfigurationChanged to redo the layout; each run also refills the list from the intent.
	 * bPlaying true leaves the stay/play visibility as it is, so a running video stays shown.
	 */
	private void InitActivity(boolean bPlaying) {
		if( m_all_view == null ) {
			m_all_view = (LinearLayout) findViewById(R.id.all_area);
		}

		if( m_view_area == null ) {
			m_view_area = (LinearLayout) m_all_view.findViewById(R.id.view_area);
		}

		if( m_item_area == null ) {
			m_item_area = (LinearLayout) m_all_view.findViewById(R.id.item_area);
		}

		if( m_rel_stay == null ) {
			m_rel_stay = (LinearLayout) m_view_area.findViewById(R.id.stayViewer);
		}

		if( m_rel_play == null ) {
			m_rel_play = (LinearLayout) m_view_area.findViewById(R.id.playViewer);
		}

		if ( m_surface_play_area == null ) {
			m_surface_play_area = (LinearLayout) m_rel_play.findViewById(R.id.surface_play_area);
		}

		if( m_surface == null ) {
			m_surface = (SurfaceView) m_rel_play.findViewById(R.id.surface);
			m_surface.setOnClickListener(surface_click);
		}

		if( m_surfaceHolder == null ) {
			m_surfaceHolder = m_surface.getHolder();
			m_surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		if( m_adt == null ) {
			m_adt = new UserListAdpater(this, R.layout.row_cctv_viewer);
		}

		if( m_tvTitle == null ) {
			m_tvTitle = (TextView) m_rel_play.findViewById(R.id.playTitle);
		}

		if( m_tvPresent == null ) {
			m_tvPresent = (TextView) m_rel_play.findViewById(R.id.playPresent);
		}

		if( m_list_Loc == null ) {
			m_list_Loc = (ListView) m_item_area.findViewById(R.id.cctvLocList);
			m_list_Loc.setOnItemClickListener(itemClickLner);
			m_list_Loc.setAdapter(m_adt);
		}

		if( bPlaying == false ) {
			m_rel_stay.setVisibility(View.VISIBLE);
			m_rel_play.setVisibility(View.GONE);
		}

		// Landscape puts viewer and list side by side at a 1.5 : 1 width ratio; otherwise they are
		// stacked with equal heights. A size of 0 along the layout axis lets the weights decide
		// the split.
		Configuration config = getResources().getConfiguration();
		if( config.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			m_all_view.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_view_area.getLayoutParams();
			lp.height = LinearLayout.LayoutParams.FILL_PARENT;
			lp.width = 0;
			lp.weight = 1.5f;
			m_view_area.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) m_item_area.getLayoutParams();
			lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			lp1.width = 0;
			lp1.weight = 1f;
			m_item_area.setLayoutParams(lp1);
		} else {
			m_all_view.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_view_area.getLayoutParams();
			lp.height = 0;
			lp.width = LinearLayout.LayoutParams.FILL_PARENT;
			lp.weight = 1f;
			m_view_area.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) m_item_area.getLayoutParams();
			lp1.height = 0;
			lp1.width = LinearLayout.LayoutParams.FILL_PARENT;
			lp1.weight = 1f;
			m_item_area.setLayoutParams(lp1);
		}

		if( m_handlerEvent == null ) {
			// Created on the UI thread, so ProcMsgHandler runs there, including for messages sent
			// from the download thread.
			m_handlerEvent = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ProcMsgHandler(msg);
				}
			};
		}

		// The null check keeps a rotation from registering a second receiver; onPause and onResume
		// may drop and recreate it later.
		if( m_broadCastRecv == null ) {
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}

		// Needs m_adt, which is created above.
		updateData();

		if( m_arFileList == null ) {
			m_arFileList = new ArrayList<File>();
		}

		if( m_tmpDirectory == null ) {
			m_tmpDirectory = new File(NaviDataController.getPath("INAVI_DATA_PATH"));
		}

	}

	/**
	 * Handles worker completion, download success and download failure. The completion case clears
	 * m_bIsRequestWorking on every path, so another row can then be requested.
	 */
	private void ProcMsgHandler(Message msg) {
		switch (msg.what) {
			case MSG_CCTV_DATA_FINISH_REFRESH: {
				ResultCCTVData retData = (ResultCCTVData)msg.obj;

				// A null obj means the receiver could not read a result; the idle view is
				// restored.
				if( retData == null ) {
					NaviPopupMgr.HideWaitCursor();
					m_bIsRequestWorking = false;
					m_rel_play.setVisibility(View.GONE);
					m_rel_stay.setVisibility(View.VISIBLE);
					break;
				}

				int retErrorCode = retData.m_nErrorCode;

				if( msg.arg1 != REFRESH_TYPE_FROM_BACK_PRESSED ) {
					SaveNetworkData(retData.m_nRecvedDataBytes, retData.m_nSendedDataBytes);
				}

				// When IsError returns true it has already shown the popup for that code.
				if( IsError(retErrorCode) == true ) {
					NaviPopupMgr.HideWaitCursor();
					m_bIsRequestWorking = false;
					m_rel_play.setVisibility(View.GONE);
					m_rel_stay.setVisibility(View.VISIBLE);
					StopCCTV();
					break;
				}

				if( retData.m_strUpdateTime != null ) {
					if( retData.m_strUpdateTime.length() > 0 ) {
						int nHour;
						int nMin;

						String strTmpHour = "";
						String strTmpMin = "";
						String strAmPm = "";
						String strTime = "";

						// Fixed character positions: 4-6 month, 6-8 day, 8-10 hour, 10-12 minute,
						// so a non-empty string shorter than 12 characters makes substring throw.
						String strMonth = retData.m_strUpdateTime.substring(4, 6);
						String strDay = retData.m_strUpdateTime.substring(6, 8);
						String strHour = retData.m_strUpdateTime.substring(8, 10);
						String strMin = retData.m_strUpdateTime.substring(10, 12);

						nHour = Integer.valueOf(strHour);
						nMin = Integer.valueOf(strMin);

						// Converts to a 12-hour clock: hour 14 gives "P.M. " and 2, hour 24 or 0
						// gives "A.M. " and 00, hour 12 stays 12 with "P.M. ".
						if( nHour < 12 || nHour >= 24 ) {
							strAmPm = "A.M. ";
						} else {
							strAmPm = "P.M. ";
						}

						if( nHour == 24 ) {
							nHour = 0;
						} else if( nHour > 12 ) {
							nHour -= 12;
						}

						// Pads to two digits: 2 becomes "02", 0 becomes "00".
						if( nHour == 0 ) {
							strTmpHour = "00";
						} else if( nHour < 10 ) {
							strTmpHour = "0" + Integer.toString(nHour);
						} else {
							strTmpHour = Integer.toString(nHour);
						}

						if( nMin == 0 ) {
							strTmpMin = "00";
						} else if( nMin < 10 ) {
							strTmpMin = "0" + Integer.toString(nMin);
						} else {
							strTmpMin = Integer.toString(nMin);
						}

						// With hour 14 and minute 5 the caption time reads "02 : 05  ".
						strTime = strTmpHour + " : " + strTmpMin + "  ";

						m_tvTitle.setText(retData.m_strLocation + " - " + strMonth + "월 " + strDay + "일 " + strAmPm + strTime );
						m_tvPresent.setText("  제공처 : " + retData.m_strOffer + " ");
						NaviPopupMgr.HideWaitCursor();
						// The player is brought to the idle state here because setDataSource on
						// the thread below can only be called from that state.
						ResetMediaPlayer();

						final String strHttp_mp4 = retData.m_strHttp_mp4;

						// The download runs off the main thread; the outcome goes back through
						// m_handlerEvent, where PlayCCTV or StopCCTV is called.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								Message msg = m_handlerEvent.obtainMessage();

								try {
									setDataSource(strHttp_mp4);
									msg.what = MSG_CCTV_DATA_SUCCESS_PLAY;
								} catch (Exception e) {
									msg.what = MSG_CCTV_DATA_FAIL_STOP;
								}

								m_handlerEvent.sendMessage(msg);
							}
						});
						thread.start();
					} else {
						m_rel_play.setVisibility(View.GONE);
						m_rel_stay.setVisibility(View.VISIBLE);
						NaviPopupMgr.HideWaitCursor();
					}
				} else {
					m_rel_play.setVisibility(View.GONE);
					m_rel_stay.setVisibility(View.VISIBLE);
					NaviPopupMgr.HideWaitCursor();
				}

				// Reached right after the thread starts, so a new request may be made while the
				// download is still running.
				m_bIsRequestWorking = false;
				break;
			}
			case MSG_CCTV_DATA_SUCCESS_PLAY: {
				PlayCCTV();
				break;
			}
			case MSG_CCTV_DATA_FAIL_STOP: {
				m_rel_play.setVisibility(View.GONE);
				m_rel_stay.setVisibility(View.VISIBLE);
				StopCCTV();
				break;
			}
		}
	}

	/**
	 * Deletes downloaded files first, then pauses and stops the player only if it is playing.
	 * Returns false only when the player throws.
	 */
	private boolean StopCCTV() {
		RemoveCCTVData();
		boolean bReturn = false;
		try {
			if( m_mediaplayer != null ) {
				if( m_mediaplayer.isPlaying() == true ) {
					m_mediaplayer.pause();
					m_mediaplayer.stop();
				}
			}
			bReturn = true;
		} catch (Exception e) {
		}
		return bReturn;
	}

	/**
	 * prepare runs synchronously on the main thread. On any failure the player is released and set
	 * to null, so ResetMediaPlayer builds a new one on the next request.
	 */
	private void PlayCCTV() {
		try {
			m_mediaplayer.prepare();
			m_mediaplayer.start();
		} catch (Exception e) {
			if( m_mediaplayer != null ) {
				try {
					m_mediaplayer.stop();
				} catch (IllegalStateException ex) {
				}
				m_mediaplayer.release();
				m_mediaplayer = null;
			}
		}
	}

	/**
	 * Both branches leave the player idle, looping and drawing to the surface holder; reset reuses
	 * an existing instance.
	 */
	private void ResetMediaPlayer() {
		if (m_mediaplayer == null) {
			m_mediaplayer = new MediaPlayer();
			m_mediaplayer.setLooping(true);
			m_mediaplayer.setDisplay(m_surfaceHolder);
		} else {
			m_mediaplayer.reset();
			m_mediaplayer.setLooping(true);
			m_mediaplayer.setDisplay(m_surfaceHolder);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NaviPopupMgr.HideWaitCursor();
		m_bIsRequestWorking = false;
		StopCCTV();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is kept while a request is pending, so a result that arrives during the
		// pause is still handled; onResume registers it again if it was dropped.
		if( m_bIsRequestWorking == false ) {
			if( m_broadCastRecv != null ) {
				unregisterReceiver(m_broadCastRecv);
				m_broadCastRecv = null;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
			boolean bPlaying = false;
			if( m_mediaplayer != null ) {
				if( m_mediaplayer.isPlaying() == true ) {
					bPlaying = true;
				}
			}
			InitActivity(bPlaying);
		} else if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			boolean bPlaying = false;
			if( m_mediaplayer != null ) {
				if( m_mediaplayer.isPlaying() == true ) {
					bPlaying = true;
				}
			}
			InitActivity(bPlaying);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( m_broadCastRecv != null ) {
			unregisterReceiver(m_broadCastRecv);
			m_broadCastRecv = null;
		}

		// stop throws IllegalStateException in some player states; it is ignored so release still
		// runs.
		if( m_mediaplayer != null ) {
			try {
				m_mediaplayer.stop();
			} catch (IllegalStateException ex) {
			}
			m_mediaplayer.release();
			m_mediaplayer = null;
		}
		if( m_tmpDirectory != null ) {
			m_tmpDirectory = null;
		}
		RemoveCCTVData();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if( m_broadCastRecv == null ) {
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}
	}

	// 다운로드 받은 임시 파일 삭제
	private void RemoveCCTVData() {
		// Entries are kept after deletion, so later calls visit them again; File.delete on an
		// already removed file just returns false.
		if( m_arFileList != null ) {
			for( int i=0; i<m_arFileList.size(); i++  ) {
				File tmp = m_arFileList.get(i);
				if( tmp != null ) {
					tmp.delete();
				}
			}
		}
	}

	/**
	 * Toggle state for surface_click; it starts true, so the first tap shrinks the video.
	 */
	boolean bFullView = true;

	View.OnClickListener surface_click = new View.OnClickListener() {
		public void onClick(View v) {
			if( bFullView == true ) {
				ViewGroup.LayoutParams lp = m_surface.getLayoutParams();
				// Fixed 320 by 240 pixel size; the next tap restores fill-parent in both
				// directions.
				lp.width = 320;
				lp.height = 240;
				m_surface.setLayoutParams(lp);
				bFullView = false;
			} else {
				ViewGroup.LayoutParams lp = m_surface.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.FILL_PARENT;
				lp.height = ViewGroup.LayoutParams.FILL_PARENT;
				m_surface.setLayoutParams(lp);
				bFullView = true;
			}
		}
	};

	AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			// Stops current playback first, even when the network check below then fails.
			StopCCTV();
			boolean bUse = CommonDef.IsNetworkAvailable(ActyCctvViewer.this);
			if( bUse == true ) {
				// position indexes m_arIndex, which updateData fills in step with the adapter
				// rows.
				m_nCCTVId = m_arIndex.get(position);
				if( m_nCCTVId > 0 ) {
					RequestCCTVInfo(m_nCCTVId);
				}
			} else {
				String strMsg = (String) getResources().getText(R.string.Network_Unavailable);

				// This condition comes back as the popup's result code, where ShowPopupResult
				// opens the Wi-Fi picker on a positive answer.
				final int nCondition = INAVI_NETWORK_UNAVAILABLE;
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "예", "아니요", nCondition );
				NaviPopupMgr.ShowActyPopup(ActyCctvViewer.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			}
		}
	};

	/**
	 * Adapter over location names; each row keeps a ViewHolder in its tag so recycled views skip
	 * findViewById.
	 */
	private class UserListAdpater extends ArrayAdapter<String> {

		ViewHolder holder = null;
		int nListLeftPadding = 0;

		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		private class ViewHolder {
			TextView textCctvLoc;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_cctv_viewer, null);

				holder = new ViewHolder();
				holder.textCctvLoc = (TextView) convertView.findViewById(R.id.tvLoc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String str = getItem(position);

			if (str != null) {
				// Rows are numbered from 1: position 0 shows "1. " before the name.
				int nIdx = position + 1;
				holder.textCctvLoc.setText(String.valueOf(nIdx) + ". " + str );
			}

			return convertView;
		}
	}

	/**
	 * Rebuilds the three parallel lists from the intent extras CCTVCnt and CCTVName, CCTVCode,
	 * CCTVIdx suffixed with the index. Clearing first keeps repeat calls from duplicating rows,
	 * and a count of 0 or a missing count gives an empty list.
	 */
	private void updateData() {
		if( m_arIndex == null ) {
			m_arIndex = new ArrayList<Integer>();
		}

		if( m_arCode == null ) {
			m_arCode = new ArrayList<Integer>();
		}

		m_adt.clear();
		m_arIndex.clear();
		m_arCode.clear();

		int nCCTVCnt = getIntent().getIntExtra("CCTVCnt", 0);

		for( int i=0; i<nCCTVCnt; i++ ) {
			String strName = getIntent().getStringExtra("CCTVName" + i);
			int nCode = getIntent().getIntExtra("CCTVCode" + i, 0);
			int nIdx = getIntent().getIntExtra("CCTVIdx" + i, 0);

			m_adt.add(strName);
			m_arCode.add(nCode);
			m_arIndex.add(nIdx);
		}
	}

	/**
	 * Condition codes given to popups; ShowPopupResult receives them back as result codes.
	 */
	private final int INAVI_SOCKET_DISCONNECTED = 1000;
	private final int INAVI_NETWORK_BAD_SITUATION = 1001;
	private final int INAVI_CCTV_NOT_FOUND = 1002;
	private final int INAVI_NETWORK_UNAVAILABLE = 1003;

	/**
	 * Returns 0 when a worker was submitted, and -1 when the network is down or a request is
	 * already running, in which case the call does nothing else.
	 */
	private int RequestCCTVInfo(int nId) {
		int nRet = -1;

		boolean bNetAvailable = CommonDef.IsNetworkAvailable(this);
		if( bNetAvailable == false ) {
			String strMsg = (String) getResources().getText(R.string.Network_bad_situation);

			final int nCondition = INAVI_NETWORK_BAD_SITUATION;
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", nCondition );
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		} else {
			// The flag is set before submission and cleared by the handler when the result is
			// processed, or by onBackPressed.
			if( m_bIsRequestWorking == false ) {
				m_bIsRequestWorking = true;
				NaviPopupMgr.ShowProcessCursor(this, "CCTV 수신 중입니다");
				INaviApplicationClass inaviApp = (INaviApplicationClass) getApplication();
				WorkCCTVDataReceive<ResultCCTVData> proc = new WorkCCTVDataReceive<ResultCCTVData>(WorkerType.WORKER_TYPE_CCTV);
				proc.SetRequestCCTVID(nId);
				m_ftCCTVData = inaviApp.AddProc(proc);
				nRet = 0;
			}
		}

		return nRet;
	}

	/**
	 * Switches to the play view before reading the result, and in finally always posts
	 * MSG_CCTV_DATA_FINISH_REFRESH so the handler restores the screen state.
	 */
	public class WorkerThreadReturnRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			m_rel_play.setVisibility(View.VISIBLE);
			m_rel_stay.setVisibility(View.GONE);
			Message msg = m_handlerEvent.obtainMessage();
			msg.what = MSG_CCTV_DATA_FINISH_REFRESH;

			try {
				int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
				int nTaskID = intent.getIntExtra("TASK_ID", -1);
				if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0) {
					if (nWrkType != -1 && nTaskID != -1) {
						// get blocks until the worker finishes. Any exception here, including a
						// null Future, leaves obj null, which the handler treats as no data.
						ResultData<ResultCCTVData> resultCCTVData = m_ftCCTVData.get();
						msg.obj = resultCCTVData.GetResultData();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (Exception e) {
			} finally {
				m_handlerEvent.sendMessage(msg);
			}
		}
	}

	/**
	 * Stops playback, re-requests the last chosen id and shows the play view; nothing happens
	 * until a positive id has been chosen.
	 */
	private void RestartCCTV() {
		if( m_nCCTVId > 0 ) {
			StopCCTV();
			RequestCCTVInfo(m_nCCTVId);
			m_rel_play.setVisibility(View.VISIBLE);
			m_rel_stay.setVisibility(View.GONE);
		}
	}

	/**
	 * Called for every popup result; SetEndPopup runs for all codes, and only a positive answer on
	 * the network-unavailable popup opens the Wi-Fi network picker.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch( resultCode ) {
			case INAVI_NETWORK_UNAVAILABLE: {
				if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
					Intent gpsOptionIntent = new Intent( android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
					startActivityForResult(gpsOptionIntent, 1006);
				}
				break;
			}
		}

		NaviPopupMgr.SetEndPopup(resultCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if( requestCode == IntentCodeDef.ACTY_POPUP ) {
			ShowPopupResult(resultCode);
		}
	}

	/**
	 * Returns false only for RET_SUCCESS; every other code returns true. Listed codes also show a
	 * popup: server and parsing errors with the code appended, no-data and I/O errors as a bad
	 * network, and file-not-found as not provided by the source.
	 */
	private boolean IsError(int nErrorCode) {
		boolean bRet = false;

		switch( nErrorCode ) {
			case CCTVDataMgr.RET_SUCCESS:
			{
				bRet = false;
				return bRet;
			}
			case CCTVDataMgr.RET_ERR_INPUT_PARAMETER:
			case CCTVDataMgr.RET_ERR_X_Y_RANGE:
			case CCTVDataMgr.RET_ERR_AUTH_FAILED:
			case CCTVDataMgr.RET_ERR_USE_INVALID_FUNC:
			case CCTVDataMgr.RET_ERR_DB_CONNECTION:
			case CCTVDataMgr.RET_ERR_DB_QUERY:
			case CCTVDataMgr.RET_ERR_THIS_VER_LATEST:
			case CCTVDataMgr.RET_ERR_UNKNOWN:
			case CCTVDataMgr.RET_ERR_MALFORMEDURL_EXCEPTION:
			case CCTVDataMgr.RET_ERR_JSON_EXCEPTION:
			{
				String strMsg = (String) getResources().getText(R.string.Socket_Disconnected) + String.format("(%s)", Integer.toString(nErrorCode));

				final int nCondition = INAVI_SOCKET_DISCONNECTED;
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "확인", nCondition );
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				break;
			}
			case CCTVDataMgr.RET_ERR_NO_DATA:
			case CCTVDataMgr.RET_ERR_IO_EXCEPTION:
			{
				String strMsg = (String) getResources().getText(R.string.Network_bad_situation);

				final int nCondition = INAVI_NETWORK_BAD_SITUATION;
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "확인", nCondition );
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				break;
			}
			case CCTVDataMgr.RET_ERR_FILE_NOT_FOUND: {
				String strMsg = "정보제공처의 사정으로 CCTV를 제공하지 않습니다." + String.format("(%s)", Integer.toString(nErrorCode));

				final int nCondition = INAVI_CCTV_NOT_FOUND;
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "확인", nCondition );
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				break;
			}
		}
		return true;
	}

	/**
	 * Adds only positive counts: received 500 and sent -1 records 500. The total is stored under
	 * the current network type name.
	 */
	private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes ) {
		int nTotalNetworkDataByte = 0;

		if( nRecvedDataBytes > 0 ) {
			nTotalNetworkDataByte += nRecvedDataBytes;
		}
		if( nSendedDataBytes > 0 ) {
			nTotalNetworkDataByte += nSendedDataBytes;
		}

		String type = CommonDef.GetAvailableNetworkName(this);
		UsageNetworkData.getInstance().SetUseData( type, nTotalNetworkDataByte );
	}

	// 네트워크 URL이면 임시 파일로 받은 뒤 그 파일을 재생 소스로 설정한다
	private void setDataSource(String path) throws IOException {
		// A null or empty path throws, which the download thread turns into
		// MSG_CCTV_DATA_FAIL_STOP.
		if (path == null || path.length() < 1) {
			throw new IOException("path is empty");
		}

		// Network URLs are downloaded in full before the player sees them.
		if (URLUtil.isNetworkUrl(path) == true) {
			URL url = new URL(path);
			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();

			if (stream == null) {
				throw new RuntimeException("stream is null");
			}

			try {
				// The temp file is listed before writing, so RemoveCCTVData deletes it even if the
				// download fails partway.
				File temp = File.createTempFile("tmpcm", ".dat", m_tmpDirectory);
				m_arFileList.add(temp);
				String tempPath = temp.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(temp);
				try {
					// Copies in 128-byte chunks until read returns -1 at end of stream, or 0.
					byte buf[] = new byte[128];
					do {
						int numread = stream.read(buf);
						if (numread <= 0) {
							break;
						}
						out.write(buf, 0, numread);

					} while (true);

					out.flush();
				} finally {
					out.close();
				}

				// The player is given a file descriptor, so the stream is closed right after
				// setDataSource.
				FileInputStream fs = new FileInputStream(tempPath);
				try {
					FileDescriptor fd = fs.getFD();

					m_mediaplayer.setDataSource(fd);
				} finally {
					fs.close();
				}
			} finally {
				try {
					stream.close();
				} catch (IOException ex) {
				}
			}
		} else {
			// Any other path, such as a local file, goes to the player directly.
			m_mediaplayer.setDataSource(path);
		}
	}

}
