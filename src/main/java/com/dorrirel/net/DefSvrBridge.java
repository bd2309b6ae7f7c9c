/*
 * Shared constants for the network layer: a log tag, result codes where zero is success and
 * failures use the 1000 range, the default retry count, and the connection and read timeouts.
 */
package com.dorrirel.net;

public class DefSvrBridge {
    public static final String NET_TAG          = "net_tag";

    public static final int DEF_SUCCESS                 = 0;
    public static final int DEF_ERR_TIME_OUT            = 1000;
    public static final int DEF_ERR_SOCKET_IO           = 1001;
    public static final int DEF_ERR_IO                  = 1002;
    public static final int DEF_ERR_COOKIE_NOT_EXIST    = 1003;
    public static final int DEF_ERR_EXCEPTION           = 1004;
    public static final int DEF_RETRY_CNT               = 3;
    
    /**
     * Milliseconds, as passed to HttpURLConnection's timeout setters: 5 seconds to connect, 10
     * seconds per read.
     */
    public static final int DEF_TIME_OUT_CONNECT        = 5000;
    public static final int DEF_TIME_OUT_READ           = 10000;
    
}
