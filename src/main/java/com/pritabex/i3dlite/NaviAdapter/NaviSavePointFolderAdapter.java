/*
 * Backs a folder list that can start with up to two reserved rows, a home point and a favorite
 * point, ahead of the SavePointDir folders in items. reservedPointCount records how many reserved
 * rows are present, and getCount, getItem, both setSelected methods and getView use it to map a
 * list position to home, to favorite, or to items.get(position - reservedPointCount). Selection
 * state is held on the point and folder objects, so getSelectedList and setAllSelected cover the
 * reserved rows as well as the folders. getView caches child views in a ViewHolder, draws reserved
 * rows with user icons and folders with a folder icon and a count, and tags buttons with the
 * position for the shared click listener.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class NaviSavePointFolderAdapter extends ArrayAdapter<SavePointDir> {
   
   private View.OnClickListener clickListener = null;
   /**
    * Folders only; the reserved points are kept in homePoint and favoritePoint and are not stored
    * in this list.
    */
   private ArrayList<SavePointDir> items;
   private int layout;
   private Context context;
   private int reservedImg;
   private SavePoint homePoint;
   private SavePoint favoritePoint;
   /**
    * Number of reserved rows shown before the folders, from 0 to 2 when each point is set at most
    * once; every position-to-index mapping subtracts it.
    */
   private int reservedPointCount = 0;
   
   
   public NaviSavePointFolderAdapter(Context context,
         int textViewResourceId,
         ArrayList<SavePointDir> items) {
      
      super(context, textViewResourceId, items);
      this.layout = textViewResourceId;
      this.context = context;
      this.items = items;
   }
   
   public void setData(ArrayList<SavePointDir> items) {
      this.items = items;
   }
   
   public void setHomePoint(SavePoint point){
   	DebugLog.d("RegPoint", "sethomepoint");
      // Every non-null call adds one to reservedPointCount, so replacing an existing home point
      // means passing null first to keep the count matching the rows shown.
      if(point != null){
      	reservedPointCount++;
         homePoint = point;
      }else{
      	// Null lowers the count only when a home point exists, so repeated clears leave the count
      	// unchanged.
      	if(homePoint != null){
      	   reservedPointCount--;
      	   homePoint = null;
      	 	}
      }      
   }
   
   
   public void setFavoritePoint(SavePoint point){
      // Same counting rule as setHomePoint: a non-null point adds one, and null subtracts one only
      // if a favorite was present.
      if(point != null){
         reservedPointCount++;
	      favoritePoint = point;
      }else{
      	if(favoritePoint != null){
      	   reservedPointCount--;
      	   favoritePoint = null;
      	 	}

      }
   }
   
   public void setClickedListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }
   
   public void clear(){
      items.clear();
      // Resets the reserved points and their count together with the folders, so positions again
      // map straight onto items.
      homePoint = null;
      favoritePoint = null;
      reservedPointCount = 0;
   }
   
   public ArrayList<SavePointDir> getSelectedList(){
      ArrayList<SavePointDir> selected = new ArrayList<SavePointDir>();
      
      // Home is listed first, then favorite, then the selected folders in list order; adding
      // SavePoint objects here relies on SavePoint being assignable to SavePointDir.
      if(homePoint != null && homePoint.isSelected()) selected.add(homePoint);
      if(favoritePoint != null && favoritePoint.isSelected()) selected.add(favoritePoint);
      
      for(SavePointDir p : items) {
         if(p.isSelected()) {
            selected.add(p);
         }
      }
      
      return selected;
   }
   
   /**
    * 전체 선택하거나 해제한다
    */
   public void setAllSelected(boolean isSelected){
      if(homePoint != null) homePoint.setSelected(isSelected);
      if(favoritePoint != null) favoritePoint.setSelected(isSelected);
      for(SavePointDir p : items){
         p.setSelected(isSelected);
         DebugLog.d("RegPoint","checked ="+isSelected);
      }
   }
   
   /**
    * 선택하거나 해제한다
    *
    * @param position
    * @param isSelected
    */
   public void setSelected(int position, boolean isSelected){
   	
   	// Position 0 is home when one is set; favorite sits at 1 behind a home point or at 0 without
   	// one. Example: with both points set reservedPointCount is 2 and position 3 selects
   	// items.get(1); with only a favorite, position 1 selects items.get(0).
   	if(position == 0 && homePoint != null){
   		homePoint.setSelected(isSelected);
   	}else if((position == 1 && favoritePoint != null && homePoint != null) || (position ==0 && favoritePoint != null && homePoint == null)){
   		favoritePoint.setSelected(isSelected);
   	}else{
     items.get(position-reservedPointCount).setSelected(isSelected);
     DebugLog.d("RegPoint","("+(position-reservedPointCount)+" 번째 -isSelected "+items.get(position-reservedPointCount).isSelected());
   		}
   }
   
   public void setSelected(int position){
      
   	// Same position mapping as setSelected(int, boolean), but flips the stored state instead of
   	// setting it.
   	if(position == 0 && homePoint != null){
         homePoint.setSelected(!homePoint.isSelected());
      }else if((position == 1 && favoritePoint != null && homePoint != null) || (position == 0 && favoritePoint != null && homePoint == null)){
      	favoritePoint.setSelected(favoritePoint.isSelected()==true?false:true);
   	}else{
     items.get(position-reservedPointCount).setSelected(items.get(position-reservedPointCount).isSelected()==true?false:true);
      }
   }
   
   /**
    * Returns false when no home point is set, so callers need no null check.
    */
   public boolean isHomeSelected(){
      if(homePoint != null){
         return homePoint.isSelected();
      }
      
      return false;
   }
   
   public boolean isFavoriteSelected(){
      if(favoritePoint != null){
         return favoritePoint.isSelected();
      }
      
      return false;
   }

   public int getCount(){
      // Reserved rows are counted ahead of the folders; with 4 folders and both points set the
      // list has 6 rows.
      return items.size()+reservedPointCount;
   }

   public SavePointDir getItem(int index){
   	
   	// Returns the reserved point itself at the reserved positions, so callers receive home and
   	// favorite as SavePointDir values.
   	if(index ==0 && homePoint != null){
   		return homePoint;
   	}else if((index ==1 && favoritePoint != null && homePoint != null) || (index ==0 && favoritePoint != null && homePoint == null)){
   		return favoritePoint;
   	}else{
   		
         return items.get(index-reservedPointCount);
   	}
   }

   public View getView(int position, View v, ViewGroup parent) {

      View viewRow = v;
      ViewHolder viewHolder = null;
      if (v == null) {
         viewHolder = new ViewHolder();
         LayoutInflater vi = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         viewRow = vi.inflate(layout, null);

         viewHolder.icon = (ImageView) viewRow.findViewById(R.id.icon);
         viewHolder.topText = (TextView)viewRow.findViewById(R.id.toptext);
         
         viewHolder.bottomText = (TextView)viewRow.findViewById(R.id.bottomtext);
         viewHolder.rb = (Button)viewRow.findViewById(R.id.RouteButton);
         viewHolder.location = (LinearLayout)viewRow.findViewById(R.id.location);
         // The icon is made visible for every row because each row kind sets its own image further
         // down.
         viewHolder.icon.setVisibility(View.VISIBLE);

         // Listeners are attached only when a row is first inflated, so setClickedListener must
         // come before the first layout pass.
         if(clickListener != null) {
            if(viewHolder.rb instanceof NaviCheckBox){
             viewHolder.rb.setOnClickListener(clickListener);
            }else if(viewHolder.location != null){
            		viewHolder.location.findViewById(R.id.RouteBt).setOnClickListener(clickListener);
            		viewHolder.location.setOnClickListener(null);
            		viewHolder.location.findViewById(R.id.RouteBt).setTag(Integer.valueOf(position));
               viewHolder.location.setVisibility(View.VISIBLE);
            }
         }
         else{
            viewHolder.rb.setVisibility(View.VISIBLE);
         }
         viewHolder.rb.setTag(Integer.valueOf(position));

         viewRow.setTag(viewHolder);
      } else {
         // A recycled row may now stand for another position, so both button tags are rewritten;
         // the RouteBt lookup is null-checked because findViewById returns null when the view is
         // absent.
         viewHolder = (ViewHolder)viewRow.getTag();
         if(viewHolder.location != null){
	         View vRouteBtn = viewHolder.location.findViewById(R.id.RouteBt);
	         if(vRouteBtn != null)vRouteBtn.setTag(Integer.valueOf(position));
         }
         viewHolder.rb.setTag(Integer.valueOf(position));
      }

      // The row kind is chosen with the same mapping as getItem, and only the matching branch sets
      // text, icon and visibility, so each branch must set everything a recycled row of another
      // kind could have changed.
      if(position == 0 && homePoint != null){
      	DebugLog.d("RegPoint","home ="+homePoint.toString());
      	if(viewHolder.topText != null && homePoint != null){
            viewHolder.topText.setText(homePoint.getTitle());
         }
         
         if(viewHolder.bottomText != null && homePoint != null){
            viewHolder.bottomText.setText(homePoint.getSecondTitle());
            viewHolder.bottomText.setVisibility(View.VISIBLE);
         }
         
         if(viewHolder.rb instanceof NaviCheckBox) {
            NaviCheckBox rb = (NaviCheckBox)viewHolder.rb;
            rb.setChecked(homePoint.isSelected());
         }else if(clickListener != null){
            viewHolder.rb.setVisibility(View.GONE);
            if(viewHolder.location != null){
               viewHolder.location.setVisibility(View.VISIBLE);
            }
         }
         if(viewHolder.icon != null)viewHolder.icon.setImageResource(R.drawable.list_icon_userinfo1);
      	
      }else if((position == 1 && favoritePoint != null && homePoint != null) || (position == 0 && favoritePoint != null && homePoint == null)){

			DebugLog.i("RegPoint","fa ="+favoritePoint.toString());
      	if(viewHolder.topText != null && favoritePoint != null){
            viewHolder.topText.setText(favoritePoint.getTitle());
         }
         
         if(viewHolder.bottomText != null && favoritePoint != null){
            viewHolder.bottomText.setText(favoritePoint.getSecondTitle());
            viewHolder.bottomText.setVisibility(View.VISIBLE);
         }
         
         if(viewHolder.rb instanceof NaviCheckBox) {
            NaviCheckBox rb = (NaviCheckBox)viewHolder.rb;
            rb.setChecked(favoritePoint.isSelected());
         }else if(clickListener != null){
            viewHolder.rb.setVisibility(View.GONE);
            if(viewHolder.location != null){
               viewHolder.location.setVisibility(View.VISIBLE);
            }
         }
         if(viewHolder.icon != null)viewHolder.icon.setImageResource(R.drawable.list_icon_userinfo2);
      	
      }else{
      	
         SavePointDir p = items.get(position-reservedPointCount);
         if (p != null) {
            if (viewHolder.topText != null) {
               // Folder rows show the title followed by the folder's count in brackets, so a title
               // of Work with count 3 becomes Work (3), and the second line is hidden.
               viewHolder.topText.setText(p.getTitle() + " (" + p.getCount() + ")");
            }
            
            if(viewHolder.bottomText != null){
               viewHolder.bottomText.setVisibility(View.GONE);
            }
         }
         
         
         // Restores the button and hides the location panel, undoing what a reserved row may have
         // left on a recycled view.
         viewHolder.rb.setVisibility(View.VISIBLE);
         if(viewHolder.location != null){
         viewHolder.location.setVisibility(View.GONE);
         }
         
         if(viewHolder.rb instanceof NaviCheckBox) {
            NaviCheckBox rb = (NaviCheckBox)viewHolder.rb;
            rb.setChecked(p.isSelected());
         }
         
         if(viewHolder.icon != null)viewHolder.icon.setImageResource(R.drawable.list_icon_folder);
      }
      
      return viewRow;
   }

   private class ViewHolder {
      public ImageView icon;
      public TextView topText;
      public TextView bottomText;
      public Button rb;
      public LinearLayout location;
   }

}
