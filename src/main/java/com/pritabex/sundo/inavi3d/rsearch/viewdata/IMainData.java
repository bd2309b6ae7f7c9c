package com.pritabex.sundo.inavi3d.rsearch.viewdata;

/**
 * 메인 검색어 항목의 데이터 메소드
 * @interface
 */
public interface IMainData {
	
	/**
	 * 캐스팅을 위해 구분값을 넣음
	 * @return int
	 */
	public int getRefType();
	
	/**
	 * 주소 검색 검색어에 따라 정렬된 리스트중 선택된 아이템의 주소코드
	 * @return
	 */
	public String getAddrCode();
	
	/**
	 * 선택된 아이템의 카테고리 검색일경우의 검색 키워드
	 * @return
	 */
	public String getSrchKeyword();
	
	/**
	 * <pre>
	 * 카테고리 검색일때 그 중 디테일 데이터의 필요한 코드
	 * </pre>
	 * @return
	 */
	public String getCateCode();
	
	/**
	 * 해당 항목의 아이디를 반환
	 * @return 아이디값
	 */
	public int getPOIID();
	
	/**
	 * 하위 POI 데이터 존재 여부
	 */
	public boolean hasSubPoiData();
	
	
	/**
	 * <pre>
	 * 상세정보를 가져오기 위한 주소 검색의 경우
	 * </pre>
	 * 주소검색의 대표좌표 x
	 * @return
	 */
	public String getDPX();
	
	/**
	 * <pre>
	 * 상세정보를 가져오기 위한 주소 검색의 경우
	 * </pre>
	 * 주소검색의 대표좌표 y
	 */
	public String getDPY();
	
	/**
	 * <pre>
	 * 상세정보를 가져오기 위한 주소 검색의 경우
	 * </pre>
	 * 주소검색의 입구좌표 x
	 */
	public String getRPX();
	
	/**
	 * <pre>
	 * 상세정보를 가져오기 위한 주소 검색의 경우
	 * </pre>
	 * 주소검색의 입구좌표 y
	 */
	public String getRPY();
}
