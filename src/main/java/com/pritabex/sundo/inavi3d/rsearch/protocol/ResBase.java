/*
 * Holds the result code and message shared by response classes. Subclasses fill them through the
 * protected setters, and callers read them back; the code is stored as decimal text and parsed
 * when read.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

public abstract class ResBase {
    private String result;     //응답결과

    private String errormsg;   //응답 메세지

    protected void setResultCode(int nResult) {
        result = String.format("%d", nResult);
    }

    protected void setResultMessage(String strErrMsg) {
        errormsg = strErrMsg;
    }

    protected void setResult(int nResult, String strErrMsg) {
        setResultCode(nResult);
        setResultMessage(strErrMsg);
    }

    /**
     * 검색 결과 코드
     */
    public int getResultCode() {
        // The stored text is parsed on every call, so a subclass must set the code first; for
        // example, setResultCode(200) stores "200" and this returns 200.
        return Integer.parseInt(result);
    }

    /**
     * 에러 메세지
     */
    public String getResultMessage() {
        return errormsg;
    }
}
