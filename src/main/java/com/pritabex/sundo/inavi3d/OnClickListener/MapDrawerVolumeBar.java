/*
 * Composes the volume bar's mute button as a background image with an on or off overlay in one
 * reusable bitmap, returned through a single BitmapDrawable. Draw forwards DrawerParamVolBarLev
 * instances to DrawMuteButtonVolumeBar, which repaints only when the mute flag changes.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerVolumeBar extends MapDrawer {
	
	private Canvas m_canvasMuteBG=null;
	
	private Bitmap m_BitmapMuteContainer;

	private BitmapDrawable m_bdwMuteContain;
	
	
	
	private boolean m_bIsPrevMute = false;

	// 생성자.
	public MapDrawerVolumeBar(Resources res) {
		super(res);
		
		if (!CreateVolumeBarBitmapArray())
		{
		}
	}
	
	
	
	private boolean CreateVolumeBarBitmapArray()
	{
		Bitmap bmMuteBtnBG = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_volumebar_level_bg_mute);
		// The container takes the mute background's size, and every layer is drawn at the origin
		// on it.
		m_BitmapMuteContainer = Bitmap.createBitmap( bmMuteBtnBG.getWidth(), bmMuteBtnBG.getHeight(), Bitmap.Config.ARGB_8888);
		m_bdwMuteContain = new BitmapDrawable(m_res, m_BitmapMuteContainer);
		
		bmMuteBtnBG.recycle();

		return true;
	}
	
	
	// 배경 위에 음소거 상태에 맞는 버튼을 겹쳐 그림.
	private Drawable DrawMuteButtonVolumeBar(DrawerParamVolBarLev dwParam)
	{	
		dwParam.SetIsEqual(false);
		
		boolean bIsMute = dwParam.IsMute();
		
		
		// The canvas is created lazily on the first draw, so a null canvas also forces that first
		// call to paint, even though the stored mute flag starts false.
		if((m_canvasMuteBG != null) && (m_bIsPrevMute == bIsMute) )
		{
			dwParam.SetIsEqual(true);
			return m_bdwMuteContain;
		}
		
		 m_bIsPrevMute = bIsMute;
		 
		 if(m_canvasMuteBG==null)
		 {
			 m_canvasMuteBG = new Canvas(m_BitmapMuteContainer);
		 }
		 
		 
		 m_BitmapMuteContainer.eraseColor(Color.TRANSPARENT);
		 // Type 2 draws the background first, and then the mute-on or mute-off image is layered
		 // over it.
		 m_canvasMuteBG.drawBitmap(GetMuteBtn(2),0,0,null);
		 
		 
		 if(bIsMute)
		 {
			 m_canvasMuteBG.drawBitmap(GetMuteBtn(1),0,0,null);
		 }
		 else
		 {
			 m_canvasMuteBG.drawBitmap(GetMuteBtn(0),0,0,null);
		 }
		 
		 return m_bdwMuteContain;
	}
	
	


	
	
	private Bitmap GetMuteBtn(int nType)
	{
		int nResID = 0;
		
		// Any value other than 0 or 1 selects the background.
		if (nType == 0)	//Volume On
		{
			nResID = R.drawable.map_btn_volumebar_mute_off;			
		}
		else if (nType == 1) // Mute On		
		{
			nResID = R.drawable.map_btn_volumebar_mute_on;			
		}
		else	//Basic
		{
			nResID = R.drawable.map_btn_volumebar_level_bg_mute;			
		}	
		
		return GetBitmap(nResID);
	}
	
	
	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable dw = null;
		if (dwParam != null)
		{
			if (dwParam instanceof DrawerParamVolBarLev)
			{
				dw = DrawMuteButtonVolumeBar((DrawerParamVolBarLev)dwParam);
				FinishDraw();
			}
		}
		return dw;
	}
	
	
}
