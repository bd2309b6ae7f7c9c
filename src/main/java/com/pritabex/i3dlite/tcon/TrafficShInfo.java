/*
 * Loads one shapefile layer, given as three ByteBuffers (.shp geometry, .shx record index and .dbf
 * attribute table), into in-memory point, arc or polygon lists with drawing and label styles.
 * InfoSet reads the .shx length, the .shp shape type and bounding box, and the .dbf header and
 * field descriptors. It then hands off to the parser for that shape type. Each parser finds every
 * geometry record through its .shx offset and reads the matching .dbf record in sequence from the
 * current buffer position. The field descriptor array is shared state: InfoSet fills it before any
 * parser runs and drops it afterwards. Records whose label name is one of the "_ZOOM..." keys set
 * the zoom getters' values, and updateSpeedTrafficMatch later fills each arc's speed from the
 * traffic match table by section id.
 */
package com.pritabex.i3dlite.tcon;

import android.util.Log;

import com.pritabex.sundo.inavi3d.CommonDef;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class TrafficShInfo {
	  /**
	   * One .dbf column. field_length is the column's byte width in every record, and the parsers
	   * use it to slice each record into fields.
	   */
	  class DBF_FILEDDESCRIPTOR 
	  { 
	    String name = "";            // 필드명 
	    short type = 0;            // 필드타입 
	    /**
	     * Held in a long, which is wide enough for an unsigned 32-bit value.
	     */
	    long field_data_address = 0;   // 필드값 메모리 위치 
	    short field_length = 0;        // 필드 길이 
	  }; 
	  
	  
	  /**
	   * Parsed .dbf header. header_length sets both the number of field descriptors and the byte
	   * position of the first record.
	   */
	  class DBF_FILEHEADER 
	  {  
	    short version = 0; 
	    short year = 0; 
	    short month = 0; 
	    short day = 0; 
	    long recordn = 0; 
	    int header_length = 0; 
	    int record_length = 0; 
	  };  
	  
	  /**
	   * Axis-aligned bounding box in the layer's coordinate units.
	   */
	  public class MBR 
	  {             
	      double xmin = 0.0; 
	      double ymin = 0.0; 
	      double xmax = 0.0; 
	      double ymax = 0.0; 

	      MBR() {}
	  }; 
	   
	  public class myPoint 
	   { 
	          double dX = 0.0; 
	          double dY = 0.0; 

	          myPoint() {}
	   }; 
	   
	  /**
	   * Point symbol style. parseShPoint fills it from .dbf fields 7 to 10 and leaves fields whose
	   * text is blank at 0.
	   */
	  public class myNode
	   { 
	          myPoint pt = new myPoint(); 
	          int nSize = 0;                 
	          int nColor = 0;                   
	          int nBorderColor = 0;              
	          int nBorderThick = 0;               
	           
	          myNode() {}
	  
	          protected void finalize() throws Throwable { 
	              pt = null;                   
	              super.finalize(); 
	          } 
	   
	   }; 
	   
	  public class myMultiPoint { 
	          double[] Box;
	          int NumPoints;
	          myPoint[] Points;
	  }; 
	   
	  /**
	   * Polygon geometry. vPointList holds the points of all parts in one flat list in file order,
	   * because the parsers step over the part start indexes without storing them.
	   */
	  public class myPolygon { 
	          Vector<myPoint> vPointList = new Vector<myPoint>(); 
	          int sectionid = 0;         
	          int objectColor = 0;        
	          int objectThickness = 0; 
	          int objectLineColor = 0; 
	          int m_nNumParts = 0;       
	          int m_nNumPoints = 0;        

	          myPolygon() {}
	  
	          protected void finalize() throws Throwable { 
	              vPointList = null; 
	              super.finalize(); 
	          } 
	   
	  }; 
	   
	   
	  /**
	   * Road arc geometry and style. objectThickness starts at 1 so it keeps a usable width when
	   * .dbf field 24 is blank, and speed is set to SPEED_NOINFO until updateSpeedTrafficMatch
	   * runs.
	   */
	  public class myArc { 
	          Vector<myPoint> vPointList = new Vector<myPoint>(); 
	          int objectColor = 0;     //색상 정보
	          int objectThickness = 1; 
	          int m_nNumParts = 0;        
	          int m_nNumPoints = 0; 
	          int sectionid; 
	          int speed;
	          
	          myArc() {}
	  
	          protected void finalize() throws Throwable { 
	              vPointList = null; 
	              super.finalize(); 
	          } 
	   
	  }; 
	   
	  class PointLayerType 
	  { 
	          myNode node = new myNode(); 
	          myTextStyle text = new myTextStyle(); 
	  
	          protected void finalize() throws Throwable { 
	              super.finalize(); 
	               
	              if( node != null ) 
	                  node = null; 
	               
	              if( text != null ) 
	                  text = null; 
	          } 
	  };  
	   
	  class PolygonLayerType 
	  { 
	          myPolygon polygon = null; 
	          myTextStyle text = null; 
	   
	          PolygonLayerType()
	          {
	        	  polygon = new  myPolygon();
	        	  text = new myTextStyle();
	          }
	          protected void finalize() throws Throwable { 
	              super.finalize(); 
	               
	              if( polygon != null ) 
	                  polygon = null; 
	               
	              if( text != null ) 
	                  text = null; 
	          } 
	  }; 
	   
	   
	  /**
	   * Label style. The bold, italic and underline flags default to true, and only bold can be
	   * changed from the .dbf. sTilte holds either the label text or a zoom configuration key.
	   */
	  public class myTextStyle
	  { 
	          boolean IsBold = true; 
	          boolean IsItalic = true; 
	          boolean IsUnderline = true; 
	          double tX = 0.0; 
	          double tY = 0.0; 
	          int fgColor = 0; 
	          int tSize = 0; 
	          String sTilte = ""; 
	          int viewlevel = 0; 
	          int align = 0;

	          myTextStyle() {}
	  }; 

	  /**
	   * nFileSize is in bytes and is taken from the .shx header, not from the .shp.
	   */
	  public class SHPHeader { 
	      MBR mbr = new MBR(); 
	      int nFileSize = 0; 
	      int nVersion = 0; 
	      int nShapeType = 0; 

	      SHPHeader() {}
	  
	      protected void finalize() throws Throwable { 
	          if( mbr != null ) 
	              mbr = null; 
	           
	          super.finalize(); 
	      } 
	  };  
	  
  /**
   * Log calls are made only when DEBUG is true, so with false every error path is silent.
   */
  private String TAG = "SUNTEST";
  private boolean DEBUG = false;

  /**
   * Only holds data inside InfoSet: it is built before the parser call and set to null again
   * before InfoSet returns. parseShArc, parseShPolygon and SkipNeedlessInfo index it without a
   * null check on each element.
   */
  DBF_FILEDDESCRIPTOR[] m_dbf_fileddescriptheader=null;
  /**
   * Three slots, indexed by the idx argument of InfoSet, each holding the shape type loaded into
   * that slot. An idx outside 0 to 2 throws after the layer has been parsed, and the generic catch
   * makes InfoSet return false.
   */
  public int[] m_nArrDrawOder=null;
  /**
   * Each parser clears its own list before filling it, so loading a second layer of the same shape
   * type replaces the first one.
   */
  public Vector<PolygonLayerType> m_polygonlayer = null;
  public Vector<myArc> m_arclayer = null;
  public Vector<PointLayerType> m_pointlayer = null;
  
  private TrafficMatchTable m_trafficMatchTable=null;
  /**
   * Union of the bounding boxes of the layers loaded with idx 0 and 1. A coordinate of 0.0 counts
   * as not yet set.
   */
  private MBR m_mbr=null;
  /**
   * Stay 0 unless a point or polygon record whose name is a matching "_ZOOM..." key supplies a
   * value through SetZoomConfigVlaue.
   */
  private int m_nZoommin=0;
  private int m_nZoommax=0;
  private int m_nZoominit=0;
  private int m_nZoomratio=0;
  private int m_nZoompos=0;
  
  TrafficShInfo()
  {
	  m_nArrDrawOder = new int[3];
	  m_polygonlayer = new Vector<PolygonLayerType>();
	  m_arclayer = new Vector<myArc>();
	  m_pointlayer = new Vector<PointLayerType>();

	  // Used only by updateSpeedTrafficMatch to look up arc speeds.
	  m_trafficMatchTable = TrafficMatchTable.getInstance();
	  m_mbr = new MBR();       
  }
  
  @Override
  protected void finalize() throws Throwable{    
	  m_nArrDrawOder=null;
	  m_polygonlayer=null;
	  m_arclayer=null;
	  m_pointlayer=null;

	  m_trafficMatchTable=null;
	  m_mbr=null;
	  super.finalize();
  }

  
  /**
   * Returns the live box, not a copy, so a caller that changes it also changes later union
   * results.
   */
  public MBR GetMBR()
  {
	  return m_mbr;
  }
  
  public int GetZoomMin()
  {
	  return m_nZoommin;
  }
  
  public int GetZoomMax()
  {
	  return m_nZoommax;
  }
  
  public int GetZoomInit()
  {
	  return m_nZoominit;
  }
  
  public int GetZoomRatio()
  {
	  return m_nZoomratio;
  }
  
  public int GetZoomPos()
  {
	  return m_nZoompos;
  }


  /**
   * Parses one layer. It returns true once the headers are read and the type-specific parser has
   * been called, but the parser's own result is not checked. idx picks the draw-order slot and,
   * when below 2, adds the layer's box to the union. A null buffer or an unknown shape type
   * returns false before any buffer is read. On success all three buffers are cleared back to
   * position 0 with full limit.
   */
  public boolean InfoSet( int idx,ByteBuffer shp, ByteBuffer shx, ByteBuffer dbf )
  {
	try{

		SHPHeader shpheader = new SHPHeader(); 
		DBF_FILEHEADER dbfheader = new  DBF_FILEHEADER();
			if( shpheader == null || dbfheader == null )
			{				
				return false;
			}        
        
        if( m_mbr == null )
        	return false;
 
        if( shp==null || shx==null || dbf==null )
        {
        	if( DEBUG )
        		Log.e(TAG,"SHP File Error!!");
        	return false;
        }


        // The .shx file length is a big-endian int at byte 24, counted in 16-bit words. Each index
        // entry after the 100-byte header is 8 bytes. For example, a value of 70 gives 140 bytes,
        // and (140 - 100) / 8 gives 5 records.
        shx.position(24);
        shx.order(ByteOrder.BIG_ENDIAN);
        shpheader.nFileSize = shx.getInt() * 2;
        int nRecords = ( shpheader.nFileSize - 100 ) / 8;
                
        // The shape type is a little-endian int at byte 32, followed by four doubles (xmin, ymin,
        // xmax, ymax). The .shp buffer stays little-endian for every later read in the parsers.
        shp.position(32);
        shp.order(ByteOrder.LITTLE_ENDIAN);
        shpheader.nShapeType = shp.getInt();
        
        if( shpheader.mbr != null )
        {
            shpheader.mbr.xmin = shp.getDouble();
            shpheader.mbr.ymin = shp.getDouble();
            shpheader.mbr.xmax = shp.getDouble();
            shpheader.mbr.ymax = shp.getDouble();
        }
        
        // 1: point, 3: arc, 5: polygon, 8: multipoint
        if( shpheader.nShapeType != TrafficShInfoDef.SHPT_POINT && 
        		  shpheader.nShapeType != TrafficShInfoDef.SHPT_ARC && 
        				  shpheader.nShapeType != TrafficShInfoDef.SHPT_POLYGON && 
        						  shpheader.nShapeType != TrafficShInfoDef.SHPT_MULTIPOINT )
        {
        	if( DEBUG )
        		Log.i(TAG,"Invalid SHP Type");
        	return false;       	      	
        }
        
        // The first four .dbf bytes are read as single bytes, so their order does not matter. The
        // little-endian switch must come before the record count (4 bytes) and the header and
        // record lengths (2 bytes each).
        dbfheader.version = CommonDef.byte2UnsingedByte(dbf.get());
        dbfheader.year = CommonDef.byte2UnsingedByte(dbf.get());
        dbfheader.month = CommonDef.byte2UnsingedByte(dbf.get());
        dbfheader.day = CommonDef.byte2UnsingedByte(dbf.get());
    
        dbf.order(ByteOrder.LITTLE_ENDIAN);
        dbfheader.recordn = CommonDef.Int2UnsingedInt(dbf.getInt()) ;
        dbfheader.header_length = CommonDef.Short2UnsignedShort(dbf.getShort());
        dbfheader.record_length = CommonDef.Short2UnsignedShort(dbf.getShort()) ;
        
        // The header is 32 bytes, plus 32 bytes per field descriptor, plus one terminator byte.
        // For example, header_length 97 gives (97 - 31) / 32 = 2 fields, and integer division
        // drops any remainder.
        int nfield = ( ( dbfheader.header_length - 31 ) / 32 );
        m_dbf_fileddescriptheader = new DBF_FILEDDESCRIPTOR[nfield];
        // The 11-byte name buffer is reused for every field. trim() removes the NUL and space
        // padding, and the bytes are decoded with the platform default charset.
        byte[] dst = new byte[11];

        for( int i=0; i<m_dbf_fileddescriptheader.length; i++ )
        {
        	m_dbf_fileddescriptheader[i]=new DBF_FILEDDESCRIPTOR();
            if( m_dbf_fileddescriptheader[i] == null )
                continue;

            
    		// Each descriptor is read in sequence: an 11-byte name, a 1-byte type, a 4-byte
    		// address and then the 1-byte length. This relies on the length byte sitting directly
    		// after those 16 bytes.
    		dbf.position((i*TrafficShInfoDef.DBF_FILEDDESCRIPTOR_SIZE)+TrafficShInfoDef.DBF_FILEHEADER_SIZE);//dbf 필드 시작 위치. 첫필드는 32
    		dbf.get(dst,0,11);  //필드 이름            
    		m_dbf_fileddescriptheader[i].name = new String(dst).trim();
    		
            byte tmpbyte = dbf.get(); //필드타입
            m_dbf_fileddescriptheader[i].type = CommonDef.byte2UnsingedByte(tmpbyte);
            
            
            int tmpint = dbf.getInt();
            m_dbf_fileddescriptheader[i].field_data_address = CommonDef.Int2UnsingedInt(tmpint);
            
            tmpbyte = dbf.get();
            m_dbf_fileddescriptheader[i].field_length = CommonDef.byte2UnsingedByte(tmpbyte);
        }
        
        // Moves to the first data record. Records are read only as byte arrays, so the byte order
        // set here has no effect on them.
        dbf.order(ByteOrder.nativeOrder());
        dbf.position(dbfheader.header_length);

        // A multipoint layer passes the type check but fills no list, so only its draw order and
        // bounding box are recorded.
        switch(shpheader.nShapeType)
        {
            case TrafficShInfoDef.SHPT_POINT:
                parseShPoint( nRecords, nfield, shp, shx, dbf);
                break;
            case TrafficShInfoDef.SHPT_ARC:
                parseShArc( nRecords, nfield, shp, shx, dbf);
                break;
            case TrafficShInfoDef.SHPT_POLYGON:
                parseShPolygon( nRecords, nfield, shp, shx, dbf);
                break;
            case TrafficShInfoDef.SHPT_MULTIPOINT:
                break;
            default:
                break;
        }  
        // Only layers 0 and 1 widen the shared box. A side that is still 0.0 takes the new value
        // outright; for example, with xmin 0.0 and a layer xmin of 126.5, xmin becomes 126.5 even
        // though 0.0 is smaller.
        if( idx<2 )
        {
        	if( ( m_mbr.xmin == 0.0 ) || ( m_mbr.xmin > shpheader.mbr.xmin ) )
                m_mbr.xmin = shpheader.mbr.xmin;
        	if( ( m_mbr.ymin == 0.0 ) || ( m_mbr.ymin > shpheader.mbr.ymin ) )
                m_mbr.ymin = shpheader.mbr.ymin;
        	
        	if( ( m_mbr.xmax == 0.0 ) || ( m_mbr.xmax < shpheader.mbr.xmax ) )
                m_mbr.xmax = shpheader.mbr.xmax;
        	
        	if( ( m_mbr.ymax == 0.0 ) || ( m_mbr.ymax < shpheader.mbr.ymax ) )
                m_mbr.ymax = shpheader.mbr.ymax;
        }
        
        m_nArrDrawOder[idx] = shpheader.nShapeType;
        
        // The descriptors are dropped only after the parser has finished reading the .dbf.
        for( int i=0; i<m_dbf_fileddescriptheader.length; i++ )
        	m_dbf_fileddescriptheader[i] = null;

        m_dbf_fileddescriptheader = null;
        
        if( shp != null )
        {
        	// Buffer.clear() resets position and limit but keeps the bytes, so the caller can read
        	// the buffers again from the start.
        	shp.clear();
        	shp = null;
        }
        
        if( shx != null )
        {
        	shx.clear();
        	shx = null;
        }
        
        if( dbf != null )
        	dbf.clear();

        return true;
        
	    }     
	    catch (BufferOverflowException e)
	    {
			// On failure each buffer is rewound to position 0 and the method falls through to
			// return false. Any records already added to a layer list stay there.
			shp.rewind();
			shx.rewind();
			dbf.rewind();
			
	    	if( DEBUG )
	    		Log.e(TAG,"BufferOverflowException InfoSet " );
	    }
	    catch(NumberFormatException e)
	    {
	    	if( DEBUG )
	    		Log.e(TAG,"NumberFormatException InfoSet");
	    }
	    catch (Exception e){// Catch exception if any

	    	shp.rewind();
			shx.rewind();
			dbf.rewind();
			
	    	if( DEBUG )
	    	{
	    		Log.e(TAG,"Exception e InfoSet");
	    		e.printStackTrace();  
	    	}
	    }
	    return false;
	}
  
  /**
   * Fills m_pointlayer with one entry per index record. Each .dbf record is a one-byte deletion
   * flag followed by the fields in descriptor order. Field 4 is the name, fields 7 to 10 are the
   * symbol style and fields 11 to 17 are the label. Fields 1 to 3, 5 to 6 and 18 onward are
   * skipped in bulk. It returns false on any exception, and earlier records remain in the list.
   */
  private boolean parseShPoint(int nRecords, int nfield, ByteBuffer shp, ByteBuffer shx, ByteBuffer dbf )
  {
	  try{
        if( m_pointlayer == null || m_dbf_fileddescriptheader ==null )
            return false;
        
        if( m_pointlayer != null )
            m_pointlayer.clear();

        for (int i = 0; i < nRecords; i++) { 
            PointLayerType pointlayer = new PointLayerType();
            
            if( pointlayer.text == null )
                pointlayer.text = new myTextStyle();
            
            if( pointlayer.node == null )
                pointlayer.node = new myNode();
            
            if( pointlayer.node.pt == null )
                pointlayer.node.pt = new myPoint();
            
            // The index entry's offset is in 16-bit words. Adding 12 skips the 8-byte record
            // header and the 4-byte shape type to land on X; for example, an offset of 50 gives
            // byte 100 + 12 = 112.
            shx.position((i*8)+100);
            shx.order(ByteOrder.BIG_ENDIAN);
            int nStartidx = shx.getInt();
            nStartidx = (nStartidx*2)+12;
            
            shp.position(nStartidx);
            pointlayer.node.pt.dX = shp.getDouble();
            pointlayer.node.pt.dY = shp.getDouble();                
            //read dbf             
            dbf.get();
            for( int j=0; j<nfield; j++ )
            {
            	// If a descriptor is missing, one byte is consumed so the read position still
            	// moves forward.
            	int nRecordSize = 1;
            	if( m_dbf_fileddescriptheader[j] != null )
            		nRecordSize = m_dbf_fileddescriptheader[j].field_length;
            	byte[] tmpbyte = new byte[nRecordSize];
            	String tmpstr="";
            	dbf.get(tmpbyte);
            	
            	if( j == 4 )
            	{
            		// Only the name field is decoded as EUC-KR for Korean text. If the platform
            		// lacks that charset, the whole parse stops and returns false.
            		tmpstr = new String(tmpbyte,"euc-kr").trim();
            	}
            	else
            		tmpstr = new String(tmpbyte).trim();

            	// The field's bytes are already consumed before parsing, so a malformed number
            	// only leaves that attribute at its default. The next field stays aligned.
            	try{  
                    if (tmpstr.length() > 0)
                    { 
                        switch (j) 
                        { 
                                case 4 :  //name    
                                	pointlayer.text.sTilte = tmpstr; 
                                    break;
                                case 7 :  //temp1                                    
                                	pointlayer.node.nColor = Integer.parseInt(tmpstr); 
                                	break;	 
                                case 8 :  //temp2
                                	pointlayer.node.nBorderColor = Integer.parseInt(tmpstr); 
                                	break;
                                case 9 :  //temp3
                               		pointlayer.node.nBorderThick = Integer.parseInt(tmpstr); 
                                	break;
                                case 10 :  //temp4
                                	pointlayer.node.nSize = Integer.parseInt(tmpstr);
                            		break;
                        		case 11 :  //Label_x
                        			pointlayer.text.tX = Double.parseDouble(tmpstr);
                                	// A label X of 0 means that no offset is stored, so the label
                                	// is placed on the point itself. The same applies to label Y
                                	// below.
                                	if( pointlayer.text.tX == 0 )
                                		pointlayer.text.tX = pointlayer.node.pt.dX;
                        			break;
                        			case 12 :  //Label_y
                                	pointlayer.text.tY = Double.parseDouble(tmpstr);
                                	if( pointlayer.text.tY == 0 )
                                		pointlayer.text.tY = pointlayer.node.pt.dY;
                                		break; 
                        			case 13 :  //Lable_color
                                		pointlayer.text.fgColor = Integer.parseInt(tmpstr); 
                                		break;
                                	case 14 :  //Label_Size                                    
                                		pointlayer.text.tSize = Integer.parseInt(tmpstr); 
                                		break;
                                	case 15 :  //Label_Bold
                                		// Zero turns bold off and any other number turns it on. A
                                		// blank field keeps the default, which is true.
                                		if ((Integer.parseInt(tmpstr)) == 0) 
                                			pointlayer.text.IsBold = false; 
                                		else 
                                			pointlayer.text.IsBold = true;
                                        break;
                        			case 16 :  //vlevel
                                		pointlayer.text.viewlevel = Integer.parseInt(tmpstr);
                                		// Negative view levels are raised to 0, and the same is
                                		// done for align below.
                                		if ( pointlayer.text.viewlevel  < 0)
                                			pointlayer.text.viewlevel = 0; 
                                		break;
                        			case 17 :  //align
                                		pointlayer.text.align = Integer.parseInt(tmpstr);
                                		if ( pointlayer.text.align < 0)
                                			pointlayer.text.align = 0; 
                                         break; 
                        	} 
            		} 
                	} 
                	catch(NumberFormatException e)
                	{ 
                	    if( DEBUG )
                	    	Log.e(TAG,"NumberFormatException parseShPoint");
                	} 
            	
                // After field 0, fields 1 to 3 are skipped in one read, and setting j to 3 makes
                // the loop go on with field 4. If the skip is refused, those fields are read one
                // by one as usual.
                if( j == 0 )
                {
                	if( SkipNeedlessInfo( 1,3, nfield,dbf ) )
                		j=3;
                }
                else if( j == 4 )
                {
                	if( SkipNeedlessInfo( 5,6, nfield,dbf ) )
                		j=6;
                }
                else if( j == 17 )
                {
                	// Skips every trailing field in one read. For example, with nfield 19 only
                	// field 18 is consumed, while with nfield 18 no skip is needed because the
                	// loop ends anyway.
                	if( SkipNeedlessInfo( 18,nfield-1, nfield,dbf ) )
                		j=nfield-1;
                }
            }
            
            // Zoom keys update the zoom values, but point records are added to the list whether or
            // not the name matched a key.
            SetZoomConfigVlaue( pointlayer.text.sTilte, pointlayer.text.tSize );
            
            if( pointlayer != null )
                m_pointlayer.add(pointlayer);

        }
       
        

    }
    catch (BufferOverflowException e)
    {

		shp.rewind();
		shx.rewind();
		dbf.rewind();
		
    	if( DEBUG )
    		Log.e(TAG,"BufferOverflowException parseShPoint");
    	return false;
    }
    catch(UnsupportedEncodingException  e)
    {	    	
    	if( DEBUG )
    	{	
    		e.printStackTrace(); 
    		Log.e(TAG,"UnsupportedEncodingException parseShPoint");
    	}
    	return false;
    }
    catch (Exception e){// Catch exception if any

    	shp.rewind();
		shx.rewind();
		dbf.rewind();
		
    	if( DEBUG )
    	{
    		Log.e(TAG,"Exception e parseShPoint");
    		e.printStackTrace();  
    	}
    	return false;
    }

    return true; 
  }
  
  /**
   * Fills m_arclayer. For each index record it reads the polyline points and then the .dbf fields:
   * 7 is the section id and 23 and 24 are the color and thickness. Fields 8 to 22 and 25 onward
   * are skipped in bulk. It returns true only if every record was read, and a failure leaves the
   * arcs added so far in the list.
   */
  private boolean parseShArc(int nRecords, int nfield, ByteBuffer shp, ByteBuffer shx, ByteBuffer dbf )
  {
	boolean bSParse = false;
    if( m_dbf_fileddescriptheader == null || m_arclayer == null )
        return false;
    
    try
    {    
    	if( m_arclayer != null )
                m_arclayer.clear();
    	for( int i=0; i<nRecords; i++) //레코드 수만큼 돌아야 해. 
    	{	
            myArc arc = new myArc();
            shx.position((i*8)+100);
            shx.order(ByteOrder.BIG_ENDIAN);
            int nStartidx = shx.getInt();
            // Adding 12 + 32 skips the 8-byte record header, the 4-byte type and the 32-byte
            // record box to reach NumParts. For example, an offset of 50 gives 100 + 44 = 144.
            nStartidx = (nStartidx*2)+12 + 32;
            
            shp.position(nStartidx);
            
            if( arc != null )
            {    
            	arc.m_nNumParts = shp.getInt();
            	arc.m_nNumPoints = shp.getInt();  
                // Steps past the NumParts and NumPoints ints and the part index array of 4 bytes
                // per part. For example, 2 parts start the points 16 bytes after nStartidx.
                shp.position((arc.m_nNumParts*4)+nStartidx+8);
                // Checks the stored point count against the remaining bytes before the loop, so a
                // corrupt count throws instead of reading past the record. The generic catch then
                // turns this into false.
                checkPointCount( arc.m_nNumPoints, shp );
                for( int k=0; k<arc.m_nNumPoints; k++ )
                {
                    myPoint tmppt = new myPoint();
                    tmppt.dX = shp.getDouble();
                    tmppt.dY = shp.getDouble();
                    
                    arc.vPointList.add(tmppt); 
      
                }
            }   	    
        	    	
            //read dbf             
            dbf.get();//marker
            for( int j=0; j<nfield; j++ )
            {
            	// Uses the platform default charset for every arc field, since none of them are
            	// read as text labels.
            	byte[] tmpbyte = new byte[m_dbf_fileddescriptheader[j].field_length];
            	dbf.get(tmpbyte);
            	String tmpstr = "";
           		tmpstr = new String(tmpbyte).trim();
            	try
            	{
            		if (tmpstr.length() > 0)
                    {
                        switch (j)
                        {
                        case 7 :  //SECTION_ID
                        	arc.sectionid = Integer.parseInt(tmpstr);     
                            break;
                        case 23 : //temp1 objectColor
                        	arc.objectColor = Integer.parseInt(tmpstr);
                            break; 
                        case 24 : //temp2 objectThickness
                        	arc.objectThickness = Integer.parseInt(tmpstr);
                        	break; 
                        }		
            		}
            	}

            	catch(NumberFormatException e)
            	{ 
            	    if( DEBUG )
            	    	Log.e(TAG,"NumberFormatException parseShArc");
            	} 
                         
                 if (j == 7 )			//잡다한 정보를 뛰어넘는 코드.
                 {
                	if( SkipNeedlessInfo( 8,22, nfield,dbf ) )
                		j=22;
                 }
                 else if( j == 24 )
                 {
                  	if( SkipNeedlessInfo( 25,nfield-1, nfield,dbf ) )
                  		j=nfield-1;
                 }
            }
            
            
            // Set before the arc is added, so every arc has a known "no information" speed until
            // updateSpeedTrafficMatch runs.
            arc.speed = TrafficShInfoDef.SPEED_NOINFO;	                           
            if( arc != null )  
                m_arclayer.add(arc);
    	}
    	bSParse = true;
    }
    catch (BufferOverflowException e)
    {

		shp.rewind();
		shx.rewind();
		dbf.rewind();
		
    	if( DEBUG )
    		Log.e(TAG,"BufferOverflowException parseShArc");
    }
    catch (Exception e)
    {    
    	shp.rewind();
		shx.rewind();
		dbf.rewind();
		
		if( DEBUG )
		{
    		Log.e(TAG,"Exception e parseShArc");
    		e.printStackTrace(); 		
		}
	}
    return bSParse;
  }

  /**
   * Fills m_polygonlayer using the same record layout as arcs. Fields 0 to 2 are the fill color,
   * line color and thickness, 3 is the EUC-KR name and 4 to 10 are the label, and everything from
   * field 11 onward is skipped in one read. Unlike points, a label X or Y of 0 is kept as 0.
   */
  private boolean parseShPolygon( int nRecords, int nfield, ByteBuffer shp, ByteBuffer shx, ByteBuffer dbf )
  {
	boolean bSParse = false;

    // The list is cleared even when the descriptor array is missing and the method returns
    // straight away.
    if(  m_polygonlayer != null )
        m_polygonlayer.clear();
    
    if( m_dbf_fileddescriptheader == null || m_polygonlayer ==null )
        return false;
    
    try
    {            
        for( int i=0; i<nRecords; i++)
        {
            PolygonLayerType polygonlayer = new PolygonLayerType();
            
            if( polygonlayer.polygon == null )
                polygonlayer.polygon = new myPolygon();
            
            if( polygonlayer.text == null )
                polygonlayer.text = new myTextStyle();
                    
            shx.position((i*8)+100);
            shx.order(ByteOrder.BIG_ENDIAN);
            int nStartidx = shx.getInt();
            nStartidx = (nStartidx*2)+12 + 32;
            
            shp.position(nStartidx);
            
            if( polygonlayer.polygon != null )
            {
            	polygonlayer.polygon.m_nNumParts = shp.getInt();
                polygonlayer.polygon.m_nNumPoints = shp.getInt();
                shp.position((polygonlayer.polygon.m_nNumParts*4)+nStartidx+8 );
                checkPointCount( polygonlayer.polygon.m_nNumPoints, shp );
                for( int k=0; k<polygonlayer.polygon.m_nNumPoints; k++ )
                {
                    myPoint tmppt = new myPoint();
                    tmppt.dX = shp.getDouble();
                    tmppt.dY = shp.getDouble();
                    polygonlayer.polygon.vPointList.add(tmppt);  
                }
            }
                    
            //read dbf             
            dbf.get();//marker
            for( int j=0; j<nfield; j++ )
            {
            	int nRecordSize = m_dbf_fileddescriptheader[j].field_length;
            	byte[] tmpbyte = new byte[nRecordSize];
            	
            	dbf.get(tmpbyte);
            	String tmpstr = "";
            	if( j == 3 )
            	{
            		tmpstr = new String(tmpbyte,"euc-kr").trim();
            	}
            	else
            		tmpstr = new String(tmpbyte).trim();
            	
            	try{ 
                    if (tmpstr.length() > 0)
                    { 
                            switch (j) 
                            { 
                                case 0 :  //temp1 objectColor
                                		polygonlayer.polygon.objectColor = Integer.parseInt(tmpstr); 
                                                break;
                                case 1 :  //temp2 objectLineColor
                                        polygonlayer.polygon.objectLineColor = Integer.parseInt(tmpstr);
                                        break; 
                                case 2 :  //temp3 objectThickness
                                		polygonlayer.polygon.objectThickness = Integer.parseInt(tmpstr); 
                                		break;
                                	 
                                case 3 :  //name                 
                                	polygonlayer.text.sTilte = tmpstr; 
                                	break;	 
                                case 4 :  //Label_x
                            		polygonlayer.text.tX = Double.parseDouble(tmpstr); 
                            		break;	 
                            	case 5 :  //Label_Y
                            		polygonlayer.text.tY = Double.parseDouble(tmpstr);
                            		break;
                            		case 6 :  //Lable_color
                            			polygonlayer.text.fgColor = Integer.parseInt(tmpstr);
                                		break;
                                		case 7 :  //Label_Size                                    
                                		polygonlayer.text.tSize = Integer.parseInt(tmpstr);
                                		break;
                            			case 8 :  //Label_Bold
                            				if ((Integer.parseInt(tmpstr)) == 0) 
                            					polygonlayer.text.IsBold = false; 
                                			else 
                            					polygonlayer.text.IsBold = true;
                                            	break;
                            			case 9 :  //vlevel
                                			polygonlayer.text.viewlevel = Integer.parseInt(tmpstr);
                                			if (polygonlayer.text.viewlevel  < 0)
                                				polygonlayer.text.viewlevel = 0; 
                            					break;
                            				case 10 :  //align                                   
                                				polygonlayer.text.align = Integer.parseInt(tmpstr);
                                				if (polygonlayer.text.align < 0)
                                					polygonlayer.text.align = 0; 
                                                break;
                    		} 
                    	} 
                    }
                    catch(NumberFormatException e)
                    { 
                        if( DEBUG )
                        	Log.e(TAG,"NumberFormatException parseShPolygon");
                    } 
                
                if( j == 10 )
                {
                	if( SkipNeedlessInfo( 11,nfield-1, nfield,dbf ) )
                		j=nfield-1;
                }
                 
            }
            
            // A polygon whose name is a zoom key only carries configuration, so it is left out of
            // the drawn layer. All other polygons are added.
            boolean bResult = SetZoomConfigVlaue( polygonlayer.text.sTilte, polygonlayer.text.tSize );
            
            if( bResult == false && polygonlayer != null )
                m_polygonlayer.add(polygonlayer);
        
        }      
    }
    catch (BufferOverflowException e)
    {

		shp.rewind();
		shx.rewind();
		dbf.rewind();
		
    	if( DEBUG )
    		Log.e(TAG,"BufferOverflowException parseShPolygon ");
    }
    catch(UnsupportedEncodingException  e)
    {  
    	if( DEBUG )
    		Log.e(TAG,"UnsupportedEncodingException parseShPolygon");
    }
    catch (Exception e)
    {
    	shp.rewind();
		shx.rewind();
		dbf.rewind();
		
		if( DEBUG )
		{
			Log.e(TAG,"Exception e parseShPolygon");
			e.printStackTrace(); 		
		}
	}
    return bSParse;
  }
  
  /**
   * Each point is two doubles, so it takes 16 bytes. For example, with 100 bytes remaining at most
   * 6 points fit, and a count of 7 throws.
   */
  private static void checkPointCount( int nNumPoints, ByteBuffer shp )
  {
	  if( nNumPoints > shp.remaining() / 16 )
		  throw new BufferUnderflowException();
  }

  /**
   * Advances the .dbf buffer past fields nStartSkipNum to nEndSkipNum inclusive in a single read
   * of their summed widths. It starts the sum at 1 and subtracts 1 afterwards. For example, widths
   * 10, 4 and 8 give 23, so 22 bytes are read. It returns false without consuming anything if the
   * range reaches the field count or the widths sum to 0.
   */
  private boolean SkipNeedlessInfo( int nStartSkipNum, int nEndSkipNum, int nAllFieldCount,ByteBuffer dbf )
  {
	  boolean bSuccessSkip = false;
	  
	  // Both ends must be valid field indexes, so the range cannot run past the last field.
	  if( nAllFieldCount > nStartSkipNum && nAllFieldCount > nEndSkipNum ) 
	  {
		  int nRecordSize = 1;
		  for( int k=nStartSkipNum; k<nEndSkipNum+1; k++)
		  {
			  if( m_dbf_fileddescriptheader[nStartSkipNum] != null )
				  nRecordSize +=  m_dbf_fileddescriptheader[k].field_length;
		  }
		  
		  if( nRecordSize-1 > 0 )
		  {
			  byte[] tmpbyte = new byte[nRecordSize-1];
			  dbf.get(tmpbyte); 
			  
			  bSuccessSkip = true;
		  }
	  }
	  
	  return bSuccessSkip;
  }
  
  /**
   * Returns true when the name exactly matches one of the five zoom keys, and stores the record's
   * label size in the matching zoom field. It returns false for a null name or any other name,
   * leaving every zoom field unchanged.
   */
  private boolean SetZoomConfigVlaue( String type, int vlaue )
  {
	  boolean valid = false;
	  
	  if( type != null && type.length() >= 0 )
	  {
		  valid = true;
		  if( type.compareTo("_ZOOMMIN" ) == 0 )
			  m_nZoommin = vlaue;
		  else if( type.compareTo("_ZOOMMAX" ) == 0 )
			  m_nZoommax = vlaue;
		  else if( type.compareTo("_ZOOMINIT" ) == 0 )
			  m_nZoominit = vlaue;
		  else if( type.compareTo("_ZOOMRATIO" ) == 0 )
			  m_nZoomratio = vlaue;
		  else if( type.compareTo("_ZOOMPOS" ) == 0 )
			  m_nZoompos = vlaue;
		  else
			  valid = false;
	  }

	  return valid;
  }

  /**
   * Gives each arc that has points the color value that the match table returns for its section
   * id, and leaves arcs without points at their current speed. It returns false only when there
   * are no arcs or no table; otherwise it returns true, even if no arc was updated.
   */
  public boolean updateSpeedTrafficMatch()
  {
	  boolean result = false;

      if( m_arclayer== null || m_arclayer.size() == 0 )
      {
          return result;
      }
    
      if( m_trafficMatchTable == null )
      {
          return result;
      }
      

      for( int j=0; j<m_arclayer.size(); j++)
      {           
    	  myArc arc = m_arclayer.get(j);
          if( arc != null && arc.vPointList != null && arc.vPointList.size() != 0 )
          {
        	
  			  arc.speed = m_trafficMatchTable.GetColorForSumid( arc.sectionid );

  			  if( arc != null )  			   
				  m_arclayer.set(j, arc); 
          } 
      }
      
      return true;
  }

}
