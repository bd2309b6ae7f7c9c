/*
 * Callbacks for one request's lifecycle: start, each retry with its attempt count, success with
 * the response text, or failure with an error code and message.
 */
package com.dorrirel.net;

public interface IRequestProcess {
    public abstract void startCommand();
    
    public abstract void retryCommand(int nRetryCnt);
    
    public abstract void successCommand(String strResultJSON);
    
    public abstract void failedCommand(int errCode, String strErrorMsg);
}
