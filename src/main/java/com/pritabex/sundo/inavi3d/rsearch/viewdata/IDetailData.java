package com.pritabex.sundo.inavi3d.rsearch.viewdata;

/**
 * 검색어 결과 상세(Detail) 항목의 데이터 메소드
 * @interface
 */
public interface IDetailData {
}
