/*
 * Lazily created singleton whose getters always return the same build values: group "RED" and
 * state APP_TYPE_RED (3).
 */
package com.pritabex.sundo.inavi3d.wbm;

/**
 * 
 * 앱 빌드 타입을 관리하기 위한 매니저 클래스.
 * 
 */
public class AppTypeManager {
	
	private static AppTypeManager	m_inst = null;
	
	public static final int			APP_TYPE_RED = 3;
	public static final int			APP_TYPE_RED_S = 4;
	
	public static AppTypeManager getInstance()
	{
		if (m_inst == null)
			m_inst = new AppTypeManager();
		
		return m_inst;
	}	
		
	public String getGroupType()
	{
		return "RED";
	}

	public int getAppState()
	{
		return APP_TYPE_RED;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private AppTypeManager()
	{

	}

	
}
