package com.pritabex.i3dlite.tcon;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Keeps a process-wide list of interest sections, each a "id|depth1|depth2|depth3" line, mirrored
 * in the tfpos.dat text file under the data path. The first getInstance call reads the file into
 * m_idx, or seeds five default entries when the file is missing. SaveSection appends one line to
 * the file and then to the list. Deletions rewrite the whole file, then clear the list and read
 * the file back in, so the list follows what was written. Entries are matched by the text before
 * the first '|'.
 */
public class TrafficInterest {
	private static TrafficInterest m_tfInterestedSection = null;
	/**
	 * Cap enforced only by SaveSection.
	 */
	static int MAX_SAVE_NUM = 30;

	Vector<String> m_idx = null;
	String m_version = null;
	static String TRAFFIC_INTEREST_SECTION = "tfpos.dat";

	public static int ERROR_OVERFLOW_BUFF = -10;
	public static int SUCCESS = 0;

	private TrafficInterest(){
		boolean bExistsFile = Init();
		// Seeding happens only when the file is absent; an existing but empty file leaves the list
		// empty.
		if(m_idx.size() <= 0 && bExistsFile == false){
			// 임의로 데이터 주입..
			SaveSection("08369", "고속도로", "지역별고속도로", "전국고속도로");
			SaveSection("08396", "고속도로", "지역별고속도로", "수도권");
			SaveSection("08385", "국도", "주요국도", "수도권주요국도");
			SaveSection("00403", "수도권", "고속화도로", "서울시고속도로");
			SaveSection("05319", "부산권", "고속화도로", "부산도시고속도로");
		}
	}

	public static TrafficInterest getInstance(){
		if(m_tfInterestedSection == null){
			m_tfInterestedSection = new TrafficInterest();
		}

		return m_tfInterestedSection;
	}

	private boolean Init(){
		boolean ret = true;
		if(m_idx == null)
			m_idx = new Vector<String>();

		File file = new File(NaviDataController.getPath("INAVI_DATA_PATH")+TRAFFIC_INTEREST_SECTION);
		if(file.exists() == false){
			// With no file, the list stays empty and false tells the constructor to seed.
			ret = false;
		}else{
			BufferedReader fb = null;
			String line = null;
			try {
				fb = new BufferedReader(new FileReader(file));
				while((line=fb.readLine())!=null){
					// Lines of zero or one character are skipped, so blank lines never become
					// entries.
					if(line.length() > 1){
						m_idx.add(line);
					}
				}
			} catch (IOException e) {
				// After a read error, lines read before it stay in the list and true is still
				// returned.
				e.printStackTrace();
			} finally {
				if(fb != null){
					try {
						fb.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return ret;
	}

	public int Size(){
		if(m_idx!=null && m_idx.size() > 0)
			return m_idx.size();

		return 0;
	}

	public synchronized int SaveSection(String imgid, String depth1, String depth2, String depth3){
		// For example "08369|고속도로|지역별고속도로|전국고속도로".
		String roadname = imgid + "|" + depth1 + "|" + depth2 + "|" + depth3;

		// At 30 entries, -10 is returned and nothing is written.
		if(m_idx.size() >= MAX_SAVE_NUM)
			return ERROR_OVERFLOW_BUFF;
		else{
			try {
				File file = new File(NaviDataController.getPath("INAVI_DATA_PATH")+TRAFFIC_INTEREST_SECTION);
				FileWriter fw;
				if(file.exists() == true){
					fw = new FileWriter(file, true);
				}else{
					fw = new FileWriter (file, false);
				}

				PrintWriter pw = new PrintWriter(fw);
				if(m_idx == null)
					m_idx = new Vector<String>();

				pw.println(roadname);
				pw.flush();
				pw.close();
				fw.close();

				// The list is updated only after the file write completes; an IOException skips
				// the add.
				if(m_idx != null)
					m_idx.add(roadname);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return SUCCESS;
	}

	public Vector<String> GetInterestedSectionList(){
		return m_idx;
	}

	public synchronized boolean DeleteSection(String imgid){
		boolean ret = false;

		if(m_idx != null && m_idx.size() > 0){
			for(int i=0;i<m_idx.size();i++){
				String sTrafficInfo = m_idx.get(i);

				// The key is the text before the first '|'; a line without '|' is compared whole.
				String[] arr_tfinfo = sTrafficInfo.split("\\|");
				String sValue = arr_tfinfo[0];
				if(sValue.compareTo(imgid)==0){
					// Only the first match is removed, then the file is rebuilt and reloaded.
					m_idx.remove(i);
					ReWriting();
					break;
				}
			}
			// True whenever the list was non-empty, whether or not a match was found.
			ret = true;
		}

		return ret;
	}

	public boolean IsRegisterSection(String imgid){
		boolean ret = false;

		if(m_idx != null && m_idx.size() > 0){
			for(int i=0;i<m_idx.size();i++){
				String sTrafficInfo = m_idx.get(i);

				String[] arr_tfinfo = sTrafficInfo.split("\\|");
				String sValue = arr_tfinfo[0];
				if(sValue.compareTo(imgid)==0){
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	public synchronized void ReWriting(){
		try {
			File file = new File(NaviDataController.getPath("INAVI_DATA_PATH")+TRAFFIC_INTEREST_SECTION);
			if(file.exists() == true){
				file.delete();
			}
			
			FileWriter fw = new FileWriter (file, false);
			PrintWriter pw = new PrintWriter(fw);

			String road_name = null;
			for(int i=0;i<m_idx.size();i++){
				road_name = m_idx.get(i);
				pw.println(road_name);
				pw.flush();
			}

			pw.close();
			fw.close();
			if(m_idx != null)
				m_idx.clear();

			Init();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * arr_info is index-aligned with m_idx, where true marks an entry to drop; it must hold at
	 * least m_idx.size() elements, or get throws.
	 */
	public synchronized void ReWriting(Vector<Boolean> arr_info){
		try {
			File file = new File(NaviDataController.getPath("INAVI_DATA_PATH")+TRAFFIC_INTEREST_SECTION);
			if(file.exists() == true){
				file.delete();
			}
			
			FileWriter fw = new FileWriter (file, false);
			PrintWriter pw = new PrintWriter(fw);

			// 삭제 표시(true)되지 않은 항목만 다시 기록
			for(int i=0;i<m_idx.size();i++){
				if(i < m_idx.size()){
					if(arr_info.get(i).booleanValue() == false){
						pw.println(m_idx.get(i));
						pw.flush();
					}
				}
			}

			pw.close();
			fw.close();
			if(m_idx != null)
				m_idx.clear();

			// Clearing and re-reading the file removes the dropped entries from the list.
			Init();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
