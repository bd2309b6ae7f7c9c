/*
 * Fetches fuel station prices and shows them as map icons, through one lazily created shared
 * instance. MakeAllData reads a job's parameter array and does one of two things. For a request
 * around a position it stores the position, radius and pole option. For a request along the route
 * it runs the search adapter's around search first. It then clears the old icons and calls
 * CallOilPrice, which asks OilDataMgr for data, wraps each result in a MapIconOilPrice and flags
 * the cheapest ones, and finally reports network traffic. Later, AddNewData places the icons that
 * fall inside a given rectangle through AddOilMapIcon. The icon list, m_nShowOilType and m_rtOil
 * are shared across these calls.
 */
package com.pritabex.sundo.inavi3d.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.pritabex.WorkerFactoryProc.OilDataMgr;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.inavidata.MapIconBase;
import com.pritabex.sundo.inavi3d.inavidata.MapIconOilPrice;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ObserverOilPrice extends ObserverBase
{
	/**
	 * Number of times CallOilPrice calls the data manager; the loop stops early on error code 0 or
	 * 100.
	 */
	static public final int	RETRY_COUNT					= 3;
	/**
	 * Request types: MakeAllData compares the job's first parameter with these, and CallOilPrice
	 * uses them to choose its request mode.
	 */
	static public final int OIL_REQ_TYPE_POS_AROUND		= 0;
	static public final int OIL_REQ_TYPE_ROUTE_AROUND	= 1;
	/**
	 * Show types used for price ranking; in CalcTheLowestPrice and CallOilPrice any value other
	 * than the first three ranks by LPG price, while AddOilMapIcon leaves the price at 0 for an
	 * unknown value.
	 */
	static public final int OIL_SHOW_TYPE_GASOLINE		= 0;
	static public final int OIL_SHOW_TYPE_DIESEL		= 1;
	static public final int OIL_SHOW_TYPE_HIGH_GASOLINE	= 2;
	static public final int OIL_SHOW_TYPE_LPG			= 3;
	public static final int OBSERVER_RANGE_IN_METER		= 1500;
	
	/**
	 * Created on the first GetInstance call.
	 */
	private static ObserverOilPrice m_instance = null;
	
	/**
	 * Icons from the latest CallOilPrice. They are replaced on each MakeAllData and are null when
	 * every fetch attempt failed, which is why CalcTheLowestPrice and Clear check for null.
	 */
	private ArrayList<MapIconBase>	m_arrRouteAroundData = null;
	private int				m_nRequestType = 0;
	/**
	 * Stored divided by 1.2 in MakeAllData and multiplied by 1.2 again in CallOilPrice before the
	 * lon/lat conversion, so a job X of 1200 is stored as 1000 and converted as about 1200.
	 */
	private int				m_nNorPosX = 0;
	private int				m_nNorPosY = 0;
	/**
	 * Request radius from the job parameters; it sets both the request and the half-size of
	 * m_rtOil.
	 */
	private int				m_nRadius = 0;
	/**
	 * Set only by position-around requests, so IsContain returns false until the first one
	 * completes.
	 */
	private Rect			m_rtOil = null;
	/**
	 * Pole option sent with position requests; MakeAllData chooses one of two strings depending on
	 * whether the oil type is 2.
	 */
	private String			m_strOilType = "";
	private int				m_nShowOilType = 0;

	private String			m_strAppVer = null;

	/**
	 * Overwritten on every attempt, so only the counts of the last callData attempt reach
	 * SaveNetworkData.
	 */
	private int				m_nRecvedBytes = 0;
	private int				m_nSendedBytes = 0;
	
	private ObserverOilPrice() 
    {
    	
    }
    
    public static ObserverOilPrice GetInstance()
    {
        if ( m_instance == null )
        	m_instance = new ObserverOilPrice();
        return m_instance;
    }
    
	/**
	 * Builds a vertex list from the route table, starting at the given map and link, and runs the
	 * search adapter's around search from the car position. It then filters the hits first by type
	 * and then by brand, using nOilType as the brand argument. It returns null when either adapter
	 * is null, there is no route, the list is empty, or any filter step or read yields nothing.
	 * After the search has run, those failures also clear the adapter's vertex list, cache and oil
	 * results. On success the adapter state is left in place for MakeAllData to clear.
	 */
	private ArrayList<OilSearchResultData> MakeRouteAroundData(NaviSearchAdapter adtSearch,
										NaviRouteTblAdapter adtRouteTbl, int nCurMMCMapID, int nCurMMCLinkID,
										int nCurCarRegX, int nCurCarRegY, int nOilType)
	{
		ArrayList<OilSearchResultData>	arrAroundData = null;
		int		nFilteringBrand = nOilType;
		
		if ( adtSearch == null || adtRouteTbl == null )
			return null;
		
		if ( adtRouteTbl.IsRoute() == false )
			return null;
		
		ArrayList<AroundSchListInfo.AroundSweepVertexData>	arrVtx = adtRouteTbl.MakeVertexList( nCurMMCMapID, nCurMMCLinkID );
		
		if ( arrVtx == null )
			return null;
		
		if ( arrVtx.size() <= 0 )
			return null;
		
		// The vertex list must be set before runAroundSearch, which searches along it.
		adtSearch.setRouteVertextListForAroundSrch( arrVtx);
		adtSearch.runAroundSearch( 102, nCurCarRegX, nCurCarRegY );
		if ( adtSearch.setAroundTypeFiltering( 2 ) <= 0 )
		{
			adtSearch.clearVertexListForAroundSrch();
			adtSearch.clearAroundSearchDataCache();
			adtSearch.clearOilSearchResult();
			return null;
		}
		
		// The count returned here limits how many results getARSearchOilResult reads.
		int nSrchCnt = adtSearch.setBrandFiltering(nFilteringBrand, 0);
		if ( nSrchCnt <= 0 )
		{
			adtSearch.clearVertexListForAroundSrch();
			adtSearch.clearAroundSearchDataCache();
			adtSearch.clearOilSearchResult();
			return null;
		}
		
		arrAroundData = adtSearch.getARSearchOilResult( nSrchCnt, 2, 0 );
		if ( arrAroundData == null || arrAroundData.size() <= 0 )
		{
			adtSearch.clearVertexListForAroundSrch();
			adtSearch.clearAroundSearchDataCache();
			adtSearch.clearOilSearchResult();
			return null;
		}
		
		return arrAroundData;
	}
	
	public void SetShowOilType( int nOilType ) 		{		m_nShowOilType = nOilType;		}
	public int	GetShowOilType()					{		return m_nShowOilType;			}
	
	/**
	 * Adds only the positive byte counts, so a received 500 with a sent -1 reports 500; a total of
	 * 0 reports nothing.
	 */
	private void SaveNetworkData( Context ctx, int nRecvedDataBytes, int nSendedDataBytes )
	{
		int		nTotalNetworkDataByte = 0;
		if ( nRecvedDataBytes > 0 )
			nTotalNetworkDataByte += nRecvedDataBytes;
		
		if ( nSendedDataBytes > 0 )
			nTotalNetworkDataByte += nSendedDataBytes;

		if ( nTotalNetworkDataByte > 0 )
		{
			String	type = CommonDef.GetAvailableNetworkName(ctx);
        	UsageNetworkData.getInstance().SetUseData(type, nTotalNetworkDataByte);
		}
	}
	
    /**
     * Recomputes the cheapest-station flags over the current icons using m_nShowOilType. Every
     * icon is reset to false first, so old flags are removed. Example: prices 1650, 0, 1600, 1600
     * skip index 1 and flag indexes 2 and 3. The cast holds because CallOilPrice adds only
     * MapIconOilPrice objects.
     */
    public synchronized void CalcTheLowestPrice()
    {
    	if ( m_arrRouteAroundData == null )
    		return;
    	
	    int					nCurLowestPrice = -1;
	    ArrayList<Integer>	arrLowestIdx = new ArrayList<Integer>();

	    for (int i = 0; i < m_arrRouteAroundData.size(); i++)
	    {
	    	MapIconOilPrice	objOilMapIcon = (MapIconOilPrice)m_arrRouteAroundData.get(i);
	    	if ( objOilMapIcon == null )
	    		continue;

	    	objOilMapIcon.setTheLowestPrice(false);

	    	OilSearchResultData	objOil = objOilMapIcon.getOilData();
	    	if (objOil == null)
	    		continue;

	    	int		nComparePrice = 0;
	    	if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_GASOLINE )
	    		nComparePrice = objOil.getGasolNormalPrice();
	    	else if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_DIESEL )
	    		nComparePrice = objOil.getDieselPrice();
	    	else if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_HIGH_GASOLINE )
	    		nComparePrice = objOil.getGasolHighPrice();
	    	else
	    		nComparePrice = objOil.getLpgPrice();

	    	// A price of 0 means no price is known
	    	if ( nComparePrice == 0 )
	    		continue;

	    	// A value of -1 means no price has been seen yet. An equal price joins the list, and a
	    	// lower price restarts it with this index.
	    	if ( nCurLowestPrice < 0 )
	    	{
	    		nCurLowestPrice = nComparePrice;
	    		arrLowestIdx.add(i);
	    	}
	    	else
	    	{
	    		if ( nComparePrice == nCurLowestPrice )
	    		{
	    			arrLowestIdx.add(i);
	    		}
	    		else if ( nComparePrice < nCurLowestPrice )
	    		{
	    			nCurLowestPrice = nComparePrice;
	    			arrLowestIdx.clear();
	    			arrLowestIdx.add(i);
	    		}
	    	}
	    }

	    // Flags are set only after the scan, since the minimum is known only at the end.
	    for ( int i = 0; i < arrLowestIdx.size(); ++i )
	    {
	    	int	nLowestPriceIdx = arrLowestIdx.get(i);
	    	MapIconOilPrice	objOilMapIcon = (MapIconOilPrice)m_arrRouteAroundData.get(nLowestPriceIdx);
	    	objOilMapIcon.setTheLowestPrice(true);
	    }

	    return;
    }
    
    @Override
    protected ArrayList<MapIconBase> GetAllData()
    {
    	return m_arrRouteAroundData;
    }
    
    /**
     * Tests against the box from the last position-around request.
     */
    public boolean IsContain( int nRegX, int nRegY )
    {
    	if ( m_rtOil == null )
    		return false;
    	return m_rtOil.contains(nRegX, nRegY);
    }

	/**
	 * Expects objs to hold the drawer, an Integer oil type and a Boolean route flag, in that
	 * order. Entries whose key ExistData already knows are skipped, so repeated passes over the
	 * extent do not add them twice. Returns true if AddOilMapIcon reported success for at least
	 * one entry.
	 */
	@Override
	public boolean AddNewData(Rect rt, NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, Object... objs) 
	{
		MapUIDrawer	uiDrawer = (MapUIDrawer)objs[0];
		Integer		nOilType = (Integer)objs[1];
		Boolean		bIsRoute = (Boolean)objs[2];
		
		
		boolean		bIsAdded = false;
		int			nSz = GetDataCountInExtent();
		
		for ( int i = 0 ; i < nSz; ++i )
		{
			MapIconOilPrice	objMapIconData = (MapIconOilPrice)GetDataInExtent( i );
			if ( objMapIconData == null )
				continue;
			
			String iKey = objMapIconData.getKey();
			if ( ExistData(iKey) )
				continue;
			
			OilSearchResultData	objNew = objMapIconData.getOilData();
			if ( objNew == null )
				continue;
			
			int[]		nRegX = new int[1];
			int[]		nRegY = new int[1];
			
			nRegX[ 0 ] = objMapIconData.getMapIconRegX();
			nRegY[ 0 ] = objMapIconData.getMapIconRegY();
			
			// A non-positive stored icon coordinate falls back to the station position from the
			// oil data.
			if ( nRegX[ 0 ] <= 0 || nRegY[ 0 ] <= 0 )
			{
				nRegX[ 0 ] = objNew.getPosX();
				nRegY[ 0 ] = objNew.getPosY();
			}
			
			if ( rt.contains(nRegX[ 0 ], nRegY[ 0 ]) )
			{
				if ( AddOilMapIcon(objMapIconData, dpAdt, gdAdt, uiDrawer, nOilType, bIsRoute) )
					bIsAdded = true;
			}
		}
		
		return bIsAdded;
	}
	
	/**
	 * Picks a display code from one of two bases, depending on whether the icon is flagged
	 * cheapest. It projects the station onto a link within 3000 to get the map and link IDs, picks
	 * the price that matches nOilType, and sets the direction to 1 for data direction 8 and to 2
	 * otherwise. It then renders the symbol and registers it with the display adapter and the
	 * observer's key map. If the drawer returns null, it returns true without registering
	 * anything.
	 */
	private synchronized boolean AddOilMapIcon( MapIconOilPrice objMapIconData, NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, MapUIDrawer uiDrawer, int nOilType, boolean bIsRoute )
	{
		if ( objMapIconData == null )
			return false;

		OilSearchResultData	objNew = objMapIconData.getOilData();
    	if ( objNew == null )
    		return false;

		int			nPosX = objNew.getPosX();
		int			nPosY = objNew.getPosY();
		int			nOilPriceDpCode;
    	
    	if ( objMapIconData.IsTheLowestPrice() )
			nOilPriceDpCode = dpAdt.CalcDpCode( 4000000, nPosX, nPosY, 0 );
		else
			nOilPriceDpCode = dpAdt.CalcDpCode( 3000000, nPosX, nPosY, 0 );

		int[]		nLonX = new int[1];
		int[]		nLatY = new int[1];
    	// Link projection needs lon/lat, while the station position is kept in map coordinates.
    	NaviGeo.reg2LonLat(nPosX, nPosY, nLonX, nLatY);
    	LinkProjectionInfo	proLink = gdAdt.GetLinkProjectionInfo( LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[ 0 ], nLatY[ 0 ], 3000 );
    	int					nMapID = proLink.GetMapID();
    	int					nLinkID = proLink.GetLinkID();
		int					nPrice = 0;
		if ( nOilType == ObserverOilPrice.OIL_SHOW_TYPE_GASOLINE )
			nPrice = objNew.getGasolNormalPrice();
		else if ( nOilType == ObserverOilPrice.OIL_SHOW_TYPE_DIESEL )
			nPrice = objNew.getDieselPrice();
		else if ( nOilType == ObserverOilPrice.OIL_SHOW_TYPE_HIGH_GASOLINE )
			nPrice = objNew.getGasolHighPrice();
		else if ( nOilType == ObserverOilPrice.OIL_SHOW_TYPE_LPG )
			nPrice = objNew.getLpgPrice();

		int		nIconDir = 1;
		if ( objNew.getDirection() == 8 )
			nIconDir = 1;
		else
			nIconDir = 2;

		Bitmap	bmOil = uiDrawer.DrawOilPriceSymbol(bIsRoute, objNew.getBrandCode(), nOilType, nPrice, nIconDir, objMapIconData.IsTheLowestPrice());

		if ( bmOil == null )
			return true;

		// The bitmap is copied row by row (stride equals width) into an ARGB int array, because
		// AddMapIcon takes raw pixels.
		int[]	nPixels = new int[bmOil.getWidth() * bmOil.getHeight()];
		bmOil.getPixels(nPixels, 0, bmOil.getWidth(), 0, 0, bmOil.getWidth(), bmOil.getHeight());
		dpAdt.AddMapIcon( nOilPriceDpCode, nPosX, nPosY, bmOil.getWidth(), bmOil.getHeight(), nMapID, nLinkID, (short)0, nIconDir, 3, nPixels);
		// The icon records its display code and the flag it was added with, so it can be matched
		// with its display entry later.
		objMapIconData.setMapIconID( nOilPriceDpCode );
		objMapIconData.setAddedType( objMapIconData.IsTheLowestPrice() );

		// The key joins X and Y as decimals with no separator, so X 1234 and Y 567 give "1234567".
		String strKey = String.format("%d%d", nPosX, nPosY);
		AddMapIcon( strKey, objMapIconData );

		// Recycled only after its pixels have been copied into nPixels.
		bmOil.recycle();
		bmOil = null;
		
		return true;
	}
	
	/**
	 * After a request job, forcing an extent recalculation lets the new data be placed;
	 * recalculation jobs need no follow-up.
	 */
	@Override
	public void FinishJob( ObserverJob job )
	{
		if ( job == null )
			return;
		
    	if ( job.m_nJobType == ObserverJob.JOB_REQ )
    		ForceRecalcExtent();
    	else if ( job.m_nJobType == ObserverJob.JOB_RECALC )
    		;
	}
	
	/**
	 * Clears the base class state first, then each icon, and empties the list while keeping the
	 * list object.
	 */
	@Override
    public synchronized void Clear( NaviDisplayAdapter dpAdt )
    {
		super.Clear(dpAdt);
		
		if ( m_arrRouteAroundData != null )
	    {
	    	MapIconBase	mapIcon;
	    	int			nSz = m_arrRouteAroundData.size();
	    	for ( int i = 0 ; i < nSz; ++i )
	    	{
	    		mapIcon = m_arrRouteAroundData.get(i);
	    		mapIcon.Clear();
	    		mapIcon = null;
	    	}
	    	
	    	m_arrRouteAroundData.clear();
	    }
    }

	/**
	 * In route mode it sends the route search results as they are. In position mode it sets the
	 * position, pole option, sort, radius and version, and rebuilds m_rtOil. It calls the data
	 * manager up to RETRY_COUNT times: error 0 succeeds, 100 stops at once, and any other code
	 * retries. It returns null when no attempt succeeds.
	 */
	private ArrayList<MapIconBase>	CallOilPrice( int nReqType, ArrayList<OilSearchResultData> arrRouteOil )
	{
		OilDataMgr				oilMgr = new OilDataMgr();
		
		if ( nReqType == OIL_REQ_TYPE_ROUTE_AROUND )
		{
			oilMgr.SetRequestMode( true );
			oilMgr.SetOilList( arrRouteOil );
		}
		else
		{
			oilMgr.SetPosX( m_nNorPosX );
			oilMgr.SetPosY( m_nNorPosY );
			oilMgr.SetPoleOpt("전체", m_strOilType);
			oilMgr.SetSortOpt( 0 );
			oilMgr.SetRadius( m_nRadius );
			oilMgr.SetVersion( m_strAppVer );
			
			int[]		nLonX = new int[1];
			int[]		nLatY = new int[1];
			
			// Bounding box of the request radius, kept in map coordinates
			NaviGeo.reg2LonLat(m_nNorPosX * 1.2f, m_nNorPosY, nLonX, nLatY);
			// The offset for the radius is applied on both sides of the centre in lon/lat, and
			// each corner is then converted back to map coordinates.
			Point		ptDiff = NaviGeo.GetDifferentPoint( m_nRadius );
			int			nLeft = nLonX[ 0 ] - ptDiff.x;
			int			nTop = nLatY[ 0 ] - ptDiff.y;
			int			nRight = nLonX[ 0 ] + ptDiff.x;
			int			nBottom = nLatY[ 0 ] + ptDiff.y;
			double[]	dRegX = new double[1];
			double[]	dRegY = new double[1];

			if ( m_rtOil == null )
				m_rtOil = new Rect();

			NaviGeo.lonlat2Reg(nLeft, nTop, dRegX, dRegY);
			m_rtOil.left = (int)dRegX[0];
			m_rtOil.top = (int)dRegY[0];
			
			NaviGeo.lonlat2Reg(nRight, nBottom, dRegX, dRegY);
			m_rtOil.right = (int)dRegX[0];
			m_rtOil.bottom = (int)dRegY[0];
		}

		boolean						bIsProc = false;
		ArrayList<OilSearchResultData>	arrResData = null;
		ArrayList<MapIconBase>				arrRet = null;
		int							nNewSize = 0;
		int							nListPos = 0;
		for ( int nTry = 0; nTry < ObserverOilPrice.RETRY_COUNT; ++nTry )
		{
			arrResData = oilMgr.callData();
			m_nRecvedBytes = oilMgr.GetRecvedBytes();
			m_nSendedBytes = oilMgr.GetSendedBytes();
			
			int	nLastErr = oilMgr.GetLastErrorCode();
			if ( nLastErr == 0 )
			{
				nNewSize = arrResData.size();
				if ( bIsProc )
				{
					arrRet.clear();
					arrRet.ensureCapacity(nNewSize);
				}
				else
					arrRet = new ArrayList<MapIconBase>(nNewSize);
				bIsProc = true;
				break;
			}
			
			// Error 100 ends the retries with no result.
			if ( nLastErr == 100 )
			{
				bIsProc = false;
				break;
			}
		}

		// Wraps the results in icons and flags the cheapest, using the same tie and restart rule
		// as CalcTheLowestPrice.
		if ( bIsProc )
		{
			int					nCurLowestPrice = -1;
		    ArrayList<Integer>	arrLowestIdx = new ArrayList<Integer>();
			for ( int i = 0; i < nNewSize; ++i )
			{
				OilSearchResultData	objOil = arrResData.get(i);
				if ( objOil == null )
					continue;

		    	MapIconOilPrice	objOilMapIcon = new MapIconOilPrice();
	    		objOilMapIcon.setOilData(objOil);
	    		objOilMapIcon.setMapIconRegX( objOil.getPosX() );
	    		objOilMapIcon.setMapIconRegY( objOil.getPosY() );
	    		objOilMapIcon.setTheLowestPrice( false );
	    		arrRet.add( objOilMapIcon );

		    	int		nComparePrice;
		    	if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_GASOLINE )
		    		nComparePrice = objOil.getGasolNormalPrice();
		    	else if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_DIESEL )
		    		nComparePrice = objOil.getDieselPrice();
		    	else if ( m_nShowOilType == ObserverOilPrice.OIL_SHOW_TYPE_HIGH_GASOLINE )
		    		nComparePrice = objOil.getGasolHighPrice();
		    	else
		    		nComparePrice = objOil.getLpgPrice();

		    	// Stations with no known price are still added as icons but are left out of the
		    	// ranking.
		    	if ( nComparePrice == 0 )
		    		continue;

		    	if ( nCurLowestPrice < 0 )
		    	{
		    		nCurLowestPrice = nComparePrice;
		    		arrLowestIdx.add(i);
		    	}
		    	else
		    	{
		    		if ( nComparePrice == nCurLowestPrice )
		    		{
		    			arrLowestIdx.add(i);
		    		}
		    		else if ( nComparePrice < nCurLowestPrice )
		    		{
		    			nCurLowestPrice = nComparePrice;
		    			arrLowestIdx.clear();
		    			arrLowestIdx.add(i);
		    		}
		    	}
			}
			
		    for ( int i = 0; i < arrLowestIdx.size(); ++i )
		    {
		    	nListPos = arrLowestIdx.get( i );
		    	MapIconOilPrice	objOil = (MapIconOilPrice)arrRet.get(nListPos);
		    	objOil.setTheLowestPrice(true);
		    }
		}
		
		return arrRet;
	}

	/**
	 * Parameters are read in order: request type, oil type, app version and Context. A position
	 * request then takes a radius. A route request then takes the search adapter, the route table
	 * adapter, and the map and link IDs. A missing or empty array returns false without calling
	 * SetIng. A failed route search or an unknown type calls SetIng(false) and returns false.
	 */
	@Override
	protected boolean MakeAllData( ObserverJob job )
	{
		Object[]	objs = job.m_arrParams;
		if ( objs == null || objs.length <= 0 )
		{
			return false;
		} 
		
		int				nParamIndex = 0;
		Integer			nReqType = (Integer)objs[nParamIndex++];
		Integer			nOilType = (Integer)objs[nParamIndex++];
		String			strAppVer = (String)objs[nParamIndex++];
		Context			ctx = (Context)objs[nParamIndex++];
		
		m_strAppVer = strAppVer;
		
		ArrayList<OilSearchResultData>		arrRouteOilResult = null;
		if ( nReqType == OIL_REQ_TYPE_POS_AROUND )
		{
			Integer		nRadius = (Integer)objs[nParamIndex++];
			// Division by 1.2 here is reversed by the multiplication by 1.2f in CallOilPrice.
			m_nNorPosX = (int)(job.m_nRegX / 1.2);
			m_nNorPosY = job.m_nRegY;
			m_nRadius = nRadius;

			if ( nOilType == 2 )
				m_strOilType = "LPG";
			else
				m_strOilType = "주유소";
			
			m_nRequestType = OIL_REQ_TYPE_POS_AROUND;
		}
		else if ( nReqType == OIL_REQ_TYPE_ROUTE_AROUND )
		{
			NaviSearchAdapter	adtSearch = (NaviSearchAdapter)objs[nParamIndex++];
			NaviRouteTblAdapter	adtRouteTbl = (NaviRouteTblAdapter)objs[nParamIndex++];
			Integer				nCurMMCMapID = (Integer)objs[nParamIndex++];
			Integer				nCurMMCLinkID = (Integer)objs[nParamIndex++];

			// The job position is passed as the car position.
			arrRouteOilResult = MakeRouteAroundData(adtSearch, adtRouteTbl, nCurMMCMapID, nCurMMCLinkID, job.m_nRegX, job.m_nRegY,  nOilType);
			if ( arrRouteOilResult == null )
			{
				if ( adtSearch != null )
				{
					adtSearch.clearVertexListForAroundSrch();
					adtSearch.clearAroundSearchDataCache();
					adtSearch.clearOilSearchResult();
				}
				SetIng( false );
				return false;
			}
			
			// The search adapter's state is cleared on success as well, once the result list is
			// held in arrRouteOilResult.
			if ( adtSearch != null )
			{
				adtSearch.clearVertexListForAroundSrch();
				adtSearch.clearAroundSearchDataCache();
				adtSearch.clearOilSearchResult();
			}
			
			m_nRequestType = OIL_REQ_TYPE_ROUTE_AROUND;
		}
		else
		{
			SetIng( false );
			return false;
		}

		// Old icons are cleared before the fetch; the list object is then replaced by
		// CallOilPrice's result, which may be null.
		if ( m_arrRouteAroundData != null )
	    {
	    	MapIconBase	mapIcon;
	    	int			nSz = m_arrRouteAroundData.size();
	    	for ( int i = 0 ; i < nSz; ++i )
	    	{
	    		mapIcon = m_arrRouteAroundData.get(i);
	    		mapIcon.Clear();
	    		mapIcon = null;
	    	}
	    	
	    	m_arrRouteAroundData.clear();
	    }
		
		m_arrRouteAroundData = CallOilPrice( m_nRequestType, arrRouteOilResult );

		// Reports the byte counts left by the last fetch attempt.
		SaveNetworkData( ctx, m_nRecvedBytes, m_nSendedBytes );
		
		return true;
	}
    
}
