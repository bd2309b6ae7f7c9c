/*
 * Shows two map-touch help images and rearranges them when the screen orientation changes.
 * onCreate finds the views, loads a portrait pair and a wide pair of drawables plus the padding
 * size, then applies the layout for the current orientation. onConfigurationChanged reapplies it
 * with the new orientation. In landscape the images sit side by side in their wide form with both
 * text views shown; in portrait they stack centered in their normal form with the text views
 * removed.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

public class ConfigMapTouchHelp extends MainActivity
{
	private LinearLayout m_linearHelp				= null;
	private ImageView m_imageHelp_1				= null;
	private ImageView m_imageHelp_2				= null;
	private Drawable m_drawHelp_1				= null;
	private Drawable m_drawHelp_2				= null;
	private Drawable m_drawHelp_1_w				= null;
	private Drawable m_drawHelp_2_w				= null;
	private NaviTextView m_tmpText_1				= null;
	private NaviTextView m_tmpText_2				= null;

	private int m_nImagePaddingSize				= 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_map_touch_help);

		NaviTextView title = (NaviTextView)findViewById(R.id.title_text);
		title.setText("지도터치조작 도움말");

		m_linearHelp = (LinearLayout) findViewById(R.id.touch_help_linear);
		m_imageHelp_1 = (ImageView) m_linearHelp.findViewById(R.id.touch_help_first);
		m_imageHelp_2 = (ImageView) m_linearHelp.findViewById(R.id.touch_help_second);

		// Both drawable pairs are loaded once here, so a rotation only swaps which pair the image
		// views show.
		m_drawHelp_1 = getResources().getDrawable(R.drawable.setting_maptouch1);
		m_drawHelp_2 = getResources().getDrawable(R.drawable.setting_maptouch2);

	        m_drawHelp_1_w = getResources().getDrawable(R.drawable.setting_maptouch1_w);
	        m_drawHelp_2_w = getResources().getDrawable(R.drawable.setting_maptouch2_w);

	        m_tmpText_1 = (NaviTextView) m_linearHelp.findViewById(R.id.tmp_text_first);
	        m_tmpText_2 = (NaviTextView) m_linearHelp.findViewById(R.id.tmp_text_second);
	        
	        // Pixel size read from the dimension resource; it is used as the top padding of both
	        // images and, in landscape, also as the left padding of the second image.
	        m_nImagePaddingSize = getResources().getDimensionPixelSize(R.dimen.config_map_touch_help_padding);
	        
		// onConfigurationChanged is not called at creation, so the first layout is taken from the
		// current configuration.
		final int nCurOrientation = getResources().getConfiguration().orientation;
		setHelpImageLayout(nCurOrientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		setHelpImageLayout(newConfig.orientation);
	}

	private void setHelpImageLayout(int orientation)
	{
		// Orientation values other than landscape and portrait match no case and leave the current
		// layout as it is.
		switch(orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
		{
			m_linearHelp.setOrientation(LinearLayout.HORIZONTAL);
			m_linearHelp.setGravity(Gravity.NO_GRAVITY);

			m_imageHelp_1.setImageDrawable(m_drawHelp_1_w);
			m_imageHelp_2.setImageDrawable(m_drawHelp_2_w);

			m_imageHelp_1.setPadding(0, m_nImagePaddingSize, 0, 0);
			// The extra left padding separates the second image from the first when they sit side
			// by side.
			m_imageHelp_2.setPadding(m_nImagePaddingSize, m_nImagePaddingSize, 0, 0);

			m_tmpText_1.setVisibility(View.VISIBLE);
			m_tmpText_2.setVisibility(View.VISIBLE);
		}
			break;
		case Configuration.ORIENTATION_PORTRAIT:
		{
			m_linearHelp.setOrientation(LinearLayout.VERTICAL);
			m_linearHelp.setGravity(Gravity.CENTER_HORIZONTAL);

			m_imageHelp_1.setImageDrawable(m_drawHelp_1);
			m_imageHelp_2.setImageDrawable(m_drawHelp_2);

			m_imageHelp_1.setPadding(0, m_nImagePaddingSize, 0, 0);
			m_imageHelp_2.setPadding(0, m_nImagePaddingSize, 0, 0);

			// GONE rather than INVISIBLE, so the text views take no space in the vertical stack.
			m_tmpText_1.setVisibility(View.GONE);
			m_tmpText_2.setVisibility(View.GONE);
		}
			break;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		finish();
	}
}
