/*
 * Holds the parameters of one search (keyword, pivot coordinates, address code, sort code and
 * result type) and carries them across Android Parcels. Setting a keyword immediately classes it
 * as numeric or general. The address and sort setters each keep the value they replace, so one
 * change can be undone with the matching rollback method. clear resets every field, with the
 * result type becoming -1, and the no-argument constructor starts from that state.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.utils.Digit;

public class SearchCondition implements Parcelable {

    /**
     * Lets Android rebuild a SearchCondition from a Parcel or allocate arrays of it.
     */
    public static final Parcelable.Creator<SearchCondition> CREATOR = new Parcelable.Creator<SearchCondition>() {

        @Override
        public SearchCondition createFromParcel(Parcel in) {
            return new SearchCondition(in);
        }

        @Override
        public SearchCondition[] newArray(int size) {
            return new SearchCondition[size];
        }
    };

    /**
     * These initial values are overwritten by clear or by the Parcel constructor.
     */
    private String m_strKeyword = null;
    /**
     * 0 until a keyword is set, then 2 or 3 as DetermineKeyword decides; it changes only through
     * setKeyword, clear or the Parcel constructor.
     */
    private int m_nKeywordType = 0;
    private int m_nPivotX;
    private int m_nPivotY;
    private String m_strAddrCode;
    /**
     * The value replaced by the last setAddrCode, kept for a single-step undo.
     */
    private String m_strPrevAddrCode;
    private String m_strSort;
    private String m_strPrevSort;
    /**
     * Set by setSearchType; -1 after clear.
     */
    private int m_nResultType;

    public SearchCondition() {
        clear();
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them; the keyword type is
     * restored as written, not recomputed, and clear is not called.
     */
    public SearchCondition(Parcel in) {
        m_strKeyword = in.readString();
        m_nKeywordType = in.readInt();
        m_nPivotX = in.readInt();
        m_nPivotY = in.readInt();
        m_strAddrCode = in.readString();
        m_strPrevAddrCode = in.readString();
        m_strSort = in.readString();
        m_strPrevSort = in.readString();
        m_nResultType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_strKeyword);
        dest.writeInt(m_nKeywordType);
        dest.writeInt(m_nPivotX);
        dest.writeInt(m_nPivotY);
        dest.writeString(m_strAddrCode);
        dest.writeString(m_strPrevAddrCode);
        dest.writeString(m_strSort);
        dest.writeString(m_strPrevSort);
        dest.writeInt(m_nResultType);
    }

    /**
     * Also reclassifies the keyword, so getKeywordType follows the keyword just set.
     */
    public void setKeyword(String strKeyword) {
        m_strKeyword = strKeyword;
        analyzeKeyword();
    }

    public String getKeyword() {
        return m_strKeyword;
    }

    public int getKeywordType() {
        return m_nKeywordType;
    }

    public void setPivotX(int nPivotX) {
        m_nPivotX = nPivotX;
    }

    public int getPivotX() {
        return m_nPivotX;
    }

    public void setPivotY(int nPivotY) {
        m_nPivotY = nPivotY;
    }

    public int getPivotY() {
        return m_nPivotY;
    }

    /**
     * Saves the current code first, so setAddrCode("A") followed by setAddrCode("B") leaves B as
     * current and A as previous.
     */
    public void setAddrCode(String strAddrCode) {
        m_strPrevAddrCode = m_strAddrCode;
        m_strAddrCode = strAddrCode;
    }

    public String getAddrCode() {
        return m_strAddrCode;
    }

    /**
     * Undoes only one step: after the example above, a rollback restores A and clears the saved
     * value, so a second rollback sets the code to null.
     */
    public void rollbackAddrCode() {
        m_strAddrCode = m_strPrevAddrCode;
        m_strPrevAddrCode = null;
    }

    /**
     * Keeps the same one-step history as the address code.
     */
    public void setSortCode(String strSortCode) {
        m_strPrevSort = m_strSort;
        m_strSort = strSortCode;
    }

    /**
     * Stores the number as text, for example 5 becomes "5", so getSortCode returns a String
     * whichever overload was used.
     */
    public void setSortCode(int nSortCode) {
        m_strPrevSort = m_strSort;
        m_strSort = String.valueOf(nSortCode);
    }

    public String getSortCode() {
        return m_strSort;
    }

    /**
     * Restores the value saved by the last setSortCode and then forgets it, so repeated rollbacks
     * end at null.
     */
    public void rollbackSortCode() {
        m_strSort = m_strPrevSort;
        m_strPrevSort = null;
    }

    public void setSearchType(int nType) {
        m_nResultType = nType;
    }

    public int getSearchType() {
        return m_nResultType;
    }

    private void analyzeKeyword() {
        m_nKeywordType = DetermineKeyword(m_strKeyword);
    }

    // 3: numeric keyword (ignoring spaces and hyphens), 2: any other keyword
    private int DetermineKeyword(String strSearchWord) {
        // Spaces and hyphens are stripped first, so a keyword such as "12-34 56" is tested as
        // plain digits and classed as 3.
        String strTrim = Digit.removeSpaceAndHyphen(strSearchWord);
        int nSearchType;

        if ( Digit.isDigit(strTrim) ) {
            nSearchType = 3;
        } else {
            nSearchType = 2;
        }
        return nSearchType;
    }

    /**
     * Called by the no-argument constructor; it resets the result type to -1, the keyword type and
     * pivots to 0, and every string to null.
     */
    public void clear() {
        m_strKeyword = null;
        m_nKeywordType = 0;
        m_nPivotX = 0;
        m_nPivotY = 0;
        m_strAddrCode = null;
        m_strPrevAddrCode = null;
        m_strSort = null;
        m_strPrevSort = null;
        m_nResultType = -1;
    }
}
