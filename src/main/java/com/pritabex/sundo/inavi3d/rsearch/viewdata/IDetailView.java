package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.EtcInfoObj;

import java.util.ArrayList;

/**
 * 검색어 결과 상세(Detail) 항목들의 뷰에 필요한 데이터
 * @interface
 */
public interface IDetailView {
	
	/**
	 * 해당 데이터가 구버전의 Icode빌더를 통해 만들어진 데이터인가
	 * @return 구버전의 Icode빌더를 통해 만들어진 데이터인지 여부
	 */
	public boolean hasIInfo();
	
	/**
	 * 전화번호를 반환함
	 * @return 전화번호
	 */
	public String getTel();
	
	/**
	 * 주차 정보를 반환함
	 * @return 주차 정보
	 */
	public String getParking();
	
	/**
	 * 구버전의 Icode빌더를 통해 만들어진 데이터의 개별 상세 리스트를 반환함
	 * @return 구버전의 Icode빌더를 통해 만들어진 데이터의 개별 상세 리스트
	 */
	public ArrayList<DetailInfoObj> getDetails();
	
	/**
	 * 신규 상세 데이터 리턴
	 * @param nIndex 원하는 신규 상세 항목의 인덱스
	 * @return 신규 상세 항목
	 */
	public String getNewDetail(int nIndex);
	
	/**
	 * 신규 상세 항목들중 주차장 정보를 반환함
	 * @return 신규 주차장 상세 항목
	 */
	public String getParkingUseNewDetailInfo();
	
	/**
	 * 신규 항목들 리턴
	 * @return 신규 항목들
	 */
	public ArrayList<EtcInfoObj> getEtcs();
}
