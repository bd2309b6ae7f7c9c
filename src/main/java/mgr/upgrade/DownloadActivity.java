/*
 * Runs the download-and-install screen for either a full map set or the GpOil files, chosen by
 * isUpdateTypeAll on the shared DownloadFileInfo. initDownload creates the temp directory and an
 * HttpFileDownload bound to m_handler, then posts message 1. The downloader reports progress,
 * failures and completion back through that handler on the main thread. Message 10 runs
 * setUpgradeFinish, whose worker thread installs the files and posts 200 or a failure code. Pause,
 * resume, cancel and back press all use the downloader's m_bCancel flag and showDownloadControl,
 * while the restore fields re-show result popups after the screen comes back.
 */
package mgr.upgrade;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mgr.certify3d.AuthProc;
import mgr.library.BReceiverBattery;
import mgr.library.CommonPopup;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;
import mgr.library.TimeUtil;
import mgr.main.BaseActivity;

public class DownloadActivity extends BaseActivity implements android.view.View.OnClickListener
{
	/*******************************************************************************************
	 *	맵다운로드 Activity
	********************************************************************************************/
	private final int NOTI_ID = 192837465;
	/**
	 * Every notification uses the single NOTI_ID, so each setNotification call replaces the
	 * previous one and one cancel removes it.
	 */
	private NotificationManager m_mNotificationManager;							// 노티피케이션 매니저

	private final int HANDLER_HIDE_PROGRESS_NORMAL = 100;						// 프로그레스다이얼로그 닫기
	/**
	 * Posted by the setUpgradeFinish worker thread when installation ends without failure; it is
	 * handled as case 200.
	 */
	private final int HANDLER_FINISH_UPGRADE = 200;								// 다운로드 및 업데이트 완료(다운로드 폴더를 지도폴더로 변경 또는 GP오일 파일 복사 완료됨)
	private final int HANDLER_FAIL_CRETIFY = 201;								// 지도 설치 후 3D 지도 인증 실패
	private final int HANDLER_FAIL_RENAME = 202;								// 다운로드 폴더를 아이나비 폴더로 변경 또는 삭제 실패

	private final int ALERT_DLG_NONE = 11;										// 다른 팝업 복귀시 다이얼로그 유무 검사용
	private final int ALERT_DLG_FAIL_COMMON = 12;								// 일반적인 사유로 다운로드 실패(errorMessageDisplay 에서 호출됨)
	private final int ALERT_DLG_FAIL_WIFI = 13;									// Wi-Fi 미연결 시		(errorMessageDisplay 에서 호출됨)
	private final int ALERT_DLG_FAIL_MEMORY = 14;								// 디바이스 메모리 부족	(errorMessageDisplay 에서 호출됨)
	private final int ALERT_DLG_FAIL_BATTERY = 15;								// 배터리 부족			(errorMessageDisplay 에서 호출됨)
	private final int ALERT_DLG_FAIL_NETWORK = 17;								// 네트워크 연결 실패	(errorMessageDisplay 에서 호출됨)
	private final int ALERT_DLG_COMPLETE = 18;									// 다운로드 및 업데이트 완료 팝업
	private final int ALERT_DLG_CANCEL = 19;									// 다운로드 취소됨
	private final int ALERT_DLG_CANCEL_BACKPRESS = 20;							// 업데이트 취소 팝업(예/아니오)
	private final int ALERT_DLG_FAIL_CRETIFY = 21;								// 인증 실패 팝업
	/**
	 * This popup reports its answer through m_handlerPopup under ALERT_DLG_FAIL_CRETIFY, so both
	 * codes end in the same finish path.
	 */
	private final int ALERT_DLG_FAIL_RENAME = 22;								// 다운로드 폴더를 아이나비 폴더로 변경 또는 삭제 실패
	
	private DeviceControl m_deviceControl = null;								// 기기 제어
	
	private BReceiverBattery m_batteryReceiver	= null;

	private LinearLayout m_llCancel = null;										// 다운로드 정지 상태에서 표시되는 레이아웃(취소/계속)
	private LinearLayout m_llSuspend = null;									// 다운로드 중에 표시되는 레이아웃(중지)
	
	private Button m_btnDownlaodCancel = null;									// 다운로드취소 버튼
	private Button m_btnDownlaodPause = null;									// 다운로드중지 버튼
	private Button m_btnDownlaodRetry = null;									// 다운로드계속 버튼
	
	private TextView m_tvMapVer = null;											// 지도버전
	private TextView m_tvMapSize = null;										// 다운로드 크기

	private TextView m_tvRemainTime = null;										// 남은시간
	private TextView m_tvTotalPercent = null;									// 전체 다운로드 완료율
	private TextView m_tvFilePercent = null;									// 현재 다운로드 중인 파일의 다운로드 진행율
	private TextView m_tvFileName = null;										// 현재 다운로드 중인 파일명
	
	private TextView m_tvDownloadFileSize = null;								// 다운로드 받은 파일의 총사이즈 및 전체 다운로드할 사이즈
	
	private TextView m_tvDownloadStatusAll = null;								// 전체 다운로드 상태(진행 중 또는 정지)
	private TextView m_tvDownloadStatusFile = null;								// 파일별 다운로드 상태(진행 중 또는 정지)
	private TextView m_tvNotice = null;											// 공지사항

	private ImageView m_ivProgressAll = null;									// 전체 다운로드 완료율 프로그레스바
	private ImageView m_ivProgressItem = null;									// 파일별 다운로드 완료율 프로그레스바
	private ImageView m_ivProgressBg = null;									// 프로그레스바 기본 백그라운드
	
	/**
	 * Created in initDownload and given m_handler, so every handler case below assumes it is
	 * non-null; its public m_bCancel flag is how this screen pauses or stops a transfer.
	 */
	private HttpFileDownload m_downloader = null;								// 서버 연결부 및 파일 다운로드 처리부
	private DownloadFileInfo m_downloadFileInfo = null;							// 다운로드 대상 정보

	/**
	 * cancelDownload deletes this whole directory when asked to drop the partial download.
	 */
	private String m_strDownloadPath = null;							// 다운로드 경로 - 지도:/temp_mapdata, GP오일:/temp_gpoil

	private boolean m_bDownloadComplete = false;								// 다운로드 완료 유무 (다운로드 완료 후 뒤로가기 키 무시를 위해 추가)
	private String m_alertDlgMsg = "";											// ALERT 다이얼로그의 메세지 내용
	/**
	 * Kept after onPause dismisses the dialog, so onResume can tell that a popup was pending and
	 * rebuild it from m_alertDlgTypeRestore and m_alertDlgMsg.
	 */
	private AlertDialog m_alertDlgRestore = null;								// 화면 복귀시 다시 표시하기 위해 다이얼로그를 저장
	private int m_alertDlgTypeRestore = ALERT_DLG_NONE;							// 화면 복귀시 다시 표시할 다이얼로그 종류

	@Override
	public void restoreClickableControl(){

	}

	/**
	 * Created while the activity is built on the main thread, so messages posted by
	 * HttpFileDownload and by the worker threads here run their UI work on that thread.
	 */
	private Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages that arrive after finish() has been called are dropped, so no popup or view
			// change is made on a closing screen.
			if(isFinishing())	return ;
			
			// Every message first hides the progress dialog, so a dialog shown by case 1 or
			// setUpgradeFinish stays up only until the next message arrives.
			if(m_progDlgNormal != null)	m_progDlgNormal.hide();

			switch(msg.what)
			{
				case 11:						// 남은시간 표시
					m_tvRemainTime.setText(msg.obj.toString());
					break;

				case 12:						// 다운로드 크기 표시
					m_tvDownloadFileSize.setText(msg.obj.toString());	
					break;	

				case 13:						// 다운로드중 다운로드 진행율 업데이트(전체)
					// msg.obj carries the percentage as text, so it must be non-null and parse as
					// an int, or parseInt throws on the main thread.
					int nTotalProgress = Integer.parseInt(msg.obj.toString());
					// Both the percentage text and the bar are capped at 100.
					if(nTotalProgress > 100) 	nTotalProgress = 100;
					
					m_tvTotalPercent.setText(String.valueOf(nTotalProgress) + "%");	
					// The bar width is scaled from the background image's width; before layout
					// that width is 0, and the bar then gets width 0.
					changeProgressbar(nTotalProgress, m_ivProgressBg.getWidth(), m_ivProgressAll);		
					break;

				case 14:						// 다운로드중 파일 별 다운로드 진행율 업데이트(파일별)
					int nItemProgress = Integer.parseInt(msg.obj.toString());
					if(nItemProgress > 100) 	nItemProgress = 100;
					
					m_tvFilePercent.setText(String.valueOf(nItemProgress) + "%");
					changeProgressbar(nItemProgress, m_ivProgressBg.getWidth(), m_ivProgressItem);
					break;

				case 15:						// 다운로드중인 파일명 표시
					m_tvFileName.setText(msg.obj.toString());
					break;

				// msg.arg1 picks the error popup in errorMessageDisplay, and msg.obj must be
				// non-null here even for types that do not show its text.
				case 0:							// 다운로드 실패, 다운로드를 중지하고 사유별 에러 팝업 표시
					// Stopping the transfer before showing the popup leaves the screen in the
					// paused state, from which the retry button posts message 1 again.
					m_downloader.m_bCancel = true;					
					setNotification("아이나비", "다운로드가 중지되었습니다.");

					showDownloadControl(false);
					errorMessageDisplay(msg.arg1, msg.obj.toString());
					break;	

				// Also posted by the retry button, so a resume runs the same start call as the
				// first start.
				case 1:							// 다운로드 시작/재개
					m_bDownloadComplete = false;					
					setNotification("아이나비", "다운로드 중입니다.");					
					float nFileSize;
				
					if(m_downloadFileInfo.isUpdateTypeAll())	// true -> 지도 다운로드, false -> GP오일 다운로드
					{
						// The progress dialog shown here is hidden again by the first progress
						// message, through the hide at the top of handleMessage.
						showDialog(PROG_DLG_NORMAL);
						nFileSize = m_downloadFileInfo.getTotalMapSizeMB();
						m_tvMapVer.setText(m_downloadFileInfo.getNewMapVer());
						// getTotalMapSizeMB is divided by 1000, not 1024, so 3500 MB is shown as
						// "3.5GB".
						m_tvMapSize.setText(String.format("%.1fGB", nFileSize/1000));	
						m_downloader.startMapUpgrade();
					}
					else
					{

						nFileSize = m_downloadFileInfo.getGpOilSize();
						// The cast binds to nFileSize before the divisions, so this is integer
						// division of the byte count: 524288 bytes gives 0 and shows "512.0KB",
						// while 3145728 bytes gives 3 and shows "3.0MB".
						int nMegaSize = (int)nFileSize/1024/1024;
						m_tvMapVer.setText(m_downloadFileInfo.m_gpFileInfo.getVersion());
						if(nMegaSize > 0)
							m_tvMapSize.setText(String.format("%.1fMB", (nFileSize/1024/1024)));
						else
							m_tvMapSize.setText(String.format("%.1fKB", (nFileSize/1024)));	

						m_downloader.startGpOilUpgrade();
					}					
					showDownloadControl(true);					
					break;

				case 10:								// 다운로드 완료, 설치 진행
					// Disabling pause and setting m_bDownloadComplete keeps the pause button and
					// onBackPressed from interrupting the install that setUpgradeFinish starts.
					m_btnDownlaodPause.setEnabled(false);
					m_bDownloadComplete = true;	// 다운로드 완료 유무
					setUpgradeFinish();
					break;

				case 200:								// 최종 디렉토리 변경 또는 파일 복사 완료 후, 메세지 전달
						m_mNotificationManager.cancel(NOTI_ID);
						// Marked complete only after the install thread reported success;
						// m_bDownloadComplete is cleared again so the screen no longer ignores
						// back presses.
						m_downloadFileInfo.setInstallComplete(true);	// 설치 완료됨
						showAlertDlg(ALERT_DLG_COMPLETE);
						if(m_progDlgNormal != null)	m_progDlgNormal.hide();
						m_bDownloadComplete = false;		// 다운로드 완료 유무
					break;									

				// Final exit for a cancel: the receivers are released and RESULT_CANCELED is
				// returned before finishing; cancelDownload posts this after any folder deletion
				// is done.
				case 2:
						if(m_progDlgNormal != null)	m_progDlgNormal.hide();
						releaseBroadcastReceiver();

						setResult(RESULT_CANCELED);
						finish();						
					break;

				case 3:									// 다운로드 취소됨, 사유가 있으면 팝업 표시
					m_downloader.m_bCancel = true;
					setNotification("아이나비", "다운로드가 중지되었습니다.");

					showDownloadControl(false);
					// A null msg.obj means a cancel without a reason, so the stop state is shown
					// with no popup.
					if(msg.obj != null)
					{
						m_alertDlgMsg = msg.obj.toString();
						showAlertDlg(ALERT_DLG_CANCEL);
					}					
					break;

				case 100:									// 프로그래스 다이얼로그 닫기
					if(m_progDlgNormal != null)	m_progDlgNormal.hide();
					break;

				case HANDLER_FAIL_CRETIFY:
					m_mNotificationManager.cancel(NOTI_ID);
					// The install step did run, so install-complete is set even though the DRM
					// check failed; the popup's reply then finishes with RESULT_OK.
					m_downloadFileInfo.setInstallComplete(true);	// 설치는 끝남
					m_alertDlgMsg = msg.obj.toString();
					showAlertDlg(ALERT_DLG_FAIL_CRETIFY);
					m_bDownloadComplete = false;
					break;

				case HANDLER_FAIL_RENAME:
					showAlertDlg(ALERT_DLG_FAIL_RENAME);

					// makeMapDir has already logged the failure, so only the popup is shown here.
					m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_NORMAL);
					break;
			}
		}
	};

	/**
	 * Must run only after the downloader reports message 10; the file moves and the DRM step run
	 * on a worker thread, and the only ways back to the UI are messages to m_handler.
	 */
	private void setUpgradeFinish()			// 다운로드 받은 파일을 아이나비 폴더로 이동 또는 복사
	{
		Thread RESTORE_THREAD = new Thread(new Runnable()
		{
			public void run()
			{
				if(m_downloadFileInfo.isUpdateTypeAll())	// true -> 지도 다운로드, false -> GP오일 다운로드
				{	// 제품코드를 device.asn 파일에 기록
					// The product code is written into device.asn under the new root; a failure is
					// logged but does not stop the install.
					String strDeviceASNPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/device.asn";
					if(!m_deviceControl.makeFile(strDeviceASNPath, m_deviceControl.getProductCode()))
					{
						String errMsg = "Device.asn 파일 생성 실패 : " + strDeviceASNPath;						
						m_downloader.sendUpgradeLog("101", "", m_globalFinalArgs.LOG_SDM_DN_FAIL_MAKE_DEVICEASN, errMsg, m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
					}
					
					// 미디어 스캔에서 제외되도록 빈 .nomedia 파일 추가					
					strDeviceASNPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/.nomedia";
					m_deviceControl.makeFile(strDeviceASNPath, "");
					// Releases the map engine's resources before its mapdata folder is deleted and
					// replaced in makeMapDir.
					releaseInaviResource();
					
					if(!makeMapDir())	// 실패 로그 기록은 makeMapDir에서 처리됨
					{
						m_handler.sendEmptyMessage(HANDLER_FAIL_RENAME);
						return ;
					}

					// 설치한 지도의 3D 지도 인증(DRM)
					String strInaviPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir();
					AuthProc drm = new AuthProc();
					// The DRM check runs on the newly installed folder, so it must come after
					// makeMapDir has moved mapdata into place.
					drm.initInavi3dDrm(DownloadActivity.this, strInaviPath, "", m_deviceControl.getAppVer(), m_deviceControl.getParsedRedAppBuildVer(), m_downloadFileInfo.getNewMapVer(), m_deviceControl.GetDefaultServerParam(DownloadActivity.this));
					if(!drm.startInavi3dDrm())
					{
						m_downloader.sendUpgradeLog("101", "", m_globalFinalArgs.LOG_SDM_DN_FAIL_3DDRM, drm.getErrString(), m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
						// getErrString goes to the upgrade log while getErrMsg becomes the popup
						// text in case HANDLER_FAIL_CRETIFY.
						m_handler.sendMessage(m_handler.obtainMessage(HANDLER_FAIL_CRETIFY, drm.getErrMsg()));
						return ;
					}
				}
				else
				{
					// setGpOilData logs each failure itself and returns true once its loop ends,
					// so this early return is only taken if that method returns false.
					if(!setGpOilData())			// GP오일 파일 복사
					{
						m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_NORMAL);
						return ;
					}						
				}
				m_handler.sendEmptyMessage(HANDLER_FINISH_UPGRADE);				
			}
		});		
		// The progress dialog is shown on the calling main thread before the worker starts; it is
		// hidden by the next message the worker posts.
		showDialog(PROG_DLG_NORMAL);
		RESTORE_THREAD.start();
	}

	/**
	 * For each entry in m_gpOilFileInfo, replaces the installed file at getInaviFullPath() +
	 * extract path with the downloaded copy from temp_gpoil, then deletes temp_gpoil. A failed
	 * delete or copy is logged per file and does not stop the loop, and a missing downloaded file
	 * is skipped with no log.
	 */
	private boolean setGpOilData()		// GPOIL 파일 복사
	{
		// 아이나비 리소스 해제
		releaseInaviResource();

		for(int i=0; i<m_downloadFileInfo.m_gpOilFileInfo.size(); i++)
		{
			FileInfo fileInfo = m_downloadFileInfo.m_gpOilFileInfo.get(i);
			// Index 0 is the GP file (contents type "105") and index 1 the oil file ("112"), as
			// HttpFileDownload logs them.
			String strContentsType = "105";
			// Any entry after index 1 is logged as "105" again, since only i == 1 switches the
			// type.
			if(i==1)
				strContentsType = "112";
		
			String strOriginPath = m_deviceControl.getInaviFullPath() + fileInfo.getExtractPath();		// 파일 원본디렉토리
			String strDownloadPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/temp_gpoil" + fileInfo.getExtractPath() + "/" + fileInfo.getFileName();		// 파일 다운로드경로
			File diOriginPath = new File(strOriginPath);
			File fOriginFile = new File(strOriginPath + "/" + fileInfo.getFileName());
			File fDownloadFile = new File(strDownloadPath);

			// The install directory is created when absent so that the copy below has a parent
			// directory to write into.
			if(!diOriginPath.isDirectory())
				diOriginPath.mkdirs();

			int nTryCopy = 0;
			if(fOriginFile.exists())// 원본파일을 먼저 삭제(10회 재시도)
			{
				// Up to 10 delete attempts with no delay between them; the failure log is written
				// only when all 10 fail.
				while(nTryCopy < 10)
				{
					if(fOriginFile.delete())	break;
					nTryCopy++;
				}				

				if(nTryCopy >= 10)		// 실패로그 기록
				{
					String errMsg = "안전유가 삭제 실패 : " + strDownloadPath;
					m_downloader.sendUpgradeLog(strContentsType, fileInfo.getFileName(), m_globalFinalArgs.LOG_SDM_DN_FAIL_DELETE_GPOIL, errMsg, "", m_downloadFileInfo.m_gpOilFileInfo.get(i).getFileSize(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getInstallSize(), "", m_downloadFileInfo.getInstallType(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getVersion());
				}
			}

			if(fDownloadFile.exists())				// 다운로드 받은 파일을 원본 경로로 복사(10회 재시도)
			{
				nTryCopy = 0;
				while(nTryCopy < 10)
				{
					// The copy is retried up to 10 times, and a success log with result "0" is
					// sent for the first attempt that works.
					if(copyFile(fDownloadFile, fOriginFile))
					{	
						m_downloader.sendUpgradeLog(strContentsType, fileInfo.getFileName(), "0", "성공", "", m_downloadFileInfo.m_gpOilFileInfo.get(i).getFileSize(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getInstallSize(), "0", m_downloadFileInfo.getInstallType(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getVersion());
						break;
					}
					nTryCopy++;
				}

				if(nTryCopy >= 10)
				{
					String errMsg = "안전유가 복사 실패 : " + strDownloadPath;
					m_downloader.sendUpgradeLog(strContentsType, fileInfo.getFileName(), m_globalFinalArgs.LOG_SDM_DN_FAIL_COPY_GPOIL, errMsg, "", m_downloadFileInfo.m_gpOilFileInfo.get(i).getFileSize(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getInstallSize(), "", m_downloadFileInfo.getInstallType(), m_downloadFileInfo.m_gpOilFileInfo.get(i).getVersion());
				}
			}
		}
		
		// 다운로드 임시 디렉토리 삭제
		String strDeleteTmpPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/temp_gpoil";
		File fDirTmpPath = new File(strDeleteTmpPath);
		if(fDirTmpPath.isDirectory())
		{
			// Deleting temp_gpoil removes every downloaded file, so a retry after this point would
			// have to download again.
			m_deviceControl.deletePath(strDeleteTmpPath);
		}
		
		return true;
	}

	/**
	 * Copies inputfile into saveFile in 1024-byte chunks, creating or overwriting saveFile. It
	 * returns false when inputfile is null or missing, or when any read or write throws; in that
	 * case a partly written saveFile may remain.
	 */
	private boolean copyFile(File inputfile, File saveFile)
	{
		boolean result = false;
		FileInputStream fis = null;
		FileOutputStream newfos = null;
		try
		{
			if(inputfile != null && inputfile.exists())		// 원본파일이 존재하는 경우
			{
				fis = new FileInputStream(inputfile);
				newfos = new FileOutputStream(saveFile);
				int readcount = 0;
				byte[] buffer = new byte[1024];

				while((readcount=fis.read(buffer,0,1024)) != -1)
				{
					newfos.write(buffer,0,readcount);
				}
				// The streams are closed here before result is set, so a failed close also returns
				// false; the finally block closes them again on every path.
				newfos.close();
				fis.close();
				result = true;
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { if(newfos != null) newfos.close(); } catch(Exception e){}
			try { if(fis != null) fis.close(); } catch(Exception e){}
		}
		return result;
	}

	/**
	 * Replaces the map folder in three steps: delete the mapdata folder in use, delete any mapdata
	 * left at the destination under the new root, then rename temp_mapdata/mapdata to that
	 * destination. Returns false, with a log, only when a delete or the rename fails; the caller
	 * then posts HANDLER_FAIL_RENAME.
	 */
	private boolean makeMapDir()	// 지도 다운로드 폴더를 지도폴더로 이동
	{
		// 사용중이던 기존폴더 삭제
		String strInaviPath = m_deviceControl.getInaviFullPath() + "/mapdata";
		File diInaviPath = new File(strInaviPath);
		int nTryDelete = 0;
		if(diInaviPath.isDirectory())
		{
			// The directory check is repeated on each pass, so the loop ends as soon as deletePath
			// has removed the folder.
			while(nTryDelete < 10 && diInaviPath.isDirectory())
			{
				m_deviceControl.deletePath(strInaviPath);
				nTryDelete++;
			}
			
			if(nTryDelete >= 10)		// 기존 mapdata 폴더 삭제 실패
			{
				String errMsg = "사용중이던 mapdata 폴더 삭제 실패 : " + strInaviPath;
				m_downloader.sendUpgradeLog("101", "", m_globalFinalArgs.LOG_SDM_DN_FAIL_DELETE_IANVI_DIR, errMsg, m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
				return false;
			}
		}

		// 이동할 경로에 남아있는 mapdata 폴더 삭제
		String strRenamePath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/mapdata";
		File diRenamePath = new File(strRenamePath);

		if(diRenamePath.isDirectory())
		{
			while(nTryDelete < 10 && diRenamePath.isDirectory())
			{
				m_deviceControl.deletePath(strRenamePath);
				nTryDelete++;
			}
			
			if(nTryDelete >= 10)		// 이동할 경로의 mapdata 폴더 삭제 실패
			{
				String errMsg = "변경하고자하는 디렉토리에 mapdata 폴더 삭제 실패 : " + strRenamePath;
				m_downloader.sendUpgradeLog("101", "", m_globalFinalArgs.LOG_SDM_DN_FAIL_DELETE_IANVI_DIR, errMsg, m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
				return false;
			}
		}

		try
		{
			// A short wait after the deletes before the rename; an interrupt only shortens it.
			Thread.sleep(500);
		} catch(InterruptedException e){}

		String strDownloadedPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + "/temp_mapdata";		// 다운로드 폴더
		File diDownloadedPath = new File(strDownloadedPath + "/mapdata");

		// If temp_mapdata/mapdata is absent, no rename or log happens and the method still deletes
		// the temp folder and returns true.
		if(diDownloadedPath.isDirectory())
		{
			// renameTo does not copy, so it can only succeed when source and destination are on
			// the same file system.
			if(!diDownloadedPath.renameTo(diRenamePath))		// 다운로드 폴더를 mapdata 폴더로 이동
			{
				String errMsg = "다운로드 폴더를 아이나비 폴더로 변경 실패 : " + strDownloadedPath;
				m_downloader.sendUpgradeLog("101", "", m_globalFinalArgs.LOG_SDM_DN_FAIL_RENAME, errMsg, m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
				return false;
			}
			else
			{
				m_downloader.sendUpgradeLog("101", "", "0", "맵 설치 성공", m_downloadFileInfo.getNewMapVer(), Long.toString(m_downloader.m_nTotalDownloadingSize), Long.toString(m_downloadFileInfo.getTotalMapSize()), m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), "");
			}
		}		
		// 다운로드 임시 디렉토리 삭제
		m_deviceControl.deletePath(strDownloadedPath);

		return true;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Without the resource path check passing, the layout and string lookups through
		// m_rwrapper below cannot be made, so the screen closes at once.
		if(!m_resourecPath.checkResourcePath())
		{
			finish();
			return ;
		}

		setContentView(m_rwrapper.getLayout().get("mgr_activity_download"));	// 다운로드 화면
		// Keeps the screen on for as long as this window shows, so the screen does not turn off in
		// the middle of a long download.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			// 다운로드 중 화면 꺼짐 방지

		m_deviceControl = DeviceControl.getInstance(this);		
		m_mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);	
		m_downloadFileInfo = DownloadFileInfo.getInstance();

		if(m_downloadFileInfo.isUpdateTypeAll())		// 지도 다운로드
			super.setCommonControl(m_rwrapper.getString().get("mgr_title_update_all"));
		else											// GP오일 다운로드	
			super.setCommonControl(m_rwrapper.getString().get("mgr_title_update_oil"));

		// Order matters: setControl must bind the views before initDownload posts message 1, whose
		// handler writes to them.
		setControl();
		setBroadcastReceiver();
		initDownload();
	}

	/**
	 * Ignored while an install is running. For a map download the transfer is paused and a confirm
	 * popup is shown. For GpOil the first press pauses, and a second press, while still paused,
	 * cancels and deletes the partial download.
	 */
	public void onBackPressed()		// 백버튼 처리
	{
		if(m_bDownloadComplete)		return ;
		
		if(m_downloadFileInfo.isUpdateTypeAll())		// 지도 다운로드는 중지 후 취소 확인 팝업 표시
		{
			setNotification("아이나비", "다운로드가 중지되었습니다.");
			m_downloader.m_bCancel = true;
			showDownloadControl(false);
			showAlertDlg(ALERT_DLG_CANCEL_BACKPRESS);
		}
		else
		{
			if(!m_downloader.m_bCancel)
			{
				setNotification("아이나비", "다운로드가 중지되었습니다.");
				m_downloader.m_bCancel = true;
				showDownloadControl(false);
			}
			else
			{
				cancelDownload(true);
			}
		}		
	}

	/**
	 * nErrorType values 0, 1, 2, 3 and 6 each map to a popup; any other value shows nothing, and
	 * strErrMsg is used only for type 0.
	 */
	public void errorMessageDisplay(final int nErrorType, String strErrMsg)				// 에러메세지 다이얼로그 표시
	{
		switch(nErrorType)
		{
			case 0:
				m_alertDlgMsg = strErrMsg;
				showAlertDlg(ALERT_DLG_FAIL_COMMON);
				break;
			case 1:
				showAlertDlg(ALERT_DLG_FAIL_WIFI);
				break;
			case 2:
				showAlertDlg(ALERT_DLG_FAIL_MEMORY);
				break;
			case 3:
				showAlertDlg(ALERT_DLG_FAIL_BATTERY);
				break;				
			case 6:
				showAlertDlg(ALERT_DLG_FAIL_NETWORK);
				break;
		}		
	}
	
	/**
	 * Records the type first and dismisses any popup still held, so only one result popup exists
	 * and onResume can rebuild this one. Only popups built with m_handlerPopup clear the restore
	 * state when answered; the others stay recorded and are rebuilt on each onResume until another
	 * popup replaces them.
	 */
	private void showAlertDlg(int nAlertDlgType)	// 사유별 팝업
	{
		m_alertDlgTypeRestore = nAlertDlgType;		
		if(m_alertDlgRestore != null)	m_alertDlgRestore.dismiss();

		String strMsgBody;
		CommonPopup commonPopup;
		
		commonPopup = null;

		switch(nAlertDlgType)
		{
			case ALERT_DLG_FAIL_COMMON:				// 일반적인 사유로 다운로드 실패
				commonPopup = new CommonPopup(this);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_common"), m_alertDlgMsg, true);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_WIFI:				// Wi-Fi 연결 없음
				strMsgBody = getResources().getString(m_rwrapper.getString().get("mgr_msg_download_body_wifi"));
				// The extra text in GlobalArgs.msg_upgrade_2 is appended only when it is
				// non-empty.
				if(GlobalArgs.msg_upgrade_2 != null && GlobalArgs.msg_upgrade_2.length() > 0)
					strMsgBody = strMsgBody + GlobalArgs.msg_upgrade_2;			
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FAIL_WIFI);
				commonPopup.SetButton("Wi-Fi 설정", "확인");
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_wifi"), strMsgBody, true);			
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_MEMORY:			// 메모리 부족
				strMsgBody = getResources().getString(m_rwrapper.getString().get("mgr_msg_download_body_memory"));
				if(GlobalArgs.msg_upgrade_2 != null && GlobalArgs.msg_upgrade_2.length() > 0)
					strMsgBody = strMsgBody + GlobalArgs.msg_upgrade_2;
				commonPopup = new CommonPopup(this);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_memory"), strMsgBody, true);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_BATTERY:			// 배터리 부족
				strMsgBody = getResources().getString(m_rwrapper.getString().get("mgr_msg_download_body_battery"));
				if(GlobalArgs.msg_upgrade_2 != null && GlobalArgs.msg_upgrade_2.length() > 0)
					strMsgBody = strMsgBody + GlobalArgs.msg_upgrade_2;
				commonPopup = new CommonPopup(this);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_battery"), strMsgBody, true);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_NETWORK:			// 네트워크 연결 실패, 네트워크 설정 메뉴 이동 가능
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FAIL_NETWORK);
				commonPopup.SetButton("네트워크 설정", "확인");
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_network"), m_rwrapper.getString().get("mgr_msg_download_body_network"), true);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_COMPLETE:				// 다운로드 및 업데이트 완료
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_COMPLETE);
				commonPopup.SetButton("확인");
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_complete"), m_rwrapper.getString().get("mgr_msg_download_body_complete"), false);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_CRETIFY:			// 인증 실패
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FAIL_CRETIFY);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_alertDlgMsg, false);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_CANCEL:					// 다운로드 취소 사유 표시
				commonPopup = new CommonPopup(this);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_common"), m_alertDlgMsg, true);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_FAIL_RENAME:				// 다운로드 폴더 이동 실패
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FAIL_CRETIFY);
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_rwrapper.getString().get("mgr_msg_download_body_rename"), false);
				m_alertDlgRestore = commonPopup.show();
				break;

			case ALERT_DLG_CANCEL_BACKPRESS:		// 다운로드 취소 확인 팝업
				commonPopup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_CANCEL_BACKPRESS);
				commonPopup.SetButton("예", "아니오");
				commonPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_download_title_cancel"), m_rwrapper.getString().get("mgr_msg_download_body_cancel"), true);
				m_alertDlgRestore = commonPopup.show();
				break;
		}
	}
	
	/**
	 * Receives button presses from the popups built with this handler; msg.what is the popup type
	 * given to CommonPopup and msg.arg1 tells which button was pressed (1 or 2 as tested here).
	 * Each case clears the restore state first so onResume will not re-show an answered popup.
	 */
	private Handler m_handlerPopup = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{			
			switch(msg.what)
			{	
				case ALERT_DLG_FAIL_WIFI:						// Wi-Fi
					m_alertDlgTypeRestore = ALERT_DLG_NONE;
					m_alertDlgRestore = null;

					if(msg.arg1 == 1)							// 와이파이 설정 메뉴 호출
						startActivity(new Intent("android.settings.WIFI_SETTINGS"));
					break;

				case ALERT_DLG_FAIL_NETWORK:					// 네트워크 설정 메뉴 호출
					m_alertDlgTypeRestore = ALERT_DLG_NONE;
					m_alertDlgRestore = null;

					if(msg.arg1 == 1)
						startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
					break;

				case ALERT_DLG_COMPLETE:						// 다운로드 업데이트 완료 후 확인 버튼 클릭
					m_alertDlgTypeRestore = ALERT_DLG_NONE;
					m_alertDlgRestore = null;

					releaseBroadcastReceiver();

					setResult(RESULT_OK);
					finish();					
					break;

				case ALERT_DLG_CANCEL_BACKPRESS:				// 다운로드 취소 확인 팝업 응답
					m_alertDlgTypeRestore = ALERT_DLG_NONE;
					m_alertDlgRestore = null;

					// arg1 1 keeps the temp folder and arg1 2 deletes it; any other value leaves
					// the download paused with no popup.
					if(msg.arg1 == 1)							// 다운로드 폴더 유지
						cancelDownload(false);
					else if(msg.arg1 == 2)						// 다운로드 폴더 삭제
						cancelDownload(true);
					break;

				case ALERT_DLG_FAIL_CRETIFY:					// Just Confirm mark
				case ALERT_DLG_FAIL_RENAME:
					m_alertDlgTypeRestore = ALERT_DLG_NONE;
					m_alertDlgRestore = null;

					releaseBroadcastReceiver();
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	};

	/**
	 * Logs the cancel, then reaches the finish path in handler case 2, either at once or after
	 * deleting m_strDownloadPath on a worker thread. The map download logs type "101" with the
	 * DownloadFileInfo size, and GpOil logs "105" with the sizes from m_gpFileInfo.
	 */
	public void cancelDownload(boolean bDeleteMap)
	{
		//	다운로드 중지 로그 쌓기
		String strContentVer = "", strContentsType = "", strDownloadSize = "", strInstallSize = "";
		if(m_downloadFileInfo.isUpdateTypeAll())
		{
			strContentsType = "101";
			strDownloadSize = Long.toString(m_downloadFileInfo.getDownloadSize());
			strInstallSize = strDownloadSize;
		}
		else
		{
			strContentVer = m_downloader.m_strContentsVer;
			strContentsType = "105";
			strDownloadSize = m_downloadFileInfo.m_gpFileInfo.getFileSize();
			strInstallSize = m_downloadFileInfo.m_gpFileInfo.getInstallSize();
		}	
		m_downloader.sendUpgradeLog(strContentsType, m_downloader.m_strCurrentFileName, m_globalFinalArgs.LOG_SDM_DN_CANCEL, "다운로드 취소", m_downloadFileInfo.getNewMapVer(), strDownloadSize, strInstallSize, m_downloadFileInfo.getMapServerType(), m_downloadFileInfo.getInstallType(), strContentVer);	

		if(bDeleteMap)	// 다운로드 폴더 삭제
		{
			File file = new File(m_strDownloadPath);
			// With no download folder there is nothing to delete, so finishing is posted at once.
			if(!file.isDirectory())
				m_handler.sendEmptyMessage(2);
			else
			{
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						try
						{
							// Waits briefly before deleting, then posts case 2, which hides the
							// progress dialog and finishes the screen.
							Thread.sleep(500);
						} catch(InterruptedException e){}
						m_deviceControl.deletePath(m_strDownloadPath);
						m_handler.sendEmptyMessage(2);
					}
				});
				showDialog(PROG_DLG_NORMAL);
				thread.start();
			}
		}
		else
		{
			m_handler.sendEmptyMessage(2);
		}	
		
		// Runs right after the deletion thread starts, so the notification is gone before the
		// folder is removed.
		m_mNotificationManager.cancel(NOTI_ID);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The notification manager is null when onCreate finished early on a failed resource
		// check, hence the guard.
		if(m_mNotificationManager != null)	m_mNotificationManager.cancel(NOTI_ID);
		releaseBroadcastReceiver();
	}	

	@Override
	protected void onResume()
	{
		super.onResume();

		// The null check inside setBroadcastReceiver makes this a no-op after onCreate; it
		// re-registers only when the receiver was released earlier.
		setBroadcastReceiver();

		// Rebuilds the popup that onPause dismissed; the stored message in m_alertDlgMsg is reused
		// for the types that show it.
		if(m_alertDlgTypeRestore != ALERT_DLG_NONE && m_alertDlgRestore != null)
			showAlertDlg(m_alertDlgTypeRestore);		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The dialog is dismissed but its reference is kept, which is what tells onResume to show
		// it again.
		if(m_alertDlgRestore != null && m_alertDlgRestore.isShowing())
			m_alertDlgRestore.dismiss();
	}

	public void onClick(View v)					// 각종 버튼 클릭
	{
		// Retry resends message 1, which restarts the transfer with startMapUpgrade or
		// startGpOilUpgrade and shows the downloading controls again.
		if(v == m_btnDownlaodRetry)				// 다운로드 계속
		{
			// setClickable is turned off and back on within the same call, so it only covers the
			// synchronous work between those calls.
			m_btnDownlaodRetry.setClickable(false);
			m_handler.sendEmptyMessage(1);
			m_btnDownlaodRetry.setClickable(true);
		}
		else if(v == m_btnDownlaodPause)			// 다운로드 중지
		{
			m_btnDownlaodPause.setClickable(false);
			setNotification("아이나비", "다운로드가 중지되었습니다.");
			m_downloader.m_bCancel = true;
			showDownloadControl(false);
			m_btnDownlaodPause.setClickable(true);
		}
		else if(v == m_btnDownlaodCancel)			// 다운로드 취소
		{
			m_btnDownlaodCancel.setClickable(false);
			// The transfer is stopped before the popup or cancel, so the download does not keep
			// running while the user decides.
			m_downloader.m_bCancel = true;

			if(m_downloadFileInfo.isUpdateTypeAll())
				showAlertDlg(ALERT_DLG_CANCEL_BACKPRESS);
			else
				cancelDownload(true);

			m_btnDownlaodCancel.setClickable(true);
		}		
	}

	/**
	 * true shows the pause layout and marks both status labels as running; false shows the
	 * cancel/retry layout and marks them stopped.
	 */
	public void showDownloadControl(boolean bDownloading)
	{
		if(bDownloading)
		{
			m_llCancel.setVisibility(View.GONE);
			m_llSuspend.setVisibility(View.VISIBLE);
			
			m_tvDownloadStatusAll.setText(" 중");
			m_tvDownloadStatusFile.setText(" 중");
		}
		else
		{
			m_llSuspend.setVisibility(View.GONE);
			m_llCancel.setVisibility(View.VISIBLE);
			
			m_tvDownloadStatusAll.setText(" 정지");
			m_tvDownloadStatusFile.setText(" 정지");
		}		
	}	

	/**
	 * Looks up every view through m_rwrapper ids, so a missing id in the layout makes the matching
	 * field null and fails at first use.
	 */
	private void setControl()
	{
		m_btnDownlaodCancel = (Button)findViewById(m_rwrapper.getId().get("btn_download_cancel"));
		m_btnDownlaodPause = (Button)findViewById(m_rwrapper.getId().get("btn_download_pause"));
		m_btnDownlaodRetry = (Button)findViewById(m_rwrapper.getId().get("btn_download_retry"));
		
		m_llCancel = (LinearLayout)findViewById(m_rwrapper.getId().get("lay_download_cancel"));
		m_llSuspend = (LinearLayout)findViewById(m_rwrapper.getId().get("lay_download_pause"));

		m_tvMapVer = (TextView)findViewById(m_rwrapper.getId().get("textView_download_map_ver"));
		m_tvMapSize = (TextView)findViewById(m_rwrapper.getId().get("textView_download_map_size"));
		
		m_tvDownloadStatusAll = (TextView)findViewById(m_rwrapper.getId().get("textView_download_status"));
		m_tvDownloadStatusFile = (TextView)findViewById(m_rwrapper.getId().get("textView_download_file_status"));
		
		m_tvRemainTime = (TextView)findViewById(m_rwrapper.getId().get("textView_download_time"));
		m_tvTotalPercent = (TextView)findViewById(m_rwrapper.getId().get("textView_download_all_percent"));
		m_tvFileName = (TextView)findViewById(m_rwrapper.getId().get("textView_download_fileName"));
		m_tvFilePercent = (TextView)findViewById(m_rwrapper.getId().get("textView_download_item_percent"));
		m_tvDownloadFileSize = (TextView)findViewById(m_rwrapper.getId().get("textView_download_all_size"));

		m_tvNotice = (TextView)findViewById(m_rwrapper.getId().get("tv_download_notice"));
		
		m_ivProgressAll = (ImageView)findViewById(m_rwrapper.getId().get("imageView_download_progress_all"));
		m_ivProgressItem = (ImageView)findViewById(m_rwrapper.getId().get("imageView_download_progress_item"));		
		m_ivProgressBg = (ImageView)findViewById(m_rwrapper.getId().get("imageView_download_progress_bg"));

		m_btnDownlaodCancel.setOnClickListener(this);
		m_btnDownlaodPause.setOnClickListener(this);
		m_btnDownlaodRetry.setOnClickListener(this);
		m_llCancel.setOnClickListener(this);
		m_llSuspend.setOnClickListener(this);
		
		// The screen starts in the downloading state, with only the pause layout visible, to match
		// the message 1 that initDownload posts.
		m_llCancel.setVisibility(View.GONE);
		m_tvNotice.setText(GlobalArgs.msg_upgrade_3);
	}

	/**
	 * Resets the complete flag, creates the downloader and temp directory, and for a map download
	 * writes temp_mapVer.bin as "yyMMddHHmmss|newMapVer" before posting message 1 to start the
	 * transfer.
	 */
	private void initDownload()
	{
		m_downloadFileInfo.setDownloadComplete(false);

		// 디렉토리 설정
		String strDownloadDir = "";
		if(m_downloadFileInfo.isUpdateTypeAll())
			strDownloadDir = "/temp_mapdata";
		else
			strDownloadDir = "/temp_gpoil";

		// The downloader is created before message 1 is posted, because the handler's start case
		// calls it directly.
		m_downloader = new HttpFileDownload(this, m_handler, m_deviceControl, m_globalFinalArgs);		

		m_strDownloadPath = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + strDownloadDir;
		File fDir = new File(m_strDownloadPath);
		if(!fDir.isDirectory())
			fDir.mkdirs();

		if(m_downloadFileInfo.isUpdateTypeAll())			// 지도 다운로드의 경우 다운로드 시작 정보를 파일에 기록함
		{
			String strTempDir = String.format("%s%s", m_strDownloadPath, "/temp_mapVer.bin");
			TimeUtil m_timeUtil = new TimeUtil();
			String strTime = m_timeUtil.getCurrentSimpleDateFormat("yyMMddHHmmss");
			String strLogData = strTime + "|" + m_downloadFileInfo.getNewMapVer();		// 다운로드 시작시간과 다운로드 버전을 기록			
			m_deviceControl.makeFile(strTempDir, strLogData);
		}
		m_handler.sendEmptyMessage(1);					// 전체 다운로드 프로세스 시작
	}

	/**
	 * Sets the bar width from a 0 to 100 percentage of nMaxWidth, with 0 and 100 mapped exactly.
	 * Any width from 1 to 13 is raised to 14, so a running bar stays visible: with nMaxWidth 600,
	 * 1% gives 6 and is shown as 14, while 50% gives 300.
	 */
	public void changeProgressbar(int nProgress, int nMaxWidth, ImageView ivProgBar)
	{
		ViewGroup.LayoutParams lp = ivProgBar.getLayoutParams();
		if(nProgress == 0)
			lp.width = 0;		
		else if(nProgress == 100)
			lp.width = nMaxWidth;
		else
			lp.width = (nMaxWidth * nProgress) / 100;
		
		if(lp.width > 0 && lp.width < 14)									// 진행 중일 때 최소 너비 14 유지
			lp.width = 14;
		
		ivProgBar.setLayoutParams(lp);
	}

	private void setNotification(String strTitle, String strBody)
	{
		//Notification 생성
		Notification notification  = new Notification(m_rwrapper.getDrawable().get("mgr_download_icon"), strBody, System.currentTimeMillis());
		Intent notificationIntent = new Intent(this, DownloadActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);		// 최상위에 있는 기존 액티비티를 재사용
		// The request code 0 and flags 0 make this PendingIntent match any earlier one for the
		// same intent, so each tap opens the existing top instance through
		// FLAG_ACTIVITY_SINGLE_TOP.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, strTitle, strBody, contentIntent) ;

		// Notificaion 등록
		m_mNotificationManager.cancel(NOTI_ID);
		m_mNotificationManager.notify(NOTI_ID, notification);
	}

	/**
	 * Unregisters the battery receiver and nulls it, so a second call skips the unregister; it is
	 * reached from onDestroy as well as from each finish path.
	 */
	void releaseBroadcastReceiver()
	{
		if(m_batteryReceiver != null)
		{
			unregisterReceiver(m_batteryReceiver);
			m_batteryReceiver = null;
		}

		if(m_networkManager != null)
			m_networkManager.ReleaseNetworkManager();
	}

	void setBroadcastReceiver()
	{
		if(m_batteryReceiver == null)
		{
			m_batteryReceiver = new BReceiverBattery();
			registerReceiver(m_batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
	}

	/**
	 * The GlobalArgs flag makes StopINaviAndReleaseResource run at most once while the flag stays
	 * set, even though both install paths call this. The flag is set only when the interface
	 * exists, so a later call still releases it if it appears afterward.
	 */
	private void releaseInaviResource()
	{
		if(!GlobalArgs.released_inavi_resource)
		{
			if(GlobalArgs.inaviInterface != null)
			{
				GlobalArgs.released_inavi_resource = true;
				GlobalArgs.inaviInterface.StopINaviAndReleaseResource();			// 파일 교체 전에 아이나비 리소스 해제
			}
		}
	}
}
