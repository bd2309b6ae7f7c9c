/*
 * Wraps one search-list row View and finds its icon, title, subtitle and go-icon children by id on
 * first request. Each child is cached, so later calls skip findViewById.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.view.View;
import android.widget.ImageView;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

class SrchViewWraper {
    View base = null;
    ImageView imgIcon = null;
    NaviTextView txtView = null;
    NaviTextView subTxtView = null;
    ImageView imgGoIcon = null;
    
     public SrchViewWraper(View base) {
            this.base = base;
     }
     
     /**
      * Returns base as stored, which is null if the constructor received null.
      */
     View getBaseView()
     {
    	 return (base == null)? null : base;
     }
     
     /**
      * Each getter dereferences base, so base must be non-null. If the id is absent from the row,
      * the field stays null and the lookup is retried on the next call.
      */
     ImageView getImgIcon() 
     {
             if (imgIcon == null) 
             	imgIcon = (ImageView) base.findViewById(R.id.goal_img_icon);
             
             return imgIcon;
     }
             
     NaviTextView getTxtView() 
     {
             if (txtView == null) 
            	 txtView = (NaviTextView) base.findViewById(R.id.goal_title);
             
             return txtView;
      }
     
     NaviTextView getSubTxtView() 
     {
             if (subTxtView == null) 
            	 subTxtView = (NaviTextView) base.findViewById(R.id.goal_sub_title);
             
             return subTxtView;
      }
     
     ImageView getImgGoIcon() 
     {
             if (imgGoIcon == null) 
            	 imgGoIcon = (ImageView) base.findViewById(R.id.goal_img_go);
             
             return imgGoIcon;
     }
}
