/*
 * Named integer status codes to compare with the parsed response status.
 */
package com.pritabex.net.inavi;

public class DefINAVIServerCode {

    public final static int SUCCESS = 1;
    public final static int ERR_ALREADY_REGISTERED_TICKET = 600;
}
