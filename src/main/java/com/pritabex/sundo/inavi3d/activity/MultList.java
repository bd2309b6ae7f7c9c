/*
 * Builds a scrolling vertical menu in code and lets subclasses fill it in prepareMenu, which
 * onCreate calls once the ScrollView and root LinearLayout exist. Each addMenuItem overload and
 * addSubTitle inflates a row, appends it to root followed by a separator from addLine, and records
 * the row in V, so V indexes rows without separators. Interactive rows handle raw touches
 * themselves. Pressing highlights a row with nFocusColor and either launches a target activity or
 * toggles a checkbox, reported through setData. onStop resets every recorded row to nBgColor.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;


public abstract class MultList extends MainActivity{
	/**
	 * Vertical container for all rows and separators; the add methods need it, so they can run
	 * only after onCreate has created it.
	 */
	protected LinearLayout			root;
	protected int					nFocusColor;
	protected int					nBgColor;
	/**
	 * Rows in the order added, not counting separators or titles from AddTitle; getView indexes
	 * into this list.
	 */
	protected ArrayList<View>		V		= new ArrayList<View>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate may already have started a back-replay screen; the menu is built either
		// way.
		super.onCreate(savedInstanceState);
		
		nFocusColor		= this.getResources().getColor(R.color.pressed_color);
		nBgColor		= this.getResources().getColor(R.color.bg_color); 
		
		ScrollView		sc		= new ScrollView(this);
		LinearLayout.LayoutParams scparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT, 
				0.0F );
		sc.setLayoutParams(scparams);
		sc.setBackgroundColor(nBgColor);
		
		root			= new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT, 
				0.0F );
		root.setLayoutParams(params);
		root.setOrientation(LinearLayout.VERTICAL);
		
		sc.addView(root);
		
		setContentView(sc);
				
		prepareMenu();
	}
	
	/**
	 * Adds a title row with no separator and no slot in V, so it does not shift getView positions.
	 */
	void AddTitle(String title){
		View view = getLayoutInflater().inflate(R.layout.custom_title, null, false);
		TextView tv = (TextView)view.findViewById(R.id.title_text);
		tv.setText(title);
		root.addView(view);
		
	}
	
	/**
	 * Unlike AddTitle, a subtitle gets a separator and a slot in V.
	 */
	protected void addSubTitle(String label){		
		View view = getLayoutInflater().inflate(R.layout.custom_title, null, false);
		TextView tv = (TextView)view.findViewById(R.id.title_text);
		tv.setText(label);
		root.addView(view);
		addLine();
		V.add(view);	
	}	

	
	@Override
	protected void onStop() {
		super.onStop();
		
		// ACTION_DOWN launches targets while their rows are highlighted, so all rows are reset
		// here when this screen stops.
		for(int i = 0 ; i < V.size() ;i++){
			V.get(i).setBackgroundColor(nBgColor);
		}
	}


	/**
	 * Called at the end of onCreate; subclasses add their rows here through the add methods.
	 */
	abstract void prepareMenu();
	
	
	/**
	 * Top text shows "label - Smalllabel" and bottom text shows Smalllabel alone. The Intent is
	 * built once and reused for every press.
	 */
	protected void addMenuItem(int nImg, String label, final Class<?> cls, String Smalllabel){
		View view = getLayoutInflater().inflate(R.layout.row_twotext_v, null, false);
		TextView tv = (TextView)view.findViewById(R.id.ttext);
		tv.setText(label + " - " + Smalllabel);
		TextView tb = (TextView)view.findViewById(R.id.btext);
		tb.setText(Smalllabel);
		ImageView iv = (ImageView)view.findViewById(R.id.img);
		iv.setBackgroundResource(nImg);

		final Intent intent = new Intent(getApplicationContext(), cls);
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int nAction = event.getAction();
				
				// Launches on press rather than on release. Returning true for ACTION_DOWN is what
				// lets this listener receive the rest of the gesture.
				if(nAction == MotionEvent.ACTION_DOWN){
					view.setBackgroundColor(nFocusColor);
					startActivity(intent);
				}else if(nAction == MotionEvent.ACTION_UP){
					view.setBackgroundColor(nBgColor);
				}				
				
				return true;
			}
		});
		
		root.addView(view);
		
		addLine();
		
		V.add(view);
	}
	
	/**
	 * Checkbox row: value 1 starts it checked and any other value unchecked. Each toggle passes
	 * the new state, 1 or 0, to setData under key.
	 */
	protected void addMenuItem(int nImg, String label, String key, int value){
		View view = getLayoutInflater().inflate(R.layout.row_checkbox, null, false);
		final CheckBox cb = (CheckBox)view.findViewById(R.id.CheckBox);

		final String viewKey = key;
		TextView tv = (TextView)view.findViewById(R.id.cbtext);
		tv.setText(label);
		ImageView iv = (ImageView)view.findViewById(R.id.cbimg);
		iv.setBackgroundResource(nImg);
		
		if(value == 1)
			cb.setChecked(true);
		else
			cb.setChecked(false);

		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int nAction = event.getAction();
				
				// A tap on the row body toggles on release. A move only clears the highlight, and
				// the toggle still happens on the release that follows.
				if(nAction == MotionEvent.ACTION_DOWN){
					view.setBackgroundColor(nFocusColor);
				}
				else if(nAction == MotionEvent.ACTION_UP){
					view.setBackgroundColor(nBgColor);
					int nValue = 0;
					if(cb.isChecked()){
						cb.setChecked(false);
						nValue = 0;
					}
					else{
						cb.setChecked(true);
						nValue = 1;
					}
					setData(viewKey, nValue);
				}
				else if(nAction == MotionEvent.ACTION_MOVE){
					view.setBackgroundColor(nBgColor);
				}				
								
				return true;
			}
		});
		
		// This listener returns true, so the checkbox's built-in toggle never runs and it is
		// toggled here on press instead. The row listener does not receive touches the checkbox
		// consumes.
		cb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int nAction = event.getAction();
				
				if(nAction == MotionEvent.ACTION_DOWN){
					view.setBackgroundColor(nFocusColor);
					int nValue = 0;
					if(cb.isChecked()){
						cb.setChecked(false);
						nValue = 0;
					}
					else{
						cb.setChecked(true);
						nValue = 1;
					}
					setData(viewKey, nValue);					
				}
				else if(nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_MOVE){
					view.setBackgroundColor(nBgColor);
				}				
								
				return true;
			}
		});
		
		root.addView(view);
		
		addLine();
		
		V.add(view);
	}
	
	/**
	 * Ignores changes by default; subclasses override it to store the checkbox value.
	 */
	void setData(String key, int value) {} 

	protected void addMenuItem(String label, final Class<?> cls){
		View view = getLayoutInflater().inflate(R.layout.row_onetext, null, false);
		final Intent intent = new Intent(getApplicationContext(), cls);
		TextView tv = (TextView)view.findViewById(R.id.onetext);
		tv.setText(label);
				
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int nAction = event.getAction();
				
				if(nAction == MotionEvent.ACTION_DOWN){
					view.setBackgroundColor(nFocusColor);
					startActivity(intent);
				}else if(nAction == MotionEvent.ACTION_UP){
					view.setBackgroundColor(nBgColor);
				}				
				
				return true;
			}
		});
			
		root.addView(view);
		
		addLine();
		
		V.add(view);
	}
	
	
	/**
	 * Display-only row with left and right text and no touch handling.
	 */
	protected void addMenuItem(String Leftlabel, String Rightlabel){
		View view = getLayoutInflater().inflate(R.layout.row_twotext_h, null, false);
		TextView tv = (TextView)view.findViewById(R.id.ltext);
		tv.setText(Leftlabel);
		TextView tb = (TextView)view.findViewById(R.id.rtext);
		tb.setText(Rightlabel);
		
		root.addView(view);
		
		addLine();
				
		V.add(view);
	}
	
	/**
	 * Display-only single-text row with no touch handling.
	 */
	protected void addMenuItem(String label, int layoutSt){
		View view = getLayoutInflater().inflate(R.layout.row_onetext, null, false);		
		TextView tv = (TextView)view.findViewById(R.id.onetext);
		tv.setText(label);
			
		root.addView(view);
		
		addLine();
		
		V.add(view);
	}
	
	
	/**
	 * Like the Class overload, but wraps Sendintent as the "SENDINTENT" extra of the launched
	 * Intent.
	 */
	protected void addMenuItem(int nImg, String label, final Class<?> cls, final Intent Sendintent){
		View view = getLayoutInflater().inflate(R.layout.row_onetext, null, false);
		final Intent intent = new Intent(getApplicationContext(), cls);
		intent.putExtra("SENDINTENT", Sendintent);
		TextView tv = (TextView)view.findViewById(R.id.onetext); 
		tv.setText(label);
		ImageView iv = (ImageView)view.findViewById(R.id.img);
		iv.setBackgroundResource(nImg);

		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int nAction = event.getAction();
				
				if(nAction == MotionEvent.ACTION_DOWN){
					view.setBackgroundColor(nFocusColor);
					startActivity(intent);
				}else if(nAction == MotionEvent.ACTION_UP){
					view.setBackgroundColor(nBgColor);
				}				
				
				return true;
			}
		});
			
		root.addView(view);
		
		addLine();
		
		V.add(view);
		
		

		
	}
	
	/**
	 * Only the TextView is added to root. Adding a view that already has a parent throws, so this
	 * relies on oneline being the root of row_line.
	 */
	protected void addLine(){
		View view = getLayoutInflater().inflate(R.layout.row_line, null, false);
		TextView tvLine = (TextView)view.findViewById(R.id.oneline);
		root.addView(tvLine);
	}
	
	
	/**
	 * Returns null when no rows exist; otherwise pos must be in 0..size-1 or V.get throws.
	 */
	protected View getView(int pos){
		if(V.isEmpty())
			return null;
		else
			return V.get(pos);
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	
}
