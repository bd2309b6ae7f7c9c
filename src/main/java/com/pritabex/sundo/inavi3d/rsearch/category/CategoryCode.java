/*
 * Defines the string codes that Categories stores with each category and compares by value with
 * equals. Each code is C followed by a two-digit group and a two-digit item. An item of 00 marks a
 * main category and 01 upward marks its sub-categories, so C0103 falls under C0100.
 */
package com.pritabex.sundo.inavi3d.rsearch.category;

public class CategoryCode
{
    /**
     * Constants indented beneath a main code are the sub-categories that Categories places under
     * that main entry.
     */
    public static final String GAS_STATION               = "C0100";
        public static final String GAS_STATION_SK            = "C0101";
        public static final String GAS_STATION_S_OIL         = "C0102";
        public static final String GAS_STATION_HYUNDAI       = "C0103";
        public static final String GAS_STATION_GS            = "C0104";
        public static final String GAS_STATION_NONGHYUP      = "C0105";
    public static final String LPG_STATION               = "C0200";
        public static final String LPG_STATION_SK            = "C0201";
        public static final String LPG_STATION_S_OIL         = "C0202";
        public static final String LPG_STATION_HYUNDAI       = "C0203";
        public static final String LPG_STATION_GS            = "C0204";
        public static final String LPG_STATION_E1            = "C0205";
    public static final String PARKING_LOT               = "C0300";
        public static final String PARKING_LOT_CHARGED       = "C0301";
        public static final String PARKING_LOT_FREE          = "C0302";
        public static final String PARKING_LOT_FREE_BY_THE_HOUR  = "C0303";
    /**
     * Main codes from here to ATM have no sub-codes, and Categories builds them with null
     * sub-lists.
     */
    public static final String GARAGE                    = "C0400";
    public static final String CAR_WASH                  = "C0500";
    public static final String INAVI_AS                  = "C0600";
    public static final String PUBLIC_OFFICE             = "C0700";
    public static final String BANK                      = "C0800";
    public static final String HOSPITAL                  = "C0900";
    public static final String PHARMACY                  = "C1000";
    public static final String EATERY                    = "C1100";
    public static final String ACCOMMODATION             = "C1200";
    public static final String REST_AREA                 = "C1300";
    public static final String SAUNA                     = "C1400";
    public static final String RESTROOM                  = "C1500";
    public static final String SUBWAY                    = "C1600";
    public static final String DISCOUNT_MART             = "C1700";
    public static final String CONVENIENCE_STORE         = "C1800";
    public static final String FAMILY_RESTAURANT         = "C1900";
    public static final String FAST_FOOD                 = "C2000";
    public static final String CULTURE_AND_ART           = "C2100";
    public static final String ATM                       = "C2200";
    
    /**
     * Codes from here on are not placed in the tree that Categories builds, so its code lookups
     * return null for them. Order here has no effect, since codes are matched by value; C2800 is
     * listed before C2700.
     */
    public static final String COMMUNITY_SVC_CENTER      = "C2300";
    public static final String POST_OFFICE               = "C2400";
    public static final String SENIOR_CITIZEN_CENTER     = "C2500";
    public static final String POLICE_OFFICE             = "C2600";
    public static final String HOSPITAL_AND_PHARMACY     = "C2800";
    public static final String DAYCARE_CENTER            = "C2700";
    public static final String CCTV                     = "C3000";
}
