/*
 * Keeps two lists of user safety points, the registered ones and a second list under the DSAFE
 * path, and mirrors each in its own binary file. The file layout is a 4-byte version, a 4-byte
 * count, then one record per point written by UserSafeData. Public methods load both lists lazily
 * through Initialize on first use. Each change rewrites the whole file through resetPoint, and
 * most changes then send a guidance message so guidance picks up the change. m_bReDraw is raised
 * after loading and after each successful write so a UI poller knows to redraw.
 */
package com.pritabex.sundo.inavi3d.usersafe;

import android.os.AsyncTask;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.savepoint.StringUtils;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

import tw.WelteNia.NaviGeo;

public class UserSafeManager {
	public final static int NAME_LENGTH = 20;
	/**
	 * DEFAULT_POINT and USER_POINT pick the list in deletePoint and the message sent by
	 * ResetFileTask.
	 */
	public final static int DEFAULT_POINT = 1;
	public final static int REG_SPEED_LIMIT = 7;
	public final static int USER_POINT = 0;
	/**
	 * Caps only additions made through AddPoint; deleteRegPoint, rollBackPoint and the second list
	 * have no limit.
	 */
	public final static int MAX_SAFE_POINT_NUM = 250;
	private boolean bInit = false;
	private boolean doingReset = false;
	private boolean moreReset = false;
	private final int dataLength = NAME_LENGTH + 13;
	
	private ArrayList<UserSafeData> safePoints;
	private ArrayList<UserSafeData> dsafePoints;
	
	private int resetTaskCount = 0;
	
	private boolean m_bReDraw = false;
	
	public void SetReDraw(boolean bReDraw)
	{
		m_bReDraw = bReDraw;
	}
	
	public boolean GetReDraw()
	{
		return m_bReDraw;
	}
	
	private ResetFileTask resetTask = null;
	
	/**
	 * Creates the data directory if needed, then loads both files; a missing file gives an empty
	 * list, because readPoints swallows FileNotFoundException. bInit is set first, so loading
	 * happens once even if a read fails. Always returns true.
	 */
	public boolean Initialize() {
		bInit = true;
		
		DebugLog.d("usersafe", "path="+NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		File rootPath = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		if(!rootPath.exists()){
			rootPath.mkdirs();
		}
		readRegPoints();
		readDelPoints();
		
		m_bReDraw = true;
		return true ;
	}
	
	/**
	 * Returns the live list, not a copy; anything a caller changes in it is saved on the next
	 * rewrite.
	 */
	public ArrayList<UserSafeData> getSafePoint(){
		if(!bInit){
			Initialize();
		}
		if(safePoints == null){
			safePoints = new ArrayList<UserSafeData>();
		}
		return safePoints;
	}
	
	public ArrayList<UserSafeData> getDSafePoint(){
		if(!bInit){
			Initialize();
		}
		if(dsafePoints == null){
			dsafePoints = new ArrayList<UserSafeData>();
		}
		return dsafePoints;
	}
	
	private void readRegPoints(){
		File file = new File(NaviDataController.getPath("USER_SAFE_PATH"));
		safePoints = readPoints(file);
	}
	
	private void readDelPoints(){
		File file = new File(NaviDataController.getPath("USER_DSAFE_PATH"));
		dsafePoints = readPoints(file);
	}
	
	/**
	 * Reads records until the file pointer reaches the file length. Index numbers start at 0 in
	 * file order, and each title is set to the region name looked up for that point's position. On
	 * an IOException, such as a truncated last record, the points read so far are still returned,
	 * because the list lives outside the try.
	 */
	private ArrayList<UserSafeData> readPoints(File file){
		DebugLog.d("usersafe","version=" + UIActivity.m_VersionCode);
		byte[] buffer = new byte[4];
		ArrayList<UserSafeData> safePoints = new ArrayList<UserSafeData>();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file , "r");
			
			long fileLength = raf.length();
			// header: version and point count
			raf.read(buffer);
			// The version and count are read only to skip the header; neither is checked, and the
			// loop below relies on the file length, not the stored count.
			StringUtils.convertByteArrayToInt(buffer);
			raf.read(buffer);
			StringUtils.convertByteArrayToInt(buffer);
			int index = 0;
			while(raf.getFilePointer() < fileLength){
				DebugLog.e("usersafe", "2");
				raf.seek(raf.getFilePointer());
				UserSafeData dataPoint = new UserSafeData();			
				dataPoint.Read(raf);
				dataPoint.setIndex(index++);
				
				double[] nX = new double[1];
	        	double[] nY = new double[1];
	        	
				// Converts the stored position with NaviGeo.lonlat2Reg into the values the region
				// lookup takes; the int casts drop any fractional part.
				NaviGeo.lonlat2Reg(dataPoint.getX(), dataPoint.getY(), nX, nY);
				
				int X = (int)nX[0];
				int Y = (int)nY[0];
				
				String name = AdminManager.GetInstance().GetRegionNameRightNow(X, Y);
				DebugLog.d("usersafe","x =" + X + " , y=" + Y+", index=" + index);
				dataPoint.setTitle(name);
				safePoints.add(dataPoint);	
			}
			
			// Closed here on success; the FileNotFoundException branch has nothing to close
			// because the open itself failed.
			raf.close();			
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			if(raf != null) {
				try {
					raf.close();
				} catch (IOException e1) {
				}
			}
		}
		return safePoints;
	}
	
	/**
	 * Runs resetPoint off the UI thread with params file then list, in that order. onPostExecute
	 * runs on the UI thread: it clears doingReset, sends an add or delete message by type only
	 * when realTimeReport is set, and raises m_bReDraw. If moreReset was set meanwhile, it starts
	 * one more task with the same file and list and clears the flag. doInBackground always returns
	 * true, so the early return never fires.
	 */
	class ResetFileTask extends AsyncTask<Object, Void, Boolean>{
    	
    	int type = 0;
    	boolean realTimeReport = false;
    	private File safeFile = null;
    	private ArrayList<UserSafeData> data = null;
    	
    	public ResetFileTask(int type ,boolean realTime){
    		super();
    		this.type = type;
    		realTimeReport = realTime;
    		safeFile = null;
    	}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			
			safeFile = (File) params[0];
			// An unchecked cast: a wrong argument order or type fails with ClassCastException on
			// the background thread.
			data = (ArrayList<UserSafeData>)params[1];
			resetPoint(safeFile , data);
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(!result){
				return ;	
			}
			doingReset = false;
			NaviMessage msg = new NaviMessage();
			if(type == USER_POINT && realTimeReport)
			{
				msg.setReqModule(NaviMessage.MSG_GUIDANCE);
				msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);
				UIActivity.SendNaviMessage(msg);
				
			}
			else if(type == DEFAULT_POINT && realTimeReport)
			{
				
				NaviMessage msg1 = new NaviMessage();
				msg1.setReqModule(NaviMessage.MSG_GUIDANCE);
				msg1.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO);
				UIActivity.SendNaviMessage(msg1);
			}
			m_bReDraw = true;
			
			if(moreReset){
				ResetFileTask task = new ResetFileTask(type , realTimeReport);
				// The chained task reuses the same list object, so it writes whatever the list
				// holds when it runs.
				task.execute(safeFile , data);	
				moreReset = false;
			}
		
			super.onPostExecute(result);
		}
    }
		
	/**
	 * Deletes and recreates the file, then writes the current app version code, the list size and
	 * each record. It returns false if opening or writing fails; a createNewFile failure is only
	 * printed. m_bReDraw is raised only when the write succeeds.
	 */
	private boolean resetPoint(File file , ArrayList<UserSafeData> safePoints) {
		synchronized (file) {
			file.delete();
			try {
				file.createNewFile();
			} catch (IOException e1) {
					e1.printStackTrace();
			}
			
			RandomAccessFile dataFile = null;
			
			try {
				dataFile = new RandomAccessFile(file, "rw");
				dataFile.seek(0);
				int i = 0;
				DebugLog.d("usersafe","version=" + UIActivity.m_VersionCode);
				dataFile.write(StringUtils.convertIntToByteArray(UIActivity.m_VersionCode));
				dataFile.write(StringUtils.convertIntToByteArray(safePoints.size()));
				Iterator<UserSafeData> iterator = safePoints.iterator();					
				while(iterator.hasNext()) {
					UserSafeData data = iterator.next();
					data.Write(dataFile);
					// Indexes are renumbered to list order after each record is written, so after
					// a removal they close up: removing the second of three points leaves indexes
					// 0 and 1.
					data.setIndex(i);
					i++;
				}
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				
				e.printStackTrace();
				return false;
			} finally {
				if(dataFile != null) {
					try {
						dataFile.close();						
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}
			}
		}
		
		m_bReDraw = true;
	    return true;
	}
	
	/**
	 * Replaces the registered list with the given points and rewrites its file synchronously;
	 * unlike AddPoint and deletePoint, it sends no guidance message.
	 */
	public void deleteRegPoint(ArrayList<UserSafeData> dselectList) {
	
		if(!bInit){
			Initialize();
		}
	
		File file = new File(NaviDataController.getPath("USER_SAFE_PATH"));	
		// Copying before clear keeps the call working when the caller passes safePoints itself,
		// which clear would otherwise empty. ArrayList.clone is shallow, so the same UserSafeData
		// objects are shared.
		ArrayList<UserSafeData> rest = (ArrayList<UserSafeData>) dselectList.clone();
		safePoints.clear();
		safePoints.addAll(rest);
		
		resetPoint(file , safePoints);
	}
	
	public void ResetData(){
	}
	
	
	/**
	 * Same replace-and-rewrite as deleteRegPoint, applied to the second list and its own file.
	 */
	public void rollBackPoint(ArrayList<UserSafeData> dselectList){
		
		if(!bInit){
			Initialize();
		}
		
		File file = new File(NaviDataController.getPath("USER_DSAFE_PATH"));
		
		ArrayList<UserSafeData> rest = (ArrayList<UserSafeData>) dselectList.clone();		
		dsafePoints.clear();
		dsafePoints.addAll(rest);
		
		resetPoint(file , dsafePoints);
	}
	/**
	 * Adds only while fewer than 250 points are registered. With 249 the 250th is added; with 250
	 * it returns false and nothing is written or sent. There is no duplicate check. On success it
	 * sets the title from the region lookup, appends the point, rewrites the file and sends the
	 * add message.
	 */
	public boolean AddPoint(UserSafeData data){
		
		DebugLog.d("usersafe" , data.toString());
		 if(!bInit){
		    	Initialize();		    	
		}
		 
		 if(safePoints == null){
			 safePoints = new ArrayList<UserSafeData>();
		 }
		 boolean bResult = false;
		 if(safePoints.size() < MAX_SAFE_POINT_NUM){
			 
			 double[] nX = new double[1];
	         double[] nY = new double[1];
	         
			 NaviGeo.lonlat2Reg(data.getX(), data.getY(), nX, nY);
			
			 int X = (int)nX[0];
			 int Y = (int)nY[0];
			 
			 String name = AdminManager.GetInstance().GetRegionNameRightNow(X, Y);
			 data.setTitle(name);
			
			 safePoints.add(data);
			 File file = new File(NaviDataController.getPath("USER_SAFE_PATH"));			 
			 resetPoint(file, safePoints);
							
			 NaviMessage msg = new NaviMessage();
			 msg.setReqModule(NaviMessage.MSG_GUIDANCE);
			 msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);
			 UIActivity.SendNaviMessage(msg);
			 bResult = true;		 
		 }
	 
		 return bResult;
	}
	
	/**
	 * USER_POINT removes a registered point; any other type records a new entry in the second list
	 * with angle as heading. Either way the file is rewritten and a message sent, even when
	 * nothing matched, and the method always returns true.
	 */
	public boolean deletePoint(int x, int y, int angle, int type){
		if(!bInit){
	    	Initialize();
	    }
		
		NaviMessage msg = new NaviMessage();
		
		DebugLog.d("usersafe" , "x=" + x+" | y="+ y+" | angle="+angle + " | type=" + type);
		
		if(type == USER_POINT){
			
			File file = new File(NaviDataController.getPath("USER_SAFE_PATH"));
			for(int i = 0 ; i < safePoints.size() ;i++){
				UserSafeData data = safePoints.get(i);
				// Matches on exact integer coordinates; break stops after the first match, so only
				// one of any duplicates is removed.
				if(data.getX() == x && data.getY() == y){
					safePoints.remove(i);
					break;
				}
			}
			
			DebugLog.d("usersafe" , safePoints.toString());
			resetPoint(file,safePoints);
			
			msg.setReqModule(NaviMessage.MSG_GUIDANCE);
			msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);			
			UIActivity.SendNaviMessage(msg);
		}
		else{
			
			File file = new File(NaviDataController.getPath("USER_DSAFE_PATH"));
			
			if(dsafePoints == null){
				dsafePoints = new ArrayList<UserSafeData>();
			}
			
			UserSafeData data = new UserSafeData();
			
			double[] nX = new double[1];
			double[] nY = new double[1];
			
			data.setX(x);
			data.setY(y);
			data.setHeading(angle);
			
			// x and y go through the same conversion as in readPoints before the region name
			// lookup.
			NaviGeo.lonlat2Reg(x, y, nX, nY);
			
			int X = (int)nX[0];
			int Y = (int)nY[0];
			
			String name = AdminManager.GetInstance().GetRegionNameRightNow(X, Y);			
			data.setTitle(name);
			
			
			dsafePoints.add(data);
			resetPoint(file , dsafePoints);
			NaviMessage msg1 = new NaviMessage();
			
			msg1.setReqModule(NaviMessage.MSG_GUIDANCE);
			msg1.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO);
			UIActivity.SendNaviMessage(msg1);
		}
		
		return true;
	}
}
