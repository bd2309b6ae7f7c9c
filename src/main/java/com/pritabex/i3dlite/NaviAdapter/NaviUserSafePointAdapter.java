/*
 * Backs a list of UserSafeData rows whose first line is the zero-padded row position followed by
 * the item title, with a checkbox or route button in each row. Selection state is stored on each
 * UserSafeData, so the selection setters, getSelectedList and getDeSelectedList work on the same
 * items list that getView draws. getView inflates each row once, hides the icon and the second
 * line, caches child views in a ViewHolder, and tags the button with the position so a shared
 * click listener can identify the row. The click listener is attached only at inflation, so
 * setClickedListener has to be called before rows are first created.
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
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class NaviUserSafePointAdapter extends ArrayAdapter<UserSafeData> {
   
   private View.OnClickListener clickListener = null;
   private NaviCheckBox.OnCheckedChangeListener checkedListener = null;

   /**
    * Source for getCount, getItem and every selection method; setData replaces it without
    * notifying the list view, so callers call notifyDataSetChanged afterwards.
    */
   private ArrayList<UserSafeData> items;
   private int resourceId;
   private Context context;
   
   private int btResourceId = -1;
   
   public NaviUserSafePointAdapter(Context context,
         int textViewResourceId,
         ArrayList<UserSafeData> items) {
      
      super(context, textViewResourceId, items);
      this.context = context;
      this.items = items;
      this.resourceId = textViewResourceId;
      
   }
   
   public void setData(ArrayList<UserSafeData> items) {
      this.items = items;
   }
   
   public void setClickedListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }
   
   public void setCheckedListener(NaviCheckBox.OnCheckedChangeListener checkedListener) {
      this.checkedListener = checkedListener;
   }
   
   public void setButtonImage(int resId){
      this.btResourceId = resId;
   }
   
   /**
    * 선택된 항목을 반환한다
    */
   public ArrayList<UserSafeData> getSelectedList(){
      ArrayList<UserSafeData> selected = new ArrayList<UserSafeData>();
      
      for(UserSafeData p : items) {
         if(p.isSelected()) {
            selected.add(p);
         }
      }
      
      return selected;
   }
   
   /**
    * Returns the items that are not selected, in list order; together with getSelectedList it
    * divides items with no overlap.
    */
   public ArrayList<UserSafeData> getDeSelectedList(){
      ArrayList<UserSafeData> selected = new ArrayList<UserSafeData>();
      
      for(UserSafeData p : items) {
         if(!p.isSelected()) {
            selected.add(p);
         }
      }
      
      return selected;
   }

/**
    * 전체 선택하거나 해제한다
    */
   public void setAllSelected(boolean isSelected){
      for(UserSafeData p : items){
         p.setSelected(isSelected);
      }
   }
   
   /**
    * 선택하거나 해제한다
    *
    * @param position
    * @param isSelected
    */
   public void setSelected(int position, boolean isSelected){
      items.get(position).setSelected(isSelected);
   }
   
   /**
    * 선택하거나 해제한다
    *
    * @param position
    */
   public void setSelected(int position){
      // Toggles the stored state of one row; an out-of-range position throws from ArrayList.get.
      items.get(position).setSelected(!items.get(position).isSelected());
   }
   
   public void clear(){
      // Clears the list object the caller supplied, not a copy of it.
      items.clear();
   }

   public int getCount(){
      return items.size();
   }

   public UserSafeData getItem(int index){
      return items.get(index);
   }

   public View getView(int position, View v, ViewGroup parent) {

      View viewRow = v;
      ViewHolder viewHolder = null;
      if (v == null) {
         viewHolder = new ViewHolder();
         LayoutInflater vi = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         viewRow = vi.inflate(resourceId, null);

         // Icon and second line are hidden at inflation only, and nothing later in this adapter
         // shows them, so recycled rows keep them hidden.
         viewHolder.icon = (ImageView) viewRow.findViewById(R.id.icon);
         if(viewHolder.icon != null) {
            viewHolder.icon.setVisibility(View.GONE);
         }
         viewHolder.topText = (TextView)viewRow.findViewById(R.id.toptext);
         
         viewHolder.bottomText = (TextView)viewRow.findViewById(R.id.bottomtext);
         if(viewHolder.bottomText  != null){
            viewHolder.bottomText.setVisibility(View.GONE);
         }
         
         viewHolder.rb = (Button)viewRow.findViewById(R.id.RouteButton);
         viewHolder.location = (LinearLayout)viewRow.findViewById(R.id.location);
         
         if(clickListener != null) {
            if(viewHolder.rb instanceof NaviCheckBox) {
               viewHolder.rb.setVisibility(View.VISIBLE);
               viewHolder.rb.setOnClickListener(clickListener);
            }
            else if(viewHolder.location != null){
               viewHolder.location.findViewById(R.id.RouteBt).setOnClickListener(clickListener);
               viewHolder.location.setOnClickListener(null);
               viewHolder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
               viewHolder.location.setVisibility(View.VISIBLE);
            }
         }
         else {
            viewHolder.rb.setVisibility(View.VISIBLE);
            viewHolder.location.setVisibility(View.GONE);
         }
         
         viewHolder.rb.setTag(new Integer(position));
         

         viewRow.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder)viewRow.getTag();
         viewHolder.rb.setTag(position);
         // RouteBt is retagged only under the same conditions that gave it a listener at
         // inflation, which keeps its tag in step with the row the recycled view now shows.
         if(clickListener != null && !(viewHolder.rb instanceof NaviCheckBox) && viewHolder.location != null) {
            viewHolder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
         }
      }

      UserSafeData p = items.get(position);
      DebugLog.d("RegPoint", "p = "+p);
      if (p != null) {
         if (viewHolder.topText != null) {
            int badPosition = position;
            
            // Pads to at least three digits: position 7 gives 007@ followed by the title, while
            // position 1234 prints in full as 1234@. The number is the list position, so it
            // changes when items are reordered or removed.
            String seq = String.format("%03d", badPosition);
            
            viewHolder.topText.setText(seq +"@ "+ p.getTitle() );
         }
      }
      
      // Check state is taken from the model on every bind, so a recycled row drops the previous
      // item's state.
      if(viewHolder.rb instanceof NaviCheckBox) {
         NaviCheckBox rb = (NaviCheckBox)viewHolder.rb;
         rb.setChecked(p.isSelected());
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
