/*
 * Holds three dropdown filter lists for a search command, addressed by slot index 0 to 2, and
 * writes them to and restores them from an Android Parcel. It also offers a lenient Gson parse for
 * server answers. The filter helpers match the local-search base class but have no fourth slot:
 * index 3 or any other value is ignored by addFilter and clearFilter and gives null from the
 * lookups. getCurSelFilterString relies on the subclass's getFilterSelIdx to choose which stored
 * item is current.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pritabex.component.DropdownItem;
import com.dorrirel.net.DefSvrBridge;

import java.util.ArrayList;

public abstract class AbsSearchCommand implements ISearchable, IFilterable, Parcelable {
              
       /**
        * Slot 0; both constructors replace the null with an empty list.
        */
       private ArrayList<DropdownItem> m_arrFstFilter = null; 
       private ArrayList<DropdownItem> m_arrSecFilter = null;
       private ArrayList<DropdownItem> m_arrThrdFilter = null;
      
       public AbsSearchCommand() {
              m_arrFstFilter = new ArrayList<>();
              m_arrSecFilter = new ArrayList<>();
              m_arrThrdFilter = new ArrayList<>();
       }
       
    /**
     * Reads the three lists back in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    public AbsSearchCommand(Parcel in) {
       m_arrFstFilter = new ArrayList<>();
       in.readTypedList(m_arrFstFilter, DropdownItem.CREATOR);
       m_arrSecFilter = new ArrayList<>();
       in.readTypedList(m_arrSecFilter, DropdownItem.CREATOR);
       m_arrThrdFilter = new ArrayList<>();
       in.readTypedList(m_arrThrdFilter, DropdownItem.CREATOR);
       
    }

    @Override
    public int describeContents() {
        // No special contents are flagged, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {    
       dest.writeTypedList(m_arrFstFilter);
       dest.writeTypedList(m_arrSecFilter);
       dest.writeTypedList(m_arrThrdFilter);
    }
       
       /** 응답 JSON 해석 오류 코드 */
       protected static final int ERR_BAD_ANSWER = DefSvrBridge.DEF_ERR_EXCEPTION;
       /**
        * Message text for a server answer that could not be parsed, kept next to ERR_BAD_ANSWER.
        */
       protected static final String MSG_BAD_ANSWER = "서버 응답을 해석할 수 없습니다.";

       /**
        * 응답 본문을 해석한다. JSON이 아니거나 비어 있으면 null (호출측은 실패로 처리).
        */
       protected static <T> T parseAnswer(Gson gson, String strJSON, Class<T> cls) {
              // Only JsonParseException and its subclasses, including the syntax error Gson throws
              // for malformed text or a type mismatch, are turned into null; any other exception
              // still reaches the caller.
              try {
                     return gson.fromJson(strJSON, cls);
              } catch (JsonParseException e) {
                     return null;
              }
       }

       /**
        * Appends without checking for duplicates; slot indexes other than 0 to 2 drop the item.
        */
       public void addFilter(int nFilterIdx, DropdownItem dropdown)
       {                    
              if ( nFilterIdx == 0 ) {
                     m_arrFstFilter.add(dropdown);
              } else if ( nFilterIdx == 1 ) {
                     m_arrSecFilter.add(dropdown);
              } else if ( nFilterIdx  == 2) {
                     m_arrThrdFilter.add(dropdown);              
              } 
       }       
       
       /**
        * Empties one slot only; an unknown index does nothing.
        */
       public void clearFilter(int nFilterIdx)
       {
              if ( nFilterIdx == 0 ) {
                     m_arrFstFilter.clear();
              } else if ( nFilterIdx == 1 ) {
                     m_arrSecFilter.clear();
              } else if ( nFilterIdx  == 2) {
                     m_arrThrdFilter.clear();
              } 
       }
     
       /**
        * An unknown slot gives null, but an itemIdx outside the chosen list throws from
        * ArrayList.get.
        */
       public DropdownItem getFilterItem(int nFilterIdx, int itemIdx) {
              
               DropdownItem item = nFilterIdx == 0 ? m_arrFstFilter.get(itemIdx)
                              : nFilterIdx == 1 ? m_arrSecFilter.get(itemIdx)
                            		  : nFilterIdx == 2 ? m_arrThrdFilter.get(itemIdx)                                         
                            		  : null;
              
              return item;
       }
      
       /**
        * Returns the stored list itself, so a caller's edits change what this command keeps and
        * parcels.
        */
       public ArrayList<DropdownItem> getFilterItems(int nFilterIdx)
       {                                                 
              ArrayList<DropdownItem> items = 
                            nFilterIdx == 0 ? m_arrFstFilter
            		  : nFilterIdx == 1 ? m_arrSecFilter
                        		  : nFilterIdx == 2 ? m_arrThrdFilter                                                                                       
            		  : null;       
              return items;
       }
      
       /**
        * Null for an unknown or empty slot; otherwise nSelIdx must lie inside the list, for
        * example 0 or 1 for a slot with two items.
        */
       public String getFilterItemString(int nFilterIdx, int nSelIdx) {                        
              String strText = null;
              
              ArrayList<DropdownItem> arrItems = getFilterItemList(nFilterIdx);   
              
              if ( arrItems != null && arrItems.size() != 0 ) {
                     DropdownItem dropdown = arrItems.get(nSelIdx);
                     strText = dropdown.getTitle();
              }       
              return strText;
       }
       
       /**
        * Private version of the getFilterItems lookup, used by the title and ID helpers.
        */
       private ArrayList<DropdownItem> getFilterItemList(int nFilterIdx)
       {
              ArrayList<DropdownItem> items = 
                            nFilterIdx == 0 ? m_arrFstFilter
            		  : nFilterIdx == 1 ? m_arrSecFilter
                        		  : nFilterIdx == 2 ? m_arrThrdFilter
      			  : null;                                                      
              return items;
       }
           
       /**
        * Combines the subclass's selected index with the stored titles, giving null when the slot
        * is unknown or empty.
        */
       public String getCurSelFilterString(int nFilterIdx)
       {
              int nSelIndx = getFilterSelIdx(nFilterIdx);
              return getFilterItemString(nFilterIdx, nSelIndx);
       }
       

       /**
        * Like getFilterItemString but returns the item's ID, under the same null and index-range
        * rules.
        */
       public String getFilterItemID(int nFilterIdx, int nItemIdx)
       {
              String s_Id = null;
              
              ArrayList<DropdownItem> arrItems = getFilterItemList(nFilterIdx);         
              if ( arrItems != null && arrItems.size() != 0  ) {
                     DropdownItem dropdown = arrItems.get(nItemIdx);
                     s_Id = dropdown.getS_Id();
              } 
              
              return s_Id;
       }
}
