/*
 * Holds the inputs for a route search: a resource path, a result-file path, start and end points,
 * a search option and type, and fixed memory sizes. The option and type are static, so every
 * instance shares them.
 */
package com.pritabex.i3dlite.RoutePlan;

import android.graphics.Point;

public class happyway {

    /**
     * Static, so a setter called on one instance changes what every other instance reads.
     */
    private static int m_type = 1;
    private static String m_option = null;

    private final static int m0_cache = 1;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, and exp_mem is 10,485,760 bytes.
     */
    private final static int cache_mem = (3 * 1024 * 1024); // cache 크기
    private final static int exp_mem = (10 * 1024 * 1024);

    private String _MRPath = null;
    private String _ResultDatPath = null;

    private Point _StartPos = null;
    private Point _EndPos = null;

    public happyway() {
        _StartPos = new Point();
        _EndPos = new Point();

    }

    /**
     * Stores the passed reference, null included, and the empty string created first is discarded.
     */
    public void SetMRPath4HappyWay(String mrpath) {
        _MRPath = new String();
        _MRPath = mrpath;
    }

    public void SetDataPath4HappyWay(String savedatpath) {
        _ResultDatPath = new String();
        _ResultDatPath = savedatpath;
    }

    public String GetMRPath() {
        return _MRPath;
    }

    public String GetSavePath() {
        return _ResultDatPath;
    }

    /**
     * Mutates the Point made in the constructor rather than replacing it.
     */
    public void SetStartPositiono(int start_x, int start_y) {
        _StartPos.x = start_x;
        _StartPos.y = start_y;
    }

    public void SetEndPosition(int end_x, int end_y) {
        _EndPos.x = end_x;
        _EndPos.y = end_y;
    }

    public void SetRouteOption(String searchtype) {
        m_option = searchtype;
    }

    public void SetRouteType(int RouteType) {
        m_type = RouteType;
    }

    public String GetRouteOption() {
        return m_option;
    }

    public int GetRouteType() {
        return m_type;
    }

    public int GetCacheMemSize() {
        return cache_mem;
    }

    public int GetExpandMemSize() {
        return exp_mem;
    }

    public int GetM0Cache() {
        return m0_cache;
    }
}
