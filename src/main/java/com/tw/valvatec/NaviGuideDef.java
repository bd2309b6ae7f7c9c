/*
 * Holds the constants that navigation guidance code shares. There are bit flags for which turn,
 * camera and hazard alerts are on, and preset masks built from those flags. There are numeric
 * codes for road projection, camera kind, guidance maneuver, road type, lane arrows and lane
 * types, plus several distance thresholds. Within each flag group every flag is a distinct power
 * of two, so masks combine with | and are tested with &. The one method, MakeDisplayDistance, is
 * static and uses no shared state.
 */
package com.tw.valvatec;

public class NaviGuideDef 
{
	public static final int REROUTE_INTERVAL 			= 3;
	public static final int REROUTE_LIMIT_DISTANCE 	= 1000;
	
	/**
	 * Each of the first four turn-alert categories takes five consecutive bits, one per distance
	 * step (2km, 1km, 500m, 300m, soon): common is bits 0-4, direction 5-9, road number 10-14 and
	 * pass/pay 15-19. Tunnel and next-turn take bits 20 and 21. The highest bit used is 21, so
	 * every turn mask stays a positive int; bit 22 is the next free one.
	 */
	public static final int GUIDE_TURN_COMMON_2KM 			= (1 << 0);
	public static final int GUIDE_TURN_COMMON_1KM	  		= (1 << 1);
	public static final int GUIDE_TURN_COMMON_500M			= (1 << 2);
	public static final int GUIDE_TURN_COMMON_300M			= (1 << 3);
	public static final int GUIDE_TURN_COMMON_SOON			= (1 << 4);
	
	public static final int GUIDE_TURN_DIRECTION_2KM	 	= (1 << 5);
	public static final int GUIDE_TURN_DIRECTION_1KM	 	= (1 << 6);
	public static final int GUIDE_TURN_DIRECTION_500M 		= (1 << 7);
	public static final int GUIDE_TURN_DIRECTION_300M		= (1 << 8);
	public static final int GUIDE_TURN_DIRECTION_SOON		= (1 << 9);
	
	public static final int GUIDE_TURN_ROADNUM_2KM	 	= (1 << 10);
	public static final int GUIDE_TURN_ROADNUM_1KM	 	= (1 << 11);
	public static final int GUIDE_TURN_ROADNUM_500M 	= (1 << 12);
	public static final int GUIDE_TURN_ROADNUM_300M		= (1 << 13);
	public static final int GUIDE_TURN_ROADNUM_SOON		= (1 << 14);
	public static final int GUIDE_TURN_PASSPAY_2KM	 	= (1 << 15);
	public static final int GUIDE_TURN_PASSPAY_1KM	 	= (1 << 16);
	public static final int GUIDE_TURN_PASSPAY_500M 	= (1 << 17);
	public static final int GUIDE_TURN_PASSPAY_300M		= (1 << 18);
	public static final int GUIDE_TURN_PASSPAY_SOON		= (1 << 19);
	public static final int GUIDE_TURN_TUNNEL			= (1 << 20);
	public static final int GUIDE_TURN_NEXT_TURN		= (1 << 21);

	/**
	 * The default preset keeps all five common steps, direction at 1km/500m/300m/soon, road number
	 * at 500m only, pass/pay at 1km and soon, and tunnel and next-turn. The bits sum to 31 + 960 +
	 * 4096 + 65536 + 524288 + 1048576 + 2097152 = 3740639, which is 0x3913DF.
	 */
	public static final int GUIDE_TURN_DEFAULT = ( GUIDE_TURN_COMMON_2KM | GUIDE_TURN_COMMON_1KM | GUIDE_TURN_COMMON_500M | GUIDE_TURN_COMMON_300M | GUIDE_TURN_COMMON_SOON | GUIDE_TURN_DIRECTION_1KM | GUIDE_TURN_DIRECTION_500M | GUIDE_TURN_DIRECTION_300M | GUIDE_TURN_DIRECTION_SOON | GUIDE_TURN_ROADNUM_500M | GUIDE_TURN_PASSPAY_1KM | GUIDE_TURN_PASSPAY_SOON | GUIDE_TURN_TUNNEL | GUIDE_TURN_NEXT_TURN );
	/**
	 * Compared with the default preset, the smart preset drops direction 1km and 300m and every
	 * road-number step. It also moves the pass/pay alert from 1km to 500m and keeps soon. Common,
	 * tunnel and next-turn are the same in both presets.
	 */
	public static final int GUIDE_TURN_SMART   = ( GUIDE_TURN_COMMON_2KM | GUIDE_TURN_COMMON_1KM | GUIDE_TURN_COMMON_500M | GUIDE_TURN_COMMON_300M | GUIDE_TURN_COMMON_SOON | GUIDE_TURN_DIRECTION_500M | GUIDE_TURN_DIRECTION_SOON | GUIDE_TURN_PASSPAY_500M | GUIDE_TURN_PASSPAY_SOON | GUIDE_TURN_TUNNEL | GUIDE_TURN_NEXT_TURN );
	
	/**
	 * The camera flags are not declared in bit order: GUIDE_CAM_BAD_INTO, declared last, takes bit
	 * 5. Bits 0 through 19 are all taken, so a new camera flag needs bit 20 or higher.
	 */
	public static final int GUIDE_CAM_SPEED					= (1 << 0);
	public static final int GUIDE_CAM_SIGNAL				= (1 << 1);
	public static final int GUIDE_CAM_SPEED_SIGNAL			= (1 << 2);
	public static final int GUIDE_CAM_PARKING				= (1 << 3);
	public static final int GUIDE_CAM_BUS_ONLY				= (1 << 4);
	public static final int GUIDE_CAM_OVERCHARGE			= (1 << 6);
	public static final int GUIDE_CAM_TRAFFIC_CAM			= (1 << 7);
	public static final int GUIDE_CAM_USER_REG				= (1 << 8);
	public static final int GUIDE_CAM_MOVE_SPEED			= (1 << 9);
	public static final int GUIDE_CAM_MOVE_BUS_ONLY			= (1 << 10);
	public static final int GUIDE_CAM_SACTION_SPEED			= (1 << 11);
	public static final int GUIDE_CAM_DRIVE_HIGHWAY_1KM		= (1 << 12);
	public static final int GUIDE_CAM_DRIVE_HIGHWAY_500M	= (1 << 13);
	public static final int GUIDE_CAM_DRIVE_HIGHWAY_300M	= (1 << 14);
	public static final int GUIDE_CAM_DRIVE_HIGHWAY_SOON	= (1 << 15);
	public static final int GUIDE_CAM_DRIVE_NORMAL_500M		= (1 << 16);
	public static final int GUIDE_CAM_DRIVE_NORMAL_300M		= (1 << 17);
	public static final int GUIDE_CAM_DRIVE_NORMAL_SOON		= (1 << 18);
	public static final int GUIDE_CAM_DRIVE_SPEED_LIMIT		= (1 << 19);
	public static final int GUIDE_CAM_BAD_INTO				= (1 << 5);
	
	/**
	 * The default camera preset is the seven distance bits of GUIDE_CAM_DIST_DEFAULT plus speed,
	 * signal, speed-signal, bus-only, traffic, user-registered and GUIDE_CAM_SACTION_SPEED.
	 * Parking, overcharge, both moving-camera flags, speed limit and bad-into are left off.
	 */
	public static final int GUIDE_CAM_DEFAULT = ( GUIDE_CAM_SPEED | GUIDE_CAM_SIGNAL | GUIDE_CAM_SPEED_SIGNAL | GUIDE_CAM_BUS_ONLY | GUIDE_CAM_TRAFFIC_CAM | GUIDE_CAM_USER_REG | GUIDE_CAM_SACTION_SPEED | GUIDE_CAM_DRIVE_HIGHWAY_1KM | GUIDE_CAM_DRIVE_HIGHWAY_500M | GUIDE_CAM_DRIVE_HIGHWAY_300M | GUIDE_CAM_DRIVE_HIGHWAY_SOON | GUIDE_CAM_DRIVE_NORMAL_500M | GUIDE_CAM_DRIVE_NORMAL_300M | GUIDE_CAM_DRIVE_NORMAL_SOON );
	/**
	 * These are bits 12 through 18, the four highway steps and three normal-road steps, so the
	 * value is 2^19 - 2^12 = 524288 - 4096 = 520192.
	 */
	public static final int GUIDE_CAM_DIST_DEFAULT = ( GUIDE_CAM_DRIVE_HIGHWAY_1KM | GUIDE_CAM_DRIVE_HIGHWAY_500M | GUIDE_CAM_DRIVE_HIGHWAY_300M | GUIDE_CAM_DRIVE_HIGHWAY_SOON | GUIDE_CAM_DRIVE_NORMAL_500M | GUIDE_CAM_DRIVE_NORMAL_300M | GUIDE_CAM_DRIVE_NORMAL_SOON );
	/**
	 * Holds exactly the same bits as GUIDE_CAM_DIST_DEFAULT, so the smart camera preset alerts
	 * only at these distance steps.
	 */
	public static final int GUIDE_CAM_SMART		= ( GUIDE_CAM_DRIVE_HIGHWAY_1KM | GUIDE_CAM_DRIVE_HIGHWAY_500M | GUIDE_CAM_DRIVE_HIGHWAY_300M | GUIDE_CAM_DRIVE_HIGHWAY_SOON | GUIDE_CAM_DRIVE_NORMAL_500M | GUIDE_CAM_DRIVE_NORMAL_300M | GUIDE_CAM_DRIVE_NORMAL_SOON );
	
	/**
	 * The danger flags used here are declared further down. Qualified names of compile-time
	 * constants may be referenced before their declaration, so the order compiles. The OR of
	 * shorts is an int constant, and it may be assigned to short only while it fits, so no danger
	 * flag may use bit 15. The default sums to 1+2+4+8+16+32+64+128+256+2048+4096+16384 = 23039.
	 * That leaves out LIMIT_HEIGHT, CONFLUENCE_ROAD and CITY_BOUNDARY.
	 */
	public static final short GUIDE_DANGER_DEFAULT 				= NaviGuideDef.SHARP_CURVE | NaviGuideDef.MANY_ACCIDENT | NaviGuideDef.ROCKSLIDE | NaviGuideDef.SLIP | NaviGuideDef.SPPED_BUMP | NaviGuideDef.FOG_AREA | NaviGuideDef.PLUNGE | NaviGuideDef.TRAINTRCK_CROSSWALK | NaviGuideDef.WILD_ANIMAL | NaviGuideDef.ACCIDENT_HAZARD | NaviGuideDef.OTTERS | NaviGuideDef.CIRCLE_CROSS;
	/**
	 * Only four hazards are kept: 2 + 16 + 2048 + 16384 = 18450.
	 */
	public static final short GUIDE_DANGER_SMART   				= NaviGuideDef.MANY_ACCIDENT | NaviGuideDef.SPPED_BUMP | NaviGuideDef.ACCIDENT_HAZARD | NaviGuideDef.CIRCLE_CROSS;
	
	public static final int LINKPROJECTION_BOUNDARY 	= 3000;

	/**
	 * The projection codes are plain sequential values 0 through 9 and are compared for equality,
	 * not used as bit flags.
	 */
	public static final int	PROJECTION_PR_ERROR			= 0;
	public static final int	PROJECTION_NOMAL_ROAD		= 1;
	public static final int	PROJECTION_HIWAY			= 2;
	public static final int	PROJECTION_ELEVATED_ROAD	= 3;
	public static final int	PROJECTION_UNDER_ROAD		= 4;
	public static final int	PROJECTION_TUNNEL			= 5;
	public static final int	PROJECTION_BRIDGE			= 6;
	public static final int	PROJECTION_ONEWAY			= 7;
	public static final int PROJECTION_APTCOMPLEX_ROAD	= 8;
	public static final int PROJECTION_PR_NOWAY			= 9;
	
	/**
	 * The camera type codes are declared out of numeric order. Together with CAM_OVERLOAD and
	 * CAM_USER below, they use each value from 0 to 18 exactly once. CAM_TOTAL_CNT, 19, is
	 * therefore one past the largest code, which makes it a valid length for an array indexed by
	 * camera type.
	 */
	public static final int CAM_NONE_TYPE					= 0;
	public static final int CAM_FIX_OVERSPEED 				= 1;
	public static final int CAM_FIX_SPEED_SIGNAL 			= 2;
	public static final int CAM_FIX_BUS 					= 4;
	public static final int CAM_FIX_TRAFFIC     			= 5;
	public static final int CAM_FIX_SIGNAL     				= 3;
	public static final int CAM_MOVE_OVERSPEED 				= 6;
	public static final int CAM_MOVE_BOX_OVERSPEED 			= 13;
	public static final int CAM_INTERRUPT 					= 10;
	public static final int CAM_STOPAGE 					= 8;
	public static final int CAM_MOVE_BUS 					= 7;
	public static final int CAM_SAFEAREA_START 				= 11;
	public static final int CAM_SAFEAREA_END 				= 12;
	public static final int CAM_SAFEAREAD_MIDDLE 			= 15;
	public static final int CAM_SCHOOL_ZONE 				= 16;
	public static final int CAM_CONSTRUCTION_ZONE 			= 17;
	public static final int CAM_SILVER_ZONE 				= 18;
	public static final int CAM_TOTAL_CNT 					= 19;

	public static final int CAM_OVERLOAD 			 	    = 9;
	public static final int CAM_USER 					    = 14;
	
	public static final int	CAM_GUIDE_DISPLAY_LIMIT_DIST	= 1200;
	
	/**
	 * The guidance codes run without gaps from 0 to 66. The GCODE_NONE_n entries fill unused
	 * slots, so every named maneuver keeps its fixed number.
	 */
	public static final int GCODE_NONE_0				= 0;
	public static final int GCODE_NONE_1				= 1;
	public static final int GCODE_NONE_2				= 2;
	public static final int GCODE_STRAIGHTWAY_HIGHWAY_EXIT	= 3;	
	public static final int GCODE_LEFTWAY_HIGHWAY_EXIT	= 4;
	public static final int GCODE_RIGHTWAY_HIGHWAY_EXIT	= 5;
	public static final int GCODE_REST					= 6;
	public static final int GCODE_LEFTWAY				= 7;
	public static final int GCODE_RIGHTWAY				= 8;
	public static final int GCODE_STRAGHTWAY_HIGHWAY_ENT	= 9;
	public static final int GCODE_LEFTWAY_HIGHWAY_ENT	= 10;
	public static final int GCODE_RIGHTWAY_HIGHWAY_ENT	= 11;
	public static final int GCODE_LEFT_TURN				= 12;
	public static final int GCODE_RIGGHT_TURN			= 13;
	public static final int GCODE_UTURN					= 14;
	public static final int GCODE_STRAGHTWAY			= 15;
	/**
	 * The twelve clock-direction codes follow one formula: the code for hour h is 16 + (h mod 12).
	 * For example, 12 o'clock gives 16, 1 o'clock gives 17 and 11 o'clock gives 27.
	 */
	public static final int GCODE_TIME12WAY				= 16;
	public static final int GCODE_TIME1WAY				= 17;
	public static final int GCODE_TIME2WAY				= 18;
	public static final int GCODE_TIME3WAY				= 19;
	public static final int GCODE_TIME4WAY				= 20;
	public static final int GCODE_TIME5WAY				= 21;
	public static final int GCODE_TIME6WAY				= 22;
	public static final int GCODE_TIME7WAY				= 23;
	public static final int GCODE_TIME8WAY				= 24;
	public static final int GCODE_TIME9WAY				= 25;
	public static final int GCODE_TIME10WAY				= 26;
	public static final int GCODE_TIME11WAY				= 27;
	public static final int GCODE_STRAIGHTWAY_OVERROAD	= 28;
	public static final int GCODE_LEFTWAY_OVERROAD		= 29;
	public static final int GCODE_RIGHTWAY_OVERROAD		= 30;
	public static final int GCODE_STRAGHTWAY_OVERROAD_SIDE			= 31;
	public static final int GCODE_LEFTWAY_OVERROAD_SIDE		= 32;
	public static final int GCODE_RIGHTWAY_OVERROAD_SIDE	= 33;
	
	public static final int GCODE_STRAIGHTWAY_UNDERROAD	= 34;
	public static final int GCODE_LEFTWAY_UNDERROAD		= 35;
	public static final int GCODE_RIGHTWAY_UNDERROAD	= 36;
	public static final int GCODE_STRAIGHTWAY_UNDERROAD_SIDE	= 37;
	public static final int GCODE_LEFTWAY_UNDERROAD_SIDE		= 38;
	public static final int GCODE_RIGHTWAY_UNDERROAD_SIDE		= 39;
	
	public static final int GCODE_PTURN					= 40;
	public static final int GCODE_NONE_3				= 41;
	public static final int GCODE_TUNEL					= 42;
	public static final int GCODE_TOLLGATE				= 43;
	public static final int GCODE_NONE_4				= 44;
	public static final int GCODE_NONE_5				= 45;
	
	/**
	 * The rotary codes follow GCODE_ROTARI_n = 45 + n for n from 1 to 12. For example,
	 * GCODE_ROTARI_1 is 46 and GCODE_ROTARI_12 is 57.
	 */
	public static final int GCODE_ROTARI_1				= 46;
	public static final int GCODE_ROTARI_2				= 47;
	public static final int GCODE_ROTARI_3				= 48;
	public static final int GCODE_ROTARI_4				= 49;
	public static final int GCODE_ROTARI_5				= 50;
	public static final int GCODE_ROTARI_6				= 51;
	public static final int GCODE_ROTARI_7				= 52;
	public static final int GCODE_ROTARI_8				= 53;
	public static final int GCODE_ROTARI_9				= 54;
	public static final int GCODE_ROTARI_10				= 55;
	public static final int GCODE_ROTARI_11				= 56;
	public static final int GCODE_ROTARI_12				= 57;
	
	public static final int GCODE_STRAIGHTWAY_NEXTGUIDE	= 58;
	public static final int GCODE_VIA					= 59;
	public static final int GCODE_END_ST1				= 60;
	public static final int GCODE_END_ST2				= 61;
	public static final int GCODE_END_ST3				= 62;
	public static final int GCODE_END_ST4				= 63;
	
	public static final int GCODE_NONE_6				= 64;
	public static final int GCODE_NONE_7				= 65;
	public static final int GCODE_NONE_8				= 66;
	
	/**
	 * One past the largest guidance code, 66, so it equals the number of codes and can bound a
	 * lookup table indexed by guidance code.
	 */
	public static final int GCODE_MAX					= 67;
	
	
	/**
	 * The road types run without gaps from 0 to 7.
	 */
	public static final byte ROAD_TYPE_ETC				= 0;
	public static final byte ROAD_TYPE_EXPRESS			= 1;
	public static final byte ROAD_TYPE_CITY_NATIONAL	= 2;
	public static final byte ROAD_TYPE_NATIONAL			= 3;
	public static final byte ROAD_TYPE_COUNTRY			= 4;
	public static final byte ROAD_TYPE_GENERAL			= 5;
	public static final byte ROAD_TYPE_CAR_ONLY			= 6;
	public static final byte ROAD_TYPE_CAN_NOT_ROUTE	= 7;
	
	
	public static final byte STRAIGHT_D 	= 0;
	public static final byte LEFT_D			= 1;
	public static final byte RIGHT_D 		= 2;
	
	public static final int TURN_GUIDE_DISPLAY_LIMIT_DIST	= 100000;
	
	public static final int SAFE_WARN_FAST_BLINK_DIST	= 300;
		
	/**
	 * The lane guide codes run without gaps from 0 to 11.
	 */
	public static final byte LANE_GUIDECODE_LEFT			= 0;
	public static final byte LANE_GUIDECODE_STRAIGHT		= 1;
	public static final byte LANE_GUIDECODE_RIGHT			= 2;
	
	public static final byte LANE_GUIDECODE_UTURN			= 3;	
	public static final byte LANE_GUIDECODE_UP				= 4;
	public static final byte LANE_GUIDECODE_RIGHT_UP		= 5;
	public static final byte LANE_GUIDECODE_LEFT_UP			= 6;
	public static final byte LANE_GUIDECODE_LEFT_DOWN		= 7;
	public static final byte LANE_GUIDECODE_DOWN			= 8;
	
	public static final byte LANE_GUIDECODE_RIGHT_DOWN		= 9;
	public static final byte LANE_GUIDECODE_RIGHTSIDE		= 10;
	public static final byte LANE_GUIDECODE_LEFTSIDE		= 11;
	
	/**
	 * The LANECODE_FORGUI_ codes are spread over several blocks: 0 and 15-18 here, 1-14 next, then
	 * 67-79, and 19-66 after the LANECODE_ group. Together they use each value from 0 to 79
	 * exactly once. All of them stay below the byte limit of 127, so new codes must too.
	 */
	public static final byte LANECODE_FORGUI_UnR_DIM 			= 0;
	public static final byte LANECODE_FORGUI_UnR_R 				= 15;
	public static final byte LANECODE_FORGUI_UnR_RS 			= 16;
	public static final byte LANECODE_FORGUI_UnR_RS3OVER 		= 17;
	public static final byte LANECODE_FORGUI_UnR_U 				= 18;
	
	public static final byte LANECODE_FORGUI_L_DIM 				= 1;
	public static final byte LANECODE_FORGUI_SnL_DIM 			= 2;
	public static final byte LANECODE_FORGUI_S_DIM 				= 3;
	public static final byte LANECODE_FORGUI_SnR_DIM 			= 4;
	public static final byte LANECODE_FORGUI_R_DIM 				= 5;
	public static final byte LANECODE_FORGUI_U_DIM 				= 6;
	
	public static final byte LANECODE_FORGUI_UnL_DIM 			= 7;
	public static final byte LANECODE_FORGUI_UnS_DIM 			= 8;
	public static final byte LANECODE_FORGUI_UnLnS_DIM 			= 9;
	public static final byte LANECODE_FORGUI_LnR_DIM 			= 10;
	public static final byte LANECODE_FORGUI_SnLnR_DIM 			= 11;
	public static final byte LANECODE_FORGUI_LnRnU_DIM 			= 12;
	public static final byte LANECODE_FORGUI_SnRnU_DIM 			= 13;
	public static final byte LANECODE_FORGUI_SnLnRnU_DIM 		= 14;
	
	
	public static final byte LANECODE_FORGUI_UnRnS_U 			= 67;
	public static final byte LANECODE_FORGUI_UnRnS_S 			= 68;
	public static final byte LANECODE_FORGUI_UnRnS_R 			= 69;
	public static final byte LANECODE_FORGUI_UnRnS_RS 			= 70;
	public static final byte LANECODE_FORGUI_UnLnRnS_U 			= 71;
	public static final byte LANECODE_FORGUI_UnLnRnS_S 			= 72;
	public static final byte LANECODE_FORGUI_UnLnRnS_L 			= 73;
	public static final byte LANECODE_FORGUI_UnLnRnS_R 			= 74;
	public static final byte LANECODE_FORGUI_UnLnRnS_LS 		= 75;
	public static final byte LANECODE_FORGUI_UnLnRnS_RS 		= 76;
	
	public static final byte LANECODE_FORGUI_S_HIGHPASS_DIM 	= 77;
	public static final byte LANECODE_FORGUI_S_HIGHPASS 		= 78;
	
	public static final byte LANECODE_FORGUI_S_HIGHPASS_RECOMMAND 	= 79;
	
	
	/**
	 * The base lane codes 0 to 10 are a separate value space from the LANECODE_FORGUI_ codes, but
	 * each one is numerically equal to the matching _DIM code. For example, LANECODE_SnR and
	 * LANECODE_FORGUI_SnR_DIM are both 4.
	 */
	public static final byte LANECODE_UnR 								= 0;
	public static final byte LANECODE_L 								= 1;
	public static final byte LANECODE_SnL								= 2;
	public static final byte LANECODE_S									= 3;
	public static final byte LANECODE_SnR								= 4;
	public static final byte LANECODE_R									= 5;
	public static final byte LANECODE_U									= 6;
	public static final byte LANECODE_UnL								= 7;
	public static final byte LANECODE_UnS								= 8;
	public static final byte LANECODE_UnSnL								= 9;
	public static final byte LANECODE_LnR								= 10;
	
	/**
	 * One past the largest base lane code, so it equals the number of LANECODE_ values.
	 */
	public static final byte LANECODE_MAX								= 11;
	
	public static final byte LANECODE_FORGUI_L_L 						= 19;
	public static final byte LANECODE_FORGUI_L_LS 						= 20;
	public static final byte LANECODE_FORGUI_L_LS9UNDER 				= 21;
	public static final byte LANECODE_FORGUI_LnS_S 						= 22;
	public static final byte LANECODE_FORGUI_LnS_SS 					= 23;
	public static final byte LANECODE_FORGUI_LnS_L 						= 24;
	public static final byte LANECODE_FORGUI_LnS_LS 					= 25;
	public static final byte LANECODE_FORGUI_S_S 						= 26;
	public static final byte LANECODE_FORGUI_S_SnLS 					= 27;
	public static final byte LANECODE_FORGUI_S_SnRS 					= 28;
	public static final byte LANECODE_FORGUI_S_SnLS9UNDER 				= 29;
	public static final byte LANECODE_FORGUI_S_SnRS3OVER 				= 30;
	public static final byte LANECODE_FORGUI_SnR_S 						= 31;
	public static final byte LANECODE_FORGUI_SnR_SnRS 					= 32;
	public static final byte LANECODE_FORGUI_SnR_SnLS 					= 33;
	public static final byte LANECODE_FORGUI_SnR_R 						= 34;
	public static final byte LANECODE_FORGUI_SnR_RS 					= 35;
	public static final byte LANECODE_FORGUI_R_R 						= 36;
	public static final byte LANECODE_FORGUI_R_RS 						= 37;
	public static final byte LANECODE_FORGUI_R_RS3OVER 					= 38;
	
	public static final byte LANECODE_FORGUI_U_U 						= 39;
	public static final byte LANECODE_FORGUI_UnL_L 						= 40;
	public static final byte LANECODE_FORGUI_UnL_U 						= 41;
	public static final byte LANECODE_FORGUI_UnL_LS 					= 42;
	public static final byte LANECODE_FORGUI_UnS_S 						= 43;
	public static final byte LANECODE_FORGUI_UnS_SnLS 					= 44;
	public static final byte LANECODE_FORGUI_UnS_SnRS 					= 45;
	public static final byte LANECODE_FORGUI_UnS_U 						= 46;
	public static final byte LANECODE_FORGUI_UnLnS_U 					= 47;
	public static final byte LANECODE_FORGUI_UnLnS_S 					= 48;
	public static final byte LANECODE_FORGUI_UnLnS_L 					= 49;
	public static final byte LANECODE_FORGUI_UnLnS_LS 					= 50;
	public static final byte LANECODE_FORGUI_LnR_L 						= 51;
	public static final byte LANECODE_FORGUI_LnR_R 						= 52;
	public static final byte LANECODE_FORGUI_LnR_LS 					= 53;
	public static final byte LANECODE_FORGUI_LnR_RS 					= 54;
	public static final byte LANECODE_FORGUI_SnLnR_S 					= 55;
	public static final byte LANECODE_FORGUI_SnLnR_SnLS 				= 56;
	public static final byte LANECODE_FORGUI_SnLnR_SnRS 				= 57;
	public static final byte LANECODE_FORGUI_SnLnR_L 					= 58;
	public static final byte LANECODE_FORGUI_SnLnR_R 					= 59;
	public static final byte LANECODE_FORGUI_SnLnR_LS 					= 60;
	public static final byte LANECODE_FORGUI_SnLnR_RS 					= 61;
	public static final byte LANECODE_FORGUI_UnLnR_U 					= 62;
	public static final byte LANECODE_FORGUI_UnLnR_L 					= 63;
	public static final byte LANECODE_FORGUI_UnLnR_R 					= 64;
	public static final byte LANECODE_FORGUI_UnLnR_LS 					= 65;
	public static final byte LANECODE_FORGUI_UnLnR_RS 					= 66;
	
	
	/**
	 * The lane type codes are grouped by meaning rather than by value, and together they use each
	 * value from 0 to 15 exactly once.
	 */
	public static final byte LANETYPE_NOMAL				= 0;
	public static final byte LANETYPE_BUS				= 5;
	public static final byte LANETYPE_HIPASS			= 15;
	
	public static final byte LANETYPE_LPOCKET			= 1;
	public static final byte LANETYPE_LPOCKET_UP		= 7;
	public static final byte LANETYPE_LPOCKET_DOWN		= 8;
	public static final byte LANETYPE_LPOCKET_BUS		= 9;
	public static final byte LANETYPE_LPOCKET_CHANGE	= 10;
	
	public static final byte LANETYPE_RPOCKET			= 2;
	public static final byte LANETYPE_RPOCKET_UP		= 11;
	public static final byte LANETYPE_RPOCKET_DOWN		= 12;
	public static final byte LANETYPE_RPOCKET_BUS		= 13;
	public static final byte LANETYPE_RPOCKET_CHANGE	= 14;
	
	public static final byte LANETYPE_UP				= 3;
	public static final byte LANETYPE_DOWN				= 4;
	public static final byte LANETYPE_CHANGE			= 6;
	
	/**
	 * Each danger flag is a distinct bit between bit 0 (SHARP_CURVE = 1) and bit 14 (CIRCLE_CROSS
	 * = 16384). All of them fit in a positive short, which GUIDE_DANGER_DEFAULT and
	 * GUIDE_DANGER_SMART depend on.
	 */
	public static final short	WILD_ANIMAL = (short)(1 << 8);
	public static final short	TRAINTRCK_CROSSWALK	= 128;
	public static final short	FOG_AREA = 32;
	public static final short	SLIP = 8;
	public static final short	PLUNGE = 64;
	public static final short	ROCKSLIDE = 4;
	public static final short	OTTERS = (short)(1 << 12);
	public static final short	MANY_ACCIDENT = 2;
	public static final short	SHARP_CURVE = 1;
    public static final short	SPPED_BUMP = (1 << 4);
    public static final short	LIMIT_HEIGHT = (short)(1 << 9);
    public static final short	ACCIDENT_HAZARD = (short)(1 << 11);
    public static final short	CITY_BOUNDARY = (short)(1 << 13);
    public static final short	CIRCLE_CROSS = (short)(1 << 14);
    public static final short	CONFLUENCE_ROAD = (short)(1 << 10);
    
	/**
	 * Rounds a guidance distance down to a multiple of ten, then takes off a further ten, and
	 * never returns less than 0.
	 */
	public static int MakeDisplayDistance(int nGuideDist)
	{
	    // For a non-negative input, the remainder is the last decimal digit. For example, 1234
	    // gives 1234 - 4 - 10 = 1220, and 20 gives 10.
	    int nTmp =  nGuideDist%10;
		int nDisplayDistance = nGuideDist - nTmp - 10;	
		// Any input from 0 to 19 reaches a result of 0 or less and returns 0. For a negative
		// input, Java's % keeps the sign, so the difference is still a multiple of ten at or below
		// zero, and the result clamps to 0.
		if(nDisplayDistance<0) return 0;
		return nDisplayDistance;
	}
	
}
