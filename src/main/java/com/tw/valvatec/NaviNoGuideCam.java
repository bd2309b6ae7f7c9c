package com.tw.valvatec;

/**
 * Camera record whose fields are all 0 after construction or Init. The fields are public, so they
 * can be set without the setters.
 */
public class NaviNoGuideCam
{	
	public short		sMapID;				// guidency camera map ID
	public short		sLinkID;			// guidency link ID
    public int			nX;					// guidency point X
    public int			nY;					// guidency point Y

    public byte		cType;				// camera type
    public int			nID;				// guidency ID
    public int			nSpeedLimit;		// speed limit value
	
	public NaviNoGuideCam()
	{
		Init();
	}
	
	public void Init()
	{
		sMapID	= 0;
		sLinkID	= 0;
		nX	= 0;	
		nY	= 0;
		cType = 0;
		nID = 0;
		nSpeedLimit = 0;
	}
	
	public void SetMapId(short mapID)			{ sMapID = mapID;		}
	public void SetLinkId(short linkID)		{ sLinkID = linkID;	}
	public void SetX(int x)						{ nX = x;				}
	public void SetY(int y)						{ nY = y;			}
	public void SetType(byte type)				{ cType = type;			}
	public void SetID(int id)					{ nID = id;			}
	public void SetSpeedLimit(int sLimit)		{ nSpeedLimit = sLimit;	}
	
	public short GetMapId()						{ return sMapID;		}
	public short GetLinkId()						{ return sLinkID;	}
	public int GetX()							{ return nX;				}
	public int GetY()							{ return nY;			}
	public byte GetType()						{ return cType;			}
	public int GetID()							{ return nID;			}
	public int GetSpeedLimit()					{ return nSpeedLimit;	}
}
