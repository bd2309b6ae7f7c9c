/*
 * A dialog class whose nested Builder collects text, listeners, button drawables, text sizes and a
 * layout mode, then builds the finished dialog in create(). create() picks one of two layouts by
 * the dialog type. Types 1 and 2 inflate the intro layout and wire only the button listeners; type
 * 2 also hides the bottom notice and pads the content text. Every other type inflates the common
 * layout and applies the title, the message or a custom content view, and the buttons, sizing or
 * hiding each button by what was set. setCustumDlgTimer can then close a built dialog after a
 * delay.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**********************************************************************************************************************************
 * 설   명 : Custom BUilder 
 *********************************************************************************************************************************/
public class CustomDialog extends Dialog {	

	public final static int NORMAL_BTN_SIZE = 140;
	/**
	 * Width in dip given to the positive button's container when the negative button ends up
	 * hidden; create() converts it to pixels with the display density.
	 */
	public final static int LONG_BTN_SIZE = 200;
	/**
	 * These values match the literals 0, 1 and 2 that create() compares against after
	 * Builder.setDialogtype.
	 */
	public final static int TYPE_DLG_NORMAL = 0;
	public final static int TYPE_DLG_TCON_INTRO = 1;
	public final static int TYPE_DLG_INTRO = 2;	
	/**
	 * Stored and returned for callers; nothing else in this class reads it.
	 */
	private int buttonPosition = 0;
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context) {
		super(context);
	}

	public void setButtonPosition( int pos ) 
	{
		buttonPosition = pos;
	}
	
	public int getButtonPosition( ) 
	{
		return buttonPosition;
	}
	
	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}
	
	/**
	 * Does nothing when msec is 0 or negative. Otherwise it dismisses the given dialog after about
	 * msec milliseconds, for example 3000 gives one close after roughly three seconds. The dialog
	 * passed in is the one dismissed, not necessarily this one. The timer is not kept, so it still
	 * fires if the dialog was already closed by a button.
	 */
	public void setCustumDlgTimer(int msec, final CustomDialog dialog, final android.content.DialogInterface.OnClickListener dlg_listener){
		if (msec > 0) {
			CountDownTimer m_timer = new CountDownTimer(msec, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// nothing to do on each tick
				}

				@Override
				public void onFinish() {
					dialog.dismiss();
					if (dlg_listener != null) {
						// The listener gets 0 as which, which differs from the BUTTON_POSITIVE and
						// BUTTON_NEGATIVE values that the buttons built in create() pass, so the
						// listener can tell a timeout from a press.
						int dummy_which = 0;
						dlg_listener.onClick(dialog, dummy_which);
					}
				}
			}.start();
		}
	}	

	/**
	 * Most setters return the builder for chaining, and create() reads the fields once. The
	 * exception is setTitle, which also updates the title view kept from the last normal-type
	 * create().
	 */
	public static class Builder {

		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		private int positiveButtonResID;
		
		private int negativeButtonResID; 

		private int titleResID;
		/**
		 * Defaults to false and is applied only to the normal dialog type.
		 */
		private boolean cancleable;
		private boolean m_bVisibleRightImage = false;
		/**
		 * With 0 the layout keeps its own orientation and both buttons get the fixed DLG_BTN_SIZE
		 * width. With a value above 0 the value goes to LinearLayout.setOrientation (1 is
		 * VERTICAL) and the buttons fill the parent's width.
		 */
		private int m_content_btn_arrange = 0;
		private DialogInterface.OnKeyListener onKeyListener;

		LinearLayout m_root_layout = null;
		ImageView m_title_icon = null;
		TextView m_title_txt = null;
		TextView m_contents_txt = null;
		
		ImageButton m_positive_btn = null;
		ImageButton m_negative_btn = null;
		private ListView m_listview;
		
		/**
		 * Text sizes in dip, where -1 or any value up to 0 keeps the layout's size. m_lbtn_sizet
		 * applies to the positive button's text and m_rbtn_sizet to the negative one.
		 */
		private int m_msg_sizet = -1;
		private int m_rbtn_sizet = -1;
		private int m_lbtn_sizet = -1;
		private int m_title_sizet = -1;
		private int m_dlgtype = 0;
		
		Bitmap bm = null;
		/**
		 * Set only by the normal-type branch of create(), so setTitle can change a title already
		 * on screen; it stays null for types 1 and 2.
		 */
		TextView m_titletv = null;
		
		/**
		 * The defaults give a non-cancelable dialog with a fixed title text and the popup icon.
		 */
		public Builder(Context context) {
			
			this.context = context;
			cancleable = false;
			title = "안내";
			titleResID = R.drawable.popup_icon;
			positiveButtonClickListener = null;
			negativeButtonClickListener = null;
			onKeyListener = null;	
			m_listview = null;
		}
		
		public Builder setOnKeyListener(DialogInterface.OnKeyListener keylistener) {
			onKeyListener = keylistener;
			return this;
		}
		
		public void setCancleable(boolean bflag){
			cancleable = bflag;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			// The resource must be plain text, because styled text is a CharSequence that is not a
			// String and the cast would throw.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		
		public void setTitleResID(int res_id){
			titleResID = res_id;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			// Only has a visible effect after a normal-type create() has stored the title view.
			if (m_titletv != null)
				m_titletv.setText(title);
			return this;
		}
		
		public Builder setVisibleRightImage(boolean bVisibleRightImage) {
			m_bVisibleRightImage = bVisibleRightImage;
			return this;
		}
		
		public Builder setContentView(View v) {
			contentView = v;
			return this;
		}
		
		public void setContentBtnArrange( int content_btn_arrang )
		{
			m_content_btn_arrange = content_btn_arrang;
		}

		/**
		 * Set a listener to be invoked when the positive button of the dialog is pressed.
		 */
		public Builder setPositiveButton(int positiveButtonText, 
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set a listener to be invoked when the positive button of the dialog is pressed.
		 */
		public Builder setPositiveButton(String positiveButtonText, 
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Any value above 0 is used as the button background and counts as the button being
		 * present, even when no text is set.
		 */
		public Builder setPositiveButtonResource(int positiveButtonResID) {
			this.positiveButtonResID = positiveButtonResID;
			return this;
		}		

		/**
		 * Set a listener to be invoked when the negative button of the dialog is
		 * pressed.
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButtonResource(int negativeButtonID) {
			this.negativeButtonResID = negativeButtonID;
			return this;
		}		

		/**
		 * Set a listener to be invoked when the negative button of the dialog is
		 * pressed.
		 */
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public void setListView(ListView t_listview)
		{
			m_listview = t_listview;
		}
		
		public ListView getListView()
		{
			return m_listview;
		}		

		public void setMsgTextSize(int size) {
			m_msg_sizet = size;
		}
		public void setTitleTextSize(int size) {
			m_title_sizet = size;
		}		
		public void setRBtnSize(int size) {
			m_rbtn_sizet = size;
		}
		public void setLBtnSize(int size) {
			m_lbtn_sizet = size;
		}			
		public void setDialogtype(int type) {
			m_dlgtype = type;
		}	
		
		/**
		 * Click listeners are called with the dialog and a BUTTON_* value but nothing here
		 * dismisses the dialog, so a listener must call dismiss() itself. A listener that is null
		 * leaves its button with no click handler.
		 */
		public CustomDialog create(){
			final CustomDialog dialog;
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));
			
			// Type 2 uses the intro layout, hides the bottom notice view and pads the content text
			// by the dimension resources on each side.
			if (m_dlgtype == 2 ) {
				dialog = new CustomDialog(context, R.style.IntroDialog);
				View layout = inflater.inflate(R.layout.commondlg_intro, null);
				TextView tv = (TextView) layout.findViewById(R.id.notice_bottom);
				TextView aa_tv = (TextView) layout.findViewById(R.id.content_txt);
				int top_padding = context.getResources().getDimensionPixelSize(R.dimen.NOTICE_TB_PADDING);
				int left_padding = context.getResources().getDimensionPixelSize(R.dimen.NOTICE_LR_PADDING);
				aa_tv.setPadding(left_padding, top_padding, left_padding, top_padding);
				tv.setVisibility(View.GONE);	
				if (positiveButtonClickListener != null) {
					TextView positive_btn = (TextView)layout.findViewById(R.id.positiveBtn);
					positive_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				if (negativeButtonClickListener != null) {
					TextView negative_btn = (TextView)layout.findViewById(R.id.negativeBtn);
					negative_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
				dialog.setContentView(layout);
			}
			else if (m_dlgtype == 1 ) {
				dialog = new CustomDialog(context, R.style.IntroDialog);
				View layout = inflater.inflate(R.layout.commondlg_intro, null);
				if (positiveButtonClickListener != null) {
					TextView positive_btn = (TextView)layout.findViewById(R.id.positiveBtn);
					positive_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				if (negativeButtonClickListener != null) {
					TextView negative_btn = (TextView)layout.findViewById(R.id.negativeBtn);
					negative_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
				dialog.setContentView(layout);
			}
			else {		
				// All other types, including 0, take this branch; cancelability and the key
				// listener are applied only here.
				dialog = new CustomDialog(context, R.style.Dialog);
				View layout = inflater.inflate(R.layout.commondlg, null);
				dialog.setContentView(layout);
				dialog.setCancelable(cancleable);
				dialog.setOnKeyListener(onKeyListener);
				
				// set the dialog title
				ImageView title_icon = ((ImageView)layout.findViewById(R.id.title_icon));
				title_icon.setImageResource(titleResID);
				m_titletv = ((TextView)layout.findViewById(R.id.title_txt));
				m_titletv.setText(title);
				if (m_title_sizet > 0)
					m_titletv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_title_sizet);				
				
				LinearLayout ContentBtnLayout = ((LinearLayout) layout.findViewById(R.id.content_BtnItem));
				if (m_content_btn_arrange > 0)
					ContentBtnLayout.setOrientation(m_content_btn_arrange);
				
				ViewGroup.LayoutParams lp = null;
				int size = 0;
				Button gap_btn = (Button)layout.findViewById(R.id.gapBtn);
				// set the confirm button
				boolean button_flag = false;
				LinearLayout positivebtn_layout = (LinearLayout)layout.findViewById(R.id.postive_btn_layout);
				Button positive_btn = (Button)layout.findViewById(R.id.positiveBtn);
				// The width and height go on the positive button's container layout, while the
				// negative side further down sizes the button itself.
				lp = positivebtn_layout.getLayoutParams();
				size = context.getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE);
				int size_h = context.getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE_H);
				if (m_content_btn_arrange > 0)
					lp.width = ViewGroup.LayoutParams.FILL_PARENT;
				else
					lp.width = size;
				lp.height = size_h;
				positivebtn_layout.setLayoutParams(lp);				
				// button_flag records whether the positive button has anything to show, either a
				// background drawable or text.
				if (positiveButtonResID > 0 ) {
					positive_btn.setBackgroundResource(positiveButtonResID);
					button_flag = true;
				}
				if (positiveButtonText != null) {
					positive_btn.setText(positiveButtonText);	
					if (m_lbtn_sizet > 0)
						positive_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_lbtn_sizet);
					button_flag = true;
				}
				
				if (button_flag) {
					if(positiveButtonClickListener != null){
						positive_btn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
							}
						});
					}				
				}
				else {
					// With no positive content and the default arrangement, only the button is
					// hidden and its container keeps the fixed width as a spacer. With a set
					// arrangement the container and the gap button are removed as well.
					if (m_content_btn_arrange == 0) {
						lp = positivebtn_layout.getLayoutParams();
						size = context.getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE);
						lp.width = size;
						positivebtn_layout.setLayoutParams(lp);
					}
					else {
						positivebtn_layout.setVisibility(View.GONE);
						gap_btn.setVisibility(View.GONE);
					}
					positive_btn.setVisibility(View.GONE);
				}
				
				// Resets the flag so the negative button is judged by its own text and drawable.
				button_flag = false;
				LinearLayout negative_btn_layout = (LinearLayout)layout.findViewById(R.id.negative_btn_layout);
				Button negative_btn = (Button)negative_btn_layout.findViewById(R.id.negativeBtn);
				lp = negative_btn.getLayoutParams();
				size = context.getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE);
				size_h = context.getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE_H);
				if (m_content_btn_arrange > 0)
					lp.width = ViewGroup.LayoutParams.FILL_PARENT;
				else
					lp.width = size;
				lp.height = size_h;
				negative_btn.setLayoutParams(lp);
				if (negativeButtonText != null) {
					negative_btn.setText(negativeButtonText);
					if (m_rbtn_sizet > 0)
						negative_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_rbtn_sizet);
					button_flag = true;
				}
				if (negativeButtonResID > 0) {
					negative_btn.setBackgroundResource(negativeButtonResID);
					button_flag = true;
				}

				if (button_flag) {
					if(negativeButtonClickListener != null){
						negative_btn.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						});
					}					
				}
				else {
					// With no negative button the positive container is widened to LONG_BTN_SIZE
					// dip, for example 400 px at density 2.0. This replaces any FILL_PARENT width
					// set earlier for an arranged layout.
					lp = positivebtn_layout.getLayoutParams();
					lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LONG_BTN_SIZE, context.getResources().getDisplayMetrics());
					positivebtn_layout.setLayoutParams(lp);
					negative_btn.setVisibility(View.GONE);
					negative_btn_layout.setVisibility(View.GONE);
					gap_btn.setVisibility(View.GONE);
				}
				
				// A message takes precedence; contentView is used only when no message was set and
				// then replaces every child of the content_memoItem container.
				if (message != null) {
					// set the content message
					TextView msg_txt = (TextView) layout.findViewById(R.id.content_txt);
					if (m_msg_sizet > 0)
						msg_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_msg_sizet);			
					msg_txt.setText(message);
				}
				else if(contentView != null){
					((LinearLayout) layout.findViewById(R.id.content_memoItem)).removeAllViews();
					((LinearLayout) layout.findViewById(R.id.content_memoItem)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				}	
				// The layout was already set at the start of this branch; the views changed since
				// then belong to that same layout object.
				dialog.setContentView(layout);
			}
			return dialog;
		}
	}
}
