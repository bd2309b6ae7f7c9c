package com.pritabex.sundo.inavi3d.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.utils.DebugLog;

/**
 * 검색 화면의 타이틀 
 * <pre>
 *    tab click 이벤트가 발생하면 그에 따른 view를 selected 상태로 만든다.
 *    선택된 tabIndex는 Preferences의 PerContext 함수로 기록해 두었다가
 *    다시 생성될 때 읽어온다.
 * </pre>  
 *
 */
public class TabTitle extends LinearLayout
{
	public static interface TabChangeListener {
		void onTabChanged( int tabIndex );
	}
	
	/* next tab index */
	private int index = 0;
	
	/* selected tag index save */
	private int tabIndex = 0;
	
	private NaviTextView textView = null;
	private  Context context = null;
	private  TabChangeListener mOnTabChangeListener;
	public static String TAB_INDEX = "tabindex";
	
	/**
	 * Restores the tab index last saved for this Context class. The default is 0.
	 */
	public TabTitle(Context context) 
	{	
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
		this.setPadding(0, 0, 0, 0);
		tabIndex = Preferences.get().loadPreferencesPerContext(context, TAB_INDEX, 0);
		DebugLog.d("Address", "tabIndex="+tabIndex);
		
		DebugLog.d("Address", "classname="+context.getClass().getName());
	}

	public TabTitle(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
		this.context = context;
		setOrientation(HORIZONTAL);
		this.setPadding(0, 0, 0, 0);
		tabIndex = Preferences.get().loadPreferencesPerContext(context, TAB_INDEX, 0);
		DebugLog.d("Address", "tabIndex="+tabIndex);
		
		DebugLog.d("Address", "classname="+context.getClass().getName());
	}
	
	/**
	 * <pre>
	 * 탭을 추가한다. 
	 * 
	 *    저장된 tabIndex와 같은 순서의 탭은 추가될 때 selected 상태가 된다.
	 *    탭의 폭은 TAB_INDICATOR_WIDTH 값을 사용한다.
	 *    
	 * </pre>   
	 * @param nIconId : 아이콘 id
	 * @param TabTitle : tab 제목 
	 * @return 추가된 탭의 index
	 */
	public int addTab(int nIconId, String TabTitle)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.tab_indicator, null);
		
		final ImageView img = (ImageView)v.findViewById(R.id.icon);    
		img.setImageResource(nIconId);
		
		final TextView textView = (TextView) v.findViewById(R.id.text);
		textView.setText(TabTitle);   
		
		// The tag holds the tab's position as a string, and the click handler parses it back.
		v.setTag(""+index );    
		
		DebugLog.d("Address", "index = " + index + ", v.size="+v.getWidth());
		
		// Tabs are numbered in the order they are added. The tab whose number matches the restored
		// index starts selected.
		if(index == tabIndex)
		{
			v.setSelected(true);      
			// 탭 안의 text는 selected 상태에서 제외한다.
			 v.findViewById(R.id.text).setSelected(false);
			
			// The listener hears about the initial selection only if it was set before this tab
			// was added.
			if( mOnTabChangeListener != null )
			{
				mOnTabChangeListener.onTabChanged( index );
			}
		}
		else
		{
			v.setSelected(false);
		}    
		
		++index;
		
		v.setOnClickListener(new OnClickListener() 
		{                                        
			@Override
			public void onClick(View v) 
			{
				// This v is the clicked tab, not the view from the enclosing scope.
				tabIndex = Integer.parseInt(v.getTag().toString());   
				if( mOnTabChangeListener != null )
				{
					mOnTabChangeListener.onTabChanged( tabIndex );
				}
				
				// Saved on every click, so the next TabTitle created under the same Context class
				// restores it.
				Preferences.get().savePreferencesPerContext(context, TAB_INDEX, tabIndex);
				
				// Every child is cleared, including any text view added by addTextView, before the
				// clicked tab is selected again.
				int count = getChildCount();
				for (int i=0; i<count; i++) {
					getChildAt(i).setSelected(false);
				}
	
				v.setSelected(true);  
				// 탭 안의 text는 selected 상태에서 제외한다.
				v.findViewById(R.id.text).setSelected(false);
			}              
		});
		
		DebugLog.d("Search", "height="+v.getMeasuredHeight());
		// Each tab gets the fixed width TAB_INDICATOR_WIDTH, and its height wraps its content.
		int width = (int)context.getResources().getDimension(R.dimen.TAB_INDICATOR_WIDTH);
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		addView(v, params);    
		DebugLog.d("Search", "this.height="+getMeasuredHeight());
		
		// index has already been incremented, so this returns the new tab's own position. The
		// first call returns 0.
		return index - 1;
	}             
	
	/**
	 * tabIndex is used as a child position. It matches a tab only while all tabs were added before
	 * any text view. An index past the last child throws NullPointerException.
	 */
	public void setEnable( int tabIndex )
	{
		this.tabIndex = tabIndex;
		int count = getChildCount();
		for (int i=0; i<count; i++) {
			getChildAt(i).setSelected(false);
		}
		
		getChildAt(tabIndex).setSelected(true);  
		getChildAt(tabIndex).findViewById(R.id.text).setSelected(false);
		
		Preferences.get().savePreferencesPerContext(context, TAB_INDEX, tabIndex);
		if( mOnTabChangeListener != null )
		{
			mOnTabChangeListener.onTabChanged( tabIndex );
		}

	}
	
	public int getSelectedTabIndex( )
	{
		return tabIndex;
	}

	/**
	 * <pre>
	 * tab UI에서 text area에 text를 추가한다.
	 * 
	 * </pre>
	 * @param textStr :  text로 뿌려질 문자열
	 * @param textSize :  text 크기 
	 */ 
	public void addTextView(String textStr, int textSize )
	{
		final int DP_50 = (int) context.getResources().getDimension(R.dimen.TAB_TITLE_DP_50);

		textView = new NaviTextView( context, null );

		textView.setText(textStr);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setGravity(Gravity.BOTTOM);

		android.widget.LinearLayout.LayoutParams params = 
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
		params.leftMargin = 10;
		params.bottomMargin = 7;
		
		
		textView.setLayoutParams(params);
		
		// The text view is appended as a child after any tabs added so far.
		addView(textView);
	}

	/**
	 * <pre>
	 * addTextView 메서드로 생성한 textView가 있다면 그에 대한 text를 업데이트 한다. 
	 *  addTextView 메서드로 생성되지 않았다면 exception 발생하니 주의가 필요하다.  
	 * </pre> 
	 * @param textStr
	 */
	public void setText(String textStr)
	{
		textView.setText( textStr );
	}
	
	public void setTabChangeListener( TabChangeListener listener )
	{
		mOnTabChangeListener = listener;
	}
	
}
