/*
 * Serves map-database lookups (map index entries, link and node records, vertices, extra info and
 * highpass fees) to callers that pass in record objects for GardaBex to fill in place. Init must
 * open the database first, since every reader except GetVertexListCnt returns false or 0 while
 * IsOpen is false. GetVertexList chains several of these lookups under one lock hold to build a
 * link's absolute point list, and GetVertexListCnt gives the array length it needs. All calls
 * share the one reader and m_objLock, so reads from different threads run one at a time.
 */
package com.tw.gardabex;

import android.graphics.Point;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps one GardaBex and serialises every read through m_objLock; failures and exceptions become
 * false, or 0 for the int readers.
 */
public class NaviGardaBexAdapter
{
	/**
	 * Package-private, so other code in com.tw.gardabex can replace or null it; that is why later
	 * methods still test it for null even though the constructor always sets it.
	 */
	GardaBex	m_GardaBex = null;

	/**
	 * The field initializer has just set m_GardaBex to null, so this check always passes and every
	 * adapter gets its own reader.
	 */
	public NaviGardaBexAdapter()
	{
		if( m_GardaBex == null)
		{
			m_GardaBex = new GardaBex();
		}
	}

	/**
	 * Every reader except GetVertexListCnt calls this first and returns false or 0 before touching
	 * the lock when it fails.
	 */
	private boolean CheckValidGardaBex()
	{
		return (m_GardaBex != null && m_GardaBex.IsOpen());
	}

	/**
	 * Opens at most once: if the reader is already open this returns true at once and sDBName is
	 * ignored, so a second database name never takes effect without a new adapter.
	 */
	public boolean Init(String sDBName)
    {
		boolean bRet = true;
		if( m_GardaBex == null )
		{
			bRet = false;
		}
		else if( m_GardaBex.IsOpen() )
		{
			return true;
		}
		else
		{
			// Preset to false so an exception thrown by GardaBex.Init still returns false.
			bRet = false;
			m_objLock.lock();
	        try
	        {
	        	bRet = m_GardaBex.Init(sDBName);
	        }
	        catch(Exception e)
	        {
	        }
	        finally
			{
				m_objLock.unlock();
			}
		}

		return bRet;
    }

	public boolean IsOpen()
	{
		return (m_GardaBex == null)? false : m_GardaBex.IsOpen();
	}
	/**
	 * Fills stMapIndex in place for a map ID; a null target returns false without locking, and an
	 * exception also gives false.
	 */
	public boolean GetMapIndex(int MapID, MRMapIndex stMapIndex)
	{
		boolean bRet = false;

		if( CheckValidGardaBex() == false ) return bRet;
		if( stMapIndex == null ) return bRet;

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetMapIndexMapID(MapID, stMapIndex);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * Same as the map-ID overload, but finds the map index covering the given longitude and
	 * latitude.
	 */
	public boolean GetMapIndex(int nLon, int nLat, MRMapIndex stMapIndex)
	{
		boolean bRet = false;

		if( CheckValidGardaBex() == false ) return bRet;
		if( stMapIndex == null ) return bRet;

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetMapIndexLonLat(nLon, nLat, stMapIndex);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * Fills the map's rectangle for a map ID, with the same null and exception rules as
	 * GetMapIndex.
	 */
	public boolean GetMapIndexRect(int MapID, MRMapRect stMapIndexRect)
	{
		boolean bRet = false;

		if( CheckValidGardaBex() == false ) return bRet;
		if( stMapIndexRect == null ) return bRet;

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetMapIndexRectMapID(MapID , stMapIndexRect);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean GetMapIndexRect(int nLon, int nLat, MRMapRect stMapIndexRect)
	{
		boolean bRet = false;

		if( CheckValidGardaBex() == false ) return bRet;
		if( stMapIndexRect == null ) return bRet;

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetMapIndexRectLonLat(nLon, nLat, stMapIndexRect);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * Each ReadRecord overload is picked at compile time by the record type passed, and forwards
	 * to the matching GardaBex getter, which fills that object in place.
	 */
	public boolean ReadRecord(int MapID, int nLinkID , MRBasicLinkRecord stBaseLinkRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false)
		{
			return bRet;
		}

		if ( stBaseLinkRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetBasicLinkRecord(MapID, nLinkID, stBaseLinkRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nLinkID , MRGuideLinkRecord stGuideLinkRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stGuideLinkRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetGuideLinkRecord(MapID, nLinkID, stGuideLinkRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nLinkID , MRExtraLinkRecord stExtraLinkRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stExtraLinkRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetExtraLinkRecord(MapID, nLinkID, stExtraLinkRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nLinkID , MRLinearLinkRecord stLinearLinkRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stLinearLinkRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetLinearLinkRecord(MapID, nLinkID, stLinearLinkRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nLinkID , MRLocationLinkRecord stLocationLinkRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stLocationLinkRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetLocationLinkRecord(MapID, nLinkID, stLocationLinkRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * The node overloads take a node ID, not a link ID, as the second argument.
	 */
	public boolean ReadRecord(int MapID, int nNodeID , MRCrossNodeRecord stCrossNodeRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stCrossNodeRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetCrossNodeRecord(MapID, nNodeID, stCrossNodeRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nNodeID , MRAdjNodeRecord stAdjNodeRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return false;
		}

		if ( stAdjNodeRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetAdjNodeRecord(MapID, nNodeID, stAdjNodeRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadRecord(int MapID, int nNodeID , MRNodeRecord stNodeRecord )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex() == false )
		{
			return bRet;
		}

		if ( stNodeRecord == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetNodeRecord(MapID, nNodeID, stNodeRecord);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}


	/**
	 * GetVertexList shows the expected setup: the array is sized from the linear link record's
	 * vertex count and each element is allocated before this call.
	 */
	public boolean ReadRecord(int MapID, int nLinkID , MRVertexRecord[] stVertex )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex()==false )
		{
			return bRet;
		}

		if ( stVertex == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			bRet = m_GardaBex.GetVertexRecord(MapID, nLinkID, stVertex );
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean ReadExInfo(int exDs , int size , byte[] exInfo )
	{
		boolean bRet = false;

		if ( CheckValidGardaBex()==false )
		{
			return bRet;
		}

		if ( exInfo == null )
		{
			return bRet;
		}

		m_objLock.lock();
		try
		{
			// GardaBex takes the buffer first, then exDs and size, unlike this method's parameter
			// order.
			bRet = m_GardaBex.GetExInfo(exInfo, exDs, size);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public int ReadExHighpassPay(int nHighIdx , int nCarTypeRoute )
	{
		// 0 is also returned for a closed reader or an exception, so a caller cannot tell those
		// cases from a stored fee of 0.
		int nRet = 0;

		if ( CheckValidGardaBex()==false )
		{
			return nRet;
		}

		m_objLock.lock();
		try
		{
			nRet = m_GardaBex.GetExHighpasspay(nHighIdx, nCarTypeRoute);
		}
		catch(Exception e)
		{
        }
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

	/**
	 * Takes the lock without the open check; a null or closed reader ends in the catch and yields
	 * 0, which no real link gives because the minimum is 2.
	 */
	public int GetVertexListCnt(int nMapId , int nLinkId )
	{
		int nRet = 0;
		m_objLock.lock();
		try
		{
			MRLinearLinkRecord LLR = new MRLinearLinkRecord();
			if ( m_GardaBex.GetLinearLinkRecord(nMapId, nLinkId, LLR) )
			{
				// The low 10 bits hold the number of inner vertices, and 2 more count the start
				// and end node points: a field value of 0x0403 gives 3 + 2 = 5.
				nRet = (LLR.m_unFWVertexCnt & 0x3FF) + 2;
			}
		}
		catch(Exception e)
		{
			nRet = 0;
        }
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

	/**
	 * ptVertex needs at least GetVertexListCnt elements, each already a Point, since only x and y
	 * are written; a short array or a null element throws inside the try and returns false.
	 */
	public boolean GetVertexList(int nMapId , int nLinkId , int nDir, Point[] ptVertex )
	{
		boolean bRet = true;
		if ( CheckValidGardaBex() == false )
		{
			return !bRet;
		}

		if ( ptVertex == null )
		{
			return !bRet;
		}

		m_objLock.lock();
		try
		{
			MRBasicLinkRecord BLR = new MRBasicLinkRecord(); ;
			if ( m_GardaBex.GetBasicLinkRecord(nMapId, nLinkId, BLR) == false )
			{
				// Returning from inside the try still runs the finally block, so the lock is
				// released on every early exit.
				return !bRet;
			}

			MRNodeRecord sNR=new MRNodeRecord();
			MRNodeRecord eNR=new MRNodeRecord();

			// direction 0 runs from the start node to the end node
			if ( nDir == 0 )
			{
				if ( m_GardaBex.GetNodeRecord(nMapId, BLR.m_unSNodeId, sNR) == false )
				{
					return !bRet;
				}

				if ( m_GardaBex.GetNodeRecord(nMapId, BLR.m_unENodeId, eNR) == false )
				{
					return !bRet;
				}
			}
			else
			{
				// Any nonzero nDir swaps the roles, so the end node's point is written first and
				// the start node's point last.
				if ( m_GardaBex.GetNodeRecord(nMapId, BLR.m_unSNodeId, eNR) == false )
				{
					return !bRet;
				}

				if ( m_GardaBex.GetNodeRecord(nMapId, BLR.m_unENodeId, sNR) == false )
				{
					return !bRet;
				}
			}

			MRMapIndex MI = new MRMapIndex();
			if ( m_GardaBex.GetMapIndexMapID(nMapId, MI) == false )
			{
				return !bRet;
			}

			MRLinearLinkRecord LLR = new MRLinearLinkRecord();
			if ( m_GardaBex.GetLinearLinkRecord(nMapId, nLinkId, LLR) == false )
			{
				return !bRet;
			}

			// Same 10-bit mask as GetVertexListCnt, so the two methods agree on the array length.
			int nLinkVerCnt = LLR.m_unFWVertexCnt & 0x3FF;
			int nVerCnt = nLinkVerCnt + 2;

			MRVertexRecord[] VR = null;
			// With no inner vertices, GetVertexRecord is skipped, VR stays null and only the two
			// node points are written.
			if ( nLinkVerCnt > 0 )
			{
				VR = new MRVertexRecord[nLinkVerCnt];
				for ( int i = 0 ; i < nLinkVerCnt ; i++ )
				{
					VR[i] = new MRVertexRecord();
				}

				if ( m_GardaBex.GetVertexRecord(nMapId, nLinkId, VR) == false )
				{
					return !bRet;
				}
			}

			// Stored positions are unsigned 16-bit offsets from the map's left and bottom edges:
			// m_left 1000 plus m_unX 25 gives x 1025.
			ptVertex[0].x = MI.m_left + (sNR.m_unX & 0xFFFF);
			ptVertex[0].y = MI.m_bottom + (sNR.m_unY & 0xFFFF);

			if ( VR != null )
			{
				for ( int i=0 ; i < nLinkVerCnt ; i++ )
				{
					// Reverse direction reads the vertices back to front: with 3 vertices, i = 0
					// reads j = 2 and i = 2 reads j = 0.
					int j = ( nDir == 0 ) ? i : nLinkVerCnt - 1 - i;
					ptVertex[i+1].x = MI.m_left + (VR[j].m_unX & 0xFFFF);
					ptVertex[i+1].y = MI.m_bottom + (VR[j].m_unY & 0xFFFF);
				}
			}

			// The last index is nLinkVerCnt + 1, just after the inner vertices, or index 1 when
			// there are none.
			ptVertex[nVerCnt - 1].x = MI.m_left + (eNR.m_unX & 0xFFFF);
			ptVertex[nVerCnt - 1].y = MI.m_bottom + (eNR.m_unY & 0xFFFF);
		}
		catch(Exception e)
		{
			bRet = false;
        }
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * Field initializers run before the constructor body, so the lock exists by the time any
	 * method can use it, even though it is declared last.
	 */
	private Lock m_objLock = new ReentrantLock();

	public static final int LINK_ATTR_NORMAL = 0;
	public static final int LINK_ATTR_OVERPASS = 1;
	public static final int LINK_ATTR_UNDERPASS = 2;
	public static final int LINK_ATTR_TUNNEL = 3;
	public static final int LINK_ATTR_BRIDGE = 4;
	public static final int LINK_ATTR_ROADINZONE = 5;

}
