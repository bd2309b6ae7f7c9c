/*
 * Keeps up to four route-calculation requests and one avoid-route request in one shared instance,
 * each holding an option name, a routed flag, a loaded route table and the raw file bytes. Callers
 * register options with setReqRPOption or ChangeRPOption, then alternate IsRPContinue, which
 * points m_optionforRP at the next unrouted request, with LoadRouteTbl, which reads that option's
 * .ihr file into the matching item; IsRoutePlanEnd reports when every requested item has a table.
 * A request counts only when its option name is longer than one character, and while the avoid
 * item holds such a name, the progress and load methods work on it instead of the four slots.
 * Distance, time and label queries find the slot whose name matches the current or given option.
 */
package com.pritabex.sundo.inavi3d;

import com.pritabex.i3dlite.RoutePlan.RouteTbl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RouteTblMgr {
  
  // 경로계산 요청 최대 패킷 수
  private final static int RP_MAX_SIZE = 4;
  /**
   * Created on the first getInstance call and then returned to every caller.
   */
  private static RouteTblMgr m_rtblmgr 		= null;

  /**
   * Returned by ReadRouteTbl, and passed on by LoadRouteTbl, in place of the loader's result when
   * opening or reading fails; LoadRouteTbl treats only 0 as success.
   */
  public static int ERROR_FILENOTFOUND 		= 101;
  public static int ERROR_IOEXCEPTION 		= 102;
  public static int ERROR_EXCEPTION 		= 103;

  public static int RTBL_SETTING_TYPE_NOR	= 0;
  public static int RTBL_SETTING_TYPE_INIT	= 1;
  
  // 목적지 재경로 플래그
  private boolean m_bNeedDestPointReRoute   = false;
  /**
   * Reset to false by clear(); otherwise only written and read through its accessor pair.
   */
  private boolean m_bNeedDestRoutePacket 	= false;	
  
  // 현재 경로계산에 사용되는 옵션 명
  String 			m_optionforRP				= null;	
  // 이전 경로계산에 사용되었던 옵션 명
  String 			m_optionforRPBakup			= null;
  // 선택된 경로 인덱스
  int 				m_nSelcetIdx 				= 0;
  // 경로계산의 결과와 요청정보가 담겨있는 객체
  RTItem 			m_arRItem[]					= new RTItem[RP_MAX_SIZE];

  // 회피 경로계산 결과와 정보
  RTItem			m_avoidRItem				= null;

  /**
   * Set back to false wherever the avoid item is cleared: clear, setGuideStartOption and
   * ReplaceAvoidToOrigin.
   */
  boolean			m_bAvoidStatus				= false;
  
  /**
   * Held in LoadRouteTbl only while a regular slot's raw file bytes are read and stored.
   */
  private Lock m_objLockGuide = new ReentrantLock();
  
  // 경로안내 시작시 설정된 옵션
  private String m_guidestart_ption = new String();
  
  /**
   * Every slot and the avoid item get an RTItem here, so later loops call methods on them without
   * null checks.
   */
  private RouteTblMgr()	{	
	m_optionforRP	= new String();
    for ( int i = 0; i < RP_MAX_SIZE; ++i )
      m_arRItem[i]	= new RTItem();
    
    m_avoidRItem	= new RTItem();
  }

  public static RouteTblMgr getInstance()	{
    if ( m_rtblmgr == null )
      m_rtblmgr	= new RouteTblMgr();
    
    return m_rtblmgr;
  }

  /**
   * Resets the slots, the avoid item and both flags, but leaves the current, guidance and selected
   * option values as they were.
   */
  public void clear()	{
	for ( int i = 0; i < RP_MAX_SIZE; ++i )  m_arRItem[i].Clear();
	
	m_avoidRItem.Clear();
	SetAvoidStatus(false);
	
	SetNeedDestRoutePacket(false);
  }

  public void clear(int idx)	{
    RTItem item = m_arRItem[idx];
    if ( item != null )  m_arRItem[idx].Clear();	
  }
  
  /**
   * Turns a position in the RouteOption resource array into an option name and clears the first
   * slot holding it; a position outside the array does nothing.
   */
  public void FindOptindexClear(int rp_opt_idx) {
	  String opt_str = GetOptStrFromIndex(rp_opt_idx);
	  if ( opt_str == null )  return;

	  for (int i = 0; i < RP_MAX_SIZE; i++)  {
	  	RTItem item = m_arRItem[i];
	  	if ( item != null )  {
	  	  if (item.m_strOption.compareTo(opt_str) == 0)	{
	  		m_arRItem[i].Clear();
	  	    break;
	  	  }
	  	}
	  }
  }
  
  // 회피 경로 계산요청 옵션설정 함수
  public void	SetReqAvoidRPOption() {
	  // The avoid request reuses the option set when guidance started and makes it current, so
	  // IsRPContinue and LoadRouteTbl then target the avoid item.
	  m_avoidRItem.ClearOptionName();
	  m_avoidRItem.SetRoute(false);
	  
	  if (m_guidestart_ption != null)	{
		m_avoidRItem.SetOptionName(m_guidestart_ption);	
	    setRPOption(m_guidestart_ption);
	  }
  }
  
  /**
   * A null argument leaves its slot without an option. The checks run from rp4 down to rp1, so the
   * selection ends on the lowest non-null slot: with rp1 null and rp2 and rp4 given, m_nSelcetIdx
   * ends at 1.
   */
  public void	setReqRPOption(String rp1, String rp2, String rp3, String rp4)	{
	int i;
    for ( i = 0; i < RP_MAX_SIZE; ++i )	{
      m_arRItem[i].ClearOptionName();
      m_arRItem[i].SetRoute(false);
    }

    m_nSelcetIdx	= 0;
    if ( rp4 != null )	{
      m_arRItem[3].SetOptionName(rp4);
      m_nSelcetIdx	= 3;
    }

    if ( rp3 != null )	{
      m_arRItem[2].SetOptionName(rp3);
      m_nSelcetIdx	= 2;
    }

    if ( rp2 != null )	{
      m_arRItem[1].SetOptionName(rp2);
      m_nSelcetIdx	= 1;
    }

    if ( rp1 != null )	{
      m_arRItem[0].SetOptionName(rp1);
      m_nSelcetIdx	= 0;
    }

    // The first named slot becomes the current option, which is what the first calculation uses.
    for ( i = 0; i < RP_MAX_SIZE; ++i )
      if ( m_arRItem[i].GetOptionName().length() > 1 )	{
        setRPOption(m_arRItem[i].GetOptionName());
        break;
      }
    
    // 설정된 옵션중에서 경로안내 시작시 설정된 옵션값과 일치하는 것이 있다면 그 index로 설정 //
    for (i = 0;	i < RP_MAX_SIZE; ++i)	{
      if (m_arRItem[i].GetOptionName().length() > 1
    	  && m_arRItem[i].GetOptionName().equals(m_guidestart_ption))	{
        m_nSelcetIdx	= i;
    	break;
      	}
    	}
	}
  

  // Option 변경
  public boolean ChangeRPOption(int	nIndex,	String target) {
    // Returns false for an index outside 0..3 or a target already routed in some slot; otherwise
    // slot nIndex takes the target, is marked unrouted and the target becomes current.
    boolean	bvalid	= false;

    if ( nIndex >= 0 && nIndex < RP_MAX_SIZE )	{
      bvalid	= true;
      for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
        // 이미 경로계산된 동일 옵션이 있으면 변경하지 않는다.
        if ( m_arRItem[i].GetOptionName().equals(target) &&
            m_arRItem[i].GetRoute() == true )	{
          bvalid	= false;
          break;
        }
      }

      if ( bvalid )	{
      	// 경로계산 관련 전역변수 설정
        setRPOption(target);
        m_arRItem[nIndex].SetOptionName(target);
        m_arRItem[nIndex].SetRoute(false);
      }
    }

    return	bvalid;
  }

  // 요청된 옵션 수
  public int GetReqRpAllCnt() {
	int nCnt = 0;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )
      if ( m_arRItem[i].GetOptionName().length() > 1 ) nCnt++;

    return nCnt;
  }

  // 경로계산을 마친 옵션 수
  public int GetReqRpRouteCnt()	{
	int nCnt = 0;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )
      if ( m_arRItem[i].GetOptionName().length() > 1 && m_arRItem[i].GetRoute() == true )
        	nCnt++;

    return nCnt;
  }

  // 다음 경로계산 진행여부 체크
  public boolean IsRPContinue()	{
    boolean	bContinue	= true;
    
    if (m_avoidRItem.GetOptionName().length() <= 1) {
	    for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
	      if ( m_arRItem[i].GetOptionName().length() > 1 && m_arRItem[i].GetRoute() == false )	{
	        setRPOption(m_arRItem[i].GetOptionName());
	        return bContinue;
	      }
	    }
	    return false;
    } else {
    	if (m_avoidRItem.GetRoute() == false)	setRPOption(m_avoidRItem.GetOptionName());
    	else bContinue	= false;
    }
    
    return	bContinue;
  }

  public String CurGuideOption() { return m_guidestart_ption; }
  public String CurOption()	{ return m_optionforRP; }

  /**
   * Maps the current option key to a short on-screen label; any key not listed, the empty one
   * included, falls back to "예보".
   */
  public String CurUIOption()	{
    String strTmp	= "";
    if ( m_optionforRP.equals("recommendation1")  == true	)
      strTmp	= "추천1";
    else if ( m_optionforRP.equals("highway_priority") == true )
      strTmp	= "고속";
    else if ( m_optionforRP.equals("freeroad_priority") == true )
      strTmp	= "무료";
    else if ( m_optionforRP.equals("short_distance_priority") == true	)
      strTmp	= "거리";
    else if ( m_optionforRP.equals("rt_stats") == true	)
      strTmp	= "예보";
    else if ( m_optionforRP.equals("rt_stats_freeroad") == true )
      strTmp	= "예보(무료)";
    else if ( m_optionforRP.equals("real_traffic") == true )
      strTmp	= "실시간";
    else if ( m_optionforRP.equals("real_traffic_freeroad") == true )
      strTmp	= "실시간(무료)";
    else if ( m_optionforRP.equals("stats") == true )
      strTmp	= "통계";
    else if ( m_optionforRP.equals("stats_freeroad") == true )
      strTmp	= "통계(무료)";
    else if ( m_optionforRP.equals("recommendation2") == true )
      strTmp	= "추천2";
    else if ( m_optionforRP.equals("recommendation3") == true )
      strTmp	= "추천3";
    else if ( m_optionforRP.equals("recommendation4") == true )
      strTmp	= "추천4";
    else
      strTmp	= "예보";

    return strTmp;
  }
  
  // 현재 설정된 경로계산 결과의 이동거리를 넘김
  public int CurRouteDistance() {
	RouteTbl tmp	= null;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
      if ( m_arRItem[i].GetOptionName().equals(m_optionforRP) == true )	{
        tmp	= m_arRItem[i].GetRouteTbl();
        break;
      }
    }

    return tmp == null ? 0 : tmp.gethdr().getTotalDistance();
  }  

  /**
   * Same lookup as above, but for the given option.
   */
  public int CurRouteDistance(String strOpt) {
	RouteTbl tmp = null;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
      if ( m_arRItem[i].GetOptionName().equals(strOpt) == true )	{
        tmp	= m_arRItem[i].GetRouteTbl();
        break;
      }
    }
    return tmp == null ? 0 : tmp.gethdr().getTotalDistance();
  }
  
  // 예상시간 리턴
  public int CurRouteTime() {
	RouteTbl tmp	= null;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
      if ( m_arRItem[i].GetOptionName().equals(m_optionforRP) == true )	{
        tmp	= m_arRItem[i].GetRouteTbl();
        break;
      }
    }

    return tmp == null ? 0 : tmp.gethdr().getTotalTime();
  }

  public int CurRouteTime(String strOpt) {
	RouteTbl tmp	= null;
    for ( int i = 0; i < RP_MAX_SIZE; ++i )	{
      if ( m_arRItem[i].GetOptionName().equals(strOpt) == true )	{
        tmp	= m_arRItem[i].GetRouteTbl();
        break;
      }
    }
    return tmp == null ? 0 : tmp.gethdr().getTotalTime();
  }
  
  // strOpt 요청 가능한 경로테이블이 없을때는 : " 00:00 " 으로 return //
  public String CurRouteTimeForString(String strOpt) {
	int nTotalTime = CurRouteTime(strOpt);
	return GetTimetoString(nTotalTime);
  }

  public String CurRouteTimeForString() {
	int nTotalTime = CurRouteTime();
	return GetTimetoString(nTotalTime);
  }
  
  // 현재 설정된 경로(주경로)의 인덱스 리턴
  public int CurRouteIndex() {
	RouteTbl tmp	= null;
	int nIdx        = 0;
    for ( int i = 0; i < RP_MAX_SIZE; ++i ){
      if ( m_arRItem[i].GetOptionName().equals(m_optionforRP) == true ){
        tmp	= m_arRItem[i].GetRouteTbl();
        nIdx = i;
        break;
      }
    }
    if (tmp == null) nIdx = 0;
    return nIdx;
  }
  
  // 전체 통행료  //
  public int CurTotalTollPay() {	
    return 0;
  }
  
  // 경로상세 화면에 보여주기 위한 선택된 Index  //
  public int GetSelectIndex()	{ return m_nSelcetIdx; }
  
  /**
   * An index outside 0..3 is rejected and the selection stays unchanged.
   */
  public boolean SetSelectIndex(int nSelIdx)	{
	boolean result = false;
    if ( nSelIdx >= 0 && nSelIdx < RP_MAX_SIZE )	{
      m_nSelcetIdx	= nSelIdx;
      result = true;
    }
    return result;
  }
  
  // 선택된 경로정보의 옵션 명
  public String GetSelectedRouteOption() {
    String strOpt	= "";

    if ( m_nSelcetIdx >= 0 && m_nSelcetIdx < RP_MAX_SIZE )
      strOpt	= m_arRItem[m_nSelcetIdx].GetOptionName();

    return strOpt;
  }

  public void setRPOption(String opt) { m_optionforRP = opt; }
  public void setGuideOption(String opt) { m_guidestart_ption = opt; }

  // 경로안내 시작시 호출 되는 함수 //
  // 선택된 경로에 대해서 나머지 경로들의 테이블을 삭제한다.  //
  public void setGuideStartOption(String opt)	{
    setGuideOption(opt);
    
    int nGuideIdx	= FindRTItemIndex(m_guidestart_ption);
    if (nGuideIdx >= 0)	{
      for (int i = 0; i < RP_MAX_SIZE; ++i)
        if (i != nGuideIdx)	m_arRItem[i].Clear();
      
      m_avoidRItem.Clear();
      SetAvoidStatus(false);
    }
  }
  
  /**
   * True when every named slot has a table, and also when no slot is named; in avoid mode only the
   * avoid item's table counts.
   */
  public boolean IsRoutePlanEnd() {
    boolean	bRet	= false;
    if (m_avoidRItem.GetOptionName().length() <= 1) {
    	for ( int i = 0; i < RP_MAX_SIZE; i++ )	{
    		if ( m_arRItem[i].GetOptionName().length() > 1 && m_arRItem[i].GetRouteTbl() == null )
    			return bRet;
    }
    bRet	= true;
    } else {
  	  if (m_avoidRItem.GetRouteTbl() != null)  bRet	= true;
    }
    return	bRet;
  }

  // 파일로부터 경로 테이블 로드
  public int LoadRouteTbl( String rp_option ) {	
	String Route_path;
	int ret = -1;
    
    if (m_avoidRItem.GetOptionName().length() > 1) {  // 회피경로가 있을 때 //
    	Route_path = NaviDataController.getPath("ROUTE_PATH") + rp_option + ".ihr";
        m_avoidRItem.ClearRouteTbl();
        m_avoidRItem.SetRoute(true);
  
        RouteTbl rtbl = new RouteTbl();
        
        ret = ReadRouteTbl(rtbl, Route_path, false);
        if (ret == 0) {
     	  m_avoidRItem.SetRouteTbl(rtbl);
     	  FileInputStream route_fin = null;
     	  try {
     		route_fin = new FileInputStream(Route_path);  // 파일관련 예외처리 //
     		// The stream's available() count is used as the file size; if it is 0, no buffer is
     		// stored and the result stays 0.
     		int max_size = route_fin.available();

     		if (max_size > 0)	{
     		  byte[] tmpBuffer = new byte[max_size];
     		  route_fin.read(tmpBuffer, 0, max_size);
     		  m_avoidRItem.SetRouteBuffer(tmpBuffer);
     		  }
     		route_fin.close();
     		route_fin = null;
     		} catch (Exception e) {
     		  m_avoidRItem.ClearRouteTbl();
     		  ret = ERROR_EXCEPTION;
     		} finally {
     		  if (route_fin != null) try { route_fin.close(); } catch (IOException e) {}
     		}
       	}
    } else {
    	Route_path = NaviDataController.getPath("ROUTE_PATH") + rp_option + ".ihr";
    	int nIdx = FindRTItemIndex(rp_option);
    	if (nIdx < 0) {
    		ret = -1;
    	} else {
    		m_arRItem[nIdx].ClearRouteTbl();
    		m_arRItem[nIdx].SetRoute(true);
      
    		RouteTbl rtbl = new RouteTbl();
      
    		ret = ReadRouteTbl(rtbl, Route_path, false);
    		if (ret == 0) {
    			m_arRItem[nIdx].SetRouteTbl(rtbl);
    			// Taken only for the regular-slot path and released in the finally block below.
    			m_objLockGuide.lock();
      
    			FileInputStream route_fin = null;
    			try {
    				route_fin = new FileInputStream(Route_path);
    				int max_size = route_fin.available();

    				if (max_size > 0)	{
    					byte[] tmpBuffer = new byte[max_size];
    					route_fin.read(tmpBuffer, 0, max_size);
    					m_arRItem[nIdx].SetRouteBuffer(tmpBuffer);
    					}
    				route_fin.close();
    				route_fin = null;
    			} catch (Exception e) {
    				m_arRItem[nIdx].ClearRouteTbl();
    				ret = ERROR_EXCEPTION;
    			} finally {
    			  if (route_fin != null) try { route_fin.close(); } catch (IOException e) {}
    			  m_objLockGuide.unlock();
    			}
    		}
    	}
    }
    return ret;
  }
  
  // 기본 경로계산 클래스 초기화
  public int InitSetRouteTbl(String rp_option) {
	int nIdx = 0;
    m_nSelcetIdx = nIdx;
  
    m_arRItem[nIdx].SetOptionName(rp_option);
    m_arRItem[nIdx].ClearRouteTbl();
    m_arRItem[nIdx].SetRoute(true);
    setGuideStartOption(rp_option);
    setRPOption(rp_option);
    
    return LoadRouteTbl(rp_option);
  }
  
  // 옵션에 해당하는 RouteTbl 리턴  //
  public RouteTbl getRouteTbl(String rp_option) {	
    int nIdx = FindRTItemIndex(rp_option);
    return nIdx < 0 ? null : m_arRItem[nIdx].GetRouteTbl();
  }
  
  // 경로 temp 파일 관리용 인덱스 사용  //
  public void getRouteIndexfromMgr( int[] idx ) {	
	String str;
    for (int i = 0; i < RP_MAX_SIZE; ++i)	{
      str	= m_arRItem[i].GetOptionName();
      if (str != null)	idx[i] = GetRouteOptArrayIndex(str) - 1;
      else idx[i] = -1;
    }
  }  
  
  // 회피경로 유무 상태 설정  //
  public void SetAvoidStatus(boolean bStatus)	{ m_bAvoidStatus = bStatus; }
  
  // 회피경로 유무 상태 체크  //
  public boolean GetAvoidStatus()	{ return m_bAvoidStatus; }
  
  // 회피경로를 기존 RItem에 대입  //
  public boolean ReplaceAvoidToOrigin()	{
	boolean	bResult = false;
    int	nIdx= FindRTItemIndex(m_avoidRItem.GetOptionName());

    if (nIdx >= 0) {
      m_arRItem[nIdx].Clear();

      m_arRItem[nIdx].SetOptionName(m_avoidRItem.GetOptionName());
	  m_arRItem[nIdx].SetRoute(m_avoidRItem.GetRoute());
	  m_arRItem[nIdx].SetRouteBuffer(m_avoidRItem.GetRouteBuffer());
	  m_arRItem[nIdx].SetRouteTbl(m_avoidRItem.GetRouteTbl());
	  
	  m_avoidRItem.Clear();
	  SetAvoidStatus(false);
	  
	  bResult	= true;
    }
    
    return bResult;
  }
  
  // 회피경로 거리  //
  public int CurAvoidRouteDistance() {
	int	nTotalDistance	= 0;

    if ( m_avoidRItem == null )
    	return nTotalDistance;

    RouteTbl tmp	= m_avoidRItem.GetRouteTbl();

    if ( tmp != null )	
      nTotalDistance	= tmp.gethdr().getTotalDistance();

    return nTotalDistance;
  }
  
  // 회피경로 시간  //
  public int CurAvoidRouteTime() {
	int	nTotalTime	= 0;

    if ( m_avoidRItem == null )
    	return	nTotalTime;

    RouteTbl tmp	= m_avoidRItem.GetRouteTbl();

    if ( tmp != null )
      nTotalTime	= tmp.gethdr().getTotalTime();

    return nTotalTime;
	  
  }
  
  public RouteTbl GetAvoidRouteTbl()
  {	
	return m_avoidRItem.GetRouteTbl();
  }
  
  public byte[] GetAvoidRouteBuffer() {	
	return m_avoidRItem.GetRouteBuffer();
  }
  
  // 해당 경로 버퍼를 리턴한다.
  public byte[] GetRouteBuffer(String rp_option) {
    int nIdx = FindRTItemIndex(rp_option);
    return nIdx < 0 ? null : m_arRItem[nIdx].GetRouteBuffer();
  }
  
  // 파일에서 경로 테이블을 읽는다.
  public int ReadRouteTbl(RouteTbl rtbl, String fileName, boolean bonlyHeader) {
	int nReadRtn	= -1;

	LEDataInputStream dfs = null;
	try	{
	  dfs	= new LEDataInputStream (
		                      new BufferedInputStream (
				            		new FileInputStream (
				            				new File(fileName))));
	  if ( bonlyHeader )
		nReadRtn  = rtbl.LoadHeaderInfo(dfs);  	      // 헤더 정보만 읽기 //
	  else  
		nReadRtn  = rtbl.readFromFile(dfs);
	
	  dfs.close();
	  dfs = null;
	  
	} catch( FileNotFoundException e )		{
		nReadRtn = ERROR_FILENOTFOUND;
	} catch( IOException e )		{
		nReadRtn = ERROR_IOEXCEPTION;
	} catch( Exception e ) {
		nReadRtn = ERROR_EXCEPTION;
	} finally {
		if (dfs != null) try { dfs.close(); } catch (Exception e) {}
	}

	return nReadRtn;
  }
  
  // 인덱스 찾기  //
  public int FindRTItemIndex(String rtOption) {	
	int nIdx = -1;
    for (int i = 0; i < RP_MAX_SIZE; ++i)	{
      if (m_arRItem[i].GetOptionName().equals(rtOption))  {
      	nIdx = i;
        break;
      }
    }

    if ( nIdx < 0 || nIdx >= RP_MAX_SIZE )	nIdx 	= -1;
    return nIdx;
  }
  
  //  옵션 명이 같거나 비어 있는 항목의 Index 리턴//
  public int getRPIndexInRtblmgr(String option) {  
    int			result = -1;
    for (int i = 0; i < RP_MAX_SIZE; ++i)	{
      if ((m_arRItem[i].GetOptionName().equals(option)) || 
    	 	 (m_arRItem[i].m_strOption == ""	
    	  && m_arRItem[i].m_bRoute == false))	{
    	result = i;
        break;
      }
    }

    return	result;
  }
  
  // 경로명 --> 배열 인덱스
  public int GetRouteNameArrayIndex(String rName) {
    String RouteName[]	= 
    		NaviDataController.getCommonContext().getResources().getStringArray(R.array.StrRouteOption);

    int nResId	= 0;

    for ( int i = 0; i < RouteName.length; i++ )
      if ( RouteName[i].equals(rName) )	{
        nResId	= i;
        break;
      }
    return nResId;
  }
  
  // RouteOption값으로 RouteName 문자열 값을 얻는다.  //
  public String ConvRouteOptToRouteName( String rOpt ) {

  	int nIdx = GetRouteOptArrayIndex( rOpt );

  	if( nIdx < 0 )
  		return "";

  	String RouteName[]	= 
  		NaviDataController.getCommonContext().getResources().getStringArray(R.array.StrRouteOption);

    return RouteName[nIdx];  
  }
  
  // 경로 옵션 --> 배열 인덱스 //  
  public int GetRouteOptArrayIndex( String rOpt ) {
    String RouteOption[]	= NaviDataController.getCommonContext().getResources().getStringArray(R.array.RouteOption);
    
    int nResId	= 0;

    for ( int i = 0; i < RouteOption.length; i++ )
      if ( RouteOption[i].equals(rOpt) )	{
        nResId	= i;
        break;
      }
    
    return nResId;
  }
  
  // 배열 인덱스 --> 경로 옵션  //
  public String GetOptStrFromIndex( int idx ) {
    String strOption	= null;

    if ( idx >= 0 )	{
      String RouteOption[]	= 
    		  NaviDataController.getCommonContext().getResources().getStringArray(R.array.RouteOption);

      if ( idx < RouteOption.length )
        strOption	= RouteOption[idx];
         
    }
    return strOption;
  }

  // 예상시간 출력  //
  public String GetTimetoString(int nTime) {	  
	String strTime = "";
	
    if (nTime > 0)	{
      int nHour = nTime /60 / 60;
      int nMin = nTime /60 - (nHour * 60);

      String strHour, strMin;

      if (nHour	== 0)	strHour	= "00";
      else if (nHour < 10)	strHour	= "0" + Integer.toString(nHour);
      else strHour	= Integer.toString(nHour);

      if (nMin == 0)	strMin	= "00";
      else if (nMin < 10)	strMin	= "0" + Integer.toString(nMin);
      else strMin	= Integer.toString(nMin);

      strTime = strHour + ":" + strMin;
    } else strTime = "00:00";

    return strTime;
  }
  
  public void SetNeedDestPointReRoute(boolean reroute)	{ 	
	m_bNeedDestPointReRoute = reroute;
  }
  
  public boolean GetNeedDestPointReRoute()	{
	return m_bNeedDestPointReRoute;
  }
  
  public void SetNeedDestRoutePacket(boolean reroutePacket)	{ m_bNeedDestRoutePacket = reroutePacket; }
  public boolean GetNeedDestRoutePacket()	{ return m_bNeedDestRoutePacket; }
}
