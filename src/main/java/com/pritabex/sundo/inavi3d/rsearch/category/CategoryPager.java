/*
 * Builds a grid of category cells inside this vertical layout. setRowCol fixes the grid size,
 * setCategory copies the category list, and the two listener setters store handlers for the cells.
 * makePager then reads all of this state at build time to rebuild the rows. Call these setters
 * before makePager, because cells that already exist are not updated when a listener or the list
 * changes later.
 */
package com.pritabex.sundo.inavi3d.rsearch.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;

public class CategoryPager extends LinearLayout {
	
	private int m_nRowCnt;
	private int m_nColCnt;
	private ArrayList<Category> m_arrCate = null;

	private View.OnClickListener m_onClickListener = null;
	private View.OnTouchListener m_onTouchListener = null;
	private Context mContext = null;
	private Context m_ctx;

	public CategoryPager(Context context){
		super(context);
		mContext = context;
		
		//set list settings
		setOrientation(LinearLayout.VERTICAL);
		// Each padding dimension is cast to int, so any fraction of a pixel is dropped.
		setPadding(
				(int) getResources().getDimension(R.dimen.CATEGORYSEARCHPAGE_PADDINGLEFT),
				(int) getResources().getDimension(R.dimen.CATEGORYSEARCHPAGE_PADDINGTOP),
				(int) getResources().getDimension(R.dimen.CATEGORYSEARCHPAGE_PADDINGRIGHT),
				(int) getResources().getDimension(R.dimen.CATEGORYSEARCHPAGE_PADDINGBOTTOM));
		
		m_ctx = context;
	}
	
	public void setRowCol(int nRow, int nCol){
		
		m_nRowCnt = nRow;
		m_nColCnt = nCol;
	}
	
	public void makePager(){

		// Clearing first means a second makePager call rebuilds the grid instead of adding more
		// rows under the old ones.
		removeAllViews();
		
		LayoutInflater li = LayoutInflater.from(m_ctx);

		LinearLayout row;
		RelativeLayout rlCateItem;
		ImageView ivCateIcon;
		TextView tvCateText;


		//make controller
		int nCateIdx = 0;
		// m_arrCate starts null, so setCategory must run before this loop whenever both the row
		// and column counts are positive.
		for(int i = 0; i < m_nRowCnt; i++){
			row = new LinearLayout(m_ctx);
			row.setOrientation(LinearLayout.HORIZONTAL);
			
			for(int j = 0; j < m_nColCnt; j++){
				
				// The cell is inflated without a parent, so the row's LayoutParams built below
				// decide its size.
				rlCateItem = (RelativeLayout)li.inflate(R.layout.rsearch_r_category_item, null);
				
				// cells past the end of the category list stay empty
				if(nCateIdx >= m_arrCate.size());
				else{
						
					ivCateIcon = (ImageView)rlCateItem.findViewById(R.id.ivCateIcon);
					tvCateText = (TextView)rlCateItem.findViewById(R.id.tvCateName);
					
					// The index advances only for filled cells, so categories fill the grid row by
					// row; for example, 2 rows by 4 columns with 5 categories puts categories 0–3
					// in row one, category 4 in the first cell of row two, and leaves three empty
					// cells.
					Category cateItem = m_arrCate.get(nCateIdx++);
					
					// The pressed icon uses the category image name plus "_s" and the default icon
					// uses "_n". The pressed state is added first because StateListDrawable uses
					// the first matching entry, and the empty state set matches every state.
					StateListDrawable states = new StateListDrawable();
						states.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
								getResources().getIdentifier(cateItem.getImage()+"_s", "drawable", m_ctx.getPackageName() )));
						
					 states.addState(new int[] { }, getResources().getDrawable(
							 getResources().getIdentifier(cateItem.getImage()+"_n", "drawable", m_ctx.getPackageName() )));
			
					ivCateIcon.setBackgroundDrawable(states);
					
					tvCateText.setText(cateItem.getTitle());
					tvCateText.setTextColor(Color.rgb(134, 158, 179));
					tvCateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.PX_21));
					
					rlCateItem.setOnClickListener(m_onClickListener);
					rlCateItem.setOnTouchListener(m_onTouchListener);
					
					
					// The Category is stored as the view's tag so the shared click and touch
					// handlers can tell which cell fired.
					rlCateItem.setTag(cateItem);
					
				}

				// A weight of 1.0 on every cell splits the row width equally among the columns,
				// including the empty cells.
				LinearLayout.LayoutParams categoryButtonParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				
				row.addView(rlCateItem, categoryButtonParams);
			}
			
		
			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT );
			// The top margin goes only between rows, so the first row sits directly under the
			// pager's top padding.
			if(i != 0)
				rowLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.CATEGORYSEARCHPAGE_ROW_MARGINTOP);
			addView(row, rowLayoutParams);
		}

	}
	
	/**
	 * The caller's list is copied into this pager's own list, and a null argument leaves the list
	 * empty.
	 */
	public void setCategory(ArrayList<Category> arrCates){
		
		if(m_arrCate == null){
			m_arrCate = new ArrayList<Category>();
		}else{
			m_arrCate.clear();
		}
			
		if(arrCates != null)
			m_arrCate.addAll(arrCates);

	}

	
	/**
	 * The listener is stored instead of being attached to the pager itself; makePager attaches it
	 * to each filled cell.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		m_onClickListener = l; 
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l){
		m_onTouchListener = l;
	}
	 
}
