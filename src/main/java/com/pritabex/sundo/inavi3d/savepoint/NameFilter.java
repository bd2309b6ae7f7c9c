/*
 * Android input filter that strips every character registered through AddFilter, plus any
 * character in the Unicode currency-symbols block, from text being typed or pasted into a field.
 * AddFilter builds the list lazily, so until it has been called at least once, filter returns null
 * and nothing is removed, not even currency symbols. When something is stripped, a single reused
 * Toast warns the user.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.ArrayList;

public class NameFilter implements InputFilter {
	
	private Context m_ctx 	= null;
	
	private Toast 	m_toast = null;
	
	 
	private ArrayList<Character> m_arrFilterChar;
	public NameFilter(Context ctx)
	{
		m_ctx = ctx;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		// Returning null tells the framework to accept the source text unchanged.
		if(m_arrFilterChar==null)
			return null;
		
		String strReturn = null;		// null 이면 원래의 문자열(source)을 리턴하게 된다
        boolean bIsExceptChar = false;

        if(m_arrFilterChar.size()>0)           // ArrayList<Character> 에는 필터링하고자 하는 문자를 add 해 놓는다
        {
            strReturn = "";
            for(int i = start;i < end;i++) {
            	char cSrc = source.charAt(i);
                if(IsExistFilter(cSrc)) {
                    bIsExceptChar = true;
                }
            	else    // 필터링되지 않은 문자 
                    strReturn += cSrc;
                
            }
            if(bIsExceptChar) {
            	if(m_ctx!=null) {
	            	if(m_toast==null)
	            		m_toast = Toast.makeText(m_ctx, "특수문자는 사용하실 수 없습니다.", Toast.LENGTH_SHORT);
	            	else {
	            		// Cancel the Toast that may still be showing before show() is called on
	            		// the same instance again, so repeated rejections reuse one Toast instead
	            		// of creating new ones.
	            		m_toast.cancel();
	            		
	            	}
	            	
	            	m_toast.show();
            	}
            }
            
            // 필터링된 문자가 없어 원래의 문자열과 같다면 null 을 리턴하여 원래의 문자열을 그대로 쓴다
            String strSrc = String.format("%s", source);
            if (strReturn.equalsIgnoreCase(strSrc)) {
                strReturn= null;
            }
        }
        return strReturn;
	}
	
	// 필터링 문자가 포함되어 있는지 안 되어 있는지 
	private boolean IsExistFilter(char cSourceChar)
	{
		
		// This is checked before the list, so currency symbols are rejected even if they were
		// never added.
		if (Character.UnicodeBlock.of(cSourceChar) == Character.UnicodeBlock.CURRENCY_SYMBOLS) // ￦ 원화 표시
            return true;
        int nCnt = m_arrFilterChar.size();
        for (int i = 0; i < nCnt; i++) {
            Character cFilter = m_arrFilterChar.get(i);
            Character cSrc = cSourceChar;
            if(cFilter.compareTo(cSrc) == 0) {
            	return true;
            }
        }
        return false;
	}
	
	public void AddFilter(char cFilter)
	{
		if(m_arrFilterChar==null)
            m_arrFilterChar = new ArrayList<Character>();
        m_arrFilterChar.add(Character.valueOf(cFilter));
	}
}
