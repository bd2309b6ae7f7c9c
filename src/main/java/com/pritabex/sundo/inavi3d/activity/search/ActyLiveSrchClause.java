/*
 * Shows a terms-of-service page whose text comes from the "live_terms_str" intent extra. It
 * reports agreement to the caller as RESULT_OK with the launching intent. Cancel finishes without
 * calling setResult, so the caller receives Android's default cancelled result.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;

public class ActyLiveSrchClause extends MainActivity implements
		DialogInterface.OnKeyListener {
	/**
	 * Replaced in onCreate by the intent extra, which is null if the extra is absent.
	 */
	private String txt_live_clause = new String("");

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tcon_clause_page);
		
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText("아이나비 Live검색 서비스 약관동의");

		TextView txtv = (TextView) findViewById(R.id.txt_tcon_clause);
		txt_live_clause = this.getIntent().getStringExtra("live_terms_str");
		
		txtv.setText(txt_live_clause);

		LinearLayout imgBtnOk = (LinearLayout) findViewById(R.id.btnok);
		// Setting a background resource right after replaces the transparent colour, so the
		// drawable is what shows.
		imgBtnOk.setBackgroundColor(Color.TRANSPARENT);
		imgBtnOk.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnOk.setOnClickListener(mOKBtnClickListener);

		ImageView ivIcon = (ImageView) imgBtnOk.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnOk.findViewById(R.id.tvText);

		ivIcon.setImageResource(R.drawable.bottom_menu_confirm);
		tvText.setText("동의함");

		LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);

		ImageView ivCancelIcon = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvCancelText = (TextView) imgBtnCancel.findViewById(R.id.tvText);

		ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvCancelText.setText("동의 안함");

	}

	View.OnClickListener mOKBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// The launching intent is returned unchanged, so the caller gets back the extras it
			// sent.
			setResult(RESULT_OK,getIntent());
			finish();
		}
	};

	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {			
			finish();
		}
	};

	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		// Returning false means no key is consumed here.
		return false;
	}
	
	/**
	 * Builds a string with an explicit "\n" wherever breakText says a line stops fitting within
	 * frameWidth pixels. For example, 25 characters with 10 fitting per line give lines of 10, 10
	 * and 5: after the first 10, the loop appends 10, then appends the last 5 and stops because
	 * place equals the remaining length. Empty input yields "".
	 */
	private void applyNewLineCharacter(TextView textview, String text, int frameWidth) {
		
		Paint textPaint = textview.getPaint();
		int place, length=0;
		place = textPaint.breakText(text, true, frameWidth, null);
		String temp = text.substring(length, place);
		length=place;
		text=text.substring(length);
		
		while (true) {
			
			if(text.length() == 0)
				break;
			
			place = textPaint.breakText(text, true, frameWidth, null);
			// 문자열 Measure한 결과를 다시 뿌려준다.

			temp += "\n";
			temp += text.substring(0, place);
			// 잘린부분만 다시 뿌려준다.
			length = place;
			
			if(length == text.length())
				break;
			
			text = text.substring(length);
			// String실제로 잘린 부분만큼만 다시 전달한다.
						
		}
		textview.setText(temp);
	}
}
