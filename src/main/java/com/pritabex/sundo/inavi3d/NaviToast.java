/*
 * Builds Android Toasts from the infobox layout for route results, centred, bottom and
 * custom-positioned messages. MakeCustomToast picks width and height from dimension resources
 * based on type and orientation, then delegates to one of two builders. CustomRouteResultToast
 * creates a new Toast each time and colours parts of a route-summary string with spans.
 * CustomToast reuses one static Toast and changes its view, duration and position. The last
 * message text is kept for CompareTo, and callers must show the returned Toast themselves.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class NaviToast {
	
	public static final int INAVI_TOAST_ROUTERESULT_MSG	= 100;			///< 경로검색 결과 메세지
	public static final int INAVI_TOAST_CENTER_MSG		= 101;			///< 화면 중앙에 표시하는 메세지
	public static final int INAVI_TOAST_BOTTOM_MSG		= 102;          ///< 기본 위치에 표시하는 메세지
	public static final int INAVI_TOAST_CUSTOM_MSG		= 103;			///< custom message
	
	private static Toast m_toast = null;
	/**
	 * Taken from the first shared Toast and restored when neither top-left nor centre placement
	 * applies.
	 */
	private static int m_nDefaultGravity = -1;
	private static int m_nDefaultXOffset = -1;
	private static int m_nDefaultYOffset = -1;
	private static String m_strToastString = "";
	
	/**
	 * Uses String.compareTo against the last built message; before any build it compares against
	 * "".
	 */
	public static int CompareTo(String anotherString){
		return m_strToastString.compareTo(anotherString);
	}
	
	/**
	 * Passes duration -1, which makes CustomToast use LENGTH_SHORT.
	 */
	public static Toast MakeCustomToast(int toastType, Context t_context, String msg, int x, int y, int argcType){
		return MakeCustomToast(toastType, t_context, msg, x, y, argcType, -1);
	}
	
	public static Toast MakeCustomToast(int toastType, Context t_context, String msg, int x, int y, int argcType,int nDuration){
		
		Resources res = t_context.getResources();
		int cur_orientation = res.getConfiguration().orientation;
		
		int nHeight = -1, nWidth = -1;
		
		Toast toast;
		if( toastType == NaviToast.INAVI_TOAST_ROUTERESULT_MSG ){
			
			if(cur_orientation == Configuration.ORIENTATION_LANDSCAPE){
				nWidth 	= res.getDimensionPixelSize(R.dimen.ROUTERESULT_TOAST_W);
				nHeight = res.getDimensionPixelSize(R.dimen.ROUTERESULT_TOAST_H);
			}else{
				// -1 leaves the layout's own size untouched in portrait.
				nWidth = -1;
				nHeight = -1;
			}
			toast = CustomRouteResultToast(t_context, msg, x, y, nWidth, nHeight, argcType);
			
		}else{
			// CENTER and CUSTOM types get fixed sizes; in landscape the width is 20 px narrower.
			if( toastType != NaviToast.INAVI_TOAST_BOTTOM_MSG ) {
				if(cur_orientation == Configuration.ORIENTATION_LANDSCAPE){
				nWidth = res.getDimensionPixelSize(R.dimen.CUSTOM_TOAST_W) - 20;
				}else{
					nWidth = res.getDimensionPixelSize(R.dimen.CUSTOM_TOAST_W);
				}
					nHeight = res.getDimensionPixelSize(R.dimen.CUSTOM_TOAST_H);
					
					boolean bNewLine = false;
					// Stops before the last character, so a trailing newline does not count; an
					// earlier one sets height -1, and CustomToast then keeps the layout height and
					// adds 10 px vertical padding.
					for(int i=0; i<(msg.length()-1); i++)
						if( '\n' == msg.charAt(i) ) {
							bNewLine = true;
							break;
						}
					if( bNewLine == true) nHeight = -1;
					
			}
			// CENTER passes x and y as -1 so CustomToast centres the toast; BOTTOM passes 0,0 with
			// no size, giving the default gravity and 30/5 padding.
			if( toastType == NaviToast.INAVI_TOAST_CENTER_MSG )
				toast = CustomToast(t_context, msg, -1, -1, nWidth, nHeight,nDuration);
			else {
				if( toastType == NaviToast.INAVI_TOAST_BOTTOM_MSG )
					toast = CustomToast(t_context, msg, 0, 0, -1, -1,nDuration);
				else
					toast = CustomToast(t_context, msg, x, y, nWidth, nHeight,nDuration);
			}
		}
		
		m_strToastString = msg;
		return toast;
	}
	
	/**
	 * The msg must contain ']' and the marker characters in order so that each span's start lies
	 * before its end; the option text spans from 0 through ']' inclusive.
	 */
	private static Toast CustomRouteResultToast(Context t_context, String msg, int x, int y, int width, int height, int optiontype)
	{
		LayoutInflater inflater = (LayoutInflater) t_context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.infobox, null);
		
		Toast toast = new Toast(t_context);
		toast.setDuration(Toast.LENGTH_LONG);
		
		//Toast 박스내에 텍스트의 내용을 유형별로 색감을 다르게 표현하기 위해 나눔 
		int option_idx = msg.indexOf("]");
		int dist_idx = msg.lastIndexOf("리"); // 총 거리의 리의 인덱스 		(String: "xxxx km / xx시간xx분 / xxxxxx원 ~yyyy)
		int time_idx_s = msg.lastIndexOf("시");// 총 소요 시간의 시의 인덱스 	(String: "xxxx km / xx시간xx분 / xxxxxx원 ~yyyy)
		int toll_idx_s = msg.lastIndexOf("요");// 총 통행요금의 요의 인덱스 	(String: "xxxx km / xx시간xx분 / xxxxxx원 ~yyyy)
		int end_idx_s = msg.lastIndexOf("교");	//톨게이트 교차로의 인덱스 	(String: "xxxx km / xx시간xx분 / xxxxxx원 ~yyyy)
	
		TextView tv = (TextView) view.findViewById(R.id.info_content);	
		tv.setText(msg, TextView.BufferType.SPANNABLE);
		tv.setGravity(Gravity.CENTER );
		
		Spannable spanStr = (Spannable) tv.getText();
		spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0, 255, 126)), 0, option_idx+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//옵션 텍스트.
		
		float opt_size = t_context.getResources().getDimension(R.dimen.ROUTERESULT_OPT_STR_FONT);
		t_context.getResources().getDimensionPixelSize(R.dimen.ROUTERESULT_OPT_ETC_FONT);
		spanStr.setSpan(new AbsoluteSizeSpan((int) opt_size), 0, option_idx+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//옵션 텍스트.
		// The +3 and +4 offsets skip past each marker to the value, and each span ends one
		// character before the next marker.
		spanStr.setSpan(new ForegroundColorSpan(Color.rgb(255, 96, 0)), dist_idx+3, time_idx_s-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//거리텍스트. 
		spanStr.setSpan(new ForegroundColorSpan(Color.rgb(255, 96, 0)), time_idx_s+4, toll_idx_s-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//시간텍스트.
		spanStr.setSpan(new ForegroundColorSpan(Color.rgb(255, 96, 0)), toll_idx_s+4, end_idx_s-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//금액텍스트.
		
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.infobox_layout);
		
		// The view is attached only if the layout is found; otherwise the Toast gets no custom
		// view.
		if(layout != null){
		//default width 및 height 설정.
			if(width > 0 || height > 0){
				ViewGroup.LayoutParams lp = layout.getLayoutParams();
				if( width > 0) lp.width = width;
				if(height > 0) lp.height = height;
				layout.setLayoutParams(lp);
			}
			toast.setView(view);
		}
		//x, y 설정.
		if(x > 0 && y > 0){
			toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
		}
		
		return toast;
	}
	
	/**
	 * A fresh view is inflated on each call but the Toast is shared, so a later call changes the
	 * view, duration and gravity of a Toast returned earlier.
	 */
	private static Toast CustomToast(Context t_context, String msg, int x, int y, int width, int height,int duration)
	{
		LayoutInflater inflater = (LayoutInflater) t_context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.infobox, null);
		
		if(m_toast == null) {
			m_toast = new Toast(t_context);
			m_nDefaultGravity = m_toast.getGravity();
			m_nDefaultXOffset = m_toast.getXOffset();
			m_nDefaultYOffset = m_toast.getYOffset();
		}
		
		if( duration <= 0){
			m_toast.setDuration(Toast.LENGTH_SHORT);
		}else{
			// A positive value is passed to setDuration unchanged.
			m_toast.setDuration(duration);
		}
		
		TextView tv = (TextView) view.findViewById(R.id.info_content);
		
		if( x == NaviToast.INAVI_TOAST_BOTTOM_MSG){
			tv.setGravity(Gravity.CENTER );
		}else{
			tv.setGravity(Gravity.CENTER );
		}
			
		tv.setText(msg);
		
		//w, h 설정
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.infobox_layout);
		// Padding values are raw pixels; with no size given, only padding is applied.
		if( width <= 0 && height <= 0)
		{
			layout.setPadding(30, 5, 30, 5); // Toast padding 설정
		}else{
			if( height <= 0) layout.setPadding(0, 10, 0, 10);
			ViewGroup.LayoutParams lp = layout.getLayoutParams();
			if( width > 0 ) lp.width  = width;
		    if( height > 0) lp.height = height;
		    layout.setLayoutParams(lp);
		}
		
		m_toast.setView(view);
		//x,y 설정
		if( x > 0 && y > 0){
			m_toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
		}else if( x < 0 && y < 0){
			m_toast.setGravity(Gravity.CENTER, 0, 0);
		}else{
				m_toast.setGravity(m_nDefaultGravity, m_nDefaultXOffset, m_nDefaultYOffset);
		}
			
		return m_toast;
	}
}
