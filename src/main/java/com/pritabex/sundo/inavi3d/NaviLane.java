/*
 * Renders a lane-guidance strip onto an Android Canvas: a background, lane symbols drawn right to
 * left, separator and pocket bars, and, outside hipass mode, a distance readout built from digit
 * images. Callers first pass lane and turn data to MakeLaneData, which keeps a clone and notes
 * whether both refer to the same guidance index. DrawItem then calls LoadResource to set the
 * Activity and measure images, and hands off to DrawGeneralLane or DrawHipassLane. Each image
 * comes from a lazy getter that decodes a drawable once and caches it in a per-kind array, mostly
 * addressed as a base drawable id plus an offset. Layout depends on the static start x
 * m_LaneAreaPos and the sizes measured in LoadResource.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviTurnInfo;

public class NaviLane {
	
	//상수정의
	private	static final int LANE_BG = 0;
	/**
	 * Indices into m_bgLane: LANE_BG picks the full lane background, and LANE_BG_HIPASS picks the
	 * hipass background that DrawHipassLane right-aligns over it.
	 */
	private	static final int LANE_BG_HIPASS = 1;
	
	/**
	 * Slots of m_arrLaneType, each added to the lane_info_00_bus id; GetLaneTypeImgName maps raw
	 * lane-type bytes onto these four.
	 */
	private	static final int LANETYPE_BUS = 0;
	private	static final int LANETYPE_CHANGE = 1;
	private	static final int LANETYPE_UP = 2;
	private	static final int LANETYPE_DOWN = 3;
	
	/**
	 * Slots of m_distunit; each odd slot is the green variant of the even slot before it, used
	 * when the lane data matches the current turn.
	 */
	private	static final int DISTUNIT_M = 0;
	private	static final int DISTUNIT_M_G = 1;
	private	static final int DISTUNIT_KM = 2;
	private	static final int DISTUNIT_KM_G = 3;
	private	static final int DISTUNIT_DOT = 4;
	private	static final int DISTUNIT_DOT_G = 5;
	
	/**
	 * Offsets from lane_sidebar01 into m_sidebarImg: two straight separators, the dotted one
	 * marking an edge where lanes are cut off, and the left and right pocket bars.
	 */
	private	static final int SIDEBAR_ST_DOT = 0;
	private	static final int SIDEBAR_ST_LINE = 1;
	private	static final int SIDEBAR_LEFT = 2;
	private	static final int SIDEBAR_RIGHT = 3;

    //상수정의
    public static final int DISP_MAX_LANE_NUM = 8;
    public static final int DISP_MAX_HIPASS_NUM = 5;
    /**
     * Sizes of the image caches; each lazy getter returns null for an index at or above its count
     * instead of decoding.
     */
    private	static final int DISP_MAX_BG_LANE_CNT = 2;
    private	static final int DISP_MAX_LANE_CODE_CNT = 80;
    private	static final int DISP_MAX_HIPASS_IDX_CNT = 25;
    private	static final int DISP_MAX_LANE_TYPE_CNT = 5;
    private	static final int DISP_MAX_COLOR_NUMBER_CNT = 10;
    private	static final int DISP_MAX_DISTUNIT_CNT = 6;
    private	static final int DISP_MAX_SIDEBAR_CNT = 4;

    //LANE
    private static int m_LaneAreaPos = 280; //하이패스 있을 경우 차선렌더링 시작위치
    /**
     * Clone of the last NaviLaneInfo passed to MakeLaneData; DrawItem and the draw helpers read it
     * without null checks, so MakeLaneData must run first.
     */
    private NaviLaneInfo m_LaneInfo = null;
    private byte[] m_DrawLaneInfo = null; //차선행선 그리기를 위한 데이터
    /**
     * In hipass mode MakeLaneData fills this with 1-based positions of type-15 lanes; slots past
     * that count keep what earlier calls wrote.
     */
    private byte[] m_DrawLaneType = null; //차로타입 그리기를 위한 데이터
    /**
     * True when the lane data index equals the turn index, which switches the distance digits and
     * units to the green images.
     */
    private boolean m_bequalTurn = false;

    //리소스용 변수
    private Bitmap[] m_bgLane = null;           //차선 배경
    private Bitmap[] m_arrLane = null;          //차선 행선심볼
    private Bitmap[] m_arrHipassIdx = null;     //하이패스차선 인덱스
    private Bitmap[] m_arrLaneType = null;      //차선옵션
    private Bitmap[] m_greenLaneNum = null;     //녹색턴 거리
    private Bitmap[] m_blackLaneNum = null;     //일반턴 거리
    private Bitmap m_laneRecomm = null;   		//추천차선
    private Bitmap[] m_sidebarImg = null;       //차선측정선
    private Bitmap[] m_distunit = null;         //거리단위

    //외부변수
    private Activity m_acty = null;

    //각 영역별 이미지 크기
    private int m_nNormalBarWidth = 0;
    private int m_nLaneWidth = 0;
    private int m_nLaneHeight = 0;
    private int m_nTypeHeight = 0;
    private int m_nBgWidth = 0;
    private int m_nBgHipassWidth = 0;

	//생성자
	NaviLane() {
		m_bequalTurn = false;
		m_DrawLaneInfo = new byte[DISP_MAX_LANE_NUM];
		m_DrawLaneType = new byte[DISP_MAX_LANE_NUM];

        m_bgLane = new Bitmap[DISP_MAX_BG_LANE_CNT];
        m_arrLane = new Bitmap[DISP_MAX_LANE_CODE_CNT];
        m_arrHipassIdx = new Bitmap[DISP_MAX_HIPASS_IDX_CNT];
        m_arrLaneType = new Bitmap[DISP_MAX_LANE_TYPE_CNT];
        m_greenLaneNum = new Bitmap[DISP_MAX_COLOR_NUMBER_CNT];
        m_blackLaneNum = new Bitmap[DISP_MAX_COLOR_NUMBER_CNT];
        m_sidebarImg = new Bitmap[DISP_MAX_SIDEBAR_CNT];
		}

	//getter
	public byte[] getDrawLaneInfo() { return m_DrawLaneInfo; }
	public byte[] getDrawLaneType() { return m_DrawLaneType; }

    //LANE 배경이미지 불러오기
    private Bitmap getBackGroundLaneBmap(int type) {
        Resources res = m_acty.getResources();

        //이미지 배열 없으면 생성
        if (m_bgLane == null)
            m_bgLane = new Bitmap[DISP_MAX_BG_LANE_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_BG_LANE_CNT)
            return null;
        //해당 위치에 이미지 없는경우
        if (m_bgLane[type] == null)
        {
            if (type == LANE_BG)
                m_bgLane[type] = BitmapFactory.decodeResource(res, R.drawable.lane_bg);
            else
                m_bgLane[type] = BitmapFactory.decodeResource(res, R.drawable.lane_bg_hipass);
        }
        return m_bgLane[type];
    }

    //LANE 차선심볼 불러오기
    private Bitmap getLaneCodeBmap(int type) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_code_00;

        //이미지 배열 없으면 생성
        if (m_arrLane == null)
            m_arrLane = new Bitmap[DISP_MAX_LANE_CODE_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_LANE_CODE_CNT)
            return null;
        //해당 위치에 이미지 없는경우
        if (m_arrLane[type] == null)
        {
            nameIdx += type;
            m_arrLane[type] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_arrLane[type];
    }

    //LANE 추천차선 불러오기
    private Bitmap getLaneRecommBmap() {
        Resources res = m_acty.getResources();
        if (m_laneRecomm == null)
        {
            m_laneRecomm = BitmapFactory.decodeResource(res, R.drawable.lane_bg_recom);
        }
        return m_laneRecomm;
    }

    //LANE 차로쏠림 불러오기
    private Bitmap getLaneTypeBmap(int type) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_info_00_bus;

        //이미지 배열 없으면 생성
        if (m_arrLaneType == null)
            m_arrLaneType = new Bitmap[DISP_MAX_LANE_TYPE_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_LANE_TYPE_CNT)
            return null;
        //해당 위치에 이미지 없는경우
        if (m_arrLaneType[type] == null)
        {
            nameIdx += type;
            m_arrLaneType[type] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_arrLaneType[type];
    }

    //LANE 하이패스 인덱스 불러오기
    private Bitmap getHipassIdxBmap(int idx) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_index_01;

        //이미지 배열 없으면 생성
        if (m_arrHipassIdx == null)
            m_arrHipassIdx = new Bitmap[DISP_MAX_HIPASS_IDX_CNT];

        //이미지 매핑
        if (idx >= DISP_MAX_HIPASS_IDX_CNT)
            return null;
        //해당 위치에 이미지 없는경우
        if (m_arrHipassIdx[idx] == null)
        {
            nameIdx += idx;
            m_arrHipassIdx[idx] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_arrHipassIdx[idx];
    }

    //LANE 녹색턴 거리 불러오기
    private Bitmap getGreenLaneNumBmap(int type) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_dist_digit_g_00;

        //이미지 배열 없으면 생성
        if (m_greenLaneNum == null)
            m_greenLaneNum = new Bitmap[DISP_MAX_COLOR_NUMBER_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_COLOR_NUMBER_CNT)
            return null;

        //해당 위치에 이미지 없는경우
        if (m_greenLaneNum[type] == null)
        {
            nameIdx += type;
            m_greenLaneNum[type] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_greenLaneNum[type];
    }

    //LANE 일반턴 거리 불러오기
    private Bitmap getBlackLaneNumBmap(int type) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_dist_digit_00;

        //이미지 배열 없으면 생성
        if (m_blackLaneNum == null)
            m_blackLaneNum = new Bitmap[DISP_MAX_COLOR_NUMBER_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_COLOR_NUMBER_CNT)
            return null;

        //해당 위치에 이미지 없는경우
        if (m_blackLaneNum[type] == null)
        {
            nameIdx += type;
            m_blackLaneNum[type] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_blackLaneNum[type];
    }

    //LANE 차선측정선 불러오기
    private Bitmap getSideBarBmap(int type) {
        Resources res = m_acty.getResources();
        int nameIdx = R.drawable.lane_sidebar01;

        //이미지 배열 없으면 생성
        if (m_sidebarImg == null)
            m_sidebarImg = new Bitmap[DISP_MAX_SIDEBAR_CNT];

        //이미지 매핑
        if (type >= DISP_MAX_SIDEBAR_CNT)
            return null;

        //해당 위치에 이미지 없는경우
        if (m_sidebarImg[type] == null)
        {
            nameIdx += type;
            m_sidebarImg[type] = BitmapFactory.decodeResource(res, nameIdx);
        }
        return m_sidebarImg[type];
    }

    //차선 거리단위 불러오기
    private Bitmap getDistUnitBmap(int type) {
        //이미지 배열 없으면 생성
        if (m_distunit == null)
            m_distunit = new Bitmap[DISP_MAX_DISTUNIT_CNT];

        Resources res = m_acty.getResources();
        // Cases fall through with no break until DISTUNIT_DOT_G, so asking for slot k decodes and
        // caches every unit image from k to the last slot; asking for DISTUNIT_M fills all six.
        // The result is then read back from the array.
        switch (type) {
            case DISTUNIT_M:
                if (m_distunit[DISTUNIT_M] == null)
                    m_distunit[DISTUNIT_M] = BitmapFactory.decodeResource(res, R.drawable.lane_m);
            case DISTUNIT_M_G:
                if (m_distunit[DISTUNIT_M_G] == null)
                    m_distunit[DISTUNIT_M_G] = BitmapFactory.decodeResource(res, R.drawable.lane_m_g);
            case DISTUNIT_KM:
                if (m_distunit[DISTUNIT_KM] == null)
                    m_distunit[DISTUNIT_KM] = BitmapFactory.decodeResource(res, R.drawable.lane_km);
            case DISTUNIT_KM_G:
                if (m_distunit[DISTUNIT_KM_G] == null)
                    m_distunit[DISTUNIT_KM_G] = BitmapFactory.decodeResource(res, R.drawable.lane_km_g);
            case DISTUNIT_DOT:
                if (m_distunit[DISTUNIT_DOT] == null)
                    m_distunit[DISTUNIT_DOT] = BitmapFactory.decodeResource(res, R.drawable.lane_dot);
            case DISTUNIT_DOT_G:
                if (m_distunit[DISTUNIT_DOT_G] == null)
                    m_distunit[DISTUNIT_DOT_G] = BitmapFactory.decodeResource(res, R.drawable.lane_dot_g);
                break;
            default:
                break;
        }

        return m_distunit[type];
    }

    //차선-좌측쏠림차선 유무 가져오기
    public boolean IsLeftPocket(int idx, int lanecode) {
        if(m_LaneInfo.GetLaneNum() > 0)
        {
            byte type = m_LaneInfo.GetLaneType()[idx];
            return (type == 1 || type == 9 || type == 10 || type == 8 || type == 7);
        }
        return false;
    }

    //차선-우측쏠림차선 유무 가져오기
    public boolean IsRightPocket(int idx, int lanecode) {
        if(m_LaneInfo.GetLaneNum() > 0)
        {
            byte type = m_LaneInfo.GetLaneType()[idx];
            return (type == 2 || type == 13 || type == 14 || type == 12 || type == 11);
        }
        return false;
    }

	//차선 데이터 만들기
    //input  : NaviLaneInfo lanedat(차선데이터), NaviTurnInfo turnInfo(턴안내데이터)
    //OutPut : 없음
	public boolean MakeLaneData(NaviLaneInfo lanedat, NaviTurnInfo turnInfo) {
		//데이터가 없을 경우
		if (lanedat == null)
			return false;
		
		// Keeps a clone rather than the caller's object. If cloning throws, only the stack trace
		// is printed and m_LaneInfo keeps its previous value, which is null before the first
		// successful call.
		try {
            m_LaneInfo = (NaviLaneInfo)lanedat.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
		
		//차선과 턴 데이터가 일치할 경우
		if (turnInfo.GetTurnIndex() == m_LaneInfo.GetIndex())
			m_bequalTurn = true;
		else
			m_bequalTurn = false;
		
		// In hipass mode, records up to DISP_MAX_LANE_NUM type-15 lanes as 1-based positions, e.g.
		// lane types {15, 3, 15, 15} write 1, 3 and 4, and cnt ends at 3. Returns true whenever
		// lanedat is non-null.
		int cnt = 0;
		//하이패스 차선이면 하이패스 차선만 렌더링
		if (m_LaneInfo.GetHighPass() == 1) {
			byte[] lanetype = m_LaneInfo.GetLaneType();
			for (int i = 0; i < m_LaneInfo.GetLaneNum() ; i++)
				if (lanetype[i] == 15 && cnt < DISP_MAX_LANE_NUM) {
					m_DrawLaneType[cnt] = (byte)(i+1);
					cnt++;
				}
		}
		return true;
	}

	//차선 리소스 불러오기
	public void LoadResource(Activity acty, Canvas canvas )
	{
		//Context 값을 가져온다.
		m_acty = acty;
		// Runs at the start of every DrawItem and decodes these five sample bitmaps each time only
		// to measure them; the cached images used for drawing come from the lazy getters.
		Resources res = acty.getResources();
		
		//예제 Bitmap 선언
		Bitmap tmpLaneBg = BitmapFactory.decodeResource(res, R.drawable.lane_bg);
		Bitmap tmpHipassBg = BitmapFactory.decodeResource(res, R.drawable.lane_bg_hipass);
		Bitmap tmpLaneCode = BitmapFactory.decodeResource(res, R.drawable.lane_code_00);
		Bitmap tmpLaneType = BitmapFactory.decodeResource(res, R.drawable.lane_info_00_bus);
		// Under the consecutive-id mapping, lane_sidebar02 is the SIDEBAR_ST_LINE image, and its
		// width becomes m_nNormalBarWidth. The start x is then the background width minus two
		// lane-symbol widths, e.g. a 400-px background and 60-px symbols give 280.
		Bitmap tmpSideBar = BitmapFactory.decodeResource(res, R.drawable.lane_sidebar02);
		
		//하이패스 넓이위치 결정
		m_LaneAreaPos = (short)(tmpLaneBg.getWidth() - (tmpLaneCode.getWidth() * 2));
		
		//각 이미지의 크기를 저장(canvas 사이즈로 다시 구해야함)
		m_nNormalBarWidth = tmpSideBar.getScaledWidth(canvas);
		// Sizes are measured scaled to the canvas density, matching how drawBitmap places the
		// images; m_nLaneHeight minus m_nTypeHeight later pins overlays and badges to a lane's
		// bottom edge.
		m_nLaneWidth = tmpLaneCode.getScaledWidth(canvas);
		m_nLaneHeight = tmpLaneCode.getScaledHeight(canvas);
		m_nTypeHeight = tmpLaneType.getScaledHeight(canvas);
		m_nBgWidth = tmpLaneBg.getScaledWidth(canvas);
		m_nBgHipassWidth = tmpHipassBg.getScaledWidth(canvas);
	}

	//차선 그리기
    //input  : Canvas canvas(램더링 대상이 될 캔버스)
    //OutPut : 없음
	public void DrawItem(Canvas canvas, Activity acty)
	{
		//리소스를 불러온다.
		LoadResource(acty, canvas);

		// Needs m_LaneInfo from MakeLaneData; when the lane count is zero nothing is drawn and the
		// canvas keeps its previous content.
		int startleft = 0;
		int starttop = 0;
		int fir_num = 0, sec_num = 0;
		Bitmap bmFirstNum = null, bmSecondNum = null, bmDistUnitLast = null, bmDistUnitMid = null, bmLastNum = null;
		
		short align = m_LaneInfo.GetAlign();
		int lane_num = (m_LaneInfo.GetLaneNum());

		//안내를 하고 있다면 그려본다.
		if (lane_num > 0) {
		    //차선 백그라운드 그리기
            canvas.drawBitmap(getBackGroundLaneBmap(LANE_BG), startleft, starttop, null);
			
			int startidx = 0, endidx = 0; //startidx는 마지막 차선 시작점.
            lane_num = m_LaneInfo.GetLaneNum();
			// Align 0 or 1 shows the first eight lanes and any other value shows the last eight;
			// with 10 lanes, align 0 gives indices 0..7 and align 2 gives 2..9.
			if( align == 0 || align == 1 ) {
                startidx = 0;
                if (lane_num < DISP_MAX_LANE_NUM)
					endidx = lane_num;
				else
					endidx = DISP_MAX_LANE_NUM;
            } else {
                if (lane_num < DISP_MAX_LANE_NUM){
                    startidx = 0;
                    endidx = lane_num;
                }
				else {
                    startidx = lane_num - DISP_MAX_LANE_NUM;
                    endidx = lane_num;
                }
			}
				
			//하이패스차선 존재하면 표시
			if (m_LaneInfo.GetHighPass() == 1)
				DrawHipassLane(canvas, 0, lane_num);
			//하이패스차선이 없으면 일반차선만 표시
			else {
                // Only this non-hipass path draws the distance readout right of the lane area; the
                // hipass call above gets the full range 0..lane_num and applies its own eight-lane
                // limit.
                DrawGeneralLane(canvas, startidx, endidx);

                //구분선 좌표이동
                startleft = m_LaneAreaPos + 2;
                // The display distance is cut to a short and split into digits; for 2350, fir_num
                // is 2 (km) and sec_num is 3 (hundreds of metres), shown as 2.3km.
                short dist = (short) NaviGuideDef.MakeDisplayDistance(m_LaneInfo.GetDistance());
                fir_num =  (short) (dist / 1000);
                sec_num = (short) ((dist % 1000) / 100);
                //y좌표 시작위치설정
                starttop = (getBackGroundLaneBmap(LANE_BG).getScaledHeight(canvas) - getGreenLaneNumBmap(0).getScaledHeight(canvas)) / 2;

                //턴과 일치하면 녹색숫자
                if (dist >= 1000)            //1km이상이면
                {
                    // Kilometre layout: first digit, dot, tenths digit and km unit, each placed
                    // after the previous image's scaled width. Since dist is at least 1000 here,
                    // fir_num is at least 1, so the tenths digit is drawn even when it is 0.
                    startleft = m_LaneAreaPos + 7; //+7은 간격이 다름.
                    if (m_bequalTurn) {
                        bmFirstNum = getGreenLaneNumBmap(fir_num);        //km
                        bmSecondNum = getGreenLaneNumBmap(sec_num);       //100m
                        bmDistUnitMid = getDistUnitBmap(DISTUNIT_DOT_G);
                        bmDistUnitLast = getDistUnitBmap(DISTUNIT_KM_G);
                    } else {
                        bmFirstNum = getBlackLaneNumBmap(fir_num);        //km
                        bmSecondNum = getBlackLaneNumBmap(sec_num);       //100m
                        bmDistUnitMid = getDistUnitBmap(DISTUNIT_DOT);
                        bmDistUnitLast = getDistUnitBmap(DISTUNIT_KM);
                    }

                    //km 파트
                    if (fir_num > 0)
                        canvas.drawBitmap(bmFirstNum, startleft , starttop, null);
                    startleft += bmFirstNum.getScaledWidth(canvas);

                    //m 파트&unit
                    canvas.drawBitmap(bmDistUnitMid, startleft, starttop, null);
                    startleft += bmDistUnitMid.getScaledWidth(canvas);

                    if (sec_num > 0 || (fir_num > 0 && sec_num >= 0))
                        canvas.drawBitmap(bmSecondNum, startleft, starttop, null);

                    startleft += bmSecondNum.getScaledWidth(canvas);
                    canvas.drawBitmap(bmDistUnitLast, startleft, starttop, null);
                } else                       //1km미만이면
                {
                    // Metre layout: hundreds and tens digits plus a fixed 0 image for the ones
                    // place; 450 shows 450m, while 57 gives fir_num 0 and sec_num 5, leaving the
                    // hundreds slot blank to read 50m.
                    fir_num =  (short) (dist / 100);
                    sec_num = (short) ((dist %100) / 10);
                    //턴과 일치하면 녹색숫자
                    if (m_bequalTurn) {
                        bmFirstNum = getGreenLaneNumBmap(fir_num);        //100m
                        bmSecondNum = getGreenLaneNumBmap(sec_num);       //10m
                        bmLastNum = getGreenLaneNumBmap(0);       	 //1m
                        bmDistUnitLast = getDistUnitBmap(DISTUNIT_M_G);
                    } else {
                        bmFirstNum = getBlackLaneNumBmap(fir_num);        //100m
                        bmSecondNum = getBlackLaneNumBmap(sec_num);       //10m
                        bmLastNum = getBlackLaneNumBmap(0);       	 //1m
                        bmDistUnitLast = getDistUnitBmap(DISTUNIT_M);
                    }

                    //100m 번호&단위
                    if (fir_num > 0)
                        canvas.drawBitmap(bmFirstNum, startleft, starttop, null);

                    // Each slot is advanced even when its digit is skipped, so the unit lands at a
                    // fixed x and blank leading slots keep the shown digits right-aligned.
                    startleft += bmFirstNum.getScaledWidth(canvas);

                    //10m 번호&단위
                    if (sec_num > 0 || (fir_num > 0 && sec_num >= 0))
                        canvas.drawBitmap(bmSecondNum, startleft, starttop, null);

                    startleft += bmFirstNum.getScaledWidth(canvas);

                    //1m 번호&단위
                    canvas.drawBitmap(bmLastNum, startleft, starttop, null);
                    startleft += bmLastNum.getScaledWidth(canvas);

                    canvas.drawBitmap(bmDistUnitLast, startleft, starttop, null);
                }
            }
		}
	}

	//하이패스 차선 그리기
	//input  : Canvas canvas(램더링 대상이 될 캔버스), int startidx(차선 시작인덱스), endidx(차선 끝인덱스)
    //OutPut : 없음
	public void DrawHipassLane(Canvas canvas, int startidx, int endidx) {
        // Walks lanes from endidx-1 down to 0, right to left, drawing only codes of 77 or more and
        // stopping after DISP_MAX_LANE_NUM have been drawn.
        int startleft = m_LaneAreaPos, starttop = 0, lane_code = 0;
        int hp_cnt = 0;
        byte[] lanecode = m_LaneInfo.GetLaneCode();
        Bitmap lane = null;
        Bitmap type = null;
		
		//하이패스 기본 이미지 붙이기
        canvas.drawBitmap(getBackGroundLaneBmap(LANE_BG_HIPASS), m_nBgWidth - m_nBgHipassWidth, starttop, null);

        // The hipass background above is right-aligned by starting it at the width difference.
        // Reserving one bar width here leaves room for the right edge bar drawn after the loop.
        startleft -= m_nNormalBarWidth;

        for(int i = endidx - 1; i >= 0 && hp_cnt < DISP_MAX_LANE_NUM; i--) {
            lane_code = lanecode[i];

            // 77 미만은 하이패스 차선이 아니므로 건너뜀
            if (lane_code < 77)
                continue;

            // Each drawn lane moves left by a lane width, then by a bar width for its left
            // separator; lane index 0 gets the dotted bar as the outer edge.
            startleft -= m_nLaneWidth;

            //차선 붙이고 안에 하이패스 번호붙이기
            lane = getLaneCodeBmap(lane_code);
            canvas.drawBitmap(lane, startleft, starttop, null);
            // The badge is picked by lane index i, not by the count of hipass lanes drawn so far.
            type = getHipassIdxBmap(i);
            canvas.drawBitmap(type, startleft, m_nLaneHeight - m_nTypeHeight + starttop, null);
            hp_cnt++;

            // After the loop, the bar at m_LaneAreaPos minus one bar width fills the reserved
            // space: dotted when more than eight hipass lanes exist, otherwise plain.
            startleft -= m_nNormalBarWidth;
                    
            //구분선(측정선)
            //좌측 테두리인 경우 굵은 테두리 붙이기
            if(i == 0)
                canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startleft, starttop, null);
            else
                //일반 구분선붙이기
                canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startleft, starttop, null);
        }

        //대각선
        startleft = m_LaneAreaPos - m_nNormalBarWidth;

        //차선이 8개 초과면 좌측테두리 굵은 대각선으로 붙이기
        if (countHipassLanes(lanecode, endidx) > DISP_MAX_LANE_NUM)
            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startleft, starttop, null);
        else
            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startleft, starttop, null);
	}

	/**
	 * Counts codes of 77 or more in lanecode[0..endidx); DrawHipassLane compares the count with
	 * the eight-lane limit to choose the right edge bar.
	 */
	private int countHipassLanes(byte[] lanecode, int endidx) {
		int cnt = 0;
		for (int i = 0; i < endidx; i++)
			if (lanecode[i] >= 77)
				cnt++;
		return cnt;
	}

	//차선 타입 그리기
    //input  : int index(차로참조 인덱스)
    //OutPut : Bitmap image(차선경로)
	public Bitmap GetLaneTypeImgName(int index) {
		// Maps the type byte in groups: 5/9/13 bus, 6/10/14 change, 3/7/11 up, 4/8/12 down. Any
		// other byte, such as 1, 2 or 15, yields null, and DrawLaneSymbol then draws no overlay.
		byte[] arrLaneType = m_LaneInfo.GetLaneType();
		
		Bitmap image = null;
		if (arrLaneType != null) {
			switch (arrLaneType[index]) {
			case 5:
			case 9:
			case 13:
				image = getLaneTypeBmap(LANETYPE_BUS);	//버스전용
				break;
			case 6:
			case 10:
			case 14:
				image = getLaneTypeBmap(LANETYPE_CHANGE);	//가변
				break;
			case 3:
			case 7:
			case 11:
				image = getLaneTypeBmap(LANETYPE_UP);	//주행중 진입
				break;
			case 4:
			case 8:
			case 12:
				image = getLaneTypeBmap(LANETYPE_DOWN);	//주행중 하강
				break;
			}
		}

		return image;
	}

	//차선추천확인 값 가져오기
    //input  : int index(차선인덱스)
    //OutPut : ture/false
	public boolean GetIsLaneRecommend(int index) {
		// A byte above zero marks the lane; byte is signed, so stored values 128..255 read as
		// negative and count as not recommended.
		byte[] arrLaneRecomm = m_LaneInfo.GetLaneRecomm();
		
		return arrLaneRecomm[index] > 0;
	}

	//일반 차선 그리기
    //input  : 캔버스 캠버스, int startidx(시작인덱스), endidx(끝인덱스)
    //OutPut : 없음
	public void DrawGeneralLane(Canvas canvas, int startidx, int endidx) {
		// Draws the rightmost shown lane endidx-1 first, then the inner lanes, then startidx, each
		// step moving left from m_LaneAreaPos. A lane gets a separator on its right and may get a
		// pocket bar on its left or right.
		int startLeft = m_LaneAreaPos, startTop = 0;
        // This reduces to m_nNormalBarWidth, since W minus (W minus N) is N; a left pocket bar
        // therefore moves the pen by one normal bar width even if its image is wider.
        int Lpocketbarwidth = (getSideBarBmap(SIDEBAR_LEFT).getScaledWidth(canvas) - (getSideBarBmap(SIDEBAR_LEFT).getScaledWidth(canvas) - m_nNormalBarWidth));
        // A right pocket bar moves the pen by its full width, and the lane after it moves only
        // m_nLaneWidth minus the extra width; with R 20, N 8 and lane 60 the pen moves 48, so the
        // lane overlaps the bar by 12.
        int Rpocketbarwidth = getSideBarBmap(SIDEBAR_RIGHT).getScaledWidth(canvas);
        getSideBarBmap(SIDEBAR_LEFT).getScaledWidth(canvas);
        int align = m_LaneInfo.GetAlign();
        int lane_num = m_LaneInfo.GetLaneNum();
		
		if (lane_num > 0) {
			int lanecode = 0, pre_lanecode = 0;
			byte[] lanecodes = m_LaneInfo.GetLaneCode();
			
			if (lanecodes != null) {
                // The rightmost separator is dotted when align is not 2 and there are more than
                // eight lanes, because lanes past endidx are then cut off on the right.
                lanecode = lanecodes[endidx - 1];
                //좌측쏠림 처리
                if (IsLeftPocket(endidx - 1, lanecode)) {
                    startLeft -= m_nNormalBarWidth;
                    if (align != 2 && lane_num > DISP_MAX_LANE_NUM)
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                    else
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);

                    startLeft -= m_nLaneWidth;
                    DrawLaneSymbol(canvas, (endidx - 1), lanecode, startLeft, startTop);

                    startLeft -= Lpocketbarwidth;
                    canvas.drawBitmap(getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null);
                } else if (IsRightPocket(endidx - 1, lanecode)) {
                    //우측쏠림처리
                    startLeft -= Rpocketbarwidth;
                    canvas.drawBitmap(getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null);

                    startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
                    DrawLaneSymbol(canvas, (endidx - 1), lanecode, startLeft, startTop);
                } else {
                    startLeft -= m_nNormalBarWidth;
                    //일반 차선 처리
                    if (align != 2 && lane_num > DISP_MAX_LANE_NUM)
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                    else
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);

                    startLeft -= m_nLaneWidth;
                    DrawLaneSymbol(canvas, (endidx - 1), lanecode, startLeft, startTop);
                }

                // With a single lane only the rightmost lane is drawn, and no left edge bar
                // follows.
                if (lane_num > 1) {
                    // Lane endidx-1 is drawn above and lane startidx after the loop, so only inner lanes
                    // startidx+1..endidx-2 are handled here. Each step moves startLeft further left.
                    for (int i = endidx - 2; i > startidx; i--) {
                        // A left pocket lane whose right neighbour is also a left pocket skips its
                        // separator, since the neighbour's pocket bar already sits there.
                        pre_lanecode = lanecodes[i + 1];
                        lanecode = lanecodes[i];
                        if (IsLeftPocket(i, lanecode)) {
                            if (!IsLeftPocket(i + 1, pre_lanecode)) {
                                startLeft -= m_nNormalBarWidth;
                                canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                            }

                            startLeft -= m_nLaneWidth;
                            DrawLaneSymbol(canvas, i, lanecode, startLeft, startTop);

                            startLeft -= Lpocketbarwidth;
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null);
                        } else if (IsRightPocket(i, lanecode)) {
                            startLeft -= Rpocketbarwidth;
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null);

                            startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
                            DrawLaneSymbol(canvas, i, lanecode, startLeft, startTop);
                        } else {
                            startLeft -= m_nNormalBarWidth;
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);

                            startLeft -= m_nLaneWidth;
                            DrawLaneSymbol(canvas, i, lanecode, startLeft, startTop);
                        }
                    }
                            
                    // startidx is drawn last because it owns the left edge bar: dotted when align
                    // is 2 and more than eight lanes exist, since lanes before startidx are then
                    // cut off. A left pocket lane here ends with its pocket bar instead.
                    pre_lanecode = lanecodes[startidx + 1];
                    lanecode = lanecodes[startidx];

                    if (IsLeftPocket(startidx, lanecode)) {
                        if (!IsLeftPocket(startidx + 1, pre_lanecode)) {
                            startLeft -= m_nNormalBarWidth;
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                        }

                        startLeft -= m_nLaneWidth;
                        DrawLaneSymbol(canvas, startidx, lanecode, startLeft, startTop);

                        startLeft -= Lpocketbarwidth;
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null);
                    } else if (IsRightPocket(startidx, lanecode)) {
                        startLeft -= Rpocketbarwidth;
                        canvas.drawBitmap(getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null);

                        startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
                        DrawLaneSymbol(canvas, startidx, lanecode, startLeft, startTop);

                        startLeft -= m_nNormalBarWidth;
                        if (align == 2 && lane_num > DISP_MAX_LANE_NUM)
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                        else
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                    } else {
                        // Same neighbour rule as above: no separator when lane startidx+1 already
                        // left a left pocket bar at this spot.
                        if (!IsLeftPocket(startidx + 1, pre_lanecode)) {
                            startLeft -= m_nNormalBarWidth;
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                        }

                        startLeft -= m_nLaneWidth;
                        DrawLaneSymbol(canvas, startidx, lanecode, startLeft, startTop);

                        startLeft -= m_nNormalBarWidth;
                        if (align == 2 && lane_num > DISP_MAX_LANE_NUM)
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                        else
                            canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                    }
                }
            }
		}
	}

	//차선 심볼 그리기
    //input  : int idx(차선렌더링 시작 인덱스), lanecode(차선 심볼), startLeft(차선렌더링 시작 좌표), startTop
    //OutPut : 없음
	public void DrawLaneSymbol(Canvas canvas, int idx, int lanecode, int startLeft, int startTop) {
        //차선 기호 mask붙이기
        Bitmap type = GetLaneTypeImgName(idx);

        // Paint order matters: the recommendation highlight goes under the lane symbol, and the
        // overlay goes on top. A code with no image draws nothing, but the caller has already
        // moved the pen, leaving a gap.
        Bitmap lane = getLaneCodeBmap(lanecode);
        if (lane != null) {
            //차선추천기능 처리(최우선 안내차선 반드시 표시)
            if (GetIsLaneRecommend(idx))
                canvas.drawBitmap(getLaneRecommBmap(), startLeft, startTop, null);
            //차선그림
            canvas.drawBitmap(lane, startLeft, startTop, null);
            //테두리 붙이기
            if (type != null) {
                // The overlay's top is m_nLaneHeight minus m_nTypeHeight, so its bottom lines up
                // with the lane symbol's bottom.
                canvas.drawBitmap(type, startLeft, m_nLaneHeight - m_nTypeHeight + startTop, null);
            }
        }
	}
}
