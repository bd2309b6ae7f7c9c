/*
 * Binds the items of an ExpressDataMgr to rows of a list, one row per REST_AREA, JC, IC or TG
 * item. getView inflates a row or reuses one through its ViewHolderBase tag, shows the middle box
 * that matches the item's type, and calls the matching set*Info method. Each of those methods
 * first calls setCommonInfo, which paints a per-holder bitmap through stretchCttLine and fills the
 * speed, name, distance and time texts. Bitmap sizes are measured lazily per orientation by
 * InitCTTWidthHeight and kept in fields. Mark bitmaps, speed colors and labels all come from the
 * category that TCONAdmin.GetSpeedType returns for a speed.
 */
package com.pritabex.expressmode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.R;

public class ExpressListAdapter extends BaseAdapter {
	
	/**
	 * Row data source. getCount and getItem treat null as an empty list, but getView and
	 * setViewType call it directly.
	 */
	private ExpressDataMgr m_expressDataMgr = null;
	private LayoutInflater m_inflater = null;
	/**
	 * Returned by both areAllItemsEnabled and isEnabled, so while it is false no row is enabled.
	 */
	private boolean m_bIsAllItemEnable = false;
	/**
	 * Landscape width and height of the traffic-line bitmap. Zero means not yet measured;
	 * InitCTTWidthHeight fills them.
	 */
	private int m_nCttLineWidth = 0;
	private int m_nCttLineHeight = 0;
	
	/**
	 * Portrait counterparts of the landscape size fields, measured separately when the device is
	 * in portrait.
	 */
	private int m_nCttLineWidthPort = 0;
	private int m_nCttLineHeightPort = 0;
	
	private Context m_ctx = null;
	/**
	 * Right margins for the traffic-line image, one per orientation, derived from the car icon
	 * width by InitCTTWidthHeight.
	 */
	private int m_nCTTRightPadding = 0;
	private int m_nCTTRightPaddingForPort = 0;
	/**
	 * Last filter accepted by setViewType. Only VIEW_TYPE_ALL, VIEW_TYPE_REST_AREA or
	 * VIEW_TYPE_IC_JC are ever stored here.
	 */
	private int m_nCurViewType = DefExpressMode.VIEW_TYPE_ALL;
	
	public ExpressListAdapter(Context ctx, ExpressDataMgr exData) {
		m_ctx = ctx;
		m_expressDataMgr = exData;
		
		m_inflater = LayoutInflater.from(ctx);
	}
	
	// Tiles the source line over the whole destination bitmap, then draws the marks at the top
	private boolean stretchCttLine(Bitmap bmDst, Bitmap bmSrc, int nNextItemSpeed) {
		if(bmDst == null || bmSrc == null) {
			return false;
		}
		
		// The canvas draws straight into the holder's bitmap, so the ImageView that holds it shows
		// the result without a copy.
		Canvas cvs = new Canvas(bmDst);
		// Decoded anew on every call and recycled before returning, so no bitmap outlives the call
		// except bmDst.
		Bitmap bmSpeedMark = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark);
		Bitmap bmNextSpeedMark = GetCTTBitmap(nNextItemSpeed);
		int nSrcHeight = bmSrc.getHeight();
		int nCurTopOffset = 0;
		int nDstHeight = bmDst.getHeight();
		// Repeats the source down the destination until it is covered. For example, with a 20 px
		// source and a 130 px destination, draws land at 0, 20, …, 120, which is seven draws, and
		// the last one is clipped at the bottom edge.
		while(nCurTopOffset < nDstHeight) {
			cvs.drawBitmap(bmSrc, 0, nCurTopOffset, null);
			nCurTopOffset += nSrcHeight;
		}
		
		// The marks are drawn after the tiling so they sit on top of it. The neighbour's speed
		// mark goes at the top and again one mark-height lower, and the flow mark is overlaid on
		// that second copy.
		nCurTopOffset = 0;
		cvs.drawBitmap(bmNextSpeedMark, 0, nCurTopOffset, null);
		nCurTopOffset += bmNextSpeedMark.getHeight();
		cvs.drawBitmap(bmNextSpeedMark, 0, nCurTopOffset, null);
		cvs.drawBitmap(bmSpeedMark, 0, nCurTopOffset, null);
		
		bmSpeedMark.recycle();
		// GetCTTBitmap returned a fresh bitmap that only this method uses, so recycling it here
		// cannot affect other rows.
		bmNextSpeedMark.recycle();
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolderBase vhb = null;
		
		// Speed of the item one position earlier, used for the marks at the top of the line. For
		// example, position 3 takes item 2's speed. It stays 0 at position 0 or when that item is
		// null.
		int nNextItemSpeed = 0;
		ExpressBaseObj p = m_expressDataMgr.getData(position);
		if(position > 0) {
			ExpressBaseObj pNextItem = m_expressDataMgr.getData(position-1);
			if(pNextItem != null) {
				nNextItemSpeed = pNextItem.getSpeed();
			}
		}
		
		// Only a new view is inflated and set up. A recycled convertView already carries its
		// holder as a tag and keeps the sizes and margins set when it was first built.
		if(v == null) {
			v = m_inflater.inflate(R.layout.express_mode_list_item, null);
			
			vhb = new ViewHolderBase();
			
			vhb.m_rootView = v;
			vhb.m_ivCTT = (ImageView)v.findViewById(R.id.ivCTT);
			vhb.m_ivExpressType = (ImageView)v.findViewById(R.id.ivExpressType);
			vhb.m_tvName = (TextView)v.findViewById(R.id.tvNameText);
			vhb.m_tvRemainingDistMter = (TextView)v.findViewById(R.id.tvRemainingDistMeter);
			vhb.m_tvSpeed = (TextView)v.findViewById(R.id.tvSpeed);
			vhb.m_tvTime = (TextView)v.findViewById(R.id.tvTime);
			
			RelativeLayout.LayoutParams lpCTT =
					(RelativeLayout.LayoutParams)vhb.m_ivCTT.getLayoutParams();
			
			// Runs the measurement while any of the six size fields is still zero.
			// InitCTTWidthHeight only fills the current orientation's fields, so the check keeps
			// passing, but each field inside it is measured only once.
			if(m_nCttLineWidthPort <= 0 || m_nCttLineHeightPort <= 0 || m_nCTTRightPaddingForPort <= 0 || m_nCttLineWidth <= 0 || m_nCttLineHeight <= 0 || m_nCTTRightPadding <= 0) {
				InitCTTWidthHeight(vhb.m_tvSpeed);
			}
			
			// Height and right margin are fixed here at inflation time from the orientation
			// current at that moment.
			if(m_ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lpCTT.height = m_nCttLineHeightPort;
				lpCTT.rightMargin = m_nCTTRightPaddingForPort;
			}
			else {
				lpCTT.height = m_nCttLineHeight;
				lpCTT.rightMargin = m_nCTTRightPadding;
			}
			
			vhb.m_ivCTT.setLayoutParams(lpCTT);
			
			vhb.m_layoutIC = v.findViewById(R.id.vsMiddleBoxIC);
			vhb.m_ivICInOutType = (ImageView)v.findViewById(R.id.ivInOut);
			
			vhb.m_layoutJC = v.findViewById(R.id.vsMiddleBoxJC);
			vhb.m_ivTurn = (ImageView)v.findViewById(R.id.ivTurn);
			vhb.m_ivNextTurn = (ImageView)v.findViewById(R.id.ivNextTurn);
			vhb.m_ivNextNextTurn = (ImageView)v.findViewById(R.id.ivNextNextTurn);
			vhb.m_tvDirectionInfo = (TextView)v.findViewById(R.id.tvDirectionText);
			
			vhb.m_layoutTG = v.findViewById(R.id.vsMiddleBoxTG);
			vhb.m_tvTollgateInfo = (TextView)v.findViewById(R.id.tvTollgateInfo);
			
			vhb.m_layoutRestArea = v.findViewById(R.id.vsMiddleBoxRestArea);
			vhb.m_arrIvRestAreaInfo = new ImageView[DefExpressMode.REST_AREA_INFO_IMAGE_CNT];
			// Looks up the icon views by offset from ivRestAreaInfo1, so the
			// REST_AREA_INFO_IMAGE_CNT icon ids must be consecutive.
			for(int i = 0; i < DefExpressMode.REST_AREA_INFO_IMAGE_CNT; i++) {
				vhb.m_arrIvRestAreaInfo[i] = (ImageView)v.findViewById(R.id.ivRestAreaInfo1 + i);
			}
			
			vhb.m_tvName.setTypeface(MapUIDrawer.GetDefaultFont());
			vhb.m_tvRemainingDistMter.setTypeface(MapUIDrawer.GetDefaultFont());
			vhb.m_tvSpeed.setTypeface(MapUIDrawer.GetDefaultFont());
			vhb.m_tvTime.setTypeface(MapUIDrawer.GetDefaultFont());
			vhb.m_tvDirectionInfo.setTypeface(MapUIDrawer.GetDefaultFont());
			vhb.m_tvTollgateInfo.setTypeface(MapUIDrawer.GetDefaultFont());
			
			v.setTag(vhb);
		}
		
		// Read back for both the new and the recycled path, so the code below always works with
		// the holder attached to v.
		vhb = (ViewHolderBase)v.getTag();
		// A null item returns the view unchanged, so a recycled row keeps whatever it showed
		// before.
		if(p != null) {
			// The last row's name and distance are yellow; every other row is reset to white,
			// because recycled rows may carry yellow.
			if(position == (getCount() - 1)) {
				vhb.m_tvName.setTextColor(Color.YELLOW);
				vhb.m_tvRemainingDistMter.setTextColor(Color.YELLOW);
			}
			else {
				vhb.m_tvName.setTextColor(Color.WHITE);
				vhb.m_tvRemainingDistMter.setTextColor(Color.WHITE);
			}
			
			// Exactly one of the four middle boxes is made visible. An unknown type skips both
			// visibility and setCommonInfo, leaving a recycled row's previous content.
			switch(p.getExpressType()) {
			case DefExpressMode.MODE_REST_AREA: {
				vhb.m_layoutIC.setVisibility(View.GONE);
				vhb.m_layoutJC.setVisibility(View.GONE);
				vhb.m_layoutTG.setVisibility(View.GONE);
				vhb.m_layoutRestArea.setVisibility(View.VISIBLE);
				
				setRestAreaInfo(p, vhb, nNextItemSpeed);
			}
			break;
			case DefExpressMode.MODE_JC: {
				vhb.m_layoutIC.setVisibility(View.GONE);
				vhb.m_layoutJC.setVisibility(View.VISIBLE);
				vhb.m_layoutTG.setVisibility(View.GONE);
				vhb.m_layoutRestArea.setVisibility(View.GONE);
				
				setJCInfo(p, vhb, nNextItemSpeed);
			}
			break;
			case DefExpressMode.MODE_IC: {
				vhb.m_layoutIC.setVisibility(View.VISIBLE);
				vhb.m_layoutJC.setVisibility(View.GONE);
				vhb.m_layoutTG.setVisibility(View.GONE);
				vhb.m_layoutRestArea.setVisibility(View.GONE);
				
				setICInfo(p, vhb, nNextItemSpeed);
			}
			break;
			case DefExpressMode.MODE_TG: {
				vhb.m_layoutIC.setVisibility(View.GONE);
				vhb.m_layoutJC.setVisibility(View.GONE);
				vhb.m_layoutTG.setVisibility(View.VISIBLE);
				vhb.m_layoutRestArea.setVisibility(View.GONE);
				
				setTGInfo(p, vhb, nNextItemSpeed);
			}
			break;
			default:
			break;
		}
		}
		
		return v;
	}

	@Override
	public int getCount() {
		return (m_expressDataMgr == null) ? 0 : m_expressDataMgr.getSize();
	}

	@Override
	public ExpressBaseObj getItem(int position) {
		return (m_expressDataMgr == null) ? null : m_expressDataMgr.getData(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when setViewType changes the visible item set.
		return position;
	}
	
	@Override
	public boolean isEmpty() {
		return (getCount() == 0);
	}
	
	private void setICInfo(ExpressBaseObj p, ViewHolderBase vh, int nNextItemSpeed) {
		// The cast relies on getView calling this only for MODE_IC items; any other subtype would
		// throw ClassCastException.
		ExpressDataIC objIC = (ExpressDataIC)p;
		
		setCommonInfo(p, vh, nNextItemSpeed);
		
		// The image is cleared before choosing, so an in/out type that is neither IC_IN nor IC_OUT
		// leaves it empty instead of showing a recycled row's icon.
		vh.m_ivICInOutType.setImageBitmap(null);
		if(objIC.getInOutType() == DefExpressMode.IC_IN) {
			vh.m_ivICInOutType.setImageResource(R.drawable.map_btn_express_mode_ic_in);
		}
		else if(objIC.getInOutType() == DefExpressMode.IC_OUT) {
			vh.m_ivICInOutType.setImageResource(R.drawable.map_btn_express_mode_ic_out);
		}
		else {
			vh.m_ivICInOutType.setImageBitmap(null);
		}
	}
	
	private void setJCInfo(ExpressBaseObj p, ViewHolderBase vh, int nNextItemSpeed) {
		ExpressDataJC objJC = (ExpressDataJC)p;
		
		setCommonInfo(p, vh, nNextItemSpeed);
		
		vh.m_ivTurn.setImageBitmap(null);
		// Each of the three turn slots is cleared and then set from its own code set. IC_IN and
		// IC_OUT are also accepted in every slot, and unknown codes leave the slot empty.
		switch(objJC.getTurnCode()) {
		case DefExpressMode.JC_TURN_LEFT:
			vh.m_ivTurn.setImageResource(R.drawable.map_btn_express_mode_jc_turn_left);
			break;
		case DefExpressMode.JC_TURN_STRAIGHT:
			vh.m_ivTurn.setImageResource(R.drawable.map_btn_express_mode_jc_turn_straight);
			break;
		case DefExpressMode.JC_TURN_RIGHT:
			vh.m_ivTurn.setImageResource(R.drawable.map_btn_express_mode_jc_turn_right);
			break;
		case DefExpressMode.IC_IN:
			vh.m_ivTurn.setImageResource(R.drawable.map_btn_express_mode_ic_in);
			break;
		case DefExpressMode.IC_OUT: 
			vh.m_ivTurn.setImageResource(R.drawable.map_btn_express_mode_ic_out);
			break;
		default:
			break;
		}
		
		vh.m_ivNextTurn.setImageBitmap(null);
		switch(objJC.getNextTurnCode()) {
		case DefExpressMode.JC_TURN_NEXT_LEFT:
			vh.m_ivNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_left);
			break;
		case DefExpressMode.JC_TURN_NEXT_STRAIGHT:
			vh.m_ivNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_straight);
			break;
		case DefExpressMode.JC_TURN_NEXT_RIGHT:
			vh.m_ivNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_right);
			break;
		case DefExpressMode.IC_IN:
			vh.m_ivNextTurn.setImageResource(R.drawable.map_btn_express_mode_ic_in_next);
			break;
		case DefExpressMode.IC_OUT: 
			vh.m_ivNextTurn.setImageResource(R.drawable.map_btn_express_mode_ic_out_next);
			break;
		default:
			break;
		}
		
		vh.m_ivNextNextTurn.setImageBitmap(null);
		// The next-next slot reuses the next-turn drawables, so it looks the same as the next slot
		// for matching directions.
		switch(objJC.getNextNextTurnCode()) {
		case DefExpressMode.JC_TURN_NEXT_NEXT_LEFT:
			vh.m_ivNextNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_left);
			break;
		case DefExpressMode.JC_TURN_NEXT_NEXT_STRAIGHT:
			vh.m_ivNextNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_straight);
			break;
		case DefExpressMode.JC_TURN_NEXT_NEXT_RIGHT:
			vh.m_ivNextNextTurn.setImageResource(R.drawable.map_btn_express_mode_jc_next_turn_right);
			break;
		case DefExpressMode.IC_IN:
			vh.m_ivNextNextTurn.setImageResource(R.drawable.map_btn_express_mode_ic_in_next);
			break;
		case DefExpressMode.IC_OUT: 
			vh.m_ivNextNextTurn.setImageResource(R.drawable.map_btn_express_mode_ic_out_next);
			break;
		default:
			break;
		}
		
		if(objJC.getDirectionText() != null && objJC.getDirectionText().length() > 0) {
			vh.m_tvDirectionInfo.setBackgroundResource(R.drawable.map_btn_express_mode_jc_direction_bg);
			// Text is replaced only when it differs ignoring case, so a change in letter case
			// alone is not applied.
			if(!vh.m_tvDirectionInfo.getText().toString().equalsIgnoreCase(objJC.getDirectionText())) {
				vh.m_tvDirectionInfo.setText(objJC.getDirectionText());
			}
		}
		else {
			// Resource id 0 removes the background when there is no direction text.
			vh.m_tvDirectionInfo.setBackgroundResource(0);
			
			if(vh.m_tvDirectionInfo.getText().length() > 0) {
				vh.m_tvDirectionInfo.setText("");
			}
		}
	}
	
	private void setTGInfo(ExpressBaseObj p, ViewHolderBase vh, int nNextItemSpeed) {
		ExpressDataTG objTG = (ExpressDataTG)p;
		
		setCommonInfo(p, vh, nNextItemSpeed);
		
		// Formatting with "%s" turns a null price into the text "null".
		String strTollPrice = String.format("%s", objTG.getPriceStr());
		if(!vh.m_tvTollgateInfo.getText().toString().equalsIgnoreCase(strTollPrice)) {
			vh.m_tvTollgateInfo.setText(strTollPrice);
		}
	}
	
	private void setRestAreaInfo(ExpressBaseObj p, ViewHolderBase vh, int nNextItemSpeed) {
		ExpressDataRestArea objRestArea = (ExpressDataRestArea)p;
		
		setCommonInfo(p, vh, nNextItemSpeed);
		
		int nRestInfo = objRestArea.getRestInfoFlag();
		
		// Every slot is cleared first, so icons from a recycled row never stay in slots that the
		// current flags do not fill.
		for(int i = 0; i < vh.m_arrIvRestAreaInfo.length; i++) {
			vh.m_arrIvRestAreaInfo[i].setImageBitmap(null);
		}
		// Each set service flag fills the next free icon slot
		int nCurIdx = 0;
		// Icons are packed in this fixed flag order. The number of flags set must not exceed the
		// length of m_arrIvRestAreaInfo, or the index overruns the array.
		if((nRestInfo & DefExpressMode.REST_AREA_GS) == DefExpressMode.REST_AREA_GS) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_gs);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_SOIL) == DefExpressMode.REST_AREA_SOIL) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_soil);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_HYUNDAI) == DefExpressMode.REST_AREA_HYUNDAI) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_hyundai);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_LPG) == DefExpressMode.REST_AREA_LPG) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_lpg);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_SK) == DefExpressMode.REST_AREA_SK) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_sk);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_FRUGAL) == DefExpressMode.REST_AREA_FRUGAL) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_frugal);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_NORMAL_OIL) == DefExpressMode.REST_AREA_NORMAL_OIL) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_oil);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_REFAIR) == DefExpressMode.REST_AREA_REFAIR) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_repair);
		}
		
		if((nRestInfo & DefExpressMode.REST_AREA_INN) == DefExpressMode.REST_AREA_INN) {
			vh.m_arrIvRestAreaInfo[nCurIdx++].setImageResource(R.drawable.map_btn_express_mode_restarea_inn);
		}
	}
	
	private void setCommonInfo(ExpressBaseObj p, ViewHolderBase vh, int nNextItemSpeed) {
		int nOrientation = m_ctx.getResources().getConfiguration().orientation;
		// Same lazy measurement guard as in getView, needed here because the bitmap below uses
		// these sizes.
		if(m_nCttLineHeightPort <= 0 || m_nCttLineWidthPort <= 0 || m_nCTTRightPaddingForPort <= 0 
				|| m_nCttLineWidth <= 0 || m_nCttLineHeight <= 0 || m_nCTTRightPadding <= 0) {
			InitCTTWidthHeight(vh.m_tvSpeed);
		}
		
		// The bitmap is created once per holder with the size for the orientation current at that
		// time, then redrawn in place for every item bound to that holder.
		if(nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(vh.m_bmCTT == null) {
				vh.m_bmCTT = Bitmap.createBitmap(m_nCttLineWidth, m_nCttLineHeight, Bitmap.Config.ARGB_8888);
			}
		}
		else if(nOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if(vh.m_bmCTT == null) {
				vh.m_bmCTT = Bitmap.createBitmap(m_nCttLineWidthPort, m_nCttLineHeightPort, Bitmap.Config.ARGB_8888);
			}
		}
		
		// GetCTTBitmap decodes a fresh tile for this item's speed, and the neighbour's speed picks
		// the top marks.
		stretchCttLine(vh.m_bmCTT,
				GetCTTBitmap(p.getSpeed()), nNextItemSpeed);
		Bitmap bmCTTColor = vh.m_bmCTT;
		
        vh.m_ivCTT.setImageBitmap(null);
		vh.m_ivCTT.setImageBitmap(bmCTTColor);
		
		int nSpeedTextColor = GetSpeedTextColor(p.getSpeed());
		vh.m_tvSpeed.setTextColor(nSpeedTextColor);
		
		// A speed of zero or less shows the same no-information label that GetSpeedText returns
		// for an unknown category, with no number.
		if(p.getSpeed() <= 0) {
			String strNoInfo = "정보없음";
			if(!vh.m_tvSpeed.getText().toString().equalsIgnoreCase(strNoInfo)) {
				vh.m_tvSpeed.setText(strNoInfo);
			}
		}
		else {
			// Label for the speed's category followed by the value. For example, speed 80 gives
			// "<label> 80 km/h".
			String strSpeed = String.format("%s %d km/h", GetSpeedText(p.getSpeed()), p.getSpeed());
			if(!vh.m_tvSpeed.getText().toString().equalsIgnoreCase(strSpeed)) {
				vh.m_tvSpeed.setText(strSpeed);
			}
		}

		vh.m_ivExpressType.setImageBitmap(null);
		switch(p.getExpressType()) {
		case DefExpressMode.MODE_REST_AREA:
			vh.m_ivExpressType.setImageResource(R.drawable.map_btn_express_mode_type_restarea);
			break;
		case DefExpressMode.MODE_JC:
			vh.m_ivExpressType.setImageResource(R.drawable.map_btn_express_mode_type_jc);
			break;
		case DefExpressMode.MODE_IC:
			vh.m_ivExpressType.setImageResource(R.drawable.map_btn_express_mode_type_ic);
			break;
		case DefExpressMode.MODE_TG:
			vh.m_ivExpressType.setImageResource(R.drawable.map_btn_express_mode_type_tg);
			break;
		default:
			break;
		}
		
		if(!vh.m_tvName.getText().toString().equalsIgnoreCase(p.getExpressName())) {
			vh.m_tvName.setText(p.getExpressName());
		}
		
		// Meters to kilometres with one decimal. For example, 12345 m becomes 12.345 and is shown
		// as "12.3km", with the decimal separator of the default locale.
		float fDist = (float)p.getRemainDistMeter();
		fDist = fDist / 1000.0f;
		String strReaminDist = String.format("%.1fkm", fDist);
		
		if(!vh.m_tvRemainingDistMter.getText().toString().equalsIgnoreCase(strReaminDist)) {
			vh.m_tvRemainingDistMter.setText(strReaminDist);
		}
		
		if(!vh.m_tvTime.getText().toString().equalsIgnoreCase(p.getTime())) {
			vh.m_tvTime.setText(p.getTime());
		}
	}
	
	public synchronized void setViewType(int nViewType) {
		// Values outside the three view types are ignored. Filtering is done by the data manager,
		// and this method does not notify observers, so the caller must refresh the list.
		if(nViewType == DefExpressMode.VIEW_TYPE_ALL || nViewType == DefExpressMode.VIEW_TYPE_REST_AREA || nViewType == DefExpressMode.VIEW_TYPE_IC_JC) {
			m_nCurViewType = nViewType;
			m_expressDataMgr.setViewItems(m_nCurViewType);
		}
	}
	
	public synchronized int getViewType() {
		return m_nCurViewType;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return m_bIsAllItemEnable;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return m_bIsAllItemEnable;
	}
	
	public void setAllItemEnabled(boolean bIsEnable) {
		m_bIsAllItemEnable = bIsEnable;
	}
	
	/**
	 * Fills only the zero-valued size fields for the current orientation. Width is measured before
	 * the right padding in the same call because the padding depends on it.
	 */
	private void InitCTTWidthHeight(TextView tvSpeed) {
		if(m_ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(m_nCttLineWidthPort <= 0) {
				Bitmap bmCttLineWidth = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_nodata);
				m_nCttLineWidthPort = bmCttLineWidth.getWidth();
				bmCttLineWidth.recycle();
			}
			
			// Height is the list item background's height plus the height of one text line drawn
			// with the speed TextView's paint. The sample string holds every label text and a
			// three-digit speed, laid out 1000 px wide.
			if(m_nCttLineHeightPort <= 0) {
				Bitmap bmListItemBG = BitmapFactory.decodeResource(
						m_ctx.getResources(), R.drawable.map_btn_express_mode_list_item_bg);
				m_nCttLineHeightPort = bmListItemBG.getHeight();
				bmListItemBG.recycle();
				
				String strText = String.format("정보없음원활정체지체 999km/h");
				TextPaint textPaint = tvSpeed.getPaint();
				StaticLayout layout = new StaticLayout(strText, textPaint, 1000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
				m_nCttLineHeightPort += layout.getHeight();
			}
			
			if(m_nCTTRightPaddingForPort <= 0) {
				Bitmap bmCarIcon = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_car_icon);
		        // Centers the line under the car icon. For example, a 61 px icon and a 20 px line
		        // give (61 - 20) / 2 = 20 after integer division.
		        m_nCTTRightPaddingForPort = (bmCarIcon.getWidth() - m_nCttLineWidthPort) / 2;
		        bmCarIcon.recycle();
			}
		}
		else {
			if(m_nCttLineWidth <= 0) {
				Bitmap bmCttLineWidth = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_nodata);
				m_nCttLineWidth = bmCttLineWidth.getWidth();
				bmCttLineWidth.recycle();
			}
			
			if(m_nCttLineHeight <= 0) {
				Bitmap bmListItemBG = BitmapFactory.decodeResource(
						m_ctx.getResources(), R.drawable.map_btn_express_mode_list_item_bg);
				m_nCttLineHeight = bmListItemBG.getHeight();
				bmListItemBG.recycle();
				
				String strText = String.format("정보없음원활정체지체 999km/h");
				TextPaint textPaint = tvSpeed.getPaint();
				StaticLayout layout = new StaticLayout(strText, textPaint, 1000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
				m_nCttLineHeight += layout.getHeight();
			}
			
			// Landscape branch: the same measurements as portrait, stored in the landscape fields.
			if(m_nCTTRightPadding <= 0) {
				Bitmap bmCarIcon = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_car_icon);
		        m_nCTTRightPadding = (bmCarIcon.getWidth() - m_nCttLineWidth) / 2;
		        bmCarIcon.recycle();
			}
		}
	}
	
	/**
	 * Decodes a new bitmap on every call, and the caller owns it. The four categories map to
	 * green, yellow, red and no-data marks, and anything else falls back to no-data.
	 */
	private Bitmap GetCTTBitmap(int nSpeed)	{
    	Bitmap bmRet = null;
    	
    	int nTrafficType = TCONAdmin.GetSpeedType(nSpeed, 1);	// 일반도로의 기준으로 소통상태를 받아온다.
    	if(nTrafficType == TCONAdmin.TRAFFIC_GOOD)
    	{
    		bmRet = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_green);
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_SOSO)
    	{
    		bmRet = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_yellow);
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_BAD)
    	{
    		bmRet = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_red);
    	}
    	else
    	{
    		bmRet = BitmapFactory.decodeResource(m_ctx.getResources(), R.drawable.map_btn_express_mode_ctt_flow_mark_nodata);
    	}
    	
    	return bmRet;
    }
    
    private int GetSpeedTextColor(int nSpeed)
    {
    	// The starting grey equals the fallback branch, so an unknown category always yields grey.
    	int nSpeedTextColor = Color.rgb(153, 153, 153);

    	int nTrafficType = TCONAdmin.GetSpeedType(nSpeed, 1);	// 일반도로의 기준으로 소통상태를 받아온다.
    	if(nTrafficType == TCONAdmin.TRAFFIC_GOOD)
    	{
    		nSpeedTextColor = Color.rgb(97, 188, 0);
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_SOSO)
    	{
    		nSpeedTextColor = Color.rgb(255, 234, 0);
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_BAD)
    	{
    		nSpeedTextColor = Color.rgb(255, 60, 0);
    	}
    	else
    	{
    		nSpeedTextColor = Color.rgb(153, 153, 153);
    	}
    	
    	return nSpeedTextColor;
    }
    
    private String GetSpeedText(int nSpeed)
    {
    	// Label for the speed's category; the fallback is the same no-information string that
    	// setCommonInfo shows for speeds of zero or less.
    	String strSpeed = "";
    	int nTrafficType = TCONAdmin.GetSpeedType(nSpeed, 1);	// 일반도로의 기준으로 소통상태를 받아온다.
    	if(nTrafficType == TCONAdmin.TRAFFIC_GOOD)
    	{
    		strSpeed = "원활";
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_SOSO)
    	{
    		strSpeed = "지체";
    	}
    	else if(nTrafficType == TCONAdmin.TRAFFIC_BAD)
    	{
    		strSpeed = "정체";
    	}
    	else
    	{
    		strSpeed = "정보없음";
    	}
    	
    	return strSpeed;
    }
}
