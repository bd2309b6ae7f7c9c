/*
 * Loads an index of named resources from one file and returns a resource's raw bytes by name.
 * OpenData opens the file at the given path. LoadResourceTable reads the header and builds the
 * unit list. GetImage finds a unit case-insensitively and reads its bytes from the unit's start
 * offset.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class DisplayResReader {
	private DisplayResHeader 	m_dpResHdr = null;
	private RandomAccessFile 	m_rafRes = null;
	private boolean 			m_bIsOpen = false;
	private String 				m_strResPath;
	private Vector<DisplayResUnit> m_vecUnit;
	
	public DisplayResReader(String strResPath) {
		m_strResPath = strResPath;
	}
	
	// 파일을 오픈한다.
	public boolean OpenData(){
		boolean bRet = true;
		
		if (!m_bIsOpen){
			if (m_rafRes != null){
				try {
					m_rafRes.close();
				} catch (IOException e) {
				}
				m_rafRes = null;
			}
			File fData = new File(m_strResPath);
			if (!fData.exists()) {
				bRet = false;
			}
			else{
				try {
					m_rafRes = new RandomAccessFile(fData, "r" );
				} catch (FileNotFoundException e) {
					bRet = false;
				}
			}
		}
			
		return bRet;
	}
	
	// 파일의 리소스 테이블을 읽어들임
	public boolean LoadResourceTable()
	{
		boolean bRet = true;
		int nResCnt = 0;
		
		if(!m_bIsOpen){
			if (m_dpResHdr == null){
				m_dpResHdr = new DisplayResHeader();
			}
			else{
				m_dpResHdr.Clear();
			}
			// Units are read one after another from where the header read left the file pointer;
			// m_nNum gives how many are tried.
			if (m_dpResHdr.Read(m_rafRes)){
				if (m_vecUnit == null){
					m_vecUnit = new Vector<DisplayResUnit>(m_dpResHdr.m_nNum);
				}
				else{
					m_vecUnit.clear();
				}
				
				nResCnt = m_dpResHdr.m_nNum;
				DisplayResUnit dru = null;
				for(int i = 0 ; i < nResCnt; i++){
					dru = GetUnit(i);
					if (dru != null){
						m_vecUnit.add(dru);
					}

				}
				m_bIsOpen = true;
			}
			else{
				bRet = false;
			}
		}
			
		return bRet;
	}
	
	private DisplayResUnit GetUnit(int nIdx){
		DisplayResUnit dru = null;
		// Unit nIdx is expected at 10 + nIdx*264 bytes, so index 2 sits at 538. A unit at or past
		// the file end yields null and is skipped, so vector indexes can differ from file indexes.
		long prev = (nIdx * 264) + DisplayResHeader.SIZE_HEADER;
		
		try{
			if (prev >= m_rafRes.length()){
				return null;
			}
		}
		catch (Exception e){
			return dru;
		}

		try {
			dru = new DisplayResUnit();
			dru.Read(m_rafRes);
		} catch (Exception e) {
		}
		
		return dru;
	}

	protected int FindResIndex(String strID)  
	{   
		int nRetIdx = -1;
		
	    int nCnt = m_vecUnit.size();
	    for(int i = 0; i < nCnt; i++){
	    	DisplayResUnit dpResUnit = m_vecUnit.get(i);
	    	if (dpResUnit != null){
	    		if (dpResUnit.m_strID.equalsIgnoreCase(strID)){
	    			nRetIdx = i;
	    			break;
	    		}
	    	}
	    }
	   
	    return nRetIdx;   
	}

	public byte[] GetImage(String strFileName){
		byte[] bRetImage = null;
		int nResIdx = FindResIndex(strFileName);
		if(nResIdx >= 0){
			DisplayResUnit dru = m_vecUnit.get(nResIdx);
			if (dru != null){
				// Returns null when the name is not found or the read fails; otherwise it returns
				// m_nSize bytes read from m_nStart.
				bRetImage = new byte[dru.m_nSize];
				try {
					m_rafRes.seek(dru.m_nStart);
					m_rafRes.read(bRetImage, 0, dru.m_nSize);
				} 
				catch(IOException e) {
					bRetImage = null;
				}
				catch (Exception e) {
					bRetImage = null;
				}
			}
		}
		
		return bRetImage;
	}
}
