/*
 * Declares per-command search options; AbsLocalSearchCommand gives every one except
 * getFilterDuring an inert default.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

public interface ISrchOption {
       
    boolean getFilterDuring();

    void setSanghoSrch(boolean bSangho);
       boolean getSanghoSrch();
       void setSanghoName(String params);
       String getSanghoName();

    boolean getUserNameSrch();
    void setUserNameSrch(boolean bUserNameSrch);

    int getSrchResCount();
}
