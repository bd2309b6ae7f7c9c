/*
 * Declares how a search command exposes its dropdown filters by slot index: their state, the
 * selection and its text, the items, a reset, and resource loading reported through
 * CallbackResult. The abstract command bases supply the item and text lookups; subclasses supply
 * the selection and state methods.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import com.pritabex.component.DropdownItem;

import java.util.ArrayList;

public interface IFilterable {  
       int getFilterCount();
       
       boolean existFilter();
       
       boolean isEnableFilter(int nFilterIdx);
       
       
       
       boolean isVisibleFilter(int nFilterIdx);
       
       int getFilterSelIdx(int nFilterIdx);
       
       String getCurSelFilterString(int nFilterIdx);
       
       ArrayList<DropdownItem> getFilterItems(int nFilterIdx);
       
       boolean onSelectedFilter(int nFilterIdx, int nItemIdx); 
             
       void InitFilterData(); 
       
       void initResource(CallbackResult callback);
}
