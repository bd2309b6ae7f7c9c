package com.pritabex.sundo.inavi3d.wbm;

/**
 * 
 * 마켓 타입 정보를 가지고 있다.
 * 컴파일 타임에 결정되는 상수이다.
 * 
 */
public class MarketType {
	/**
	 * This is a compile-time constant, so classes that use it inline the value and must be rebuilt
	 * when it changes.
	 */
	public final static int MARKET_TYPE = 1;
	
	
}
