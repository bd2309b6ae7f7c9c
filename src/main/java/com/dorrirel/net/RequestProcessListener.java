package com.dorrirel.net;

/**
 * description: IRequestProcess 는 엔진전용 interface 입니다.
 * 
 * 퍼블릭으로 쓰기에는 아래의 클래스가 편하게 줄일수있습니다..
 *
 */
public abstract class RequestProcessListener implements IRequestProcess {
    /**
     * Start and retry default to no-ops, so subclasses implement only failure and success.
     */
    @Override
    public void startCommand() {}

    @Override
    public void retryCommand(int nRetryCnt) {}
    
    @Override
    public abstract void failedCommand(int errCode, String strErrorMsg);

    @Override
    public abstract void successCommand(String strResultJSON);
}
