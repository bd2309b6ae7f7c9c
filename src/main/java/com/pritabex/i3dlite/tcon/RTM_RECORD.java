package com.pritabex.i3dlite.tcon;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class RTM_RECORD implements Cloneable, Parcelable {
	public static final Creator<RTM_RECORD> CREATOR = new Creator<RTM_RECORD>() {

		@Override
		public RTM_RECORD createFromParcel(Parcel in) {
			return new RTM_RECORD(in);
		}

		@Override
		public RTM_RECORD[] newArray(int size) {
			return new RTM_RECORD[size];
		}
		
	};
	
	public byte 	_bExpire;// c 1 0 Expiration
	public byte		_rtm_type;// c 1 1
	public short	_uniq_id;// s 2 2
	public int	_delivery_time;// l 4 4
	public int	_start_time;// l 4 8
	public int	_end_time;// l 4 12
	public int	_tpeg_linkid;// l 4 16  Link ID 
	public short	_block_idx;// s 2 20 Map data block code 
	public short	_item_idx;// s 2 22 Map data block item index 
	public short	_road_num;// s 2 24 국도번호
	public byte		_effect_linkcnt;// c 1 26 영향 link count
	public byte		_accident_cnt;// c 1 27 사건개수
	public byte		_accident_car_cnt;// c 1 28 영향을 받는 차량
	public byte		_weather;// c 1 29 안개수치
	public byte		_laneInfo;// c 1 30
	public byte		_view_dist;// c 1 31 시야 장애 거리
	public byte		_rtmtbl_idx;// c 1 32
	public byte		_rtmtbl_code;// c 1 33 RTM 코드 번호
	public byte		_local_code;// c 1 34 지역코드 번호	
	public byte		_rtm_priority;// c 1 35 RTM 우선순위 번호
	public byte		_rtm_category;// c 1 36 RTM 종류번호
	public byte		_reserved1;// c 1 37
	public byte		_reserved2;// c 1 38
	public byte		_reserved3;// c 1 39
	public int	_lon;// l 4 44
	public int	_lat;// l 4 40
	public String	_comment = null;  //200 48
	public RTMMapIconInfo rtmMapIconInfo = null;
	
	/**
	 * Per-record projection result filled by SetProjectionInfo. It is not read from the byte
	 * buffer or parcelled.
	 */
	public final class RTMMapIconInfo {
		public short m_nDirection;
		public int m_nLinkID;
		public int m_nMapID;
		public int m_nRegY;
		public int m_nRegX;
		
		public RTMMapIconInfo() {
			m_nDirection = 0;
			m_nLinkID = 0;
			m_nMapID = 0;
			m_nRegY = 0;
			m_nRegX = 0;
		}
		
		public RTMMapIconInfo(RTMMapIconInfo obj) {
			m_nRegX = obj.m_nRegX;
			m_nRegY = obj.m_nRegY;
			m_nMapID = obj.m_nMapID;
			m_nLinkID = obj.m_nLinkID;
			m_nDirection = obj.m_nDirection;
		}
	}
	
	
	public RTM_RECORD() {
		
	}
	
	/**
	 * This must read in exactly the order and widths that writeToParcel writes. Shorts travel as
	 * ints and are cast back, and _lon precedes _lat. The projection info is not parcelled, so it
	 * arrives null.
	 */
	private RTM_RECORD(Parcel in) {
		_bExpire = in.readByte();
		_rtm_type = in.readByte();
		_uniq_id = (short)in.readInt();
		_delivery_time = in.readInt();
		_start_time = in.readInt();
		_end_time = in.readInt();
		_tpeg_linkid = in.readInt();
		_block_idx = (short)in.readInt();
		_item_idx = (short)in.readInt();
		_road_num = (short)in.readInt();
		_effect_linkcnt = in.readByte();
		_accident_cnt = in.readByte();
		_accident_car_cnt = in.readByte();
		_weather = in.readByte();
		_laneInfo = in.readByte();
		_view_dist = in.readByte();
		_rtmtbl_idx = in.readByte();
		_rtmtbl_code = in.readByte();
		_local_code = in.readByte();
		_rtm_priority = in.readByte();
		_rtm_category = in.readByte();
		_reserved1 = in.readByte();
		_reserved2 = in.readByte();
		_reserved3 = in.readByte();
		_lon = in.readInt();
		_lat = in.readInt();
		_comment = in.readString();
	}
	
	/**
	 * Copies all fields, and gives the copy its own RTMMapIconInfo so a later SetProjectionInfo on
	 * either record doesn't affect the other.
	 */
	public RTM_RECORD(RTM_RECORD obj) {
		this._bExpire= obj._bExpire  ;// c 1 0 Expiration
		this._rtm_type = obj._rtm_type    ;// c 1 1
		this._uniq_id = obj._uniq_id   ;// s 2 2
		this._delivery_time = obj._delivery_time   ;// l 4 4
		this._start_time = obj._start_time;// l 4 8
		this._end_time = obj._end_time   ;// l 4 12
		this._tpeg_linkid = obj._tpeg_linkid   ;// l 4 16  Link ID 
		this._block_idx = obj._block_idx   ;// s 2 20 Map data block code 
		this._item_idx = obj._item_idx   ;// s 2 22 Map data block item index 
		this._road_num = obj._road_num   ;// s 2 24 국도번호
		this._effect_linkcnt = obj._effect_linkcnt   ;// c 1 26 영향 link count
		this._accident_cnt = obj._accident_cnt   ;// c 1 27 사건개수
		this._accident_car_cnt = obj._accident_car_cnt  ;// c 1 28 영향을 받는 차량
		this._weather = obj._weather   ;// c 1 29 안개수치
		this._laneInfo = obj._laneInfo   ;// c 1 30
		this._view_dist = obj._view_dist   ;// c 1 31 시야 장애 거리
		this._rtmtbl_idx = obj._rtmtbl_idx    ;// c 1 32
		this._rtmtbl_code = obj._rtmtbl_code   ;// c 1 33 RTM 코드 번호
		this._local_code = obj._local_code    ;// c 1 34 지역코드 번호      
		this._rtm_priority = obj._rtm_priority   ;// c 1 35 RTM 우선순위 번호
		this._rtm_category = obj._rtm_category   ;// c 1 36 RTM 종류번호
		this._reserved1 = obj._reserved1  ;// c 1 37
		this._reserved2 = obj._reserved2   ;// c 1 38
		this._reserved3 = obj._reserved3   ;// c 1 39
		this._lat = obj._lat   ;// l 4 40 
		this._lon = obj._lon    ;// l 4  44  
		this._comment = obj._comment != null ? obj._comment.substring(0) : null;
		this.rtmMapIconInfo = null;
		if( obj.rtmMapIconInfo != null ) this.rtmMapIconInfo = new RTMMapIconInfo(obj.rtmMapIconInfo);
	}


	public void clear() {
		   _bExpire = 0;
		    _rtm_type = 0;
		    _uniq_id = 0;
		    _delivery_time = 0;
		    _start_time = 0;
		    _end_time = 0;
		    _tpeg_linkid = 0;
		    _block_idx = 0;
		    _item_idx = 0;
		    _road_num = 0;
		    _effect_linkcnt = 0;
		    _accident_cnt = 0;
		    _accident_car_cnt = 0;
		    _weather = 0;
		    _laneInfo = 0;
		    _view_dist = 0;
		    _rtmtbl_idx = 0;
		    _rtmtbl_code = 0;
		    _local_code = 0;
		    _rtm_priority = 0;
		    _rtm_category = 0;
		   _reserved1 = 0;
		    _reserved2 = 0;
		    _reserved3 = 0;
		   _lon = 0;
		   _lat = 0;
		   rtmMapIconInfo = null;
	}
	
	/**
	 * super.clone() already copies every field, including the rtmMapIconInfo reference. The clone
	 * therefore shares the projection info with this record, unlike the copy constructor.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		RTM_RECORD obj = (RTM_RECORD) super.clone();
		obj._bExpire= this._bExpire  ;// c 1 0 Expiration
		obj._rtm_type = this._rtm_type    ;// c 1 1
		obj._uniq_id = this._uniq_id   ;// s 2 2
		obj._delivery_time = this._delivery_time   ;// l 4 4
		obj._start_time = this._start_time;// l 4 8
		obj._end_time = this._end_time   ;// l 4 12
		obj._tpeg_linkid = this._tpeg_linkid   ;// l 4 16  Link ID 
		obj._block_idx = this._block_idx   ;// s 2 20 Map data block code 
		obj._item_idx = this._item_idx   ;// s 2 22 Map data block item index 
		obj._road_num = this._road_num   ;// s 2 24 국도번호
		obj._effect_linkcnt = this._effect_linkcnt   ;// c 1 26 영향 link count
		obj._accident_cnt = this._accident_cnt   ;// c 1 27 사건개수
		obj._accident_car_cnt = this._accident_car_cnt  ;// c 1 28 영향을 받는 차량
		obj._weather = this._weather   ;// c 1 29 안개수치
		obj._laneInfo = this._laneInfo   ;// c 1 30
		obj._view_dist = this._view_dist   ;// c 1 31 시야 장애 거리
		obj._rtmtbl_idx = this._rtmtbl_idx    ;// c 1 32
		obj._rtmtbl_code = this._rtmtbl_code   ;// c 1 33 RTM 코드 번호
		obj._local_code = this._local_code    ;// c 1 34 지역코드 번호      
		obj._rtm_priority = this._rtm_priority   ;// c 1 35 RTM 우선순위 번호
		obj._rtm_category = this._rtm_category   ;// c 1 36 RTM 종류번호
		obj._reserved1 = this._reserved1  ;// c 1 37
		obj._reserved2 = this._reserved2   ;// c 1 38
		obj._reserved3 = this._reserved3   ;// c 1 39
		obj._lat = this._lat   ;// l 4 40 
		obj._lon = this._lon    ;// l 4  44
		 if( this._comment!= null ) obj._comment = this._comment.substring(0);
		  return obj;
	}
	

	
	/**
	 * Decodes one fixed 248-byte record: a 48-byte header in the buffer's current byte order, then
	 * a 200-byte comment. Any exception is caught and printed, including underflow when fewer than
	 * 248 bytes remain, so the record keeps only the fields read before the failure.
	 */
	public void read(ByteBuffer dat){
		try {
			// This zeroes every numeric field and drops the projection info, so stale values from
			// a previous record never survive a reread. _comment is not reset here.
			clear();
			
			_bExpire= dat.get()  ;// c 1 0 Expiration
			_rtm_type = dat.get()    ;// c 1 1
			_uniq_id = dat.getShort()   ;// s 2 2
			_delivery_time = dat.getInt()   ;// l 4 4
			_start_time = dat.getInt();// l 4 8
			_end_time = dat.getInt()   ;// l 4 12
			_tpeg_linkid = dat.getInt()   ;// l 4 16  Link ID
			_block_idx = dat.getShort()   ;// s 2 20 Map data block code
			_item_idx = dat.getShort()   ;// s 2 22 Map data block item index
			_road_num = dat.getShort()   ;// s 2 24 국도번호
			_effect_linkcnt = dat.get()   ;// c 1 26 영향 link count
			_accident_cnt = dat.get()   ;// c 1 27 사건개수
			_accident_car_cnt = dat.get()  ;// c 1 28 영향을 받는 차량
			_weather = dat.get()   ;// c 1 29 안개수치
			_laneInfo = dat.get()   ;// c 1 30
			_view_dist = dat.get()   ;// c 1 31 시야 장애 거리
			_rtmtbl_idx = dat.get()    ;// c 1 32
			_rtmtbl_code = dat.get()   ;// c 1 33 RTM 코드 번호
			_local_code = dat.get()    ;// c 1 34 지역코드 번호      
			_rtm_priority = dat.get()   ;// c 1 35 RTM 우선순위 번호
			_rtm_category = dat.get()   ;// c 1 36 RTM 종류번호
			_reserved1 = dat.get()  ;// c 1 37
			_reserved2 = dat.get()   ;// c 1 38
			_reserved3 = dat.get()   ;// c 1 39
			// On the wire _lat comes first, at offset 40, and _lon follows at 44, the reverse of
			// the field declarations.
			_lat = dat.getInt()   ;// l 4 40
			_lon = dat.getInt()    ;// l 4  44
			
			
			// The comment area is always 200 bytes, so the header's 48 bytes plus this come to 248
			// consumed per record.
			ByteBuffer nBuff = ByteBuffer.allocate( 200);
			dat.get(nBuff.array());
			
			_comment = new String( nBuff.array(), "EUC-KR");
			_comment = _comment.replace("\r\n", "");
			// trim() drops every character at or below a space, which includes NUL, so zero
			// padding in the 200-byte area is removed along with blanks.
			_comment = _comment.trim();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A record matches only when every field agrees, with the comment compared ignoring case.
	 * Position is checked first as the quickest rejection. Projection info takes no part.
	 */
	@Override
	public boolean equals(Object o) {
		if( o == null ) {
			return false;
		}
		if( o == this ) return true;
		if( o instanceof RTM_RECORD){
			RTM_RECORD obj = (RTM_RECORD)o;
			
			if( this._lat != obj._lat || this._lon != obj._lon )
				return false;
			
			if(	   ( this._bExpire!= obj._bExpire) ||
					 ( this._rtm_type!= obj._rtm_type) ||  
					 ( this._uniq_id!= obj._uniq_id) || 
					 ( this._delivery_time!= obj._delivery_time) || 
				   ( this._start_time!= obj._start_time) || 
				   ( this._end_time!= obj._end_time) ||
				 ( this._tpeg_linkid!= obj._tpeg_linkid) ||  
				 ( this._block_idx!= obj._block_idx) ||
				 ( this._item_idx!= obj._item_idx) ||            
				 ( this._road_num!= obj._road_num) ||
				 ( this._effect_linkcnt!= obj._effect_linkcnt) ||  
				 ( this._accident_cnt!= obj._accident_cnt) ||
				 ( this._accident_car_cnt!= obj._accident_car_cnt) ||
				 ( this._weather!= obj._weather) ||  
				 ( this._laneInfo!= obj._laneInfo) ||  
				 ( this._view_dist!= obj._view_dist) ||
				 ( this._rtmtbl_idx!= obj._rtmtbl_idx) || 

				 ( this._rtmtbl_code!= obj._rtmtbl_code) ||
				 ( this._local_code!= obj._local_code) ||             
				 ( this._rtm_priority!= obj._rtm_priority) ||               
				 ( this._rtm_category!= obj._rtm_category) || 
	
				 ( this._reserved1!= obj._reserved1) || 
				 ( this._reserved2!= obj._reserved2) ||   
				 ( this._reserved3!= obj._reserved3) ||   
				 ( this._lat!= obj._lat) ||
				 ( this._lon!= obj._lon) ||
				 ( this._comment == null ? obj._comment != null : !this._comment.equalsIgnoreCase(obj._comment)) 
				 ) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * _lat + _lon;
	}

	/**
	 * A looser match for map icons: two records count as the same icon when they share position
	 * and priority, whatever else differs.
	 */
	public boolean equalsMapIcon(Object o) {
		if( o == null ) {
			return false;
		}
		if( o == this ) return true;
		
		if( o instanceof RTM_RECORD){
			
			RTM_RECORD obj = (RTM_RECORD)o;
			
			if( this._lat == obj._lat && this._lon == obj._lon &&  this._rtm_priority == obj._rtm_priority ) {
				return true;
			}
		}
		return false;
	}

	private void LogPrintRtmRecord() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change here needs the same change in the Parcel constructor, or every field after it
	 * shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(_bExpire);
		dest.writeByte(_rtm_type);
		dest.writeInt(_uniq_id);
		dest.writeInt(_delivery_time);
		dest.writeInt(_start_time);
		dest.writeInt(_end_time);
		dest.writeInt(_tpeg_linkid);
		dest.writeInt(_block_idx);
		dest.writeInt(_item_idx);
		dest.writeInt(_road_num);
		dest.writeByte(_effect_linkcnt);
		dest.writeByte(_accident_cnt);
		dest.writeByte(_accident_car_cnt);
		dest.writeByte(_weather);
		dest.writeByte(_laneInfo);
		dest.writeByte(_view_dist);
		dest.writeByte(_rtmtbl_idx);
		dest.writeByte(_rtmtbl_code);
		dest.writeByte(_local_code);
		dest.writeByte(_rtm_priority);
		dest.writeByte(_rtm_category);
		dest.writeByte(_reserved1);
		dest.writeByte(_reserved2);
		dest.writeByte(_reserved3);
		dest.writeInt(_lon);
		dest.writeInt(_lat);
		dest.writeString(_comment);
	}

	/**
	 * Creates the projection info on first use and overwrites it afterwards. nDir is narrowed to
	 * short, so only its low 16 bits are kept.
	 */
	public void SetProjectionInfo(int nRegX, int nRegY, int nMapID, int nLinkID, int nDir) {
		
		if(rtmMapIconInfo==null){
			rtmMapIconInfo = new RTMMapIconInfo();
		}
		rtmMapIconInfo.m_nRegX = nRegX;
		rtmMapIconInfo.m_nRegY = nRegY;
		rtmMapIconInfo.m_nMapID = nMapID;
		rtmMapIconInfo.m_nLinkID = nLinkID;
		rtmMapIconInfo.m_nDirection = (short)nDir;
	
	}
	
}
