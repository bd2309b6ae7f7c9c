/*
 * Logging entry points with empty bodies, so any message passed here is discarded.
 */
package com.dorrirel.log;

public class LOG {
    
    public static void v(String strMsg){
    }
    
    
    public static void v(String strTag,String strMsg){
    }
}
