package com.pritabex.sundo.inavi3d.rsearch.viewdata;

/**
 * 검색어 결과 항목들의 뷰에 필요한 데이터 타입
 * @interface
 */
public interface IMainView {
	
	/**
	 * 메인 타이틀 text 반환
	 * @return 메인 타이틀
	 */
	public CharSequence getMainTitle();
	
	/**
	 * 서브 타이틀 text 반환
	 * @return 서브 타이틀
	 */
	public CharSequence getSubTitle();
	
	/**
	 * 메인 타이틀 오른쪽 상세항목 text 반환
	 * @return 메인 타이틀 오른쪽 상세항목 text 
	 */
	public CharSequence getRightDetail();
	
	/**
	 * 거리 text 반환
	 * @return 거리 text 
	 */
	public CharSequence getDistance();

	/**
	 * 하위 항목 여부 반환함
	 * @return 하위 항목 여부 
	 */
	public boolean isSub();

	/**
	 * 빈 항목 여부를 반환함. 
	 * 주의 : AdapterView 관 연결할경우 그 Adapter의 getView에서 
	 * 		  해당 항목이 빈 항목인지 알기위해 사용함
	 * @return 빈 항목 여부
	 */
	public boolean isEmptyItem();
	
	/**
	 * SubPOI 존재 유무에 대해 반환함
	 * @return SubPOI 존재 유무
	 */
	public boolean isShowSubIcon();
	
	/**
	 * <pre>
	 * 검색결과 출력할때, 
	 * ICB에 사용된 데이터에 한해 
	 * 데이터를 파싱해서, 아이콘을 직접 붙여야 함.
	 * </pre>
	 * 파싱한 아이콘 아이디
	 * @return 아이디
	 */
	public int getIconID();
}
