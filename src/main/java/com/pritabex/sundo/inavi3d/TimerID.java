/*
 * Names the app's timers and gives each a fixed integer id from 1 to 13 through getValue. The ids
 * are set explicitly, so they do not change if the constants are reordered, unlike ordinal().
 */
package com.pritabex.sundo.inavi3d;

public enum TimerID {
	TIMER_ID_LOCUS_SAVE(1),
	TIMER_ID_LAST_GPS_SAVE(2),
	TIMER_ID_ROUTE_INFO_TOGGLE(3),
	TIMER_ID_CLOCK_REFRESH(4),
	TIMER_ID_SEATBELT_REFRESH(5),
	TIMER_ID_EXPRESSDATA_REFRESH(6),
	TIMER_ID_REROUTE_7MIN(7),
	TIMER_ID_TCON_DATA_UPDATE(8),
	TIMER_ID_TCON_ICON_UPDATE(9),
	TIMER_ID_TCON_ICON_BLINK_UPDATE(10),
	TIMER_ID_GUIDE_START(11),
	TIMER_ID_MOVE_TO_CUR_POS(12),
	TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE(13)
	;
	
	private int m_val;
	
	private TimerID(int val)
	{
		m_val = val;
	}
	
	public int getValue()
	{
		return m_val;
	}

}
