/*
 * Carries only the shared default result of the 3D terms agreement call, with no other fields.
 * UpgradeService.get3dUseTerm creates it and sets that result.
 */
package mgr.api.upgrade;

import mgr.api.DefaultResult_Properties;

/************************************************************************************************
 * 3D 데이터 약관 동의 API 응답 속성
 ************************************************************************************************/
public class Term3d_Properties {
    private DefaultResult_Properties defaultResult;

    public void setDefaultResultProperties(DefaultResult_Properties defaultResult_properties){
        this.defaultResult = defaultResult_properties;
    }

    public DefaultResult_Properties getDefaultResultProperties(){
        return defaultResult;
    }
}
