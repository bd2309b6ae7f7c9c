package com.pritabex.sundo.inavi3d;

/**
 * Lists the navigator's states: idle, guidance, map interaction, route planning and replanning
 * phases, and auxiliary modes; STATUS_MAX comes last.
 */
public enum NaviStatus
{
	READY,
	GUIDE,
	UI,
	MAP_MOVE,

	ROUTE_PLAN_START,
	ROUTE_PLAN_ING,
	RE_ROUTE_PLAN_START,
	RE_ROUTE_PLAN_ING,
	ROUTE_PLAN_RESULT,
	RE_ROUTE_PLAN_RESULT,
	ROUTE_PLAN_FAIL,
	RE_ROUTE_PLAN_FAIL,
	ROUTERESULT_UI_UPDATE,

	KEY_SEARCH,
	LOG_DRIVE,
	SIMUL_DRIVE,
	EXT_APP,


	MANAGER_ACTIVE,

	SKIP_GUIDE_UI,

	STATUS_MAX;
}
