/*
 * Carries the coupon registration reply: the shared default result plus use period and service
 * start and end values. The values are stored exactly as passed, so a null stays null and the text
 * "null" is kept as text. UpgradeService.apiRegCoupon fills it.
 */
package mgr.api.upgrade;

import mgr.api.DefaultResult_Properties;

public class RegCoupon_Properties {
    private DefaultResult_Properties defaultResult;
    private String mStrUsePeriod;
    private String mStrServiceStartDate;
    private String mStrServiceEndDate;

    public void setDefaultResultProperties(DefaultResult_Properties defaultResult_properties){
        this.defaultResult = defaultResult_properties;
    }

    public void setUsePeriod (String strUsePeriod){
        this.mStrUsePeriod = strUsePeriod;
    }

    public void setServiceStartDate(String strServiceStartDate){
        this.mStrServiceStartDate = strServiceStartDate;
    }

    public void setServiceEndDate(String strServiceEndDate) {
        this.mStrServiceEndDate = strServiceEndDate;
    }

    public DefaultResult_Properties getDefaultResultProperties(){
        return defaultResult;
    }
    public String getUsePeriod(){
        return mStrUsePeriod;
    }
    public String getServiceStartDate() { return mStrServiceStartDate; }
    public String getServiceEndDate() {return mStrServiceEndDate; }
}
