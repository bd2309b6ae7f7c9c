/*
 * Caches the child views of one route-point row for RPListAdapter. Each getter calls findViewById
 * on the base view the first time it is used and then returns the stored view. The adapter updates
 * the stored position on every bind, so any listener that receives this wrapper as a view tag can
 * tell which row was touched.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

class RPViewWraper{
	
	View base;
	ImageView imgSelectBarTop = null;
	ImageView imgSelectBarBottom = null;
	ImageView imgView = null;
	ImageView imgViewBar = null;
	ImageView imgButton = null;
	NaviTextView txtView = null;
	Button btnEdit = null;
	Button btnDelete = null;
	Button btnGomap = null;
	LinearLayout addListLayout = null;
	LinearLayout mainListLayout = null;
	LinearLayout rowListLayout = null;
	/**
	 * Row index, overwritten by RPListAdapter on every bind, because recycled views move between
	 * rows.
	 */
	int position = 0;
	
	 public RPViewWraper(View base) {
		this.base = base;
	}
	 
	 View getBaseView() {
		 return base == null ? null : base;
	}

	 ImageView getImgSelectBarTop() {
		if (imgSelectBarTop == null) {
			imgSelectBarTop = (ImageView) base.findViewById(R.id.list_select_bar_top);
		}
		return imgSelectBarTop;
	}
	 
	 ImageView getImgSelectBarBottom() {
		if (imgSelectBarBottom == null) {
			imgSelectBarBottom = (ImageView) base.findViewById(R.id.list_select_bar_bottom);
		}
		return imgSelectBarBottom;
	}
	 
	 ImageView getImgIcon() {
		if (imgView == null) {
			imgView = (ImageView) base.findViewById(R.id.img_icon);
		}
		return imgView;
	}
	 
	 /**
	  * The text view is marked selected only once, on its first lookup. Later calls return the
	  * cached view unchanged.
	  */
	 NaviTextView getTxtView() {
		if (txtView == null) {
			txtView = (NaviTextView) base.findViewById(R.id.title);
			txtView.setSelected(true);
		}
		return txtView;
	}
	 ImageView getImgBar() {
		if (imgViewBar == null) {
			imgViewBar = (ImageView) base.findViewById(R.id.img_bar);
		}
		return imgViewBar;
	 }
	 /**
	  * Looks up the same view id as the reorder handle that RPListAdapter gives a touch listener.
	  */
	 ImageView getImgButton() {
		 if (imgButton == null) {
			 imgButton = (ImageView) base.findViewById(R.id.btnreorder);
		 }
		 return imgButton;
	 }
	 Button getBtnEdit() {
		 if (btnEdit == null) {
			 btnEdit = (Button) base.findViewById(R.id.BtnEdit);
		 }
		 return btnEdit;
	 }
	 Button getBtnDelete() {
		 if (btnDelete == null) {
			 btnDelete = (Button) base.findViewById(R.id.BtnDelete);
		 }
		 return btnDelete;
	 }
	 Button getBtnGoMap() {
		 if (btnGomap == null) {
			 btnGomap = (Button) base.findViewById(R.id.BtnGoMap);
		 }
		 return btnGomap;
	 }
	 LinearLayout getAddList(){
		if( addListLayout == null ) {
		    addListLayout = (LinearLayout) base.findViewById(R.id.addlist);
		}
		return addListLayout;
	}
	 LinearLayout getMainList(){
		 if( mainListLayout == null ) {
			 mainListLayout = (LinearLayout) base.findViewById(R.id.list_item);
		 }
		 return mainListLayout;
	 }

	LinearLayout getRowList(){
		if( rowListLayout == null ) {
			rowListLayout = (LinearLayout) base.findViewById(R.id.list_layout);
		}
		return rowListLayout;
	}
	 
	 /**
	  * Must be called on every bind, or listeners would act on the row this view showed before.
	  */
	 void setPosition( int pos ) {
		 position = pos;
	 }
	 
	 int getPosition() {
		 return position;
	 }

}
