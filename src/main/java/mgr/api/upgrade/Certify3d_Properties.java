/*
 * Holds the parsed reply of the 3D certification request: the shared default result plus the
 * issued key, a sub result code and a file size error index, all kept as strings.
 * UpgradeService.getCertify3dKey creates it and fills it through the setters in field order. Each
 * getter returns null until its setter has run.
 */
package mgr.api.upgrade;

import mgr.api.DefaultResult_Properties;

/************************************************************************************************
 * 3D 인증키 발급 속성
 * 1. 3D 데이터 파일 사이즈와 폴더 수 전달하고 인증키 발급
 ************************************************************************************************/
public class Certify3d_Properties {
    private DefaultResult_Properties m_defaultResult_Properties;
    private String m_strCertifyKey;
    private String m_strCertifySubRcode;
    private String m_strFileSizeErrorIndex;

    public void setDefaultResult_Properties(DefaultResult_Properties defaultResult_Properties) {
        this.m_defaultResult_Properties = defaultResult_Properties;
    }

    /**
     * A Java null and the text "null" in any letter case, for example "NULL" from a JSON reply,
     * both become the empty string. Once this setter has run, the key is never null, and the two
     * setters below follow the same rule.
     */
    public void setCertifyKey(String certifyKey) {
        if(certifyKey == null || certifyKey.equalsIgnoreCase("null"))
            this.m_strCertifyKey = "";
        else
            this.m_strCertifyKey = certifyKey;
    }

    public void setCertifySubRcode(String strCertifySubRcode) {
        if(strCertifySubRcode == null || strCertifySubRcode.equalsIgnoreCase("null"))
            this.m_strCertifySubRcode = "";
        else
            this.m_strCertifySubRcode = strCertifySubRcode;
    }

    public void setFileSizeErrorIndex(String strFileSizeErrorIndex) {
        if(strFileSizeErrorIndex == null || strFileSizeErrorIndex.equalsIgnoreCase("null"))
            this.m_strFileSizeErrorIndex = "";
        else
            this.m_strFileSizeErrorIndex = strFileSizeErrorIndex;
    }

    public DefaultResult_Properties getDefaultResult_Properties() {
        return m_defaultResult_Properties;
    }

    public String getCertifyKey() {
        return m_strCertifyKey;
    }

    public String getCertifySubRcode() {
        return m_strCertifySubRcode;
    }

    public String getFileSizeErrorIndex() {
        return m_strFileSizeErrorIndex;
    }
}
