/*
 * Backs a list of SavePoint rows, each showing a title, a second title and a button that is either
 * a NaviCheckBox or a route button inside a location panel. Selection state lives on the SavePoint
 * objects themselves, so the selection setters, getSelectedList and getDeSelectedList read and
 * write the same items list that getView draws from. getView inflates a row once, caches its child
 * views in a ViewHolder, and on every call tags the button with the row position so one shared
 * click listener can tell rows apart. setClickedListener has to be called before rows are first
 * inflated, because listeners are attached only when a row is created.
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
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;

import java.util.ArrayList;

public class NaviSavePointAdapter extends ArrayAdapter<SavePoint> {
   
   private View.OnClickListener clickListener = null;
   private NaviCheckBox.OnCheckedChangeListener checkedListener = null;

   /**
    * The list that every method here reads; getCount and getItem are overridden to use it, so the
    * rows follow whichever list setData installed last.
    */
   private ArrayList<SavePoint> items;
   private int resourceId;
   private Context context;
   
   public NaviSavePointAdapter(Context context,
         int textViewResourceId,
         ArrayList<SavePoint> items) {
      
      super(context, textViewResourceId, items);
      this.context = context;
      this.items = items;
      this.resourceId = textViewResourceId;
      
   }
   
   /**
    * Only swaps the reference; the list view redraws after the caller calls notifyDataSetChanged.
    */
   public void setData(ArrayList<SavePoint> items) {
      this.items = items;
   }
   
   public void setClickedListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }
   
   public void setCheckedListener(NaviCheckBox.OnCheckedChangeListener checkedListener) {
      this.checkedListener = checkedListener;
   }
   
   /**
    * 선택된 항목을 반환한다
    */
   public ArrayList<SavePoint> getSelectedList(){
      ArrayList<SavePoint> selected = new ArrayList<SavePoint>();
      
      for(SavePoint p : items) {
         if(p.isSelected()) {
            selected.add(p);
         }
      }
      
      return selected;
   }
   
   /**
    * Complement of getSelectedList: together the two split items in their existing order, with
    * each element in exactly one of the results.
    */
   public ArrayList<SavePoint> getDeSelectedList(){
      ArrayList<SavePoint> selected = new ArrayList<SavePoint>();
      
      for(SavePoint p : items) {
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
      for(SavePoint p : items){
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
      // Flips the stored state, so two calls on the same position restore it.
      items.get(position).setSelected(!items.get(position).isSelected());
   }
   
   public void clear(){
      // Empties the list object itself, which is the caller's list passed to the constructor or to
      // setData.
      items.clear();
   }

   public int getCount(){
      return items.size();
   }

   public SavePoint getItem(int index){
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

         // The icon is hidden once at inflation and never shown again by this adapter, so recycled
         // rows stay iconless.
         viewHolder.icon = (ImageView) viewRow.findViewById(R.id.icon);
         if(viewHolder.icon != null) {
            viewHolder.icon.setVisibility(View.GONE);
         }
         viewHolder.topText = (TextView)viewRow.findViewById(R.id.toptext);
         
         viewHolder.bottomText = (TextView)viewRow.findViewById(R.id.bottomtext);
         viewHolder.bottomText.setVisibility(View.VISIBLE);
         
         viewHolder.rb = (Button)viewRow.findViewById(R.id.RouteButton);
         viewHolder.location = (LinearLayout)viewRow.findViewById(R.id.location);

         if(clickListener != null) {
            // A checkbox button takes the click itself; otherwise the click goes to the RouteBt
            // inside the location panel, which gets the position tag that the listener reads back.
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
         
         // Position tag for the first use of this row; recycled rows overwrite it below, since a
         // reused view may now stand for a different position.
         viewHolder.rb.setTag(new Integer(position));

         viewRow.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder)viewRow.getTag();
         viewHolder.rb.setTag(position);
         if(viewHolder.location != null){
            viewHolder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
         }
      }

      SavePoint p = items.get(position);
      if (p != null) {
         if (viewHolder.topText != null) {
            viewHolder.topText.setText(p.getTitle());
         }
         if (viewHolder.bottomText != null) {
            viewHolder.bottomText.setText(p.getSecondTitle());
         }
         
      }
      
      // The checkbox is set from the model on every bind, so a recycled row never shows the
      // previous item's check state.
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
