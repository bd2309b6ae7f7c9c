/*
 * Lets the user choose the reference time for traffic statistics: either the current time or a
 * specific date and time picked in dialogs. The values arrive in the launching intent and are
 * shown as three list rows: a current-time checkbox, the date and the time. They are edited
 * through dialogs built by ShowDialog and handed back as extras on back press, together with a
 * flag from IsChanged. Row contents are rebuilt from the fields by clearing the adapter and
 * calling updateData after each change. Minutes are kept on 15-minute steps by getNextminute,
 * which remembers its last result to decide which way to round.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.R;

import java.util.Calendar;

public class ActyTrafficStatsTimeSet extends ListMainActivity
{
	/**
	 * Builder of the dialog built most recently; the date and time change listeners retitle the
	 * dialog through this field, and every ShowDialog call reassigns it.
	 */
	CustomDialog.Builder navibuilder = null;
	
	/**
	 * Working date and time: mMonth is 1-based (1 to 12), while the picker and Calendar use
	 * 0-based months, and mHour runs from 0 to 23.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	/**
	 * When true, the date and time rows are disabled and the current-time flag is what gets
	 * returned, rather than a chosen date and time.
	 */
	private boolean m_bCurrentTime = true;
	/**
	 * Last minute returned by getNextminute; starting at -1 makes the first unaligned minute round
	 * up.
	 */
	private int m_nPreMinute = -1;
		
	/**
	 * Values as received in onCreate, with the minute already rounded, so that IsChanged can
	 * compare against them.
	 */
	private int mPrevYear;
	private int mPrevMonth;
	private int mPrevDay;
	private int mPrevHour;
	private int mPrevMinute;
	
	private boolean m_bPrevCurrentTime = false;
	
	
	 @Override
    protected void onDestroy() {
		 navibuilder = null;
		 _adapter = null;
		 super.onDestroy();
    }

	/**
	 * Rebuilds the rows on each start; the first build in onCreate runs before the intent values
	 * are read, so this rebuild is what shows them.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();

		_adapter.clear();
        updateData();	
        _adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() 
	{
		Intent intentTemp = getIntent();
		
		// Extra keys are used exactly as spelled here, so the receiving screen must read the same
		// strings.
		intentTemp.putExtra("ModifyChange", IsChanged());
		intentTemp.putExtra("CurrnetTime", m_bCurrentTime);
		intentTemp.putExtra("YEAR", mYear);
		intentTemp.putExtra("MONTH", mMonth);
		intentTemp.putExtra("DATE", mDay);
		intentTemp.putExtra("HOUR", mHour);
		intentTemp.putExtra("MINUTE", mMinute);
		setResult(RESULT_OK, intentTemp);
		finish();		
		
		super.onBackPressed();
	}
	
	/**
	 * Reports whether the choice differs from what was received. If both the old and new choice
	 * are current-time mode, nothing counts as changed, whatever the fields hold. A switched mode
	 * counts as changed. Otherwise any differing date or time field counts.
	 */
	private boolean IsChanged()
	{
		if((m_bPrevCurrentTime == true) && (m_bCurrentTime == true))
			return false;
		
		if(m_bPrevCurrentTime == m_bCurrentTime)
		{
			if(mMinute != mPrevMinute)
				return true;
			if(mHour != mPrevHour)
				return true;
			if(mDay != mPrevDay)
				return true;
			if(mMonth != mPrevMonth)
				return true;
			if(mYear != mPrevYear)
				return true;
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trafficinfo_statstimeset);
		
		TextView titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("기준 시각 변경");
	
		_adapter = new UserListAdpater(this,R.layout.row_configpregps2);
		updateData();
		
		setListAdapter(_adapter);
		
		//이전 화면에서 받아온 데이터를 세팅한다.
		
		Intent in = getIntent();
		
		// Each working field and its previous copy get the same value; fixed defaults apply when
		// an extra is missing.
		m_bPrevCurrentTime = m_bCurrentTime = in.getBooleanExtra("StatCurrentTime", true);
		mPrevYear  = mYear  = in.getIntExtra("STATYEAR", 2011);
		mPrevMonth = mMonth = in.getIntExtra("STATMONTH", 1);
    	mPrevDay   = mDay   = in.getIntExtra("STATDATE", 12);
    	mPrevHour  = mHour  = in.getIntExtra("STATHOUR", 3);
    	mPrevMinute = mMinute = in.getIntExtra("STATMINUTE", 6);
    	
    	// Rounds the received minute to a 15-minute step and stores it in both copies, so rounding
    	// alone is not reported as a change; for example, 7 with no earlier minute becomes 15.
    	mMinute = mPrevMinute = getNextminute(mMinute);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
	    super.onConfigurationChanged(newConfig);

	    //config 변경시 자동 호출

	    int orientation = newConfig.orientation;

	    int keyboard = newConfig.keyboardHidden;
	}
	
	/**
	 * Data for one list row: a row with an empty strTwoName is drawn as a single label with a
	 * checkbox button showing imageLast, otherwise as two text lines; isActive marks the row as
	 * disabled.
	 */
	private class TrafficStatsItem
    {
    	public String strOneName;
    	public String strTwoName;
    	public Drawable imageLast;	
    	public boolean isActive;
    	
    	public void clear()
    	{
    		strTwoName = "";
    		strOneName = "";
    		imageLast = null;
    		isActive = false;
    	}
    	
    	public TrafficStatsItem()
    	{
    		clear();
    	}
    }
	
	UserListAdpater _adapter;
	private class UserListAdpater extends ArrayAdapter<TrafficStatsItem>
    {
    	public UserListAdpater(Context context, int textViewResourceId)
    	{
    		super(context, textViewResourceId);
    	}

    	/**
    	 * Rows flagged isActive are not clickable, which is how the date and time rows lock while
    	 * current-time mode is on.
    	 */
    	public boolean isEnabled(int position) 
    	{
    		TrafficStatsItem t = getItem(position);
    		if ( t != null && t.isActive ) 
    				return false;

    		return true;
    	}


    	public View getView(int position, View convertView, ViewGroup parent)
    	{
    		View v = convertView;	   

	    	if (v == null)
	    	{
	    		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		v = vi.inflate(R.layout.row_trafficinfo_statstimeset, null);
	    	}

	    	TrafficStatsItem t = getItem(position);
	    	if (t != null)
	    	{
	    		TextView onetext = (TextView)v.findViewById(R.id.onerow);
	    		TextView twotext = (TextView)v.findViewById(R.id.tworow);
	    		TextView onlyrowtext = (TextView)v.findViewById(R.id.onlyrow);
	    		Button setTimebtn = (Button)v.findViewById(R.id.setcheck);
	    		
	    		// Two-line rows hide the single label and the checkbox button; the checkbox row
	    		// does the opposite.
	    		if(t.strTwoName.length() > 0)
	    		{
	    			onlyrowtext.setVisibility(View.GONE);
	    			setTimebtn.setVisibility(View.GONE);
	    			onetext.setVisibility(View.VISIBLE);
	        		twotext.setVisibility(View.VISIBLE);
	        		
	        		onetext.setText(t.strOneName);
	        		twotext.setText(t.strTwoName);
	    		}
	    		else
	    		{
	    			onlyrowtext.setVisibility(View.VISIBLE);
	    			setTimebtn.setVisibility(View.VISIBLE);
	    			setTimebtn.setBackgroundDrawable(t.imageLast);
	    			
	    			onetext.setVisibility(View.GONE);
	        		twotext.setVisibility(View.GONE);
	        		
	        		onlyrowtext.setText(t.strOneName);
	    			
	    		}
	    		
	    		// Disabled rows are drawn gray; enabled ones are white, with the second line in
	    		// the accent color.
	    		if(t.isActive)
	    		{
	    			
	    			onetext.setTextColor(Color.rgb(121, 121, 121));
	    			twotext.setTextColor(Color.rgb(121, 121, 121));
	    		}
	    		else
	    		{
	    			onetext.setTextColor(Color.WHITE);
	    			
	    			if( getResources() != null)
	    				twotext.setTextColor(getResources().getColor(R.color.accident_bottom_text));
	    			else
	    				twotext.setTextColor(Color.WHITE);
	    		
	    		}

	    	}

	    	return v;
    	}


    }
	
	
	/**
	 * Appends exactly three rows in a fixed order (checkbox, date, time), which onListItemClick
	 * relies on through positions 0, 1 and 2; callers must clear the adapter first or rows
	 * accumulate.
	 */
	private void updateData()
    {
    	TrafficStatsItem date_ckitem = new TrafficStatsItem();
    	TrafficStatsItem date_item = new TrafficStatsItem();
    	TrafficStatsItem time_item = new TrafficStatsItem();
    	
    	if(m_bCurrentTime == true)
        {
        	date_ckitem.imageLast = getResources().getDrawable(R.drawable.check_box_on);
    		date_item.isActive = true;
        	time_item.isActive = true;
        }
        else
        {
        	date_ckitem.imageLast = getResources().getDrawable(R.drawable.check_box_off);
    		date_item.isActive = false;
        	time_item.isActive = false;
        }
    	
    	date_ckitem.strOneName = "현재 시각 기준";
    	date_ckitem.strTwoName = "";
    	_adapter.add(date_ckitem);
    	
    	//날짜설정
    	
    	String strMonth = String.format("%02d", mMonth);
    	String strDay = String.format("%02d", mDay);
    	
    	date_item.strOneName = "날짜 설정";
    	// Shows the date as year.MM.dd with zero-padded month and day; for example, month 3 and
    	// day 5 give .03.05 after the year.
    	date_item.strTwoName = Integer.toString(mYear) + "." + strMonth + "." + strDay;
    	_adapter.add(date_item);
    	
      	//시간설정
    	
    	String APM = "오전";
    	
    	int tmphourOfDay = mHour;
    	
    	// Converts the hour to 12-hour display: 13 becomes 01 with the afternoon label, 12 stays
    	// 12 with it, and 0 stays 00 with the morning label.
    	if(tmphourOfDay >= 12)
    	{
    		APM = "오후";    		
    		if(tmphourOfDay > 12)
    			tmphourOfDay = (tmphourOfDay - 12);
    	}    	
    	
    	String strHour = String.format("%02d", tmphourOfDay);
    	String strMinute = String.format("%02d", mMinute);
    	   	
    	time_item.strOneName = "시간 설정";
    	time_item.strTwoName = APM + " " + strHour + ":" + strMinute; 
    	_adapter.add(time_item);
    	
    }
	
	
	 
	/**
	 * Called by the positive buttons of both dialogs; the change listeners have already written
	 * the fields, so only the rows need rebuilding.
	 */
	private void SettingStandardTime() //설정버튼을 누르면..
	{
		_adapter.clear();
        updateData();	
        _adapter.notifyDataSetChanged();

	}
	
	 protected void onListItemClick(ListView l, View v, int position, long id)
	 {
		 super.onListItemClick(l, v, position, id);
		 
		 // Position 0 flips current-time mode and redraws the list, so the date and time rows
		 // switch between enabled and disabled.
		 if(position == 0)
		 {
			 if(m_bCurrentTime == true)
				 m_bCurrentTime = false;			
			 else if(!m_bCurrentTime == true)
				 m_bCurrentTime = true;
			 
			 _adapter.clear();
	        updateData();	
	        _adapter.notifyDataSetChanged();
		 }
		 else if(position == 1)
			{
			 // The pickers open only while a specific time is selected rather than the current
			 // time.
			 if(!m_bCurrentTime == true)
			 {
				 Dialog dlg = ShowDialog(INAVI_DATEPICKER);
				 if (dlg != null) 
	            	dlg.show();
			 }
				
			} 
			else if(position == 2) 
			{
				if(!m_bCurrentTime == true)
				{
					Dialog dlg = ShowDialog(INAVI_TIMEPICKER);
					 if (dlg != null) 
		            	dlg.show();
				}	
				
			}
	 }
	 

    
	/** Called when leaving the activity */
    @Override
    protected void onStop()
    {
    	super.onStop();
    }

    /** Called when re-entering the activity */
    @Override
    protected void onResume()
    {
    	super.onResume();
    }
	
	private final int INAVI_DATEPICKER = 1000;
	private final int INAVI_TIMEPICKER = 1001;
    
    /**
     * Builds, but does not show, the date or time dialog for the given id; any other id returns
     * null, which callers check before calling show.
     */
    public Dialog ShowDialog(int id) 
    {
        CustomDialog navidialog = null;
       
        switch(id) 
        {

        	case INAVI_DATEPICKER:
        	{
            	// Writes each picked date into the fields immediately and retitles the dialog,
            	// converting the picker's 0-based month back to 1-based.
            	DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener()
    									 {
    										public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
    											{
    											String strDayOfTheWeek = getDayOfTheWeek(year, monthOfYear, dayOfMonth);
    											
    											String title = strDayOfTheWeek + ", " + Integer.toString(year) + ". " +Integer.toString(monthOfYear + 1) + ". " + Integer.toString(dayOfMonth) + ".";
    											
    											if(navibuilder != null)
    												navibuilder.setTitle(title);
    											
    											mYear = year;
    											mMonth = monthOfYear +1;
    											mDay = dayOfMonth;
    											
    											}
    									 };
            // Calendar and the picker take 0-based months, hence mMonth - 1.
            String strDayOfTheWeek = getDayOfTheWeek(mYear, mMonth - 1, mDay);
            
        	navibuilder = NaviDialog.DatePickerViewDlg(this, mYear, mMonth - 1, mDay, strDayOfTheWeek, dateChangedListener);
        	// Snapshot taken before editing, so that the cancel button can undo the live writes
        	// made by the change listener.
        	final int nOldYear = mYear, nOldMonth = mMonth, nOldDay = mDay;
        	
        	navibuilder.setPositiveButton("설정", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    
                	SettingStandardTime();
                	
                	dialog.dismiss();
                }
    		});

        	navibuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	mYear = nOldYear;
                	mMonth = nOldMonth;
                	mDay = nOldDay;
                	dialog.dismiss();
                }
    		});

        	navidialog = navibuilder.create();
    		break;	
        	}
            case INAVI_TIMEPICKER:
            {	
            	// The time dialog uses mtimeChangedListener, which rounds each picked minute and
            	// writes the fields as it goes.
            	navibuilder = NaviDialog.TimePickerViewDlg(this, mHour, mMinute, mtimeChangedListener);
            	// Same snapshot-and-restore scheme as the date dialog.
            	final int nOldHour = mHour, nOldMinute = mMinute;
            	
            	 navibuilder.setPositiveButton("설정", new DialogInterface.OnClickListener() 
            	 							{
                                                 public void onClick(DialogInterface dialog, int whichButton) 
                                                 {
                                                     
                                                 	SettingStandardTime();
                                             		 dialog.dismiss();
                                                 }
            								});
             	navibuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() 
    	 	{
                    public void onClick(DialogInterface dialog, int whichButton) {

                    	mHour = nOldHour;
                    	mMinute = nOldMinute;
                    	dialog.dismiss();
                    }
            });

             	navidialog = navibuilder.create();
                break;
            }   
            
            default:
                break;
        }
        return navidialog;
    }

   
    /**
     * No-op listener swapped in while the picker's minute is set from code.
     */
    private TimePicker.OnTimeChangedListener mNullTimeChangedListener = new TimePicker.OnTimeChangedListener()
    {
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
		{
			//nothing
		}
    };
    
    
    
    private TimePicker.OnTimeChangedListener mtimeChangedListener = new TimePicker.OnTimeChangedListener()
	{
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
		{
			updateDisplay(view, hourOfDay, minute);
		}
	};
	    
	/**
	 * Rounds the picked minute, moves the picker to it, retitles the dialog with a 12-hour string
	 * and stores the result in mHour and mMinute, with the hour kept at 0 to 23.
	 */
	private void updateDisplay(TimePicker timePicker, int hourOfDay, int minute) 
	{
		String title = "";
		String APM = "오전";
		int tmphourOfDay = hourOfDay;
		// The rounding direction comes from the previous result: moving from 15 to 16 gives 30,
		// and moving from 30 to 29 gives 15.
		minute = getNextminute(minute);
		
		// snap the picker to the adjusted minute without re-triggering this listener
		timePicker.setOnTimeChangedListener(mNullTimeChangedListener);	
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(mtimeChangedListener);
		
		String strMinute = Integer.toString(minute);
		
		if(tmphourOfDay >= 12)
    	{
    		APM = "오후";    		
    		if(tmphourOfDay > 12)
    			tmphourOfDay = (tmphourOfDay - 12);
    	}   
		
		String strHour = Integer.toString(tmphourOfDay);
		
		// Pads by hand to two digits, matching the %02d format used in updateData.
		if(tmphourOfDay < 10)
			strHour = '0' + strHour;
		
		if(minute < 10)
			strMinute = '0' + strMinute;
		
		title = APM + " " + strHour + ":" +  strMinute;
		
		if(navibuilder != null)
			navibuilder.setTitle(title);
		
		mHour = hourOfDay;
		mMinute = minute;
	}
	
	   // rounds the minute to a 15-minute step, up or down depending on the previous value
	   private int getNextminute(int minute)
	    {
	    	int minutenuit = 15;
	    	
	    	// Aligned minutes pass through unchanged. An unaligned minute above the previous
	    	// result rounds up to the next step, and any other rounds down. For example, previous
	    	// 15 and minute 16 give 30.
	    	if((minute % minutenuit) != 0)
	    	{
	    		if(m_nPreMinute < minute)
	    		{
	    			minute = minute + (minutenuit - (minute % minutenuit));
	    		}
	    		else
	    		{
	    			minute = minute - (minute % minutenuit);
	    		}
	    			
	    	}
	    	
	    	// Rounding up past 45 yields 60, which wraps to 0. If the previous result was 0, the
	    	// picker wrapped backward from 0 to 59, so 45 is used instead; a negative minute also
	    	// becomes 45.
	    	if((minute >= 60) && (m_nPreMinute != 0))
	    	{
	    		minute = 0;
	    	}
	    	else if((minute >= 60) && (m_nPreMinute == 0))
	    	{
	    		minute = 45;
	    	}
	    	else if(minute < 0)
	    		minute =45;
	    	
	    	// Saved so the next call can tell which way the minute moved.
	    	m_nPreMinute = minute;
	    	
	    	return minute;    	
	    	
	    }
	
	    
	    /**
	     * Returns the weekday label for a 0-based month; the Calendar keeps the current time of
	     * day, which does not affect the weekday, and the initial label is returned if no case
	     * matches.
	     */
	    private String getDayOfTheWeek(int nYear, int nMonth, int nDay)
	    {
	    	String strDayOfTheWeek = "월요일";
	    	Calendar cal = Calendar.getInstance();
	    	
	    	cal.set(Calendar.YEAR, nYear);
			cal.set(Calendar.MONTH, nMonth);
			cal.set(Calendar.DAY_OF_MONTH, nDay);
			
			switch(cal.get(Calendar.DAY_OF_WEEK))
			{
			case Calendar.SUNDAY:
				strDayOfTheWeek = "일요일";
				break;
			case Calendar.MONDAY:
				strDayOfTheWeek = "월요일";
				break;
			case Calendar.TUESDAY:
				strDayOfTheWeek = "화요일";
				break;
			case Calendar.WEDNESDAY:
				strDayOfTheWeek = "수요일";
				break;
			case Calendar.THURSDAY:
				strDayOfTheWeek = "목요일";
				break;
			case Calendar.FRIDAY:
				strDayOfTheWeek = "금요일";
				break;
			case Calendar.SATURDAY:
				strDayOfTheWeek = "토요일";
				break;
			}
			
			return strDayOfTheWeek;
	    }
}
