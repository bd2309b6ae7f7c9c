/*
 * Describes one lane drawing through short scalars, a direction string, two flags and three byte
 * arrays. The array setters copy their input, so later edits to the caller's array leave this
 * object unchanged, but the getters return the internal arrays themselves. IsEqual compares every
 * field, using equalsIgnoreCase for the direction text and an element-by-element check for the
 * arrays. Copy builds a duplicate through the same setters, so a caller can keep the last drawn
 * state and compare new input against it.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamLane extends DrawerParam 
{
    private short   m_nIndex        = 0;
    private short   m_nAlign        = 0;
    private short   m_nDistance     = 0;
    private short   m_nLaneNum      = 0;

    private boolean m_bIsHipass     = false;
    
    /**
     * Filled only through the setters. Null means no data, and IsEqual treats null the same as an
     * empty array.
     */
    private byte[]  m_arrLaneCode   = null;
    private byte[]  m_arrLaneType   = null;
    private byte[]  m_arrLaneRecomm = null;

    private String  m_strDirInfo    = null;
    
    private boolean m_bIsGreen      = false;
    
    public void SetIndex(short nIndex)
    {
        m_nIndex = nIndex;
    }
    
    public void SetAlign(short nAlign)
    {
        m_nAlign = nAlign;
    }
    
    public void SetDistance(short nDist)
    {
        m_nDistance = nDist;
    }
    
    public void SetLaneNum(short nLaneNum)
    {
        m_nLaneNum = nLaneNum;
    }
    
    public void SetIsHipass(boolean bIsHipass)
    {
        m_bIsHipass = bIsHipass;
    }
    
    /**
     * A null argument clears the field; otherwise the bytes go into a fresh array. For example,
     * passing {1,2} stores a new two-byte array, so changing the caller's array afterward leaves
     * this one at {1,2}.
     */
    public void SetLaneCode(byte[] arrLaneCode)
    {
        if(arrLaneCode == null)
        {
            m_arrLaneCode = null;
            
            return;
        }
        
        if(m_arrLaneCode == null 
            || m_arrLaneCode.length != arrLaneCode.length)
        {
            m_arrLaneCode = new byte[arrLaneCode.length];
        }
        
        m_arrLaneCode = new byte[arrLaneCode.length];
        System.arraycopy(
                arrLaneCode,    0,
                m_arrLaneCode,  0,
                arrLaneCode.length);
    }
    
    /**
     * Follows the same rule as SetLaneCode: null clears the field, and otherwise a new array
     * receives the bytes.
     */
    public void SetLaneType(byte[] arrLaneType)
    {
        if(arrLaneType == null)
        {
            m_arrLaneType = null;
            
            return;
        }
        
        if(m_arrLaneType == null 
            || m_arrLaneType.length != arrLaneType.length)
        {
            m_arrLaneType = new byte[arrLaneType.length];
        }
        
        m_arrLaneType = new byte[arrLaneType.length];
        System.arraycopy(
                arrLaneType,    0,
                m_arrLaneType,  0,
                arrLaneType.length);
    }
    
    /**
     * Unlike the other two array setters, this one reuses the existing array when the lengths
     * match and overwrites its bytes in place. Any reference a caller got earlier from
     * GetLaneRecomm therefore sees the new values.
     */
    public void SetLaneRecomm(byte[] arrLaneRecomm)
    {
        if(arrLaneRecomm == null)
        {
            m_arrLaneRecomm = null;
            
            return;
        }
        
        if(m_arrLaneRecomm == null 
            || m_arrLaneRecomm.length != arrLaneRecomm.length)
        {
            m_arrLaneRecomm = new byte[arrLaneRecomm.length];
        }
        
        System.arraycopy(
                arrLaneRecomm,    0,
                m_arrLaneRecomm,  0,
                arrLaneRecomm.length);
    }

    public void SetDirectionInfo(String strDir)
    {
        m_strDirInfo = strDir;
    }
    
    public void SetIsGreen(boolean bIsGreen)
    {
        m_bIsGreen = bIsGreen;
    }
    
    public short GetIndex()
    {
        return m_nIndex;
    }
    
    public short GetAlign()
    {
        return m_nAlign;
    }
    
    public short GetDistance()
    {
        return m_nDistance;
    }
    
    public short GetLaneNum()
    {
        return m_nLaneNum;
    }
    
    public boolean IsHipass()
    {
        return m_bIsHipass;
    }
    
    /**
     * Returns the internal array itself, so writing into it changes this object and what IsEqual
     * sees later.
     */
    public byte[] GetLaneCode()
    {
        return m_arrLaneCode;
    }
    
    public byte[] GetLaneType()
    {
        return m_arrLaneType;
    }
    
    public byte[] GetLaneRecomm()
    {
        return m_arrLaneRecomm;
    }

    public String GetDirectionInfo()
    {
        return m_strDirInfo;
    }

    public boolean IsGreen()
    {
        return m_bIsGreen;
    }

    /**
     * Casts dw to DrawerParamLane after the base null check, so passing a different DrawerParam
     * subclass throws ClassCastException. Returns true only when every scalar, the direction text
     * (case ignored, two nulls equal) and all three arrays match.
     */
    @Override
    public boolean IsEqual(DrawerParam dw)
    {
        if(super.IsEqual(dw))
        {
            DrawerParamLane dwParam = (DrawerParamLane)dw;
            
            boolean bIsEqual = false;
            if(     m_nIndex            == dwParam.GetIndex()
                    && m_nAlign         == dwParam.GetAlign()
                    && m_nDistance      == dwParam.GetDistance()
                    && m_nLaneNum       == dwParam.GetLaneNum()
                    && m_bIsHipass      == dwParam.IsHipass()
                    && (m_strDirInfo == null
                            ? dwParam.GetDirectionInfo() == null
                            : m_strDirInfo.equalsIgnoreCase(dwParam.GetDirectionInfo()))
                    && m_bIsGreen       == dwParam.IsGreen())
            {
                bIsEqual = true;
            }
            
            if(bIsEqual 
                    && IsEqual(m_arrLaneCode,   dwParam.GetLaneCode())
                    && IsEqual(m_arrLaneType,   dwParam.GetLaneType())
                    && IsEqual(m_arrLaneRecomm, dwParam.GetLaneRecomm()))
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Null and empty arrays both count as length 0, so null equals a zero-length array without
     * ever being indexed. For example, {3,1} against {3,2} passes the size check and fails at
     * index 1.
     */
    private boolean IsEqual(byte[] arrSrc, byte[] arrTarget)
    {
        int nTargetSz = (arrTarget == null) ? 0 : arrTarget.length;
        int nSz = (arrSrc == null) ? 0 : arrSrc.length;
        
        if(nSz == nTargetSz)
        {
            for(int i = 0; i < nSz; ++i)
            {
                if(arrSrc[i] != arrTarget[i]) return false;
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns a new duplicate by delegating to Copy(DrawerParamLane).
     */
    public DrawerParamLane Copy() 
    {
        DrawerParamLane dwNew = new DrawerParamLane();
        return Copy(dwNew);
    }
    
    /**
     * Fills dwTarget, or a new object when it is null, from this one and returns it. Because the
     * array setters copy bytes, the result shares no arrays with this object.
     */
    public DrawerParamLane Copy(DrawerParamLane dwTarget)
    {
        if(dwTarget == null)
        {
            dwTarget = new DrawerParamLane();
        }
        
        dwTarget.SetIndex   (this.GetIndex());
        dwTarget.SetAlign   (this.GetAlign());
        dwTarget.SetDistance(this.GetDistance());
        dwTarget.SetLaneNum (this.GetLaneNum());
        dwTarget.SetIsHipass(this.IsHipass());
        dwTarget.SetDirectionInfo(this.GetDirectionInfo());
        dwTarget.SetIsGreen(this.IsGreen());
        
        dwTarget.SetLaneCode    (this.GetLaneCode());
        dwTarget.SetLaneType    (this.GetLaneType());
        dwTarget.SetLaneRecomm  (this.GetLaneRecomm());
        
        return dwTarget;
    }
}
