/*
 * Counter that signals when a target count is reached; it can be paused, reset and retargeted.
 */
package com.pritabex.sundo.inavi3d;

public class CAlram {
	
	private int		m_nTerm = 0;
	private int		m_nCurCount = 0;
	private int		m_nDestCount = 0;
	private boolean m_bIsPause = false;
	
	public CAlram(int nTerm, int nDestCount)
	{
		m_nTerm = nTerm;
		SetDestCount(nDestCount);
	}
	
	public void ReCount()
	{
		m_nCurCount = 0;
	}
	
	public boolean IncreaseCount()
	{
		boolean bResult = false;
		
		if(m_bIsPause == false)
		{
			// A target of 0 or less disables counting: the count never moves and the method
			// returns false.
			if(m_nDestCount > 0)
			{
				// True comes on the call after the count reaches the target. With a target of 2,
				// calls return false, false, true, true, and so on until ReCount.
				if(m_nCurCount >= m_nDestCount)
				{
					bResult = true;
				}
				else
				{
					m_nCurCount++;
				}
			}
		}

		return bResult;
	}
	
	public int GetCurrentCount()
	{
		return m_nCurCount;
	}
	
	public int GetDestCount()
	{
		return m_nDestCount;
	}

	public void PauseCount()
	{
		m_bIsPause = true;
	}
	
	public void ResumeCount()
	{
		m_bIsPause = false;
	}
	public boolean IsPause()
	{
		return m_bIsPause;
	}
	
	public void SetDestCount(int nDestCount)
	{
		m_nDestCount = nDestCount;
	}
}
