/*
 * Holds constant relative request paths for search calls. Every path starts with the same
 * /iNaviAir/air/sire/ prefix, so only the final segment differs between them. None of them carries
 * a host, scheme or query string, so a caller has to add those.
 */
package com.pritabex.sundo.inavi3d.rsearch.network;

/**
 * Every member is a static final String set to a literal, so each is a compile-time constant that
 * Java inlines into the classes using it; changing a value means recompiling those classes too.
 */
public class APIUrl {

    // SIRE
    public static final String APP_SIRE_OLD_ADDRESS_SEARCH = "/iNaviAir/air/sire/searchOldAddr";
    public static final String APP_SIRE_ROAD_ADDRESS_JIBUN = "/iNaviAir/air/sire/searchRoadNameJibun";
    public static final String APP_SIRE_PID_SEARCH = "/iNaviAir/air/sire/searchPoiDetail";
    public static final String APP_SIRE_SQE_SEARCH = "/iNaviAir/air/sire/searchSQE";
    public static final String APP_SIRE_CATEGORY_SEARCH = "/iNaviAir/air/sire/searchPoiAround";
    public static final String APP_SIRE_SUB_ADDRESS_LIST_SEARCH = "/iNaviAir/air/sire/searchSubAddr";
    public static final String APP_SIRE_POI_NUMBER = "/iNaviAir/air/sire/searchPoiNumber";
    public static final String APP_SIRE_SUB_ROAD_ADDRESS_SEARCH = "/iNaviAir/air/sire/searchSubAddrRoadName";
    public static final String APP_SIRE_SUB_POI_SEARCH = "/iNaviAir/air/sire/searchSubpoi";
    public static final String APP_SIRE_ICODE_SEARCH = "/iNaviAir/air/sire/searchICode";
    public static final String APP_SIRE_ROUTE_FRINGE_SEARCH = "/iNaviAir/air/sire/searchRouteAroundMulti";
}
