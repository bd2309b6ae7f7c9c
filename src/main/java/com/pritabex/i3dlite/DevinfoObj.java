/*
 * Parses a pipe-separated result whose first field is an integer status. Only on status 0 does the
 * second field become the UUID.
 */
package com.pritabex.i3dlite;

public class DevinfoObj {
    public String m_strUUID;
    public int    m_nParserRet;

    public  void  GetParserString( String strRet){
        // For example, "0|abc" gives status 0 and UUID "abc", while "3|abc" gives status 3 and
        // leaves the UUID unchanged.
        String  strArray[] = strRet.split("\\|");
        String  strParserRet = strArray[0];
        m_nParserRet  = Integer.parseInt(strParserRet);

        if( m_nParserRet == 0 ){
            SetUUID(strArray[1]);
        }
    }

    public void SetUUID(String strUUID){
        m_strUUID = strUUID;
    }
    public String GetUUID(){
        return  m_strUUID;
    }

    public int GetParserRet(){
        return m_nParserRet;
    }
}
