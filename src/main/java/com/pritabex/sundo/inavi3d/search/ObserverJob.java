/*
 * Plain request record handed to the worker thread; its fields are package-private and filled by
 * ObserverBase, with m_arrParams set only for JOB_REQ.
 */
package com.pritabex.sundo.inavi3d.search;

import android.graphics.Rect;

public class ObserverJob {
    public static final int JOB_REQ = 1;
    public static final int JOB_RECALC = 2;

    int m_nJobType;

    ObserverBase m_obv;
    Rect m_rtExtent;
    int m_nRegX;
    int m_nRegY;
    Object[] m_arrParams;

    public ObserverJob(int nJobType) {
        m_nJobType = nJobType;
    }
}
