/*
 * Holds up to four dropdown filter lists for a local search command, addressed by slot index 0 to
 * 3, and carries them across Android Parcels. Subclasses supply the selected index through
 * getFilterSelIdx. getCurSelFilterString and getCurSelFilterName combine that index with the
 * stored items to report the current choice by title. addFilter and clearFilter ignore indexes
 * outside 0 to 3, and the list lookups return null for them. Every ISrchOption method except
 * getFilterDuring gets an inert default here: setters do nothing and getters return false, null or
 * 0, so a subclass overrides them to support an option.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.component.DropdownItem;

import java.util.ArrayList;

public abstract class AbsLocalSearchCommand implements ILocalSearchable, IFilterable, ISrchOption, Parcelable {
              
       /**
        * Slot 0 of the four filter lists; both constructors replace every null initializer with an
        * empty list, so no slot is null after construction.
        */
       private ArrayList<DropdownItem> m_arrFstFilter = null; 
       private ArrayList<DropdownItem> m_arrSecFilter = null;
       private ArrayList<DropdownItem> m_arrThrdFilter = null;
       private ArrayList<DropdownItem> m_arrFourthFilter = null;
      
       public AbsLocalSearchCommand() {
              m_arrFstFilter = new ArrayList<>();
              m_arrSecFilter = new ArrayList<>();
              m_arrThrdFilter = new ArrayList<>();
              m_arrFourthFilter = new ArrayList<>();
       }
       
    /**
     * Rebuilds the four lists in the same slot order, 0 to 3, that writeToParcel writes them;
     * changing the order on one side only would move one slot's items into another or misread the
     * parcel.
     */
    public AbsLocalSearchCommand(Parcel in) {
        m_arrFstFilter = new ArrayList<>();
        in.readTypedList(m_arrFstFilter, DropdownItem.CREATOR);
        m_arrSecFilter = new ArrayList<>();
        in.readTypedList(m_arrSecFilter, DropdownItem.CREATOR);
        m_arrThrdFilter = new ArrayList<>();
        in.readTypedList(m_arrThrdFilter, DropdownItem.CREATOR);
        m_arrFourthFilter = new ArrayList<>();
        in.readTypedList(m_arrFourthFilter, DropdownItem.CREATOR);
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {    
       dest.writeTypedList(m_arrFstFilter);
       dest.writeTypedList(m_arrSecFilter);
       dest.writeTypedList(m_arrThrdFilter);
       dest.writeTypedList(m_arrFourthFilter);

    }
       
       /**
        * Appends to the list chosen by nFilterIdx; duplicates are kept, and an index other than 0
        * to 3 drops the item without error.
        */
       public void addFilter(int nFilterIdx, DropdownItem dropdown)
       {                    
              if ( nFilterIdx == 0 ) {
                     m_arrFstFilter.add(dropdown);
              } else if ( nFilterIdx == 1 ) {
                     m_arrSecFilter.add(dropdown);
              } else if ( nFilterIdx  == 2) {
                     m_arrThrdFilter.add(dropdown);
              } else if ( nFilterIdx  == 3) {
                     m_arrFourthFilter.add(dropdown);
              }
       }       
       
       /**
        * Empties one slot only; the other slots keep their items, and an unknown index does
        * nothing.
        */
       public void clearFilter(int nFilterIdx)
       {
              if ( nFilterIdx == 0 ) {
                     m_arrFstFilter.clear();
              } else if ( nFilterIdx == 1 ) {
                     m_arrSecFilter.clear();
              } else if ( nFilterIdx  == 2) {
                     m_arrThrdFilter.clear();
              } else if ( nFilterIdx  == 3) {
                     m_arrFourthFilter.clear();
              }
       }
     
       /**
        * Gets the selected index from the subclass, fetches that item from the slot and returns
        * its title; unlike getFilterItemString there is no empty-list check here, so the selected
        * index must exist in the slot.
        */
       public String getCurSelFilterName(int nFilterIdx)
       {
              int nSelIdx = getFilterSelIdx(nFilterIdx);
              
              DropdownItem selItem = getFilterItem(nFilterIdx, nSelIdx);
              
              return selItem.getTitle();
       }
       
       /**
        * Picks the slot and reads the item in one expression; only an unknown slot gives null,
        * while an itemIdx outside the chosen list throws from ArrayList.get.
        */
       public DropdownItem getFilterItem(int nFilterIdx, int itemIdx) {
              
               DropdownItem item = nFilterIdx == 0 ? m_arrFstFilter.get(itemIdx)
                              : nFilterIdx == 1 ? m_arrSecFilter.get(itemIdx)
                            		  : nFilterIdx == 2 ? m_arrThrdFilter.get(itemIdx)
                                          : nFilterIdx == 3 ? m_arrFourthFilter.get(itemIdx)
                            		  : null;
              
              return item;
       }
      
       /**
        * Returns the field itself, not a copy, so a caller's edits change this command's filter
        * and what gets parcelled.
        */
       public ArrayList<DropdownItem> getFilterItems(int nFilterIdx)
       {                                                 
              ArrayList<DropdownItem> items = 
                            nFilterIdx == 0 ? m_arrFstFilter
            		  : nFilterIdx == 1 ? m_arrSecFilter
                        		  : nFilterIdx == 2 ? m_arrThrdFilter
                                      : nFilterIdx == 3 ? m_arrFourthFilter                                                              
            		  : null;       
              return items;
       }
      
       /**
        * Returns the item's ID, or null when the slot is unknown or empty; for a non-empty slot
        * nItemIdx must be a valid position.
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
       
       /**
        * Same lookup as getFilterItemID but returns the title; for example, slot 1 with two items
        * and nSelIdx 1 gives the second item's title, and an empty slot gives null.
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
        * Private version of the getFilterItems lookup, used by the ID and title helpers.
        */
       private ArrayList<DropdownItem> getFilterItemList(int nFilterIdx)
       {
              ArrayList<DropdownItem> items = 
                            nFilterIdx == 0 ? m_arrFstFilter
            		  : nFilterIdx == 1 ? m_arrSecFilter
                        		  : nFilterIdx == 2 ? m_arrThrdFilter
                                        : nFilterIdx == 3 ? m_arrFourthFilter
      			  : null;       
              return items;
       }
           
       /**
        * Null when the slot is unknown or empty, otherwise the title at the selection the subclass
        * reports.
        */
       public String getCurSelFilterString(int nFilterIdx)
       {
              int nSelIndx = getFilterSelIdx(nFilterIdx);
              return getFilterItemString(nFilterIdx, nSelIndx);
       }
       

       /**
        * Ignored here, so getSanghoSrch stays false unless a subclass overrides both methods.
        */
       @Override
       public void setSanghoSrch(boolean bSangho) {
       }
       
       @Override
       public boolean getSanghoSrch() {
              return false;
       }

       /**
        * The name is discarded, and getSanghoName returns null.
        */
       @Override
       public void setSanghoName(String strName) {
              
       }
       
       @Override
       public String getSanghoName() {
              return null;
       }


    @Override
    public boolean getUserNameSrch() {
        return false;
    }

    /**
     * No-op default; getUserNameSrch keeps returning false.
     */
    @Override
    public void setUserNameSrch(boolean bUserNameSrch) {

    }

    /**
     * Reports 0 results until a subclass supplies its own count.
     */
    @Override
    public int getSrchResCount() {
        return 0;
    }

}
