/*
 * Keeps one shared, '|'-separated trail of screen names through a lazily created singleton, which
 * callers append to, reset or trim.
 */
package com.pritabex.sundo.inavi3d;

public class HistoryMgr {
   private static HistoryMgr m_instance = null;
   private String m_history = null;
   
   public static HistoryMgr getInstance() {
	   if( m_instance == null)
		   m_instance = new HistoryMgr();
	   return m_instance;
   }
   
   public void setHistory(String str) {
	   m_history = str;
   }
   
   public String getHistory(){
	   return m_history;
   }
   
   public void Clear() {
	   m_history = null;
   }
   
   /**
    * Appends add after a '|' unless it equals the last segment. For example "A|B" plus "B" stays
    * "A|B", while "A|B" plus "C" gives "A|B|C".
    */
   public void MakeHisotryStr( String add)
   {
	   String val = m_history;
	   if( m_history == null )
		   val = add;
	   else {
		   int index = m_history.lastIndexOf("|");
		   String pre_str = ( index == -1) ? m_history:m_history.substring(index + 1);
		   if( pre_str.compareTo(add) != 0)
			   val = m_history +'|' +add;
	   }
	   m_history = val;
   }
   
   /**
    * Always appends an "E" segment, even when the last segment is already "E", and returns the new
    * trail.
    */
   public String MakePositionViewStr(){
	   String str = getInstance().getHistory();
	   str = ( str == null ) ? "E" : str + "|E";
	   getInstance().setHistory(str);
	   return str;
   }
   
   public void MakeRoutePointStr(boolean IsfromActy){
	   Clear();
	   if( IsfromActy == true )
		   setHistory("activity.RouteDataActivity|routepoint.ActyRoutePoint");
	   else
		   setHistory("routepoint.ActyRoutePoint");
   }
   
   /**
    * If str occurs anywhere in the trail, only the last segment is dropped. For example "A|B|C"
    * with "A" gives "A|B", while a trail with no '|' is left unchanged.
    */
   public void MakeExceptString(String str) {
	   if( m_history == null )
		   return;
	   
	   if( m_history.contains(str) == true) {
		   int index = m_history.lastIndexOf("|");
		   if( index > 0 )
			   m_history = m_history.substring(0, index);
	   }
   }
}
