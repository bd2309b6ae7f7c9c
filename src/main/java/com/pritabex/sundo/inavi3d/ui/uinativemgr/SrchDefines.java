/*
 * Named integer codes for the search thread's messages, the UnitedSrchEngine callbacks and the
 * address level types. Unlike the codes in AroundSchListInfo, these are final, so they are
 * compile-time constants that can be used as switch labels. The values form bands: thread messages
 * from 12001, feature bases at steps of 100 from WY_NM_BASE or written as literal 13xxx values,
 * feature commands packed into 12050 to 12102, callback codes 0 to 35, and address types. Within
 * each band no two names share a value, as traced below.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

public class SrchDefines
{
	/**
	 * Equals 1024 (0x400), the same value as the Windows message constant of that name; nothing
	 * else in this file is derived from it.
	 */
	public static final int WM_USER                          = 1024;
	
	// [Sch_Thread Base Message Numbers Define]...................
	public static final int WY_MSG_SRCH_RUN                  = 12001;
	/**
	 * The thread messages cover 12001 to 12018, and FUNC1 to FUNC8 run in order from 12005 to
	 * 12012.
	 */
	public static final int WY_MSG_LOCAL_INIT                = 12002;
	public static final int WY_MSG_LOCAL_SELECT              = 12003;
	public static final int WY_MSG_GO                        = 12004;
	
	public static final int WY_MSG_FUNC1                     = 12005;
	public static final int WY_MSG_FUNC2                     = 12006;
	public static final int WY_MSG_FUNC3                     = 12007;
	public static final int WY_MSG_FUNC4                     = 12008;
	public static final int WY_MSG_FUNC5                     = 12009;
	public static final int WY_MSG_FUNC6                     = 12010;
	public static final int WY_MSG_FUNC7                     = 12011;
	public static final int WY_MSG_FUNC8                     = 12012;
	public static final int WY_MSG_MEM_INIT                  = 12013;
	/**
	 * Jumps to 12016 because 12013 to 12015 are taken by MEM_INIT above and by REGION_SELECT and
	 * LOAD_ADMINTREE below, so each value from 12001 to 12018 appears exactly once.
	 */
	public static final int WY_MSG_FUNC9                     = 12016;
	public static final int WY_MSG_FUNC10                    = 12017;
	public static final int WY_MSG_FUNC11                    = 12018;
	
	/**
	 * Declared out of numeric order: LOAD_ADMINTREE is 12015 and REGION_SELECT is 12014.
	 */
	public static final int WY_MSG_LOAD_ADMINTREE            = 12015;
	public static final int WY_MSG_REGION_SELECT             = 12014;
	
	/**
	 * Base for the feature IDs below: UNITED is 12000+200 = 12200, then ADDRESS 12300, AROUND
	 * 12400, THEME 12500, AROUND_CCTV 13200, STREET_SRCH 13600 and ROAD_ADDRESS 13700. It must
	 * stay above its first use, because Java rejects a simple-name forward reference in a static
	 * field initializer.
	 */
	public static final int WY_NM_BASE                       = 12000;
	public static final int WY_MSG_UNITED                    = WY_NM_BASE+200; //통합
	public static final int WY_MSG_ADDRESS                   = WY_NM_BASE+300; //주소
	public static final int WY_MSG_ROAD_ADDRESS              = WY_NM_BASE+1700; //도로명주소
	public static final int WY_MSG_AROUND                    = WY_NM_BASE+400; //주변
	public static final int WY_MSG_AROUND_CCTV               = WY_NM_BASE+1200; //CCTV
	public static final int WY_MSG_THEME                     = WY_NM_BASE+500; //테마
	public static final int WY_MSG_STREET_SRCH               = WY_NM_BASE+1600; //거리뷰
	
	// ........................................................................
	public static final int WY_MSG_ADDRESS_VER               = 13000;          //주소 DB ver.
	/**
	 * The literal values here also step by 100 and interleave with the base-derived ones without
	 * overlap: 12600 to 12900 and 13000, 13100, 13300, 13400, 13500, leaving 13200, 13600 and
	 * 13700 to AROUND_CCTV, STREET_SRCH and ROAD_ADDRESS above.
	 */
	public static final int WY_MSG_EXTRAINFO                 = 13100;          //여행 정보
	public static final int WY_MSG_BRAND_IMG                 = 13300;          //브랜드 이미지
	public static final int WY_MSG_BRAND_DETAIL              = 13400;          //브랜드 상세
	public static final int WY_MSG_BRAND_SRCH                = 13500;          //브랜드 검색
	public static final int WY_MSG_ICODE                     = 12600;          //국가코드    
	public static final int WY_MSG_LONLAT                    = 12700;          //좌표
	public static final int WY_MSG_IINFO                     = 12800;          //위젯 내부 인포
	public static final int WY_MSG_NOTYPE                    = 12900;          //텍스트 타입 지정 필요 없는
	
	/**
	 * United commands fill 12050 to 12056 and are declared out of order: FUNC1 is +50, SRCH_RUN
	 * +51 and LOAD_ADMINTREE +52.
	 */
	public static final int WY_MSG_UNITED_LOAD_ADMINTREE     = WY_NM_BASE+ 52;
	public static final int WY_MSG_UNITED_SRCH_RUN           = WY_NM_BASE+ 51;//통합
	public static final int WY_MSG_UNITED_FUNC1              = WY_NM_BASE+ 50;
	public static final int WY_MSG_UNITED_FUNC8              = WY_NM_BASE+ 53;
	public static final int WY_MSG_UNITED_SET_ADMINLIST      = WY_NM_BASE+ 54;
	public static final int WY_MSG_UNITED_GET_LIST           = WY_NM_BASE+ 55;
	public static final int WY_MSG_UNITED_GET_SCH_TYPE       = WY_NM_BASE+ 56;
	
	/**
	 * Address and road-address commands share 12061 to 12069. Address takes 61 to 65 and 68, and
	 * road address takes 66, 67 and 69, so GO is 12068 for address and 12069 for road address.
	 */
	public static final int WY_MSG_ADDRESS_GO                = WY_NM_BASE+ 68;//주소
	public static final int WY_MSG_ADDRESS_SRCH_RUN          = WY_NM_BASE+ 62;
	public static final int WY_MSG_ADDRESS_FUNC1             = WY_NM_BASE+ 65;
	public static final int WY_MSG_ADDRESS_JIBUN_SET         = WY_NM_BASE+ 64;
	public static final int WY_MSG_ADDRESS_APART_SET         = WY_NM_BASE+ 63;
	public static final int WY_MSG_ADDRESS_GET_STEP_SRCH     = WY_NM_BASE+ 61;
	
	public static final int WY_MSG_ROAD_ADDRESS_GO           = WY_NM_BASE+ 69;//도로명주소
	public static final int WY_MSG_ROAD_ADDRESS_SRCH_RUN     = WY_NM_BASE+ 67;
	public static final int WY_MSG_ROAD_ADDRESS_FUNC1        = WY_NM_BASE+ 66;

	
	/**
	 * Theme commands cover 12071 to 12073, with FUNC1 above SRCH_RUN in value.
	 */
	public static final int WY_MSG_THEME_FUNC1               = WY_NM_BASE+ 72;//테마
	public static final int WY_MSG_THEME_SRCH_RUN            = WY_NM_BASE+ 71;
	public static final int WY_MSG_THEME_FUNC5               = WY_NM_BASE+ 73;
	
	/**
	 * Around commands use 12081 to 12091, with FUNC11 at 12081, then jump to 12101 and 12102 for
	 * the position setters. None of these values falls in the united, address or theme ranges
	 * above.
	 */
	public static final int WY_MSG_AROUND_CLEAR_USER_AROUND_CLASS = WY_NM_BASE+ 82;//주변
	public static final int WY_MSG_AROUND_ADD_AROUND_CLASS_USER_ITME = WY_NM_BASE+ 83;
	public static final int WY_MSG_AROUND_SAVE_USER_AROUND_CLASS = WY_NM_BASE+ 84; 
	public static final int WY_MSG_AROUND_GET_AROUND_CLASS_INIT_ITEM = WY_NM_BASE+ 85;
	public static final int WY_MSG_AROUND_IS_AROUND_DB_FILE_EXIST = WY_NM_BASE+ 86;
	public static final int WY_MSG_GET_AROUND_SERVICETYPE = WY_NM_BASE+ 87;
	public static final int WY_MSG_GET_AROUND_LOC_RESULTITEM = WY_NM_BASE+ 88;
	public static final int WY_MSG_SET_CHECKED_LIST = WY_NM_BASE+ 89;
	public static final int WY_MSG_SET_CHECKED_ROUTESIZE = WY_NM_BASE+ 90;
	public static final int WY_MSG_AROUND_FUNC11 = WY_NM_BASE+ 81; 	
	public static final int WY_MSG_GET_AROUND_SRCH_VAR = WY_NM_BASE+ 91;
	public static final int WY_MSG_SET_CURRENT_CAR_POS = WY_NM_BASE+ 101;
	public static final int WY_MSG_SET_CURRENT_DISPLAY_POS = WY_NM_BASE+ 102;
	
	/**
	 * Two-state values, 0 and 1, for the admin list.
	 */
	public static final int WY_ADMIN_LIST_LOADING          =0;
	public static final int WY_ADMIN_LIST_RELEASE          =1;	
	
	// UnitedSrchEngine Callback.....
	public static final int __OnNameListSet                  =0;
	/**
	 * Callback codes run from 0 to 35 with each value used once; 16 is the only value missing in
	 * declaration order.
	 */
	public static final int __OnNameListAddrSet              =1;
	public static final int __OnAddressListSet               =2;
	public static final int __OnApartListSet                 =3; 
	public static final int __OnJibunListSet                 =4; 
	public static final int __OnAddressVersion               =5; 
	public static final int __OnExtraInfoListSet             =6;
	public static final int __OnThemeTitleListSet            =7;
	public static final int __OnThmPoiListSet                =8;
	public static final int __OnLocalListSet_ForUnitedSearch =9;
	public static final int __OnLocalListSet                 =10;//LOCAL
    public static final int __OnAroundClassListSet           =11;
    public static final int __OnAroundRouteListSet           =12;
    public static final int __OnAroundTmp                    =13; //Some Test Item
    public static final int __OnAroundRouteOilListSet        =14;
    public static final int __OnAroundRouteOilDesc           =15;
    /**
     * Skips 16, which is declared at the end of the block.
     */
    public static final int __OnAroudCCTVListSet             =17;
    public static final int __OnAroundLocationListSet        =18;
    public static final int __OnAroundRouteListGet           =19; 
    public static final int __OnBrandSrchListSet             =20;
    public static final int __OnAroundClassUserItemSet       =21;
    public static final int __OnAroundClassAllItemSet        =22;
    
    public static final int __OnIInfoTextSet                 =23;
    public static final int __OnIInfoTitleSet                =24;
    public static final int __OnIInfoImgSet                  =25;
    
    public static final int __OnIInfoThunbImgSet             =26;
    public static final int __OnBrandImgSet                  =27;
    public static final int __OnBrandThumbImgSet             =28;
    public static final int __OnBrandDetailListSet           =29;
    public static final int __OnExtraSearchDetailSet         =30;
    
    public static final int __OnLocaldbexist                 =31;
    public static final int __OnEtc_Detail                   =32;
    
    public static final int __OnAddressIndexListSet          =33;
    public static final int __OnNewRoadAddressListSet        =34;
    public static final int __OnNewRoadJibunListSet          =35;
    
	/**
	 * Fills the 16 skipped between 15 and 17 above.
	 */
	public static final int __OnAroundLocationOilLListSet    =16;
	//****************************************************************//
	
	public static final int ADDR_DO_TYPE                     =0;
	/**
	 * Address types run 0 to 6 and then 9 to 12; 7 and 8 have no name here.
	 */
	public static final int ADDR_GU_TYPE                     =1;
	public static final int ADDR_DONG_TYPE                   =2;
	public static final int ADDR_RI_TYPE                     =3;
	public static final int ADDR_LOT_TYPE                    =4;
	public static final int ADDR_NEAR_LOT_TYPE               =5;
	public static final int ADDR_APART_TYPE                  =6;
	public static final int ADDR_INIT_TYPE                   =9;
	public static final int ADDR_LOT_RESULT_TYPE             =10;
	public static final int ADDR_ROAD_TYPE                   =11;//도로명주소
	public static final int ADDR_BUILDING_TYPE               =12;
	
	
	public static final int MAX_NEW_ADDR_CNT                 =2500;
}
