/*
 * Keeps saved map points in memory and on disk. A default file holds the home point, the favorite
 * point and the "extra" points, and each other folder is its own .pos file in the data directory,
 * stored in pointMap under the file name without the extension. Initialize reads all of these and
 * many getters run it lazily; most changes edit the in-memory lists and then rewrite the affected
 * file through SaveAll, which also raises the redraw flag. A second group imports older point
 * files: ExistPreviousSavePoint must run first because it fills prevSavepos_list, which
 * overWriteExSavePoint, concatExSavePoint and clearPrevSavePoint then use. strComparator supplies
 * the digit-aware name order used for folder and point lists.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * All saved-point state lives in instance fields; only the comparators and limits are static, so
 * two instances would each hold their own copy of the lists while sharing the same files.
 */
public class SavePointManager
{
	/**
	 * Folder title (file name minus ".pos") mapped to that folder's points; loadSummaryPoints
	 * builds a new map on every Initialize.
	 */
	private HashMap<String, ArrayList<SavePoint>> pointMap;
	/**
	 * Points of the extra folder, stored in the default file after home and favorite;
	 * deleteFolder(EXTRA_FOLDER_NAME) sets it to null, which is why readers check it before use.
	 */
	private ArrayList<SavePoint> extraPoints;
	/**
	 * The single home point, picked by symbol code while loading; because readSelectedPoints sorts
	 * by title first, the last home record in title order is kept if the file holds several.
	 */
	private SavePoint homePoint;
	private SavePoint favoritePoint;
	/**
	 * Display title of the extra folder; getFile maps it to the file named "Position", and an
	 * older file named after it with ".pos" is merged into the extras at load and then deleted.
	 */
	public static final String EXTRA_FOLDER_NAME = "기타";
	/**
	 * Base name that getDefaultFolderName numbers, giving base, base1, base2 and so on.
	 */
	private final String DEFAULT_FOLDER_NAME = "새폴더";
	
	/**
	 * Set at the start of Initialize; the getters that test it call Initialize once so callers
	 * need not.
	 */
	private boolean bInit = false;
	/**
	 * Path of the older fixed-record point file, set through setSavePath; loadPrevWBExSaveFiles
	 * reads it and overWriteExSavePoint and clearPrevSavePoint rename it to a backup, so it must
	 * be set before those calls.
	 */
	private String m_strPath;
	/**
	 * Older points gathered for import. loadPrevWBExSaveFiles creates it, loadSEExSaveFiles
	 * appends to it and clearPrevSavePoint sets it back to null; the import methods use it without
	 * a null check, so one of the first two must run before them.
	 */
	private ArrayList<SavePoint> prevSavepos_list = null;
	public final int NAME_LENGTH = 80;
	public static final int RED_NAME_LENGTH = 20;
	/**
	 * Starts at 2 and goes down by one for each home or favorite record met while reading older
	 * files.
	 */
	private int ReservedCount = 2;
	
	/**
	 * How many more older points loadSEExSaveFiles may append; overWriteExSavePoint sets it to
	 * MAX_SAVE_POINT_NUM and concatExSavePoint to the room left after the list read so far.
	 */
	private int m_nCanInsertCnt = 0;
	/**
	 * Raised by Initialize and by every successful SaveAll so a caller polling GetReDraw learns
	 * that the saved points changed; SetReDraw(false) lowers it again.
	 */
	private boolean m_bReDraw = false;
	/**
	 * Size in bytes of one record in the file at m_strPath; loadPrevWBExSaveFiles steps by this
	 * amount whether or not a record parses.
	 */
	public final int datasize = 128;
	public void SetReDraw(boolean b)
	{
		m_bReDraw = b;
	}
	public boolean GetReDraw()
	{
		return m_bReDraw;
	}	
	/**
	 * Calling it again reloads from disk: both loaders build new collections, so unsaved edits are
	 * lost, while homePoint and favoritePoint are only overwritten when the default file contains
	 * them. Always returns true.
	 */
	public boolean Initialize()
	{
		bInit = true;
		//폴더 생성
		File dir = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		if(!dir.exists())
		{
			// Created up front so that SaveAll can later create files inside it.
			dir.mkdirs();
		}
		
		loadDefaultPoints();	//기본폴더를 가져온다.
		loadSummaryPoints();	//요약 폴더들을 가져온다.
		
		m_bReDraw = true;
		return true;
	}
	/**
	 * Splits the default file by symbol code: home and favorite go to their single fields and
	 * every other point to a new extras list. A missing or unreadable default file leaves the
	 * extras empty.
	 */
	private void loadDefaultPoints()
	{
		ArrayList<SavePoint> defaultPoints = readSelectedPoints(new File(NaviDataController.getPath("RED_REGIST_POS_DEFAULT_PATH")));
		
		extraPoints = new ArrayList<SavePoint>();
		if(defaultPoints != null)
		{
			for(SavePoint savePoint : defaultPoints)
			{
				//집으로는 하나..
				if(savePoint.getSymbolcode()==SavePointConstant.SYMBOL_HOME)
					homePoint = savePoint;	
				else if(savePoint.getSymbolcode()==SavePointConstant.SYMBOL_FAVARITE)
					favoritePoint = savePoint;
				else
					extraPoints.add(savePoint);
			}
		}
		//예전 기타 파일이 있으면 기본 파일로 합친다.
		ArrayList<SavePoint> etc_points = getETCFile();
		// getETCFile has already deleted the older extra file while reading it, so its points are
		// appended and the default file is rewritten at once; without that rewrite they would be
		// gone after the next load.
		if(etc_points != null)
		{
			for(SavePoint pt : etc_points)
				extraPoints.add(pt);
			remakeDefaultFile();
		}
	}
	    
	/**
	 * Builds pointMap from every file the 3D filter accepts. The default "Position" file also
	 * passes the filter and is skipped by name because loadDefaultPoints reads it. An exception on
	 * one file is printed and the loop goes on to the next file.
	 */
	private void loadSummaryPoints()
	{
		File file = null;
		File[] files = null;
		String strPath = NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator;
		file = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		SaveFileFilter3D extFilter = new SaveFileFilter3D();

		pointMap = new HashMap<String, ArrayList<SavePoint>>();
		
		if(file.exists() && file.isDirectory())
		{
			files = file.listFiles(extFilter);
			DebugLog.d("RegPoint", "file exist ="+files.length);
		}

		if(files!=null)
		{
			for (int i = 0; i < files.length; i++)
			{
				DebugLog.d("RegPoint", "file exist ="+files[i]);
				
				try {
					// The count is only logged; the folder's contents come from
					// readSelectedPoints.
					int count = getPointSize(files[i]);
					ArrayList<SavePoint> points = readSelectedPoints(files[i]);
					String title = files[i].getName();
					
					if(title.equals("Position"))
						continue;
					DebugLog.d("RegPoint", "count="+count);
					//*.pos를 뗀다
					int lastPointIndex = title.lastIndexOf(".pos");
					// Every name reaching this point ends in ".pos" because of the filter and the
					// "Position" skip, so the suffix is cut: "Work.pos" becomes "Work".
					if(lastPointIndex!=0)
						title = title.substring(0,lastPointIndex);
					 pointMap.put(title, points);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Works on the strComparator order, in which base10 sorts after base9. Numbered names are read
	 * as a run, and max holds the last number of an unbroken sequence. Example: base, base1,
	 * base2, base4 gives max 2, then 4 breaks the run and base3 is returned. With only the bare
	 * base name present max stays -1 and base1 is returned; with no such name at all the bare base
	 * name is returned.
	 */
	public String getDefaultFolderName() //새폴더 이름이 있다면, 이어지는 번호 중 다음 번호를 붙여 준다.
	{
		String strOriNewFolderName = DEFAULT_FOLDER_NAME;
		String strNum = "";
		int max=-1;
		boolean isDefaultFolderName = false;
		int current = 0;
		
		Object[] obj= pointMap.keySet().toArray();
		Arrays.sort(obj, strComparator);
				
		for(int i=0; i< obj.length; i++)
		{
			strNum = obj[i].toString();
			if(strNum.contains(DEFAULT_FOLDER_NAME))
			{
				isDefaultFolderName = true;
				// A name equal to the base name marks the base name as taken but has no number to
				// track.
				if(strNum.length() < DEFAULT_FOLDER_NAME.length()+1)
						continue;
					
					//새폴더 뒤의 숫자 부분만 본다.
					strNum = strNum.substring(DEFAULT_FOLDER_NAME.length()).trim();
					
					DebugLog.d("RegPoint", strNum);
					String patnum = "^[0-9]+$";
					// Only an all-digit suffix counts; after the trim, "base 3" counts as 3, while
					// "base3a" is ignored.
					boolean check = Pattern.matches(patnum, strNum);
					
					if(!check)
						continue;
					else
					{
						current = Integer.parseInt(strNum);
						
						// A gap after the first number ends the scan. The first number need not be
						// 1, so base5 alone gives max 5 and the result base6.
						if(max != -1 && max != (current -1))
						{
							strOriNewFolderName = DEFAULT_FOLDER_NAME+(max+1);
							break;
						}
						else
						{
							max = current;
							continue;
						}
					}
			}
		}
		
		// Reached both after the break and after a full scan; either way the result depends only
		// on max, so the name set at the break is produced again here.
		if(max == -1)
		{
			if(!isDefaultFolderName)
				strOriNewFolderName = DEFAULT_FOLDER_NAME;
			else
				strOriNewFolderName = DEFAULT_FOLDER_NAME+1;
		}
		else
		{
			strOriNewFolderName = DEFAULT_FOLDER_NAME+(max + 1);			
		}
		
		return strOriNewFolderName;	
	}
	
	/**
	 * Reads a saved-point file: a 4-byte count, followed by that many records parsed by
	 * SavePoint.Read. Each point's super title is the file name without ".pos", and its flag
	 * follows its symbol code. Returns null when the file cannot be opened or a read fails, which
	 * drops any points already read. Otherwise the list is sorted by title through
	 * pointComparator.
	 */
	private  ArrayList<SavePoint> readSelectedPoints(File file)
	{
		int ResCount = 0;
		ArrayList<SavePoint> savePoint = new ArrayList<SavePoint>();
		byte[] buffer = new byte[4];
 
		try(RandomAccessFile rf = new RandomAccessFile(file, "r")){
			rf.read(buffer);
			ResCount = StringUtils.convertByteArrayToInt(buffer);
			DebugLog.d("RegPoint", ""+ResCount);
			//개수가 너무 크면 다음 4바이트를 개수로 읽는다.
			if(ResCount >= 100002 || ResCount >= 10002)
			{
				rf.read(buffer);
				ResCount = StringUtils.convertByteArrayToInt(buffer);
			}

			for(int j=0; j<ResCount; j++)
			{
				SavePoint point = new SavePoint();
				point.Read(rf);
				int lastPointIndex = file.getName().lastIndexOf(".pos");
				// A file without the suffix keeps its whole name, so points from the file named
				// "Position" get that super title; AddPoint, ModifyPoint and DeletePoint use it to
				// route a point to the extras.
				if(lastPointIndex != -1)
					point.setSuperTitle(file.getName().substring(0,lastPointIndex));
				else
					point.setSuperTitle(file.getName());
				//flag
				int flag;
				if(point.getSymbolcode()==SavePointConstant.SYMBOL_HOME)
					flag = SavePointConstant.SP_FLAG_HOME;
				else if(point.getSymbolcode()==SavePointConstant.SYMBOL_FAVARITE)
					flag = SavePointConstant.SP_FLAG_FAVORITE;
				else
					flag = SavePointConstant.SP_FLAG_NORMAL;
				point.setFlag(flag);
				DebugLog.d("RegPoint",  "ResCount ="+ResCount + "| " + point);
				savePoint.add(point);
			}
			rf.close();
		}catch (FileNotFoundException ex){
			return null;	
		}catch (IOException io){
			return null;    
		}
		
		if(savePoint==null)
			return savePoint;
		Collections.sort(savePoint, pointComparator); //가나다 순..
		return savePoint;
		
	}
	/**
	 * Returns a new list in strComparator order, so the caller may reorder it without touching the
	 * folder, although the SavePoint objects are shared. An unknown title gives an empty list
	 * rather than null.
	 */
	public ArrayList<SavePoint> getFolderData(String superTitle)
	{
		ArrayList<SavePoint> arrData; //ArrayList 의 Collection 을 불러온다.
		if(superTitle.equals(EXTRA_FOLDER_NAME))
			arrData = extraPoints;
		else
			arrData = pointMap.get(superTitle);
		
		ArrayList<SavePoint> arrSorted;
		if(arrData == null)
		{
			arrSorted = new ArrayList<SavePoint>();
		}
		else
		{
			Object[] ob = arrData.toArray(); //ArrayList를 Object 배열로 바꾼다.	
			Arrays.sort(ob, strComparator); //가나다순으로 정렬
			arrSorted = new ArrayList<SavePoint>(ob.length); //ArrayList 의 Size는 ob 배열의 길이;
			for(int i=0; i<ob.length; i++) //ArrayList arr_point 에 Object의 원소들을 넣는다.
			{
				arrSorted.add((SavePoint)ob[i]);
			}
		}
		return arrSorted;
	}
	
	//폴더 보기
	public ArrayList<SavePointDir> getFolder()
	{
		// Builds the folder list on demand: named folders first, then the extra folder, which is
		// added only when it holds points.
		if(!bInit)
			Initialize();
		ArrayList<SavePointDir> folders = getFolderNoExtra();
		//extraFolder
		if(extraPoints!=null && extraPoints.size()!=0)
		{
			SavePointDir folder = new SavePointDir();
			folder.setCount(extraPoints.size());
			folder.setTitle(EXTRA_FOLDER_NAME);
			folders.add(folder);
		}
		DebugLog.d("RegPoint", folders.toString());
		return folders;
	}
	
	//기관별 폴더만 보기(기타 X)
	public ArrayList<SavePointDir> getFolderNoExtra()
	{
		 if(!bInit)
		 	Initialize();
		 // Titles are sorted with strComparator, and each is paired with the size of its list.
		 ArrayList<SavePointDir> folders = new ArrayList<SavePointDir>();
		 if(pointMap.keySet()!=null)
		 {
			Object[] obj= pointMap.keySet().toArray();
			Arrays.sort(obj, strComparator);
				
			for(int i=0; i< obj.length; i++)
			{
				SavePointDir folder = new SavePointDir();
				folder.setTitle(obj[i].toString());
				folder.setCount(pointMap.get(obj[i]).size());
				folders.add(folder);
			}
		 }
		 return folders;
	}
	
	//기타 폴더 보기
	public SavePointDir getExtraFolder()
	{
		// Unlike getFolder, this does not run Initialize; it returns null when there are no
		// extras.
		SavePointDir folder;
		//extraFolder
		if(extraPoints!=null && extraPoints.size()!=0)
		{
			folder = new SavePointDir();
			folder.setCount(extraPoints.size());
			folder.setTitle(EXTRA_FOLDER_NAME);
			return folder;
		}
		else
			return null;
	}
	
	/**
	 * Same order as getFolder: named folder titles in strComparator order, then the extra title
	 * when extras exist.
	 */
	public ArrayList<String> getFolderTitleList()
	{
		if(!bInit)
			Initialize();
		 
		ArrayList<SavePointDir> folderArrayList = getFolderNoExtra(); 
		ArrayList<String> nameList = new ArrayList<String>();
		for(SavePointDir dir : folderArrayList)
			nameList.add(dir.getTitle());
		if(extraPoints!=null && extraPoints.size()>0)
			nameList.add(EXTRA_FOLDER_NAME);
		
		
		DebugLog.d("RegPoint", nameList.toString());
		return nameList;
	}
	
	/**
	 * Reads the older extra file and deletes it in the same call, whether or not the read produced
	 * points; returns null when the file is absent or unreadable. The caller must save the
	 * returned points, as loadDefaultPoints does.
	 */
	public ArrayList<SavePoint> getETCFile()
	{
		String path = NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator;
		String etc_path = path+"기타.pos";
		File fp = new File(etc_path);
		ArrayList<SavePoint> etc_data = null;
		if(fp.exists())
		{
			etc_data = readSelectedPoints(fp);
			fp.delete();
		}
		return etc_data;
	}
	
	//(일반폴더명이면 +.pos가 붙고 기타일 때는 바로 Position이) 이름을 받아서 File을 돌려줌
	public File getFile(String fileName)
	{
		// "Position" and EXTRA_FOLDER_NAME both map to the file named "Position"; any other title
		// gets ".pos" added, so "Work" maps to "Work.pos".
		String path = NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator;
		if(fileName.equals("Position") || fileName.equals(EXTRA_FOLDER_NAME))
			path +="Position";
		else
			path = path +fileName +".pos";
		DebugLog.d("RegPoint", "path="+path);
		return new File(path);
	}
	//해당 파일의 포인트 갯수를 반환해줌
	public int getPointSize(File dir)
	{
		// Reads only the header: four bytes as a little-endian int, so bytes 05 00 00 00 give 5,
		// then the next four bytes if that value is 10002 or more. An exception is printed, and
		// whatever count was built before it, or 0, is returned.
		FileInputStream in = null;
		byte[] buffer = new byte[4];
		int ResCount = 0;
		DebugLog.d("dir="+dir.toString());
		try {
			in = new FileInputStream(dir.getPath());
			in.read(buffer);
			ResCount = (buffer[3] << 24)
						| ((buffer[2] & 0xff) << 16) 
						| ((buffer[1] & 0xff) << 8) 
						| (buffer[0] & 0xff);
			DebugLog.d("RegPoint", "count="+ResCount);
			if(ResCount >= 100002 || ResCount >= 10002)
			{	
				in.read(buffer);
				ResCount = (buffer[3] << 24)|((buffer[2] & 0xff) << 16) |((buffer[1] & 0xff) << 8) |(buffer[0] & 0xff);
			}
			DebugLog.d("RegPoint", "ResCount="+ResCount);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return ResCount;
	}
	
	/**
	 * Counts home and favorite as one each, unlike IsThereAvaiSpace, which leaves them out of the
	 * limit.
	 */
	public int getPointSize()
	{
		if(!bInit)
			Initialize();
		int ResCntTotal = 0;

		Iterator<ArrayList<SavePoint>> iter = pointMap.values().iterator();
		while(iter.hasNext())
			ResCntTotal += iter.next().size();
		if(homePoint!=null)
			ResCntTotal += 1;
		if(favoritePoint!=null) //favorite 추가
			ResCntTotal += 1;
		if(extraPoints!=null)
			ResCntTotal += extraPoints.size();
		return ResCntTotal;
	}
	
	/**
	 * Home and favorite each count as a folder here, so one named folder plus a home point and a
	 * non-empty extras list gives 3.
	 */
	public int getFolderSize()
	{
		if(!bInit)
			Initialize();
		int size=0;
		
		if(pointMap!=null)
			size = pointMap.keySet().size(); //기관별
		if((extraPoints!=null && extraPoints.size()!=0)) //기타폴더
			size++;
		if(homePoint!=null) //집으로
			size++;
		if(favoritePoint!=null) //favorite
			size ++;
		DebugLog.d("RegPoint", "folder size = "+size);
		return size;
	}
	
	/**
	 * Throws NullPointerException when no home is set; IsSetHome reports whether one is.
	 */
	public int getHomePoint_x()
	{
		return homePoint.getX();
	}
	public int getHomePoint_y()
	{
		return homePoint.getY();
	}
	
	/**
	 * Throws NullPointerException when no favorite is set; IsSetFavorite reports whether one is.
	 */
	public int getFavoritePoint_x()
	{
		return favoritePoint.getX();
	}
	public int getFavoritePoint_y()
	{
		return favoritePoint.getY();
	}
	
	/**
	 * Order of the result: named folders in HashMap iteration order, then home, favorite and the
	 * extras.
	 */
	public ArrayList<SavePoint> getAllSavePoint()
	{
		if(!bInit)
			Initialize();
		ArrayList<SavePoint> items = new ArrayList<SavePoint>();
		
		Iterator<ArrayList<SavePoint>> iter = pointMap.values().iterator();
		while(iter.hasNext())
			items.addAll(iter.next());
		if(homePoint!=null)
			items.add(homePoint);
		if(favoritePoint!=null) //favorite 추가
			items.add(favoritePoint);
		if(extraPoints!=null) //etc point 추가
			items.addAll(extraPoints);
		return items;
	}	
	
	/**
	 * The given coordinates are the lon/lat form that NaviGeo.lonlat2Reg takes, and they are
	 * stored as given. The region values only feed point2icode for the second title, with x
	 * divided by 1.2 (a region x of 1200.0 becomes 1000). Any earlier home is replaced and the
	 * default file rewritten; if that write fails the method returns false, but the new home stays
	 * in memory.
	 */
	public boolean SetHome(int _x, int _y)  
	{
		if(!bInit)
			Initialize();
	
		homePoint = new SavePoint();
		homePoint.setX(_x);
		homePoint.setY(_y);
		homePoint.setTitle("집으로");
		homePoint.setFlag(SavePointConstant.SP_FLAG_HOME);
		homePoint.setSuperTitle("Position");
		homePoint.setSymbolcode(SavePointConstant.SYMBOL_HOME);
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		NaviGeo.lonlat2Reg(_x, _y, nRegX, nRegY);
		homePoint.setSecondTitle(AdminManager.GetInstance().point2icode((int)(nRegX[0] / 1.2), (int)nRegY[0])); //ICode
		DebugLog.i("RegPoint", homePoint.toString()); 
		
		//점이 하나 추가될 때마다 만든다.
		if(!makeDefaultPoints())
			return false;
		
		return true;		
	}
	/**
	 * Counterpart of SetHome for region coordinates: they are converted with reg2LonLat for
	 * storage, so homePoint always holds lon/lat, while the region values go straight to
	 * point2icode with x divided by 1.2.
	 */
	public boolean SetHomeReg(int _x, int _y)  
	{
		if(!bInit)
			Initialize();
	
		int[] lonX = new int[1];
		int[] latY = new int[1];
		NaviGeo.reg2LonLat(_x, _y, lonX, latY);
		
		homePoint = new SavePoint();
		homePoint.setX(lonX[0]);
		homePoint.setY(latY[0]);
		homePoint.setTitle("집으로");
		homePoint.setFlag(SavePointConstant.SP_FLAG_HOME);
		homePoint.setSuperTitle("Position");
		homePoint.setSymbolcode(SavePointConstant.SYMBOL_HOME);
		homePoint.setSecondTitle(AdminManager.GetInstance().point2icode((int)(_x / 1.2), _y)); //ICode
		DebugLog.i("RegPoint", homePoint.toString()); 
		
		//점이 하나 추가될 때마다 만든다.
		if(!makeDefaultPoints())
			return false;
		
		return true;		
	}
	
	/**
	 * Writes home, favorite and then the extras to the default file; loadDefaultPoints splits them
	 * by symbol code, so their order in the file does not affect loading.
	 */
	private boolean makeDefaultPoints()
	{
		ArrayList<SavePoint> defaultSavePoint = new ArrayList<SavePoint>();
		if(homePoint!=null)
			defaultSavePoint.add(homePoint);
		if(favoritePoint!=null) //favorite 추가
			defaultSavePoint.add(favoritePoint);
		if(extraPoints!=null)
			defaultSavePoint.addAll(extraPoints);
		File file = new File(NaviDataController.getPath("RED_REGIST_POS_DEFAULT_PATH"));
		return SaveAll(file, defaultSavePoint);
	}

	/**
	 * Same steps as SetHome, applied to the favorite point and its symbol code.
	 */
	public boolean SetFavorite(int _x, int _y) 
	{
		if(!bInit)
			Initialize();
	
		favoritePoint = new SavePoint();
		favoritePoint.setX(_x);
		favoritePoint.setY(_y);
		favoritePoint.setTitle("자주가는곳");
		favoritePoint.setFlag(SavePointConstant.SP_FLAG_FAVORITE);
		favoritePoint.setSuperTitle("Position");
		favoritePoint.setSymbolcode(SavePointConstant.SYMBOL_FAVARITE);
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		NaviGeo.lonlat2Reg(_x, _y, nRegX, nRegY);
		favoritePoint.setSecondTitle(AdminManager.GetInstance().point2icode((int)(nRegX[0] / 1.2), (int)nRegY[0])); //ICode
		DebugLog.i("RegPoint", favoritePoint.toString()); 
		
		//점이 하나 추가될 때마다 만든다.
		if(!makeDefaultPoints())
			return false;
		return true;		
	}
	
	/**
	 * Same steps as SetHomeReg, applied to the favorite point.
	 */
	public boolean SetFavoriteReg(int _x, int _y)
	{
		if(!bInit)
			Initialize();
		
		int[] lonX = new int[1];
		int[] latY = new int[1];
		NaviGeo.reg2LonLat(_x, _y, lonX, latY);
		
		favoritePoint = new SavePoint();
		favoritePoint.setX(lonX[0]);
		favoritePoint.setY(latY[0]);
		favoritePoint.setTitle("자주가는곳");
		favoritePoint.setFlag(SavePointConstant.SP_FLAG_FAVORITE);
		favoritePoint.setSuperTitle("Position");
		favoritePoint.setSymbolcode(SavePointConstant.SYMBOL_FAVARITE);
		favoritePoint.setSecondTitle(AdminManager.GetInstance().point2icode((int)(_x / 1.2), _y)); //ICode
		DebugLog.i("RegPoint", favoritePoint.toString()); 
		
		//점이 하나 추가될 때마다 만든다.
		if(!makeDefaultPoints())
			return false;
		return true;		
	}
	/**
	 * Clears only the in-memory field. The default file keeps the old home until something
	 * rewrites it, so an Initialize before that brings the home back.
	 */
	public boolean DeleteHome()  
	{
		homePoint = null;
		return true;		
	}
	
	/**
	 * Clears only the in-memory field; as with DeleteHome, the file changes on the next rewrite of
	 * the default file.
	 */
	public boolean DeleteFavorite()
	{
		favoritePoint = null;
		return true;		
	}
	
	/**
	 * Removes the first entry in prevPoint's folder with the same title, x and y, saves that
	 * folder, then appends newpoint to its own folder and saves that folder. A super title of
	 * "Position" selects the extras, whose file also carries home and favorite. prevPoint's folder
	 * must be loaded, because its list is iterated without a null check. When both points share a
	 * folder, both steps work on one list, so it is written twice. Returns true whatever the save
	 * results.
	 */
	public boolean ModifyPoint(SavePoint prevPoint, SavePoint newpoint)
	{
		//prev file을 읽어서
		ArrayList<SavePoint> prevPoints;
		if(prevPoint.getSuperTitle().equalsIgnoreCase("Position"))
			prevPoints = extraPoints;
		else
			prevPoints = pointMap.get(prevPoint.getSuperTitle());
		int index = -1;
		for(int i=0; i<prevPoints.size(); i++)
		{
			if(prevPoints.get(i).getTitle().equals(prevPoint.getTitle()))
			{	
				if(prevPoints.get(i).getX()==prevPoint.getX())
				{
					if(prevPoints.get(i).getY()==prevPoint.getY())
					{
						index = i;
						break;
					}
				}
			}
		}
		if(index!=-1)
			prevPoints.remove(index);
		// The extras are written through remakeDefaultFile so that home and favorite stay in the
		// file.
		boolean result = prevPoint.getSuperTitle().equalsIgnoreCase("Position") ? remakeDefaultFile() : SaveAll(getFile(prevPoint.getSuperTitle()), prevPoints);
		if(result && !prevPoint.getSuperTitle().equals("Position"))
			pointMap.put(prevPoint.getSuperTitle(), prevPoints);

		boolean bIsDefaultFolder = newpoint.getSuperTitle().equalsIgnoreCase("Position");
		//거기에 추가해서 저장
		ArrayList<SavePoint> newPoints;
		if(bIsDefaultFolder)
			newPoints = extraPoints;
		else
			newPoints = pointMap.get(newpoint.getSuperTitle());
		// A target folder not yet in the map gets a new list, which is stored in the map only if
		// the save succeeds.
		if(newPoints==null)
			newPoints = new ArrayList<SavePoint>();
		newPoints.add(newpoint);
		
		DebugLog.d("RegPoint", "prev: "+prevPoint);
		DebugLog.d("RegPoint", "new: "+newpoint);
		DebugLog.d("RegPoint", "prevl: "+prevPoints);
		DebugLog.d("RegPoint", "newl: "+newPoints);

		// extras 와 home fav 를 모두 합해서 saveALL해야 한다.
		ArrayList<SavePoint> arrNewPointForFile;
		if(bIsDefaultFolder)
		{
			//homepoint를 더한 사이즈
			arrNewPointForFile = new ArrayList<SavePoint>(newPoints.size()+2);
			if(homePoint!=null)
				arrNewPointForFile.add(homePoint);
			if(favoritePoint!=null) //favorite 추가
				arrNewPointForFile.add(favoritePoint);
			
			arrNewPointForFile.addAll(newPoints);
		}
		else //기타폴더가 아니면..
		{
			arrNewPointForFile = new ArrayList<SavePoint>(newPoints.size());
			arrNewPointForFile.addAll(newPoints);
		}
		result = SaveAll(getFile(newpoint.getSuperTitle()), arrNewPointForFile);
		if(arrNewPointForFile != null)
		{
			// Only the temporary list is cleared; newPoints and the point objects are left as they
			// are.
			arrNewPointForFile.clear();
		}
		if(result && !bIsDefaultFolder)
			pointMap.put(newpoint.getSuperTitle(), newPoints);
		else if(bIsDefaultFolder)
			extraPoints = newPoints;
		return true;
	}
	
	/**
	 * Limit on points in named folders plus extras, and the starting budget of
	 * overWriteExSavePoint.
	 */
	private static final int MAX_SAVE_POINT_NUM = 2000;
	private static final int MAX_SAVE_POINT_NUM_OVERWRITE = 2000;
    /**
     * Taken out of the earlier list's size in concatExSavePoint, leaving room for the home and
     * favorite entries.
     */
    private static final int HOME_FAVORITE_CNT = 2;
    /**
     * Home and favorite are not counted: with 1999 stored points it returns true, so one more can
     * be added, and at 2000 it returns false. It does not run Initialize, so pointMap must already
     * be loaded.
     */
    public boolean IsThereAvaiSpace()
	{
    	int count=0;
		Iterator<ArrayList<SavePoint>> iter = pointMap.values().iterator();
		while(iter.hasNext())
			count+=iter.next().size();
		if(extraPoints!=null)
			count+=extraPoints.size();
		if((count) < MAX_SAVE_POINT_NUM)
			return true;
		return false;
	}

    //superName 삽입할 폴더명
    //strName 삽입될 포인트 명칭
    public int AddPoint(int _x, int _y, String strName, String superName)
    { 
    	// Returns 0 when the limit is reached, 1 when the point is saved and -1 when writing the
    	// file fails; after a failed write the point still stays in memory. The second title comes
    	// from the region coordinates with x divided by 1.2, as in SetHome.
    	int result = 0;
    	if(!IsThereAvaiSpace())
    	{
    		//전체 최대 갯수 초과
    		return 0; 
    	}
    	SavePoint opoint = new SavePoint();
    	opoint.setX(_x);
    	opoint.setY(_y);
    	opoint.setTitle(strName);
    	opoint.setSuperTitle(superName);
    	double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		NaviGeo.lonlat2Reg(_x, _y, nRegX, nRegY);
		opoint.setSecondTitle(AdminManager.GetInstance().point2icode((int)(nRegX[0] / 1.2), (int)nRegY[0])); //ICode
    	// Only the exact title "Position" sends the point to the extras, which get the NOTYPE flag
    	// and are written together with home and favorite.
    	if(superName.equals("Position"))
    	{
    		opoint.setFlag(SavePointConstant.SP_FLAG_NOTYPE);
    		if(extraPoints==null)
    			extraPoints = new ArrayList<SavePoint>();
    		extraPoints.add(opoint);
    		result = remakeDefaultFile() ?1:-1; //기타
    	}
    	else
    	{
    		opoint.setFlag(SavePointConstant.SP_FLAG_NORMAL);
    		ArrayList<SavePoint> points = pointMap.get(superName);
    		// A title not yet in the map becomes a new folder, and SaveAll creates its .pos file.
    		if(points==null)
    			points =new ArrayList<SavePoint>();
    		points.add(opoint);
    		DebugLog.d("RegPoint", "points.size = "+points.size());
    		boolean bResult = false;
    		bResult = SaveAll(getFile(superName), points);
    		pointMap.put(superName, points);
    		result = bResult ?1:-1;
    	}   
    	return result;
    }  
    
    //폴더 명과 포인트 명을 받음
    public boolean DeletePoint(String superTitle, String title)
    {  
    	// Removes by title only: in a named folder the last matching entry goes, in the extras the
    	// first. Each branch rewrites the folder's file, and the method returns true whatever the
    	// save result. A named folder must already be in pointMap.
    	if(!superTitle.equals("Position"))	
    	{
    		ArrayList<SavePoint> list = pointMap.get(superTitle);
    		int index = -1;
    		for(int i=0;i<list.size();i++)
    			if(list.get(i).getTitle().equals(title))
    				index = i;
    		if(index != -1)
    			list.remove(index);
    			
    		SaveAll(getFile(superTitle), list);
    		pointMap.put(superTitle, list);
    	}
    	else	
    	{
    		if(extraPoints!=null)
    		{
    			// The loop stops right after remove, so the for-each never continues over a list
    			// it has just changed, which would throw ConcurrentModificationException.
    			for(SavePoint point : extraPoints)
    			{
    				if(point.getTitle().equals(title))
    				{
    					extraPoints.remove(point);
    					break;
    				}
    			}
    			
    			ArrayList<SavePoint> arrNewPointForFile = new ArrayList<SavePoint>(extraPoints.size()+2);
    			if(homePoint!=null)
    				arrNewPointForFile.add(homePoint);
    			if(favoritePoint!=null) //favorite 추가
    				arrNewPointForFile.add(favoritePoint);
    			arrNewPointForFile.addAll(extraPoints);
    			SaveAll(getFile(superTitle), arrNewPointForFile);
    			if(arrNewPointForFile != null)
    			{
    				arrNewPointForFile.clear();
    			}
    		}
    		else
    		{
    			// With no extras there is nothing to remove, and an empty list is set so that
    			// later readers find a list.
    			extraPoints = new ArrayList<SavePoint>();
    		}
     	}
      	return true;
    }
    
    /**
     * Throws SavePointException when a file with the new name already exists, so an existing
     * folder is never overwritten. Only after the file rename succeeds are the super titles and
     * the map key changed; orgName must then be a loaded folder, because its list is iterated. If
     * renameTo fails, it returns false and memory is left unchanged.
     */
    public boolean renameFolder(String orgName, String reName) throws SavePointException //true는 경로 변경됨 
    {
    	File file = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator + orgName + ".pos");
    	File refile = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator + reName + ".pos");
    	if(refile.exists())
    	{
    		SavePointException ex = new SavePointException();
    		throw ex;
    	}
    	
    	boolean result = file.renameTo(refile);
    	if(result)
    	{
    		ArrayList<SavePoint> list = pointMap.get(orgName);
    		for(SavePoint savePoint : list)
    			savePoint.setSuperTitle(reName);
    		pointMap.put(reName, pointMap.remove(orgName));
    	}
    	return result;
    }
    
    /**
     * Rejects the extra folder's title with code "101" and an existing file with "100", then
     * creates an empty file. The map gets an empty list at once, so the new folder shows up before
     * any point is saved.
     */
    public boolean newFolder(String name) throws IOException //폴더를 새로 만든다.
    {
		File file = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator + name + ".pos");
		DebugLog.d("RegPoint", "file="+file.getAbsolutePath());
		if(name.equals(EXTRA_FOLDER_NAME))
		{
			SavePointException ex = new SavePointException("101"); //기타 폴더와 이름이 중복됨
			throw ex;
		}
			
		if(file.exists())
		{
			SavePointException ex = new SavePointException("100"); //이미 존재함.
			throw ex;
		}
		else
		{
			file.createNewFile();
			pointMap.put(name, new ArrayList<SavePoint>());
		}
		return file.exists();
    }
    
    /**
     * The extra folder lives inside the default file, so it is emptied rather than removed: its
     * points are dropped and the file is rewritten with home and favorite, and the result is that
     * of remakeDefaultFile. Any other name deletes its .pos file and map entry and returns whether
     * the file delete succeeded.
     */
    public boolean deleteFolder(String name) 
    {
    	File file;
    	boolean result;
    	if (name.equals(EXTRA_FOLDER_NAME)) 
    	{
    		file = new File( NaviDataController.getPath("RED_INAVI_DATA_PATH") +File.separator + "Position");
    		try {
    			// & rather than && makes createNewFile run even if delete failed. The default file
    			// is then rewritten with home and favorite. extraPoints becomes null either way.
    			result = file.delete() & file.createNewFile();
    		} catch (IOException e) {
    			e.printStackTrace();
    			result = false;
    		}
    		extraPoints = null;
    		result = remakeDefaultFile();
    	} 
    	else 
    	{
    		file = new File( NaviDataController.getPath("RED_INAVI_DATA_PATH") +File.separator+ name +".pos");
    		result = file.delete();
    		pointMap.remove(name);
    	}
    	DebugLog.d("RegPoint", "file name="+file.getAbsolutePath());
    	return result;
    }
    
    /**
     * Entries whose symbol code is home or favorite stand for those single points, which are
     * cleared in memory only; any other entry deletes the folder named by its title.
     */
    public boolean deleteFolder(SavePointDir point) 
    {
    	boolean result=true;
    	
		DebugLog.d("RegPoint", point.toString());
		if(point.getSymbolcode()==SavePointConstant.SYMBOL_HOME)
			homePoint=null;
		else if(point.getSymbolcode()==SavePointConstant.SYMBOL_FAVARITE)
		{
			favoritePoint = null;
		}
		else
			result = deleteFolder(point.getTitle());
		
    	return result;
    }
    //남길 포인트 목록으로 폴더 내용을 바꿔서 저장한다.
    public boolean deletePoints(String superTitle, ArrayList<SavePoint> dselected)
    {
    	// dselected itself becomes the folder's list, so later changes the caller makes to it also
    	// change the folder.
    	boolean result;
    	
    	if(superTitle.equals(EXTRA_FOLDER_NAME))
    	{
    		File file = new File( NaviDataController.getPath("RED_INAVI_DATA_PATH")+ File.separator+ "Position");
    		extraPoints = dselected; 
    		
    		result = remakeDefaultFile();
    	}
    	else
    	{
    		File file = new File( NaviDataController.getPath("RED_INAVI_DATA_PATH") + File.separator +superTitle +".pos");
    		pointMap.put(superTitle, dselected);
    		result = SaveAll(file, dselected);
    	}
    	
    	return result;
    }
    
    /**
     * Writes home, favorite and extras to the default path; the extras are written through here
     * after changes so that all three always stay together in one file.
     */
    public boolean remakeDefaultFile()
    {
    	File defaultSavePointFile = new File(NaviDataController.getPath("RED_REGIST_POS_DEFAULT_PATH"));
    	ArrayList<SavePoint> list = new ArrayList<SavePoint>();
    	if(homePoint!=null)
			list.add(homePoint);
    	if(favoritePoint!=null) //favorite 추가
			list.add(favoritePoint);
    	if(extraPoints!=null && extraPoints.size()!=0)
    		list.addAll(extraPoints);
    	return SaveAll(defaultSavePointFile, list);
    }

    /**
     * Writes the layout readSelectedPoints reads: a 4-byte count from
     * StringUtils.convertIntToByteArray, then each point's Write output. Sets m_bReDraw and
     * returns true only when every write succeeds; after a failure the file may be missing or
     * partly written.
     */
    public boolean SaveAll(File file, ArrayList<SavePoint> points)
	{	
		boolean result = false;
		RandomAccessFile rf = null;
		try {

			// An existing file is deleted first because opening with "rw" keeps old bytes past the
			// new end, which would leave stale records after a shorter list.
			if (!file.exists())
				file.createNewFile();
			else
				file.delete();

			rf = new RandomAccessFile(file, "rw");

			byte[] out = StringUtils.convertIntToByteArray(points.size());
			rf.write(out);
			for (int i = 0; i < points.size(); i++)
				points.get(i).Write(rf);

			rf.close();
			m_bReDraw = true;
			result = true;
		} catch (FileNotFoundException ex) {
			// 저장 실패 시 false 를 돌려준다.
		} catch (IOException io) {
			// 저장 실패 시 false 를 돌려준다.
		} finally {
			closeQuietly(rf);
		}
		return result;
	}

	/**
	 * Lets a finally block close a stream that may be null or already closed without changing the
	 * result the method has already set.
	 */
	private static void closeQuietly(Closeable c)
	{
		if(c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}
   
    public boolean IsSetHome()
    {
    	return homePoint!=null?true:false;
    }
    
    public SavePoint getHome()
    {
    	return homePoint;
    }
    
    public SavePoint getFavorite()
    {
    	return favoritePoint;
    }
    
    public boolean IsSetFavorite()
    {
    	return favoritePoint!=null?true:false;
    }
    
    /**
     * True when there are no extra points, in which case no extra folder is listed.
     */
    public boolean IsSetNotFolder()
    {
    	return (extraPoints==null ||  extraPoints.size()==0)?true:false;
    }

	/**
	 * Exact, case-sensitive title check within one folder, where "Position" means the extras;
	 * IsExistSavepoint, by contrast, compares titles ignoring case.
	 */
	public boolean isThereName(String title, String supertitle)
    {
    	//기타 folder 인 경우
    	if(supertitle.equals("Position"))
    	{
    		if(extraPoints==null)
    			return false;
    		for(SavePoint savePoint : extraPoints)
        	{
    			if(savePoint.getTitle().equals(title))
    				return true;
        	}
    	}
    	else
    	{
    		ArrayList<SavePoint> points = pointMap.get(supertitle);
    		if(points==null || points.size()==0)
    			return false;
    		for(SavePoint savePoint : points)
        	{
    			if(savePoint.getTitle().equals(title))
    				return true;
        	}	
    	}
    	return false;
    }
    //경로 설정
    public void setSavePath(String strPath)
    {	
    	m_strPath = strPath;
    }

    /**
     * Holder for one record of the older .bin format while loadSEExSaveFiles parses it; only id,
     * DisplayName, _x and _y are filled, and only DisplayName and the coordinates reach the
     * SavePoint.
     */
    class UserPoint216{   //구조체
    	char voiceType;
    	int _x;
    	int _y;
    	int id;
    	String DisplayName;
    	String Admin;
    	String ICode;
    	char icon;
    	char folder;
    	boolean isGuide;
    	
    	public UserPoint216()
    	{
    		_x = 0;
    		_y = 0;
    		id = 0;
    		icon = '\0';	//기본값 : 0
    	}
    };
	/**
	 * Adds two counts from the older sources: the records in the fixed-record file at m_strPath,
	 * which are also kept in prevSavepos_list, and the record counts in the .bin headers. Must run
	 * before overWriteExSavePoint, concatExSavePoint or clearPrevSavePoint. A negative total,
	 * which a corrupt header can produce, is returned as 0.
	 */
	public int ExistPreviousSavePoint()
	{
		int nCnt1 = loadPrevWBExSaveFiles();
		int nCnt2 = isPrevSESaveFileExist();
		
		DebugLog.d("RegPoint", "prevWB="+nCnt1 + " | SE=" +nCnt2);
		return (nCnt1+nCnt2)>0?(nCnt1+nCnt2):0;
	}
	/**
	 * Replaces the current data with the older points. Every current 3D file and the file at
	 * m_strPath get a "_backup" suffix, which also takes them out of the filters, since
	 * "Work.pos_backup" no longer ends in ".pos". The .bin points are appended to
	 * prevSavepos_list, up to MAX_SAVE_POINT_NUM of them, and the whole list becomes the new
	 * default file before Initialize reloads. Returns the number written, or 0 when the data
	 * directory cannot be listed.
	 */
	public int overWriteExSavePoint()		//기존 데이터 덮어쓰기
	{
		// The full limit applies because the current points are being replaced rather than kept.
		m_nCanInsertCnt = MAX_SAVE_POINT_NUM;
	
		File file = null;
		File[] files = null;
		
		//두가지 덮어 씌우고 다시 읽는다.
		file = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		SaveFileFilter3D extFilter = new SaveFileFilter3D();
		if(file.exists() && file.isDirectory())
			files = file.listFiles(extFilter);
		
		if(files!=null)
		{
			for (File file3D : files) 
			{
				movePrevFileToBackup(file3D.getAbsolutePath());
			}	
			movePrevFileToBackup(m_strPath);
			
			loadSEExSaveFiles();
			
			//읽은 포인트로 기본 파일을 새로 만든다.
			File defaultSavePointFile = new File(NaviDataController.getPath("RED_REGIST_POS_DEFAULT_PATH"));	
			defaultSavePointFile.delete();
			
			DebugLog.d("RegPoint", "defaultSavePointFile="+defaultSavePointFile.toString());
			
			for(int k=0; k<prevSavepos_list.size(); k++)
			{
				
				DebugLog.d("RegPoint", "savepos_list("+k+") ="+prevSavepos_list.get(k));
			}
			SaveAll(defaultSavePointFile, prevSavepos_list);
			
			Initialize(); //다시 읽는다.
			return prevSavepos_list.size();
		}
		return 0;
	}
	/**
	 * Merges older points into the current default file instead of replacing it. The budget is
	 * MAX_SAVE_POINT_NUM minus the earlier list size less the two reserved slots: with 10 points
	 * already read, 1992 .bin points may still be appended. The default file is reread with
	 * load3dExSaveFiles(File), the older list appended, and the result saved and reloaded. Returns
	 * the number of older points on success and 0 when the save fails.
	 */
	public int concatExSavePoint()			//기존 데이터 통합
	{
		int Cnt = 0;
		m_nCanInsertCnt = MAX_SAVE_POINT_NUM - (prevSavepos_list.size() - HOME_FAVORITE_CNT);
		
		File defaultSavePointFile = new File(NaviDataController.getPath("RED_REGIST_POS_DEFAULT_PATH"));

		int nCnt1 = prevSavepos_list.size();
		int nCnt2 = loadSEExSaveFiles();
		
		// A missing or unreadable default file gives null, and the merged result then holds only
		// the older points.
		ArrayList<SavePoint> cc = load3dExSaveFiles(defaultSavePointFile);
		if(cc == null)
			cc = new ArrayList<SavePoint>();
		cc.addAll(prevSavepos_list);
		
		if(!SaveAll(defaultSavePointFile, cc))
		{
			Initialize();
			// Its return value is not used; the call only walks the 3D files and logs what it
			// reads.
			load3dExSaveFiles();
			Cnt = 0;
		}
		else
		{
			Initialize();
			load3dExSaveFiles();
			Cnt = (nCnt1+nCnt2);
		}
		
		return Cnt;
	}
    
	/**
	 * Declines the import: the file at m_strPath is renamed to a backup so a later
	 * loadPrevWBExSaveFiles finds nothing there, and the list is released; a later import needs
	 * ExistPreviousSavePoint first.
	 */
	public void clearPrevSavePoint()		//경로 변경(백업 파일 생성)
	{
		movePrevFileToBackup(m_strPath);
		prevSavepos_list.clear();
		prevSavepos_list = null;
	}
	
	//파일 이름 뒤에 _backup 을 붙여 백업 파일로 만든다.
	private boolean movePrevFileToBackup(String strPath)
	{
		// Adds "_backup" to the path, so "Work.pos" becomes "Work.pos_backup", and returns whether
		// renameTo succeeded.
		File f = new File(strPath);
		return f.renameTo(new File(strPath+"_backup"));
	}
    //전에 SE에서 썼던 savepoint가 있는지 알아보기
	private int isPrevSESaveFileExist()
	{
		// Scans UserPoint*.bin files in the INAVI_DATA_PATH directory and adds up the record count
		// in each header without reading the records. A header starts with four bytes that are
		// either the text "IUPT" followed by a version int, or the version int itself; the count
		// comes next. Any open or read failure makes the whole result 0.
		FileInputStream in;
		byte[] buffer = new byte[4];
		File file = null;
		File[] files = null;
		int ResCount = 0;
		int ResCntTotal = 0;
		file = new File(NaviDataController.getPath("INAVI_DATA_PATH"));
		SaveFileFilterPrevSE extFilter = new SaveFileFilterPrevSE();
		if(file.exists() && file.isDirectory())
			files = file.listFiles(extFilter);
		
		if(files!=null)
		{
			for (int i = 0; i < files.length; i++) 
			{
				try {
					in = new FileInputStream(files[i].getPath());
					try {	
						String str=null;
						in.read(buffer);
						try {
							// Decoding the first four bytes as text serves only to recognise the
							// "IUPT" tag.
							str = new String(buffer, "EUC-KR");
							str = str.trim();
						} catch (UnsupportedEncodingException e) {
							return 0;
						}
						int nVer = 0;
						if(str.compareTo("IUPT") !=0 )
						{
							nVer = (buffer[3] << 24)
							 	| ((buffer[2] & 0xff) << 16) 
							 	| ((buffer[1] & 0xff) << 8) 
							 	|  (buffer[0] & 0xff);
						}
						else
						{
							in.read(buffer);									
							nVer = (buffer[3] << 24)
							 	| ((buffer[2] & 0xff) << 16) 
							 	| ((buffer[1] & 0xff) << 8) 
							 	|  (buffer[0] & 0xff);									
							if(nVer != 0xd8)
							{
							}
						}	
					
						in.read(buffer);
						ResCount = (buffer[3] << 24)
								| ((buffer[2] & 0xff) << 16) 
								| ((buffer[1] & 0xff) << 8) 
								| (buffer[0] & 0xff);
						
						ResCntTotal += ResCount;
						
					} catch (IOException io) {
						return 0;
					} finally {
						closeQuietly(in);
					}
				} catch (FileNotFoundException ex) {
					return 0;
				}
			}
		}
		else
			return 0;
		return ResCntTotal;
	}
	
	/**
	 * Reads the file with the same escaped count header as readSelectedPoints, then 30-byte
	 * records: a 20-byte EUC-KR name, little-endian x and y, a code byte and a symbol byte.
	 * Coordinates go through lonlat2Reg, and x is divided by 1.2 before storing. A home or
	 * favorite flag needs both the symbol code and the exact name. Returns null if the file is
	 * missing or a read fails.
	 */
	public ArrayList<SavePoint> load3dExSaveFiles(File defaultSavePointFile)
	{	
		FileInputStream in4;
		String newString4=null;
		int nX4;
		int nY4;
		int ResCount4=0;
		byte[] buffer4 = new byte[4];
	
		ArrayList<SavePoint> savePoint = new ArrayList<SavePoint>();
		byte[] buffName = new byte [20];
		
		try {
			in4 = new FileInputStream(defaultSavePointFile);
			
			in4.read(buffer4);
			
			ResCount4 = (buffer4[3] << 24)
				 	| ((buffer4[2] & 0xff) << 16) 
				 	| ((buffer4[1] & 0xff) << 8) 
				 	|  (buffer4[0] & 0xff);
			DebugLog.d("RegPoint", ResCount4+"");
	    
			//개수가 너무 크면 다음 4바이트를 개수로 읽는다.
			if(ResCount4 >= 100002 || ResCount4 >= 10002)
		    {
				in4.read(buffer4);
				ResCount4 = (buffer4[3] << 24)
					 	| ((buffer4[2] & 0xff) << 16) 
					 	| ((buffer4[1] & 0xff) << 8) 
					 	|  (buffer4[0] & 0xff);
		    }
			
			DebugLog.d("RegPoint", ResCount4+"");
			
			for(int j=0; j<ResCount4; j++)  	
			{
				//buffer 읽기
				in4.read(buffName);//사이즈	
				
				int nCutIdx=0;
				// The name is cut at the first zero byte between index 2 and 16 that is followed
				// by the byte -75, and everything from there on is zeroed so the trailing bytes
				// never reach the string.
				for(int i2=2; i2<20-3; i2++) 
				{
					if(buffName[i2] == 0 && buffName[i2+1] == -75)
					{
						nCutIdx = i2;
						break;	
					}
				}
				if(nCutIdx != 0) 
				{
					for(int i2=nCutIdx; i2<20; i2++) 
					{
						buffName[i2] = 0;
					}
				}				

				try {
					newString4 = new String(buffName, "EUC-KR");
					// trim also removes the zeroed bytes, because String.trim strips every
					// character up to U+0020.
					newString4 = newString4.trim();
				} catch (UnsupportedEncodingException e) {
				}
				
				in4.read(buffer4); //x
				nX4 = (buffer4[3] << 24)
						| ((buffer4[2] & 0xff) << 16) 
						| ((buffer4[1] & 0xff) << 8) 
						|  (buffer4[0] & 0xff);
				
				in4.read(buffer4); //y
				nY4 = (buffer4[3] << 24)
						| ((buffer4[2] & 0xff) << 16) 
						| ((buffer4[1] & 0xff) << 8) 
						|  (buffer4[0] & 0xff);
		
				double[] nRegX = new double[1];	
				double[] nRegY = new double[1];	
				NaviGeo.lonlat2Reg(nX4, nY4, nRegX, nRegY);

				int nCode = in4.read(); //code
				int nSymbolCode = in4.read(); //symbolCode;
				
				SavePoint readPoint = new SavePoint();
				readPoint.setTitle(newString4.trim());
				readPoint.setX((int)(nRegX[0] / 1.2));
				readPoint.setY((int)nRegY[0]);
				savePoint.add(readPoint);
				
				// A record named "집" with the home symbol is taken as home; here its title stays
				// "집", while the no-argument overload gives it the title SetHome uses.
				if(nSymbolCode == SavePointConstant.SYMBOL_HOME && newString4.compareTo("집")==0)
				{
					readPoint.setTitle("집");
					readPoint.setFlag(SavePointConstant.SP_FLAG_HOME);
					--ReservedCount;
				}
				else if(nSymbolCode == SavePointConstant.SYMBOL_FAVARITE && newString4.compareTo("자주가는곳")==0)
				{
					readPoint.setTitle("자주가는곳");
					readPoint.setFlag(SavePointConstant.SP_FLAG_FAVORITE);
					--ReservedCount;
				}
				else
				{
					readPoint.setFlag(SavePointConstant.SP_FLAG_NORMAL);
				}
				DebugLog.d("RegPoint", "m_nCanInsertCnt=" + m_nCanInsertCnt);
				DebugLog.d("RegPoint", j+"번째 ="+"["+readPoint.toString()+"| nCode="+nCode+"|nSymbolCode="+nSymbolCode+"]");
			}
			in4.close();
		} catch (FileNotFoundException e) {
			savePoint = null;
		} catch (IOException e) {
			savePoint = null;
		}
		return savePoint;
	}
	
	/**
	 * Walks every file the 3D filter accepts with the same record parsing as the overload above
	 * and logs each point. The points are built but not kept, and apart from decrementing
	 * ReservedCount it returns 0 on every path. It stops at the first file that fails to open or
	 * read.
	 */
	public int load3dExSaveFiles()
	{	
		FileInputStream in4;
		String newString4=null;
		int nX4;
		int nY4;
		int ResCount4=0;
		int ResCntTotal2=0;
		byte[] buffer4 = new byte[4];
		int InsertedCnt = 0;
		byte[] buffName = new byte [20];
		File[] files3 = null;
		File file = new File(NaviDataController.getPath("RED_INAVI_DATA_PATH"));
		DebugLog.d("dir="+file.toString());
		SaveFileFilter3D extFilter2 = new SaveFileFilter3D();
		if(file.exists() && file.isDirectory())
		{
			files3 = file.listFiles(extFilter2);
			DebugLog.d("RegPoint", "file exist ="+files3.length);
		}
		
		if(files3!=null)
		{
			for (int i3 = 0; i3 < files3.length; i3++) 
			{
				DebugLog.d("RegPoint", "file exist ="+files3[i3]);
				try{
					in4 = new FileInputStream(files3[i3].getPath());
					in4.read(buffer4);
					ResCount4 = (buffer4[3] << 24)
							| ((buffer4[2] & 0xff) << 16) 
							| ((buffer4[1] & 0xff) << 8) 
							|  (buffer4[0] & 0xff);
					DebugLog.d("RegPoint", "count="+ResCount4);
					//개수가 너무 크면 다음 4바이트를 개수로 읽는다.
					if(ResCount4 >= 100002 || ResCount4 >= 10002)
					{	
						in4.read(buffer4);
						ResCount4 = (buffer4[3] << 24)
								| ((buffer4[2] & 0xff) << 16) 
								| ((buffer4[1] & 0xff) << 8) 
								|  (buffer4[0] & 0xff);
					}
					DebugLog.d("RegPoint", "ResCount="+ResCount4);
					ResCntTotal2 += ResCount4;
					DebugLog.d("RegPoint", "ResCntTotal="+ResCntTotal2);

				for(int j=0; j<ResCount4; j++)  	
					{

					//buffer 읽기
					in4.read(buffName);//사이즈	
					
					int nCutIdx=0;
					for(int i2=2; i2<20-3; i2++) 
					{
						if(buffName[i2] == 0 && buffName[i2+1] == -75)
						{
							nCutIdx = i2;
							break;	
						}
					}
					if(nCutIdx != 0) 
					{
						for(int i2=nCutIdx; i2<20; i2++) 
						{
							buffName[i2] = 0;
						}
					}				

					try {
						newString4 = new String(buffName, "EUC-KR");
						newString4 = newString4.trim();
					} catch (UnsupportedEncodingException e) {
					}
					
					in4.read(buffer4); //x
					nX4 = (buffer4[3] << 24)
							| ((buffer4[2] & 0xff) << 16) 
							| ((buffer4[1] & 0xff) << 8) 
							|  (buffer4[0] & 0xff);
					
					in4.read(buffer4); //y
					nY4 = (buffer4[3] << 24)
							| ((buffer4[2] & 0xff) << 16) 
							| ((buffer4[1] & 0xff) << 8) 
							|  (buffer4[0] & 0xff);
			
					double[] nRegX = new double[1];	
					double[] nRegY = new double[1];	
					NaviGeo.lonlat2Reg(nX4, nY4, nRegX, nRegY);

					int nCode = in4.read(); //code
					int nSymbolCode = in4.read(); //symbolCode;
					
					SavePoint readPoint = new SavePoint();
					readPoint.setTitle(newString4.trim());
					readPoint.setX((int)(nRegX[0] / 1.2));
						readPoint.setY((int)nRegY[0]);
											
						if(nSymbolCode == SavePointConstant.SYMBOL_HOME && newString4.compareTo("집")==0)
					{
							readPoint.setTitle("집으로");
							readPoint.setFlag(SavePointConstant.SP_FLAG_HOME);
							--ReservedCount;
					}
						else if(nSymbolCode == SavePointConstant.SYMBOL_FAVARITE && newString4.compareTo("자주가는곳")==0)
						{
							readPoint.setTitle("자주가는곳");
							readPoint.setFlag(SavePointConstant.SP_FLAG_FAVORITE);
							--ReservedCount;
						}
						else
						{
							readPoint.setFlag(SavePointConstant.SP_FLAG_NORMAL);
						}
					DebugLog.d("RegPoint", "m_nCanInsertCnt=" + m_nCanInsertCnt);
						DebugLog.d("RegPoint", j+"번째 ="+"["+readPoint.toString()+"| nCode="+nCode+"|nSymbolCode="+nSymbolCode+"]");
				}
				
					in4.close();
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					InsertedCnt=0;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					InsertedCnt=0;
					break;
				}
			}
		}		
		return InsertedCnt;
	}
	
   
	/**
	 * Appends points from the UserPoint*.bin files to prevSavepos_list, which must already exist.
	 * Each record is a 4-byte id, a 40-byte UTF-16LE name, a 40-byte admin field that is skipped,
	 * x and y, and a tail whose length depends on the version. Returns the number appended; an
	 * open or read failure returns 0, although points appended before it stay in the list.
	 */
	private int loadSEExSaveFiles()
	{
		FileInputStream in;
		byte[] buffer = new byte[4];
		byte[] buffNoUse213 = new byte[4];
		byte[] buffNoUse214 = new byte[4];
		byte[] buffNoUse215 = new byte[44];
		byte[] buffNoUse216 = new byte[48];
		byte[] buffName = new byte[40];
		File file = null;
		File[] files = null;
		int ResCount = 0;
		int ResCntTotal = 0;
		int InsertedCnt = 0;

		file = new File(NaviDataController.getPath("INAVI_DATA_PATH"));
		
		SaveFileFilterPrevSE extFilter = new SaveFileFilterPrevSE();
		if(file.exists() && file.isDirectory())
			files = file.listFiles(extFilter);
		
		if(files!=null)
		{
			for (int i = 0; i < files.length; i++) 
			{
				try {
					in = new FileInputStream(files[i].getPath());
					try {	
						String str=null;
						in.read(buffer);
						
						try {
							str = new String(buffer, "EUC-KR");
							str = str.trim();
						} catch (UnsupportedEncodingException e) {
							return 0;
						}
						int nVer = 0;
						boolean bBackupFile = false;
						// Files without the "IUPT" tag store the version first; tagged files whose
						// version is not 0xd8 are handled like untagged ones.
						if(str.compareTo("IUPT") !=0 )
						{
							bBackupFile = true;
							nVer = (buffer[3] << 24)
							 	| ((buffer[2] & 0xff) << 16) 
							 	| ((buffer[1] & 0xff) << 8) 
							 	|  (buffer[0] & 0xff);
						}
						else
						{
							in.read(buffer);									
							nVer = (buffer[3] << 24)
							 	| ((buffer[2] & 0xff) << 16) 
							 	| ((buffer[1] & 0xff) << 8) 
							 	|  (buffer[0] & 0xff);									
							if(nVer != 0xd8)
							{
								bBackupFile = true;
							}
						}	
					
						in.read(buffer);
						ResCount = (buffer[3] << 24)
								| ((buffer[2] & 0xff) << 16) 
								| ((buffer[1] & 0xff) << 8) 
								| (buffer[0] & 0xff);
						
						ResCntTotal += ResCount;
						
						for(int j=0; j<ResCount; j++)
						{
							
							UserPoint216 userPoint = new UserPoint216();
							
							//ID 읽기
							in.read(buffer);
							userPoint.id = (buffer[3] << 24)
									| ((buffer[2] & 0xff) << 16) 
									| ((buffer[1] & 0xff) << 8) 
									|  (buffer[0] & 0xff);
							
							//Name 읽기
							in.read(buffName);
							
							int nCutIdx=0;
							// Four zero bytes in a row, two UTF-16 null characters, end the name,
							// and everything from there on is zeroed.
							for(int i2=2; i2<40-3; i2++) 
							{
								if(buffName[i2] == 0 && buffName[i2+1] == 0 && buffName[i2+2] == 0 && buffName[i2+3] == 0)
								{
									nCutIdx = i2;
									break;	
								}
							}
							if(nCutIdx != 0) 
							{
								for(int i2=nCutIdx; i2<40; i2++) 
								{
									buffName[i2] = 0;
								}
							}				

							String newString = null;
							
							try {
								newString = new String(buffName, "UTF-16LE");
								newString = newString.trim();
							} catch (UnsupportedEncodingException e) {
							}
							
							userPoint.DisplayName = newString;
								
							//ADMIN 읽기 (사용 안함)
							in.read(buffName);
									
							//X, Y 읽기		
							in.read(buffer);
							userPoint._x = (buffer[3] << 24)
									| ((buffer[2] & 0xff) << 16) 
									| ((buffer[1] & 0xff) << 8) 
									|  (buffer[0] & 0xff);
							in.read(buffer);
							userPoint._y = (buffer[3] << 24)
							| ((buffer[2] & 0xff) << 16) 
							| ((buffer[1] & 0xff) << 8) 
							|  (buffer[0] & 0xff);
							
							//버전별로 남은 데이터는 읽고 버린다.
							if(bBackupFile)		
							{
								if(nVer == 213)
									in.read(buffNoUse213);
								else if(nVer == 214)
									in.read(buffNoUse214);
								else if(nVer == 215)
									in.read(buffNoUse215);
							}
							else
							{
								in.read(buffNoUse216);
							}
							
							int[] lonX = new int[1];
							int[] latY = new int[1];
							// The stored x is multiplied by 1.2 before conversion, the reverse of
							// the division by 1.2 used elsewhere: a stored x of 1000 is passed as
							// 1200.0.
							NaviGeo.reg2LonLat(userPoint._x * 1.2, userPoint._y, lonX, latY);
							int x = lonX[0];
							int y = latY[0];
							
							SavePoint readPoint = new SavePoint();
							readPoint.setTitle(userPoint.DisplayName.trim());
							readPoint.setX(x);
							readPoint.setY(y);
							
							readPoint.setFlag(SavePointConstant.SP_FLAG_NORMAL);
						
							// When the budget runs out, the current file is closed and renamed to
							// a backup, and the whole import stops, leaving any later files
							// untouched.
							if(m_nCanInsertCnt <= 0)
							{
								in.close();
								
								if(ResCount > 0)
									files[i].renameTo(new File(files[i].getPath() + "_backup"));
								//종료
								return InsertedCnt;
							}
							
							prevSavepos_list.add(readPoint);
							m_nCanInsertCnt--;
							InsertedCnt++;
						}
						in.close();
						
						// A file with records gets the "_backup" suffix so the .bin filter no
						// longer matches it; a file whose header claims 0 records keeps its name.
						if(ResCount > 0)
							files[i].renameTo(new File(files[i].getPath() + "_backup"));
					
					} catch (IOException io) {
						return 0;
					} finally {
						closeQuietly(in);
					}
				} catch (FileNotFoundException ex) {
					return 0;
				}
			}
		}
		else
			return 0;
		return InsertedCnt;
	}
		


	/**
	 * Case-insensitive title search over all named folders and then the extras, returning the
	 * first hit; when several folders match, which one wins depends on HashMap iteration order.
	 * Home and favorite are not searched.
	 */
	public SavePoint IsExistSavepoint(String strName)
	{
		
		if(!bInit)
			Initialize();
		
		Iterator<ArrayList<SavePoint>> iter = pointMap.values().iterator();
		SavePoint tmp;
		//1. Map 에서 찾고
		if(iter!=null)
		{
			while(iter.hasNext())
			{
				ArrayList<SavePoint> points = iter.next();
				for (int nIdx = 0; nIdx < points.size(); nIdx++)
				{
					tmp = points.get(nIdx);
					String strExistName = tmp.getTitle();
					if (strExistName.equalsIgnoreCase(strName)==true) 
						return tmp;
				}
			}
		}
		//2. 기타폴더에 있다면 거기서 찾아야 한다.
		if( extraPoints != null )
		{
			int nCount = extraPoints.size();
			for (int i = 0; i < nCount; i++) {
				tmp = extraPoints.get(i);
				String strExistName = tmp.getTitle();
				if (strExistName.equalsIgnoreCase(strName)==true) 
					return tmp;
			}
		}

		return null;
	}
	
	/**
	 * Needs the same folder, the same title ignoring case, and exactly the same x and y;
	 * "Position" in any case means the extras. A null folder or name gives false.
	 */
	public boolean IsExistSavepoint(String strFolder, String strName, int nX, int nY)
	{
		
		if(!bInit)
			Initialize();
		
		if (strFolder != null && strName != null) 
		{
			ArrayList<SavePoint> arrFolderData;
			if (strFolder.equalsIgnoreCase("Position")) 
				arrFolderData = extraPoints;
			else 
				arrFolderData = pointMap.get(strFolder);

			if (arrFolderData != null) 
			{
				int nSz = arrFolderData.size();
				if (nSz > 0)
				{
					for (int i = 0; i < nSz; i++) 
					{
						SavePoint pt = arrFolderData.get(i);
						if (pt != null) 
						{
							String strExistName = pt.getTitle();
							if (strExistName != null) 
								if (strExistName.equalsIgnoreCase(strName)==true) 
									if (pt.getX() == nX) 
										if (pt.getY() == nY)
											return true;
						}
					}
				}
			}
		}		
		return false;
	}
	
	/**
	 * Uses the point's own super title, so a point meant for the extras must carry "Position".
	 */
	public boolean IsExistSavepoint(SavePoint ptNew)
	{
		return IsExistSavepoint(ptNew.getSuperTitle(), ptNew.getTitle(),
				ptNew.getX(), ptNew.getY());
	}
	
	/**
	 * Replaces prevSavepos_list with the records of the file at m_strPath, read as back-to-back
	 * 128-byte records: a 384-byte file is read at 0, 128 and 256. Records that
	 * SavePoint.ReadPrevWB rejects are skipped. The count is set only when the loop finishes, so a
	 * missing file or early end returns 0 even though records already read stay in the list.
	 */
	public int loadPrevWBExSaveFiles()
	{
		prevSavepos_list = new ArrayList<SavePoint>();
		DebugLog.d("RegPoint", "pre_savepoint_path="+m_strPath);
		
		RandomAccessFile rf = null;		
		int count = 0;
		
		try {
			rf = new RandomAccessFile(m_strPath, "r");
			long nFileLength = rf.length();
			int npos=0;
			// Seeking to each record start keeps the reads aligned however many bytes ReadPrevWB
			// consumed.
			while(npos < nFileLength)	
			{
				SavePoint readPoint = new SavePoint();
				rf.seek(npos);
				
				if(readPoint.ReadPrevWB(rf))
				{
					DebugLog.d("RegPoint", readPoint.toString());
					if(readPoint.getFlag() == SavePointConstant.SP_FLAG_HOME) //집으로
						--ReservedCount;
					if(readPoint.getFlag() == SavePointConstant.SP_FLAG_FAVORITE) //자주가는곳
						--ReservedCount;
				
					npos += datasize;
					prevSavepos_list.add(readPoint);
				}
				else{
					npos += datasize;
				}
				DebugLog.d("RegPoint", readPoint.toString());
			}
			count = prevSavepos_list.size();
		} catch (FileNotFoundException | EOFException ex) {
			// 파일이 없거나 끝까지 읽지 못하면 0을 돌려준다.
		} catch (IOException io) {
			io.printStackTrace();
		}		
		finally{
			try{
				if(rf!=null)
					rf.close();
			}catch(IOException io){}
		}
		return count;
	}

	/**
	 * A renamed file ends in ".bin_backup" and so no longer matches.
	 */
	class SaveFileFilterPrevSE implements FilenameFilter 
	{
		public boolean accept(File dir, String filename)
		{
			//UserPoint 로 시작하고 .bin 으로 끝나는 파일
			return (filename.startsWith("UserPoint") && filename.endsWith(".bin"));
		}
	};
	
	/**
	 * Accepts the default "Position" file and the folder .pos files but not the older extra file,
	 * which only getETCFile reads; names with "_backup" added fail the ".pos" test.
	 */
	class SaveFileFilter3D implements FilenameFilter 
	{
		public boolean accept(File dir, String filename)
		{
			if(filename.compareTo("Position")==0)
				return true;
			else if(filename.compareTo(EXTRA_FOLDER_NAME+".pos")==0)
				return false;	//예전 기타 파일은 제외한다.
			else if(filename.endsWith(".pos"))	//기관별 폴더
				return true;
			else
				return false;
		}
	};
	/**
	 * Orders by title with the default-locale Collator and no digit handling; readSelectedPoints
	 * sorts with it, while strComparator gives the digit-aware order used for the display lists.
	 */
	private static final Comparator<SavePointDir> pointComparator = 
	new Comparator<SavePointDir>() {

		private final Collator collator = Collator.getInstance();

		public int compare(SavePointDir object1, SavePointDir object2) {

			return collator.compare( object1.getTitle(), object2.getTitle() );

		}
	};

	// 이름을 매치시킬 경우 가나다 + 숫자의 정렬 순서.
	public static final Comparator<Object> strComparator = new Comparator<Object>()
	{

		// Digit-aware comparator for SavePoint titles or, for other objects, their toString. When
		// both strings contain ASCII digits, equal leading characters are copied and each pair of
		// digit runs is zero-padded to the same length: "A9" against "A10" compares "A09" with
		// "A10", so 9 sorts first. If the built strings are equal ignoring case, as for "a01" and
		// "a1", the original strings decide.
		private final Collator collator = Collator.getInstance();

		// object2 is cast to SavePoint whenever object1 is one, so both arguments must be of the
		// same kind.
		@Override
		public int compare(Object object1, Object object2)
		{
			String strNum1;
			String strNum2;
			if (object1 instanceof SavePoint)
			{
				strNum1 = ((SavePoint) (object1)).getTitle();
				strNum2 = ((SavePoint) (object2)).getTitle();
			}
			else
			{
				strNum1 = object1.toString();
				strNum2 = object2.toString();
			}

			// null 이 있으면 바로 collator 로 비교한다.
			if (strNum1 == null)
				return collator.compare(strNum1, strNum2);
			else if (strNum2 == null)
				return collator.compare(strNum1, strNum2);

			// 둘다 null 이 아닐 때.
			else
			{

				// Empty strings skip the digit logic and go straight to the collator.
				if (strNum1.length() > 0 && strNum2.length() > 0)
				{
					String compare1 = "";
					String compare2 = "";
					// 둘 다 숫자를 포함할 때는 숫자의 자릿수를 맞춰서 비교한다.
					if (existDigit(strNum1) && existDigit(strNum2) == true)
					{
						// 각각의 인덱스를 관리한다.
						int nNum1ScanIdx = 0;
						int nNum2ScanIdx = 0;

						// 한쪽 문자열이 끝나거나 서로 다른 글자를 만날 때까지 비교용 문자열을 만든다.
						while (true)
						{
							// 종료조건.
							if (nNum1ScanIdx >= strNum1.length() || nNum2ScanIdx >= strNum2.length())
							{
								break;
							}

							String strConcat1 = "";
							String strConcat2 = "";

							// 현재 위치의 글자.
							char chCompare1 = strNum1.charAt(nNum1ScanIdx);
							char chCompare2 = strNum2.charAt(nNum2ScanIdx);

							// 둘다 숫자일 때는
							if (isDigit(chCompare1) == true && isDigit(chCompare2) == true)
							{
								int nNum1Cnt = 0;
								int nNum2Cnt = 0;

								// 연속된 숫자를 모은다.
								String strSplitNum1 = "";
								String strSplitNum2 = "";

								for (int j = nNum1ScanIdx; j < strNum1.length(); j++)
								{
									// 숫자가 아니면 브레이크.
									if (isDigit(strNum1.charAt(j)) == false)
										break;
									// 개수를 세고
									nNum1Cnt++;
									// 문자열을 모은다.
									strSplitNum1 += strNum1.charAt(j);
								}
								for (int j = nNum2ScanIdx; j < strNum2.length(); j++)
								{
									// 위에거 그대로 반복
									if (isDigit(strNum2.charAt(j)) == false)
										break;
									// 개수를 세고
									nNum2Cnt++;
									// 문자열을 모은다.
									strSplitNum2 += strNum2.charAt(j);
								}

								// 자릿수가 다를 경우, 짧은 쪽 앞에 0을 붙여서 자릿수를 맞춘다.
								if (nNum1Cnt > nNum2Cnt)
								{
									String strZero = "";
									for (int j = 0; j < nNum1Cnt - nNum2Cnt; j++)
										strZero += '0';

									strConcat1 += strSplitNum1;
									strConcat2 += strZero + strSplitNum2;

								}
								else if (nNum1Cnt < nNum2Cnt)
								{
									String strZero = "";
									for (int j = 0; j < nNum2Cnt - nNum1Cnt; j++)
										strZero += '0';

									strConcat1 += strZero + strSplitNum1;
									strConcat2 += strSplitNum2;

								}
								else
								// nNum1Cnt == nNum2Cnt의 케이스.
								{
									// Runs of equal length are copied unchanged.
									for (int j = 0; j < nNum1Cnt; j++)
									{
										strConcat1 += strNum1.charAt(nNum1ScanIdx + j);
										strConcat2 += strNum2.charAt(nNum2ScanIdx + j);
									}
								}
								// 숫자문자열을 추가해준 만큼 인덱스를 넘겨준다.
								nNum1ScanIdx += nNum1Cnt;
								nNum2ScanIdx += nNum2Cnt;

							}
							// 적어도 하나는 숫자가 아닌 글자.
							else
							{
								// 서로 다른 글자를 만나면 나머지를 다 붙이고 끝낸다.
								if (chCompare1 != chCompare2)
								{
									compare1 += strNum1.substring(nNum1ScanIdx);
									compare2 += strNum2.substring(nNum2ScanIdx);
									break;
								}
								// 같은 글자일 때는 붙여주는 것만 해주자.
								++nNum1ScanIdx;
								++nNum2ScanIdx;
								strConcat1 += chCompare1;
								strConcat2 += chCompare2;
							}

							// 문자연결
							compare1 += strConcat1;
							compare2 += strConcat2;
						}
						// 비교용 문자열이 같으면 원래 문자열로 비교한다.
						if (compare1.equalsIgnoreCase(compare2) == true)
						{
							compare1 = strNum1;
							compare2 = strNum2;
						}

					}
					// 숫자가 없는 쪽이 있으면 바로 비교한다.
					else
					{
						compare1 = strNum1;
						compare2 = strNum2;
					}

					return collator.compare(compare1, compare2);
				}
				else
				{
					return collator.compare(strNum1, strNum2);
				}
			}
		}

		// 문자열에 숫자가 나오는 지 판별.
		private boolean existDigit(String str)
		{
			// Only ASCII '0' to '9' count, so names whose only digits are full-width are compared
			// directly.
			boolean result = false;
			if (str == null)
			{
				return result;
			}
			int nLen = str.length();
			for (int i = 0; i < nLen; i++)
			{
				if (isDigit(str.charAt(i)) == true)
					return true;
			}
			return result;
		}

		// 해당 글자가 0~9인지 아닌지 판별.
		private boolean isDigit(char ch)
		{
			return '0' <= ch && ch <= '9';
		}
	};
  }
