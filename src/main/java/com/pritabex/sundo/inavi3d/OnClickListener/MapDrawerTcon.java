/*
 * Composes a traffic-information status icon, chosen by a type code, with an optional count badge
 * at its top right, into one reusable bitmap exposed through a single BitmapDrawable. The
 * constructor sizes that bitmap from the default background resource and prepares a white text
 * paint whose size comes from a dimension resource. Draw passes only DrawerParamTcon instances to
 * DrawTconSymbol. That method compares type and count with the previous call and, if both match,
 * reports an unchanged result through the parameter and skips redrawing; otherwise it clears the
 * bitmap and repaints the icon and badge.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerTcon extends MapDrawer
{

	// TCON Type
	public static final byte TCON_TYPE_OFF = 0x00;
	public static final byte TCON_TYPE_TRIPLE_SIGNAL = 0x01;	///< Triple Signal TCON 수신 
	public static final byte TCON_TYPE_DOUBLE_SIGNAL = 0x02;	///< Double Signal TCON 수신
	public static final byte TCON_TYPE_ONE_SIGNAL = 0x03;	///< One Signal TCON 수신
	public static final byte TCON_TYPE_NOTHING_SIGNAL = 0x04;	///<   남은 정보가 없다 TCON 수신 (Nothing)
	public static final byte TCON_TYPE_RECEIVE = 0x05;	///< TCON데이터 수신
	public static final byte TCON_TYPE_BAD_SIGNAL = 0x06;	///< TCON신호 bad
	public static final byte TCON_TYPE_EXPIRED = 0x07;	///< TCON신호 expired
	public static final byte TCON_TYPE_ACCIDENT = 0x08;	///< 교통 돌발 상황 알림 
	public static final byte TCON_TYPE_LIMITED_AREA = 0x09;	///< 전송 가능 지역에 따른 반응
	public static final byte TCON_TYPE_STAT_TRAFFIC = 0x0A;	///< 통계 교통 정보에 대한 반응


	private Canvas m_canvasTcon = null;
	private Bitmap m_BitmapTcon = null;
	private BitmapDrawable		m_bdwTcon = null;

	private int		m_nTconBGWidth = 0;
	private int		m_nTconBGHeight = 0;

	private float	m_fTconCountFontSize = 0;
	private Paint	m_paintTconCount = null;
	/**
	 * Both start at -1, so the first call with non-negative values redraws.
	 */
	private int		m_nPrevTconType = -1;
	private int		m_nPrevTconCount = -1;

	public MapDrawerTcon(Resources res)
	{
		super(res);

		// Must run before the paint is set up below, since it fills in the font size the paint
		// uses.
		initDipXY();

		Bitmap bmBackGround = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_tcon_default);
		if (bmBackGround != null)
		{
			m_nTconBGWidth = bmBackGround.getWidth();
			m_nTconBGHeight = bmBackGround.getHeight();
			bmBackGround.recycle();
		}

		m_BitmapTcon = Bitmap.createBitmap(m_nTconBGWidth, m_nTconBGHeight, Bitmap.Config.ARGB_8888);

		m_canvasTcon = new Canvas(m_BitmapTcon);
		m_bdwTcon = new BitmapDrawable(m_res, m_BitmapTcon);

		m_paintTconCount = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		m_paintTconCount.setColor(Color.WHITE);
		m_paintTconCount.setTypeface(MapUIDrawer.GetDefaultFont());
		m_paintTconCount.setTextSize(m_fTconCountFontSize);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	/// @brief			디바이스의 해상도에 따라 UI크기를 dp 및 pixel로 설정.
	/////////////////////////////////////////////////////////////////////////////////////////////
	private void initDipXY()
	{
		m_fTconCountFontSize = (float)m_res.getDimensionPixelSize(R.dimen.tcon_symbol_count_text_size);
	}


	public Drawable DrawTconSymbol( DrawerParamTcon dwParam)
	{
		dwParam.SetIsEqual(false);

		// Returns null without touching the cached state, although the parameter has already been
		// flagged as changed.
		if( m_canvasTcon == null || m_BitmapTcon == null )
		{
			return null;
		}

		int nTconType = dwParam.GetTconType();
		int nTconCount = dwParam.GetTconCount();

		if( m_nPrevTconType == nTconType && m_nPrevTconCount == nTconCount ) // 변화 확인!
		{
			dwParam.SetIsEqual(true);
			return m_bdwTcon;
		}

		m_nPrevTconType = nTconType;	
		m_nPrevTconCount = nTconCount;	

		// Clearing first matters because the icon and badge are drawn over whatever the previous
		// frame left.
		m_BitmapTcon.eraseColor(Color.TRANSPARENT); 

		Bitmap bmTconIcon = GetTconBitmap(nTconType);
		// Types with no mapped image, such as accident or limited area, leave the icon area
		// transparent.
		if( bmTconIcon != null ){			
			m_canvasTcon.drawBitmap(bmTconIcon, 0, 0, null);
		}


		// 텍스트 표시..
		if( nTconCount > 0 ){
			Bitmap bmCntBG = GetBitmap(R.drawable.map_btn_tcon_bg_number);

			// rect 의 크기메 따른 Text의 위치를 지정하기 위해.
			int nTconCntBGX = m_canvasTcon.getWidth()-bmCntBG.getWidth()-6;

			m_canvasTcon.drawBitmap(bmCntBG, nTconCntBGX, 0, null);  

			Rect r = new Rect();
			m_paintTconCount.getTextBounds(Integer.toString(nTconCount),  0, Integer.toString(nTconCount).length(), r); 
			int nTextHeight = r.height(); 

			int nTextWidth = (int)(m_paintTconCount.measureText(Integer.toString(nTconCount))); 

			int nCenterX = nTconCntBGX;
			// Horizontal centering: with a 40-pixel badge and a 16-pixel-wide string, the text
			// starts 12 pixels past the badge's left edge.
			nCenterX += (bmCntBG.getWidth()-nTextWidth)/2;

			int nCenterY = 0;
			nCenterY += nTextHeight;
			// drawText takes a baseline, so the text height is added first; a 30-pixel badge with
			// 10-pixel text puts the baseline at 10 + 10 = 20.
			nCenterY += (bmCntBG.getHeight()-nTextHeight)/2;

			m_canvasTcon.drawText(Integer.toString(nTconCount), nCenterX, nCenterY, m_paintTconCount);
		}

		return m_bdwTcon;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	/// @brief		TCON Type에 따라 적합한 Bitmap을 얻어온다.
	/// @return		Bitmap : 조건에 적합한 Bitmap 객체.
	////////////////////////////////////////////////////////////////////////////////////////////
	private Bitmap GetTconBitmap( int nTconType )
	{
		// Codes 0x08 through 0x0A and any unlisted value fall to default and return null instead
		// of looking up a resource.
		int rResId = 0;
		// TCON Type에 따른 계산 및 처리...
		switch ( nTconType )
		{
		case MapDrawerTcon.TCON_TYPE_OFF:
			rResId = R.drawable.map_btn_tcon_situation_off;

			break;
		case MapDrawerTcon.TCON_TYPE_TRIPLE_SIGNAL:
			rResId = R.drawable.map_btn_tcon_time_3;

			break;
		case MapDrawerTcon.TCON_TYPE_DOUBLE_SIGNAL:
			rResId = R.drawable.map_btn_tcon_time_2; 

			break;
		case MapDrawerTcon.TCON_TYPE_ONE_SIGNAL:
			rResId = R.drawable.map_btn_tcon_time_1;

			break;
		case MapDrawerTcon.TCON_TYPE_NOTHING_SIGNAL:
			rResId = R.drawable.map_btn_tcon_time_0;

			break;
		case MapDrawerTcon.TCON_TYPE_RECEIVE:
			rResId = R.drawable.map_btn_tcon_situation_receive;

			break;
		case MapDrawerTcon.TCON_TYPE_BAD_SIGNAL:
			rResId = R.drawable.map_btn_tcon_situation_faulty;

			break;
		case MapDrawerTcon.TCON_TYPE_EXPIRED:
			rResId = R.drawable.map_btn_tcon_situation_expired;

			break;
		default:
			return null;
		}

		return GetBitmap(rResId);
	}




	@Override
	protected Drawable Draw( DrawerParam dwParam )
	{
		Drawable dw = null;
		if( dwParam != null )
		{
			if( dwParam instanceof DrawerParamTcon ){
				dw = DrawTconSymbol((DrawerParamTcon)dwParam);
				FinishDraw();
			}
		}

		return dw;
	}

}
