/*
 * Plain holder of public view references for one row of the display. It groups a turn area with
 * distance and next turns, then sections for m_layoutJC, m_layoutIC, m_layoutRestArea and
 * m_layoutTG, each behind its own container view, under m_rootView.
 */
package com.pritabex.expressmode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderBase
{
	public ImageView m_ivTurn;
	public TextView m_tvDirectionInfo;
	public TextView m_tvRemainingDistMter;
	public ImageView m_ivNextTurn;
	public ImageView m_ivNextNextTurn;
	
	public View m_layoutJC;
	public TextView m_tvName;
	
	public View m_layoutIC;
	public TextView m_tvTollgateInfo;
	
	public View m_layoutRestArea;
	public ImageView[] m_arrIvRestAreaInfo;
	
	public View m_layoutTG;
	public TextView m_tvSpeed;
	public TextView m_tvTime;
	public ImageView m_ivCTT;
	/**
	 * Kept next to m_ivCTT so the bitmap shown there stays reachable from the holder.
	 */
	public Bitmap m_bmCTT;
	public ImageView m_ivICInOutType;
	public ImageView m_ivExpressType;
	
	public View m_rootView;
	
}
