/*
 * Holds the request paths that the request classes send to the service; each request class takes
 * one of these as its default path, and the result classes add the matching path to their debug
 * log and error messages. The paths are relative strings only, so each request class supplies the
 * scheme, host and port separately.
 */
package com.pritabex.net.inavi;

public class DefAPIURL {
    // iNavi. /////////////////////////////////////////////////////////////
    public final static String REQ_NOTICE           = "/iNavi3DColor/Service/RED30/Notify";                 // 공지사항.
    public final static String REQ_SUPPORT_INFO     = "/iNavi3DColor/Service/RED30/TerminalInfo";
    public final static String REQ_SKU_NAME         = "/iNavi3DColor/Service/RED30/RequestItemId";
    public final static String REQ_REG_TICKET       = "/iNavi3DColor/Service/RED30/RegistrationServiceInfo";
    public final static String REQ_REG_TICKET_SAMSUNG = "/iNavi3DColor/Service/PURCHASE/IN-APP/SAMSUNG20"; // Samsung 인앱 결제 등록
    public final static String REQ_REG_OMMITED_TICKET = "/iNavi3DColor/Service/S/SetOmittedPaymentIdRegistration";
    public final static String REQ_TICKET_INFO      = "/iNavi3DColor/Service/RED30/ServiceInfo";
    public final static String REQ_VALID_CHECK      = "/iNavi3DColor/Service/RED30/EffectiveCheck";
    public final static String REQ_INAPP_ITEM_LIST  = "/iNavi3DColor/Service/RED30/GetIapItemList";
    public final static String REQ_CONTENTS_INFO    = "/iNavi3DColor/Service/RED30/ContentsInfo";
}
