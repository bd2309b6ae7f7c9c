package com.pritabex.sundo.inavi3d.rsearch.category;

import java.util.ArrayList;

/**
 * 업종 한 항목: 이름, 업종 코드, 하위 업종(브랜드) 목록, 버튼 이미지 이름(drawable 이름에서 _s/_n 제외).
 */
public class Category
{
	private String m_strTitle;
	private String m_strCode;
	private ArrayList<Category> m_arrSubs;
	private String m_strImage;

	public Category(String strTitle, String strCode, ArrayList<Category> arrSubs, String strImage)
	{
		m_strTitle = strTitle;
		m_strCode = strCode;
		m_arrSubs = arrSubs;
		m_strImage = strImage;
	}

	public Category(String strTitle, String strCode)
	{
		this(strTitle, strCode, null, null);
	}

	public String getTitle()
	{
		return m_strTitle;
	}

	public String getCode()
	{
		return m_strCode;
	}

	public ArrayList<Category> getSubCategories()
	{
		return m_arrSubs;
	}

	public String getImage()
	{
		return m_strImage;
	}
}
