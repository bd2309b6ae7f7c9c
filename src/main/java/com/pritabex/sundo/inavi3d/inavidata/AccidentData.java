/*
 * Pairs an RTM_RECORD with a checked flag that starts false and is set through setChecked.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import com.pritabex.i3dlite.tcon.RTM_RECORD;

public class AccidentData {
	public boolean m_bChecked = false;//true,false
	public RTM_RECORD m_rtmData = null;
	
	public AccidentData(RTM_RECORD rtmdat) {
		m_rtmData = rtmdat;	
	}
	
	public void setChecked(boolean isChecked){
		m_bChecked = isChecked;
	}
	
	public boolean isChecked(){
		return m_bChecked;
	}
}
