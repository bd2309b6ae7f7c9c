/*
 * A highway entry for a toll gate, adding an original price, a discount type and a discount rate;
 * getPriceStr turns these into display text.
 */
package com.pritabex.expressmode;

import java.text.DecimalFormat;

public class ExpressDataTG extends ExpressBaseObj{
	private int m_nPriceOrg; //원래 가격
	private int m_nDCType; //DC정보 타입
	private int m_nDCRate; //DC정보 값

	public ExpressDataTG(short nType, short nSpeed, String strName, int nRemainDistMeter, String strTime, int nDCType, int nDCRate, int nPriceOrg) 
	{
		super(nType, nSpeed, strName, nRemainDistMeter, strTime);
		
		setDCType(nDCType);
		setDCRate(nDCRate);
		setPrice(nPriceOrg);
	}
	
	public ExpressDataTG(final ExpressBaseObj obj)
	{
		super(obj);
		
		if(obj != null)
		{
			ExpressDataTG objTG = (ExpressDataTG)obj;
			
			setDCType(objTG.getDCType());
			setDCRate(objTG.getDCRate());
			setPrice(objTG.getPrice());
		}		
	}
	
	public int getPrice()
	{
		return m_nPriceOrg;
	}
	/**
	 * Formats the price with thousands separators after a backslash and the won suffix, then adds
	 * a label for the discount type. Type 1 adds the rate, so 12345 at 50 gives "\12,345원
	 * (50%할인)". Types 2 and 3 add their fixed labels. Any other type adds nothing, and a price of
	 * 0 or less then gives an empty string.
	 */
	public String getPriceStr()
	{
		int nPrice = getPrice();
		int nDcRate = getDCRate();
		int nDcType = getDCType();
		
		DecimalFormat df = new DecimalFormat("#,###");
		
		String str = "\\" + df.format(nPrice) + "원";
		if(nDcType == 2)//연계할인
		{
			str = str + " (연계할인)";
		}
		else if(nDcType == 3)//면제
		{
			str = str + " (면제)";
		}
		else //기존할인 1과 할인없음 0 포함해서
		{
			if(nDcType == 1)//기존할인
			{
				str = str + " (" + nDcRate + "%할인)";
			}
			else 
			{
				if(nPrice <= 0)//가격 정보가 없으면 표시하지 않음
				{
					str = "";
				}
			}			
		}
		
		return str;
	}
	public int getDCType() 
	{
		return m_nDCType;
	}
	public int getDCRate()
	{
		return m_nDCRate;
	}
	
	public void setPrice(final int nPriceOrg)
	{
		m_nPriceOrg = nPriceOrg;
	}
	public void setDCType(final int nDCType)
	{
		m_nDCType = nDCType;
	}
	
	public void setDCRate(final int nDCRate)
	{
		m_nDCRate = nDCRate;
	}
}
