/*
 * Builds, inside a lazily created singleton, a fixed two-level tree of 22 main categories, each
 * with a Korean title, a code from CategoryCode and a string such as cate_btn_001, and answers
 * lookups over it. Only the first three main entries get sub-lists; the rest are built with null,
 * which the lookups check for. Every lookup scans in insertion order with equals and returns the
 * first match or null. The "Main" variants also search one level of sub-categories and return the
 * parent, and every lookup rebuilds the tree if the list is null or empty.
 */
package com.pritabex.sundo.inavi3d.rsearch.category;

import java.util.ArrayList;

public class Categories
{
    private static Categories m_inst = null;
    private Categories() { createCategories(); }
    /**
     * Creates the single instance on the first call; its constructor builds the whole tree.
     */
    public static Categories get()
    {
        if( m_inst == null )
        {
            m_inst = new Categories();
        }
        
        return m_inst;
    }
    
    /**
     * Main categories in display order; createCategories depends on this order, since it reaches
     * the first three by index 0, 1 and 2 right after adding each.
     */
    private ArrayList<Category> m_categories = null;
    
    /**
     * Assigns a new list each time it runs, so a rebuild replaces every entry callers may hold.
     */
    private void createCategories()
    {
        m_categories = new ArrayList<Category>();
        m_categories.add(new Category("주유소", CategoryCode.GAS_STATION, new ArrayList<Category>(), "cate_btn_001"));
            m_categories.get(0).getSubCategories().add(new Category("SK", CategoryCode.GAS_STATION_SK));
            m_categories.get(0).getSubCategories().add(new Category("S-Oil", CategoryCode.GAS_STATION_S_OIL));
            m_categories.get(0).getSubCategories().add(new Category("현대", CategoryCode.GAS_STATION_HYUNDAI));
            m_categories.get(0).getSubCategories().add(new Category("GS", CategoryCode.GAS_STATION_GS));
            m_categories.get(0).getSubCategories().add(new Category("농협", CategoryCode.GAS_STATION_NONGHYUP));
        m_categories.add(new Category("LPG충전소", CategoryCode.LPG_STATION, new ArrayList<Category>(), "cate_btn_002"));
            m_categories.get(1).getSubCategories().add(new Category("SK", CategoryCode.LPG_STATION_SK));
            m_categories.get(1).getSubCategories().add(new Category("S-Oil", CategoryCode.LPG_STATION_S_OIL));
            m_categories.get(1).getSubCategories().add(new Category("현대", CategoryCode.LPG_STATION_HYUNDAI));
            m_categories.get(1).getSubCategories().add(new Category("GS", CategoryCode.LPG_STATION_GS));
            m_categories.get(1).getSubCategories().add(new Category("E1", CategoryCode.LPG_STATION_E1));
        m_categories.add(new Category("주차장", CategoryCode.PARKING_LOT, new ArrayList<Category>(), "cate_btn_003"));
            m_categories.get(2).getSubCategories().add(new Category("유료", CategoryCode.PARKING_LOT_CHARGED));
            m_categories.get(2).getSubCategories().add(new Category("무료", CategoryCode.PARKING_LOT_FREE));
            m_categories.get(2).getSubCategories().add(new Category("무료(시간제)", CategoryCode.PARKING_LOT_FREE_BY_THE_HOUR));
        // Entries from here on pass null instead of a sub-list.
        m_categories.add(new Category("정비소", CategoryCode.GARAGE, null, "cate_btn_004"));
        m_categories.add(new Category("세차장", CategoryCode.CAR_WASH, null, "cate_btn_005"));
        m_categories.add(new Category("아이나비AS", CategoryCode.INAVI_AS, null, "cate_btn_006"));
        m_categories.add(new Category("관공서", CategoryCode.PUBLIC_OFFICE, null, "cate_btn_007"));
        m_categories.add(new Category("은행", CategoryCode.BANK, null, "cate_btn_008"));
        m_categories.add(new Category("병원", CategoryCode.HOSPITAL, null, "cate_btn_009"));
        m_categories.add(new Category("약국", CategoryCode.PHARMACY, null, "cate_btn_010"));
        m_categories.add(new Category("음식점", CategoryCode.EATERY, null, "cate_btn_011"));
        m_categories.add(new Category("숙박", CategoryCode.ACCOMMODATION, null, "cate_btn_012"));
        m_categories.add(new Category("휴게소", CategoryCode.REST_AREA, null, "cate_btn_013"));
        m_categories.add(new Category("찜질방", CategoryCode.SAUNA, null, "cate_btn_014"));
        m_categories.add(new Category("화장실", CategoryCode.RESTROOM, null, "cate_btn_015"));
        m_categories.add(new Category("지하철", CategoryCode.SUBWAY, null, "cate_btn_016"));
        m_categories.add(new Category("할인마트", CategoryCode.DISCOUNT_MART, null, "cate_btn_017"));
        m_categories.add(new Category("24시편의점", CategoryCode.CONVENIENCE_STORE, null, "cate_btn_018"));
        m_categories.add(new Category("패밀리레스토랑", CategoryCode.FAMILY_RESTAURANT, null, "cate_btn_019"));
        m_categories.add(new Category("패스트푸드", CategoryCode.FAST_FOOD, null, "cate_btn_020"));
        m_categories.add(new Category("문화예술", CategoryCode.CULTURE_AND_ART, null, "cate_btn_021"));
        m_categories.add(new Category("현금인출기", CategoryCode.ATM, null, "cate_btn_022"));
    }
    
    /**
     * Gives 0 only while the list is null; after construction it is 22.
     */
    public int getMainCateCount()
    {
        return ( m_categories == null ) ? 0 : m_categories.size();
    }
    
    /**
     * Returns up to nCount categories starting at nStartIdx. A negative start becomes 0,
     * and a start past the end gives null rather than an empty list.
     */
    public ArrayList<Category> getCategorys( int nStartIdx, int nCount )
    {
        ArrayList<Category> arrCates = null;
        
        if( nStartIdx < 0 )
        {
            nStartIdx = 0;
        }
        
        if( nStartIdx >= m_categories.size() )
        {
            arrCates = null;
        }
        else
        {
            arrCates = new ArrayList<Category>();
            // Stops at the end of the list or after nCount items; for example getCategorys(20, 5)
            // yields only indices 20 and 21, and an nCount of 0 or less yields an empty list.
            for( int i = nStartIdx; i < m_categories.size() && arrCates.size() < nCount; i++ )
            {
                arrCates.add(m_categories.get(i));
            }
        }
        
        return arrCates;
    }
    
    /**
     * Returns the main category whose own title matches, or the parent of the first sub-category
     * whose title matches. For example "SK" sits under both 주유소 and LPG충전소 and returns 주유소,
     * because index 0 is scanned first. A null title throws NullPointerException, since equals is
     * called on it.
     */
    public Category getMainCategoryWithTile(String categoryTitle)
    {
        Category category = null;
        boolean isFind = false;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        // At each index the main title is tested before its sub-titles, so a main match at a later
        // index never beats a sub match at an earlier one.
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryTitle.equals(m_categories.get(i).getTitle()) )
            {
                category = m_categories.get(i);
                break;
            }
            else // search sub categories
            {
                if( !isFind )
                {
                    if( m_categories.get(i).getSubCategories() != null )
                    {
                        for( int j = 0; j < m_categories.get(i).getSubCategories().size(); j++ )
                        {
                            if( categoryTitle.equals(m_categories.get(i).getSubCategories().get(j).getTitle()) )
                            {
                                category = m_categories.get(i);
                                isFind = true;
                                break;
                            }
                        }
                    }
                }

                // Leaves the outer loop once the inner loop has found a sub-category match, so the
                // first match in scan order wins.
                if( isFind )
                {
                    break;
                }
            }
        }
        
        return category;
    }
    /**
     * Same search as getMainCategoryWithTile but over codes: "C0201" returns the LPG충전소 entry
     * through its sub-list, "C0200" returns it directly, and a code missing from the tree, such as
     * CategoryCode.POST_OFFICE, gives null.
     */
    public Category getMainCategoryWithCode(String categoryCode)
    {
        Category category = null;
        boolean isFind = false;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryCode.equals(m_categories.get(i).getCode()) )
            {
                category = m_categories.get(i);
                break;
            }
            else // search sub categories
            {
                if( !isFind )
                {
                    if( m_categories.get(i).getSubCategories() != null )
                    {
                        for( int j = 0; j < m_categories.get(i).getSubCategories().size(); j++ )
                        {
                            if( categoryCode.equals(m_categories.get(i).getSubCategories().get(j).getCode()) )
                            {
                                category = m_categories.get(i);
                                isFind = true;
                                break;
                            }
                        }
                    }
                }

                if( isFind )
                {
                    break;
                }
            }
        }
        
        return category;
    }
    
    /**
     * Matches main titles only, so a sub title such as "유료" gives null, unlike
     * getMainCategoryWithTile.
     */
    public Category getCategoryWithTitle(String categoryTitle)
    {
        Category category = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryTitle.equals(m_categories.get(i).getTitle()) )
            {
                category = m_categories.get(i);
                break;
            }
        }
        
        return category;
    }
    
    /**
     * Main codes only; "C0101" gives null here, while getMainCategoryWithCode would return the 주유소
     * entry.
     */
    public Category getCategoryWithCode(String categoryCode)
    {
        Category category = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryCode.equals(m_categories.get(i).getCode()) )
            {
                category = m_categories.get(i);
                break;
            }
        }
        
        return category;
    }
    
    /**
     * Maps a main code to its title, for example "C0800" to "은행"; sub codes and unknown codes give
     * null.
     */
    public String getCategoryTitle(String categoryCode)
    {
        String categoryTitle = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryCode.equals(m_categories.get(i).getCode()) )
            {
                categoryTitle = m_categories.get(i).getTitle();
                break;
            }
        }
        
        return categoryTitle;
    }
    
    /**
     * Reverse of getCategoryTitle over main entries, for example "은행" to "C0800"; a sub title
     * gives null.
     */
    public String getCategoryCode(String categoryTitle)
    {
        String categoryCode = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryTitle.equals(m_categories.get(i).getTitle()) )
            {
                categoryCode = m_categories.get(i).getCode();
                break;
            }
        }
        
        return categoryCode;
    }
    
    /**
     * Returns the sub-list of the main category with this title, for example the three parking
     * entries for "주차장", and null when no main title matches.
     */
    public ArrayList<Category> getSubCategoriesWithTitle(String categoryTitle)
    {
        ArrayList<Category> subCategories = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryTitle.equals(m_categories.get(i).getTitle()) )
            {
                subCategories = m_categories.get(i).getSubCategories();
                break;
            }
        }
        
        return subCategories;
    }
    
    /**
     * Same by code: "C0300" gives the parking sub-list, while a sub code such as "C0301" gives
     * null because only main codes are compared.
     */
    public ArrayList<Category> getSubCategoriesWithCode(String categoryCode)
    {
        ArrayList<Category> subCategories = null;
        
        if( m_categories == null || m_categories.size() < 1 )
        {
           createCategories();
        }
        
        for( int i = 0; i < m_categories.size(); i++ )
        {
            if( categoryCode.equals(m_categories.get(i).getCode()) )
            {
                subCategories = m_categories.get(i).getSubCategories();
                break;
            }
        }
        
        return subCategories;
    }
    /**
     * True when the category itself or one of its direct sub-categories has this title; only one
     * level below is checked. A null category gives false, while a null title throws
     * NullPointerException.
     */
    public boolean isBelongToWithTitle(Category category, String categoryTitle)
    {
        boolean isBelongTo = false;
        
        if( category != null )
        {
            if( categoryTitle.equals(category.getTitle()) )
            {
                isBelongTo = true;
            }
            
            if( !isBelongTo )
            {
               if( category.getSubCategories() != null )
               {
                   for( int i = 0; i < category.getSubCategories().size(); i++ )
                   {
                       if( categoryTitle.equals(category.getSubCategories().get(i).getTitle()) )
                       {
                           isBelongTo = true;
                           break;
                       }
                   }
               }
            }
        }
        
        return isBelongTo;
    }
    /**
     * Code counterpart of isBelongToWithTitle: the 주유소 entry with "C0103" gives true, and with
     * "C0203" gives false.
     */
    public boolean isBelongToWithCode(Category category, String categoryCode)
    {
        boolean isBelongTo = false;
        
        if( category != null )
        {
            if( categoryCode.equals(category.getCode()) )
            {
                isBelongTo = true;
            }
            
            if( !isBelongTo )
            {
               if( category.getSubCategories() != null )
               {
                   for( int i = 0; i < category.getSubCategories().size(); i++ )
                   {
                       if( categoryCode.equals(category.getSubCategories().get(i).getCode()) )
                       {
                           isBelongTo = true;
                           break;
                       }
                   }
               }
            }
        }
        
        return isBelongTo;
    }
}
