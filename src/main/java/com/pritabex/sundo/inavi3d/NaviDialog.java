/*
 * Builds styled dialogs. Each static factory inflates a layout, sizes its list or picker, wires
 * the caller's listener and returns a CustomDialog.Builder for the caller to finish and show. The
 * list variants share one sizing rule: height is the row height times the item count, capped at
 * four rows. They read dimensions through MapUIDrawer.m_res, so that holder must be set before any
 * of them is called. Row contents come from plain strings, an adapter passed in, or per-row extras
 * carried by NaviDialogData.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.pritabex.i3dlite.NaviAdapter.search.AddressDialogAdapter;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.inavidata.AddressDialogData;

import java.util.ArrayList;

public class NaviDialog
{
	public NaviDialog()
	{		
	}	
	
	/**
	 * Common starting point for every factory below; each one adds a title, content and buttons to
	 * this bare builder.
	 */
	static public CustomDialog.Builder MakeCustomBasicDlg(Context t_contContext)
	{
		return new CustomDialog.Builder(t_contContext);
	}
	
	/**
	 * Lists options with a per-row status; data must hold at least message.length entries, since
	 * data[i] is read for each message.
	 */
	static public CustomDialog.Builder MakeRPListViewDlg(Context t_context, String title, String[] message, final AdapterView.OnItemClickListener itemlistener, int initposition, int[] data)
	{
		final CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		custombuilder.setTitle(title);		
		
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutinflater.inflate(R.layout.listviewdlg,null);

	    ViewGroup.LayoutParams lp = layout.findViewById(R.id.content_memoItem)
				.getLayoutParams();
		int size = message.length;
		if (lp != null)
		{
			// Caps the visible list at four rows so longer lists scroll: 6 items give 4 row
			// heights and 3 items give 3, while an empty array gives zero height.
			if (size > 4)
				lp.height = MapUIDrawer.m_res
						.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * 4;
			else
				lp.height = MapUIDrawer.m_res
						.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H)
						* size;
			lp.width = MapUIDrawer.m_res
					.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);

			// The params object is written back so the changed size takes effect.
			layout.findViewById(R.id.content_memoItem).setLayoutParams(lp);
		}
		
		custombuilder.setContentView(layout);
		ArrayList<RpOptData> rp_data = new ArrayList<RpOptData>();
        for(int i=0; i<size; i++) {
        	RpOptData item = new RpOptData();
        	item._optionstr = message[i];
        	item._status = data[i];
        	rp_data.add(item);
        }
        RpOptAdapter dat = new RpOptAdapter(t_context, R.layout.listviewmaker, rp_data);
				
		final ListView lv = (ListView)layout.findViewById(android.R.id.list);
		custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);

		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(dat);
		// Checks the row one past initposition, so initposition -1 checks row 0 and 0 checks row
		// 1.
		lv.setItemChecked(initposition+1, true);
		lv.setDivider(t_context.getResources().getDrawable(R.drawable.popup_line));
		lv.setOnItemClickListener(itemlistener);
		custombuilder.setListView(lv);
	    
	    return custombuilder;	    
	}
	
	/**
	 * Blocking descendant focus stops the picker's inner fields from taking focus; the picker
	 * starts at the given date and reports changes to the caller's listener.
	 */
	static public CustomDialog.Builder DatePickerViewDlg(Context t_context, int year, int monthOfYear, int dayOfMonth, String strDayOfTheWeek, final DatePicker.OnDateChangedListener DateChangedListener)
	{
		CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutinflater.inflate(R.layout.custom_datepicker,null);
		DatePicker dp = (DatePicker)layout.findViewById(R.id.date_picker);
		String title = "";
		
		// If the layout lacks the picker, the builder gets no content view but still gets a title
		// and buttons.
		if( dp != null )
		{
			dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			dp.init(year, monthOfYear, dayOfMonth, DateChangedListener);
			custombuilder.setContentView(layout);
		}
		
		// The title reads weekday, year, month and day, with the zero-based month shifted up by
		// one, so monthOfYear 0 shows as 1.
		title = strDayOfTheWeek + ", " + Integer.toString(year)
				+ ". " + Integer.toString(monthOfYear+1) + ". " + Integer.toString(dayOfMonth)
				+ ".";
		custombuilder.setTitle(title);
		custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);
		custombuilder.setNegativeButtonResource(R.layout.choicedlg_positivebtn);
		
		return custombuilder;
	}
	
	/**
	 * Shows a time picker under a 12-hour title; the positive and negative buttons both use the
	 * same button layout resource.
	 */
	static public CustomDialog.Builder TimePickerViewDlg(Context t_context, int hourOfDay, int minute, final TimePicker.OnTimeChangedListener TimeChangedListener)
	{
		CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutinflater.inflate(R.layout.custom_timepicker,null);
		TimePicker tp = (TimePicker)layout.findViewById(R.id.time_picker);
		String title = "";
		
		if( tp != null )
		{
			tp.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
			tp.setOnTimeChangedListener(TimeChangedListener);
			tp.setCurrentHour(hourOfDay);
			tp.setCurrentMinute(minute);
			custombuilder.setContentView(layout);
		}
		
		String APM = "오전";
		int tmphourOfDay = hourOfDay;
		String strHour;
		String strMinute = Integer.toString(minute);
		
		// Hours of 12 and up take the second marker, and hours above 12 drop by 12. So 15:05 gives
		// the second marker with "03:05", 12:30 gives "12:30", and 0:07 keeps the first marker
		// with "00:07".
		if(hourOfDay >= 12)
		{	
			APM = "오후";
			if(hourOfDay > 12)
				tmphourOfDay = hourOfDay - 12;
		}
		
		strHour = Integer.toString(tmphourOfDay);
		if(tmphourOfDay < 10)
			strHour = "0" + strHour;
		if(minute < 10)
			strMinute = "0" + strMinute;
		
		title = APM + " "
				+ strHour + ":" + strMinute;
		
		custombuilder.setTitle(title);
		custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);
		custombuilder.setNegativeButtonResource(R.layout.choicedlg_positivebtn);
		
		return custombuilder;
	}
	
	/**
	 * Loads the string-array resource into a list and delegates with btwin false, giving one
	 * positive button and the normal width.
	 */
	static public CustomDialog.Builder MakeListViewDlg(Context t_context, String title, int message, final AdapterView.OnItemClickListener itemlistener, int initposition)
	{
		ArrayList<String> itemArrayList = new ArrayList<String>();
		String[] items = t_context.getResources().getStringArray(message);
		
		for(int i=0; i<items.length; i++)
		{
			itemArrayList.add(items[i]);
		}
		
		return MakeListViewDlg(t_context, title, itemArrayList, itemlistener, initposition, false);
	}
	
	/**
	 * btwin widens the list to the twin width and adds a negative button; a negative initposition
	 * switches to the text-only row layout and leaves no row checked.
	 */
	static public CustomDialog.Builder MakeListViewDlg(Context t_context, String title, ArrayList<String> message, final AdapterView.OnItemClickListener itemlistener, int initposition, boolean btwin)
	{
		final CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		custombuilder.setTitle(title);
		
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutinflater.inflate(R.layout.listviewdlg,null);
		
	    ViewGroup.LayoutParams lp = layout.findViewById(R.id.content_memoItem).getLayoutParams();
		if( lp != null )
		{
			if(message.size() > 4)
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H)
				*4;
			else
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H)
						*message.size();
			if(btwin == true)
				lp.width = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W_TWIN);
			else
				lp.width = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
			
			layout.findViewById(R.id.content_memoItem).setLayoutParams(lp);
		}
		
		custombuilder.setContentView(layout);
		
		int layoutid = R.layout.listviewmaker;
		
		if(initposition < 0)
			layoutid = R.layout.text_listviewmaker;
		
        ArrayAdapter<String> dat = new ArrayAdapter<String>(t_context, layoutid, message);
        final ListView lv = (ListView)layout.findViewById(android.R.id.list);
        lv.setFocusable(false);
        custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);
        if(btwin == true)
        	custombuilder.setNegativeButtonResource(R.layout.choicedlg_positivebtn);
        
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(dat);
		if(initposition >= 0)
			lv.setItemChecked(initposition, true);
		lv.setDivider(t_context.getResources().getDrawable(R.drawable.popup_line));
		lv.setOnItemClickListener(itemlistener);
		custombuilder.setListView(lv);
	    
	    return custombuilder;
	}
	
	/**
	 * Uses the caller's adapter as it is; its getCount drives the height.
	 */
	static public CustomDialog.Builder MakeListViewDlg(Context t_context, String title, final AdapterView.OnItemClickListener itemlistener, int initposition, ArrayAdapter dat)
	{
		final CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		custombuilder.setTitle(title);
		
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutinflater.inflate(R.layout.listviewdlg,null);
		
	    ViewGroup.LayoutParams lp = layout.findViewById(R.id.content_memoItem).getLayoutParams();
		if( lp != null )
		{
			if(dat.getCount() > 4)
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * 4;
			else
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * dat.getCount();
			lp.width = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
			
			layout.findViewById(R.id.content_memoItem).setLayoutParams(lp);
		}
		
		custombuilder.setContentView(layout);
		
		final ListView lv = (ListView)layout.findViewById(android.R.id.list);
        custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);

        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(dat);
		// Only positions above 0 are checked, so initposition 0 leaves every row unchecked.
		if(initposition > 0)
			lv.setItemChecked(initposition, true);
		lv.setFocusable(false);
		lv.setDivider(t_context.getResources().getDrawable(R.drawable.popup_line));
		lv.setOnItemClickListener(itemlistener);
		custombuilder.setListView(lv);
	    
	    return custombuilder;
	}
	
	/**
	 * Two-line address list; only the width is set here, and the height is left to the layout.
	 */
	static public CustomDialog.Builder MakeListViewDlg2line(Context t_context, String title,
			ArrayList<AddressDialogData> message, final AdapterView.OnItemClickListener itemlistener)
	{
		final CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		custombuilder.setTitle(title);
		
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutinflater.inflate(R.layout.listviewdlg,null);
		
	    ViewGroup.LayoutParams lp = layout.findViewById(R.id.content_memoItem).getLayoutParams();
		if(lp != null)
		{
			lp.width = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
		}
		
		custombuilder.setContentView(layout);
        AddressDialogAdapter dat = new AddressDialogAdapter(t_context, R.layout.listviewmaker_2line, message);
		
        final ListView lv = (ListView)layout.findViewById(android.R.id.list);
        custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);

        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(dat);
		
		lv.setDivider(t_context.getResources().getDrawable(R.drawable.popup_line));
		// Moves the list to the row at index 1.
		lv.setSelection(1);
		lv.setOnItemClickListener(itemlistener);
		custombuilder.setListView(lv);

	    return custombuilder;
	}
	
	/**
	 * Loads the string array the same way as above, then delegates to the NaviDialogData variant.
	 */
	static public CustomDialog.Builder MakeListViewDlg(Context t_context, String title, int message
			, final AdapterView.OnItemClickListener itemlistener, final NaviDialogData dlgData)
	{
		ArrayList<String> itemArrayList = new ArrayList<String>();
		String[] items = t_context.getResources().getStringArray(message);
		
		for(int i=0; i<items.length; i++)
		{
			itemArrayList.add(items[i]);
		}
		
		return MakeListViewDlg(t_context, title, itemArrayList, itemlistener, dlgData);
	}
	
	/**
	 * Builds rows from strings plus optional per-row extras in dlgData. Only extras that isPresent
	 * reports are read, and each present array must hold at least message.size() entries, since it
	 * is indexed by row.
	 */
	static public CustomDialog.Builder MakeListViewDlg(Context t_context, String title
			, ArrayList<String> message, final AdapterView.OnItemClickListener itemlistener, final NaviDialogData dlgData)
	{
		final CustomDialog.Builder custombuilder = MakeCustomBasicDlg(t_context);
		custombuilder.setTitle(title);
		
		final LayoutInflater layoutinflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutinflater.inflate(R.layout.listviewdlg,null);
		
	    ViewGroup.LayoutParams lp = layout.findViewById(R.id.content_memoItem).getLayoutParams();
		if( lp != null )
		{
			if(message.size() > 4)
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H)
				*4;
			else
				lp.height = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H)
						*message.size();
			lp.width = MapUIDrawer.m_res.getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
			
			layout.findViewById(R.id.content_memoItem).setLayoutParams(lp);
		}
		
		custombuilder.setContentView(layout);
		
		ArrayList<ctmDlgRowData> row_data = new ArrayList<ctmDlgRowData>();	
		
		for(int i=0; i<message.size(); i++)
		{
			// The row icon is iconIdList[i] when icons are present, else 0.
			ctmDlgRowData row_temp 
			= new ctmDlgRowData(message.get(i), dlgData.isPresent(NaviDialogData.EXT_CTM_ICON)
					? dlgData.getIconIdList()[i] : 0);
			if(dlgData.isPresent(NaviDialogData.EXT_CTM_BLANK_DATA))
			{
				// Any value above 0 marks the row as blank.
				if(dlgData.getBlankPosList()[i] > 0)
				{
					row_temp.setBlankRow(true);
				}
			}
			if(dlgData.isPresent(NaviDialogData.EXT_CTM_CUR_POS))
			{
				// Marks only the single row whose index equals the stored current position.
				if(i == dlgData.getCurPosIndex())
					row_temp.setCheckRow(true);
			}
			if(dlgData.isPresent(NaviDialogData.EXT_CTM_CKBOX_DATA))
			{
				// A column 0 value above 0 makes a checkbox row, and a column 1 value above 0
				// ticks it: {1,0} shows an empty box, {1,1} a ticked one, and {0,1} no box at all.
				if(dlgData.getCkBoxPosList()[i][0] > 0)
				{
					row_temp.setCkBoxRow(true);
					if(dlgData.getCkBoxPosList()[i][1] > 0)
						row_temp.setCkBoxFlag(true);
				}
			}
			
			// Keeps each row's position in the list on its row object.
			row_temp.setListIdx(i);
			row_data.add(row_temp);
		}
		
		ctmListAdapter dat = new ctmListAdapter(t_context, R.layout.popup_list_row, row_data);
				
		final ListView lv = (ListView)layout.findViewById(android.R.id.list);
        custombuilder.setPositiveButtonResource(R.layout.choicedlg_positivebtn);
        // The button arrangement comes from dlgData and is 0 unless setBtnArrange was called.
        custombuilder.setContentBtnArrange(dlgData.getBtnArrange());
        
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(dat);
		lv.setDivider(t_context.getResources().getDrawable(R.drawable.popup_line));
		lv.setOnItemClickListener(itemlistener);
		custombuilder.setListView(lv);
		layout.findViewById(R.id.content_memoItem).getLayoutParams();


		return custombuilder;
	}
}
