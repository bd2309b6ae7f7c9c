/*
 * Parses a binary route result into a header, two descriptive headers and eight record tables,
 * then answers lookups and toll totals from them. The caller passes a little-endian stream to
 * readFromFile, which clears previous contents, reads the checksum and both headers, and then
 * reads each table back-to-back in a fixed order, with counts taken from rltHdr. It then rewinds
 * the stream to pull toll time-domain names out of a separate byte block. The other accessors read
 * these fields afterwards and expect a completed load. LoadHeaderInfo is a lighter entry point
 * that reads only the checksum and the first header.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.LEDataInputStream;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Holds one loaded route. The inner classes are non-static, so each record is tied to a RouteTbl
 * instance, and each record type supplies its own clear/readFromFile pair that consumes a fixed
 * number of bytes.
 */
public class RouteTbl {

	String LOG_TAG = "rtbl";

	/**
	 * The first short of the stream. It is stored as read, and nothing in this class checks it
	 * against the data.
	 */
	short _checksum = 0;
	
	/**
	 * Filled by readFromFile or LoadHeaderInfo. rltHdr supplies the table counts and the
	 * time-domain offset that the rest of the loading depends on.
	 */
	rltInfoHdr	_info_hdr1;
	rltHdr _info_hdr2;
	
	/**
	 * The index tables hold rltIndex entries that group runs of records by map id. getVertexIdx
	 * pairs the link index entry at a given position with the vertex index entry at the same
	 * position.
	 */
	Vector<rltIndex> _linkid_idx_tbl;
	Vector<rltLink> _linkId_list_tbl;
	Vector<rltIndex> _verlist_idx_tbl;
	Vector<rltVertex> _verlist_tbl;
	Vector<rltIndex> _guide_idx_tbl;
	Vector<rltGuide> _guide_info_tbl;
	Vector<rltRA> _restNaddinfo_tbl;
	Vector<rltToll> _toll_tbl;
	
	/**
	 * Resets the header objects in place but drops every table to null. After this, the table
	 * accessors other than getVertexCount throw until the next readFromFile.
	 */
	public void clear() {
		
		if(_info_hdr1 != null)
			_info_hdr1.clear();
		
		if(_info_hdr2 != null)
			_info_hdr2.clear();
		
		if(_linkid_idx_tbl!=null) {
			_linkid_idx_tbl.clear();	_linkid_idx_tbl=null;
		}
		
		if(_linkId_list_tbl!=null){
			_linkId_list_tbl.clear();	_linkId_list_tbl=null;
		}
		
		if(_verlist_idx_tbl!=null){
			_verlist_idx_tbl.clear();	_verlist_idx_tbl=null;
		}
		
		if(_verlist_tbl!=null){
			_verlist_tbl.clear();	_verlist_tbl=null;
		}
		
		if(_guide_idx_tbl!=null){
			_guide_idx_tbl.clear();	_guide_idx_tbl=null;
		}
		
		if(_guide_info_tbl!=null){
			_guide_info_tbl.clear();	_guide_info_tbl=null;
		}
		
		if(_restNaddinfo_tbl!=null){
			_restNaddinfo_tbl.clear();	_restNaddinfo_tbl=null;
		}
		
		if(_toll_tbl!=null){
			_toll_tbl.clear();	_toll_tbl=null;
		}
	}
	
	public short getchecksum(){ return _checksum;}
	public rltInfoHdr getinfohdr() {return _info_hdr1;}
	public rltHdr gethdr() {return _info_hdr2;}
	
	public rltIndex getidxlink(int idx){return _linkid_idx_tbl.elementAt(idx);}
	/**
	 * Clamps an out-of-range index to the last link instead of failing. For example, with 40
	 * links, idx 55 returns the link at 39. It still throws if the table is empty or not loaded.
	 */
	public rltLink getlink(int idx){
		return (idx<_linkId_list_tbl.size()) ? _linkId_list_tbl.elementAt(idx) : _linkId_list_tbl.lastElement();
	}
	
	public rltIndex getidxvtx(int idx){return _verlist_idx_tbl.elementAt(idx);}
	public rltVertex getvtx(int idx){return _verlist_tbl.elementAt(idx);}
	
	public rltIndex getidxguide(int idx){return _guide_idx_tbl.elementAt(idx);}
	public rltGuide getguide(int idx){return _guide_info_tbl.elementAt(idx);}
	public rltRA getra(int idx){return _restNaddinfo_tbl.elementAt(idx);}
	
	public rltToll gettoll(int idx){return _toll_tbl.elementAt(idx);}
	
	/**
	 * Requires rltHdr to be loaded. The count comes from the header, not from the size of
	 * _toll_tbl.
	 */
	public int GetTotalTollCnt(){ return _info_hdr2.getTollCnt(); }	
	
	/**
	 * Sums one car type's toll over every toll record. nCarType must be within 0..5, the bounds of
	 * the TOLL_MAXCOSTCNT arrays.
	 */
	public int GetTotalCost( int nCarType )
	{
		int nTotalCost = 0;
		int nTollCnt = _info_hdr2.getTollCnt();
		for(int i = 0; i < nTollCnt; ++i)
		{
			rltToll tmp = _toll_tbl.get( i );
			// A value of -1 is the sentinel that rltToll.clear leaves when no value was read. The
			// extended cost wins when present, otherwise the plain cost is used, otherwise the
			// record adds nothing. For example, with exc = -1 and cost = 1500 the total grows by
			// 1500; with exc = 1200 and cost = 1500 it grows by 1200.
			if( tmp._tollexcost[nCarType] > -1 )
				nTotalCost += tmp._tollexcost[nCarType];
			else if( tmp._tollcost[nCarType] > -1)
				nTotalCost += tmp._tollcost[nCarType];
		}
		
		return nTotalCost;
	}
	
	public int getRouteTblLinkCnt() { 
		
		return _linkId_list_tbl.size();
	}
	
	/**
	 * Reads only the checksum and rltInfoHdr, leaving the stream positioned at rltHdr. It does not
	 * touch rltHdr or the tables, so those keep whatever an earlier load left.
	 */
	public int LoadHeaderInfo(LEDataInputStream dfs) throws IOException
	{
		int ret = 0;
		
		_checksum = dfs.readShort();
		
		_info_hdr1 = new rltInfoHdr();
		
		_info_hdr1.clear();
		
		ret = _info_hdr1.readFromFile(dfs);
		
		return ret;
	}
	
	/**
	 * Returns 0 on success or the first nonzero code from a header or record reader. On an early
	 * return, the tables read so far stay populated and the later ones stay null. Stream errors
	 * surface as IOException.
	 */
	public int readFromFile (LEDataInputStream dfs) throws IOException {
		int ret = 0;
		
		clear();
		
		// Marks the very start of the stream, before the checksum, with a read limit equal to the
		// bytes available. This lets the reset after all tables are read jump back to offset 0.
		int nTotalSize = dfs.dis.available();
		dfs.dis.mark(nTotalSize);
						
		_checksum = dfs.readShort();
		
					
		_info_hdr1 = new rltInfoHdr();
		
		ret = _info_hdr1.readFromFile(dfs);
		
		if (ret != 0 ) return  ret;

		_info_hdr2 = new rltHdr();
		
		ret = _info_hdr2.readFromFile(dfs);
		
		if (ret != 0 ) return  ret;

//Link Index table
		int i;
		// clear() has just nulled every table, so each of these checks always allocates a fresh
		// Vector.
		if (_linkid_idx_tbl == null)
			_linkid_idx_tbl = new Vector<rltIndex>(capacityFor(_info_hdr2._cnt_linkidx, nTotalSize));
		
		for (i=0; i<_info_hdr2._cnt_linkidx; i++) {
			rltIndex tmp = new rltIndex();	// 링크 인덱스 테이블
			
			tmp.clear();
			
			ret = tmp.readFromFile(dfs);
			if (ret != 0 ) return ret;
			
			_linkid_idx_tbl.add(tmp);
		}
		
//Link2Vertex mapp table
		if (_linkId_list_tbl == null)
			_linkId_list_tbl = new Vector<rltLink>(capacityFor(_info_hdr2._cnt_link, nTotalSize));
		
		for (i=0; i<_info_hdr2._cnt_link; i++) {
			rltLink t_rltLink = new rltLink();	// 링크 정보 테이블
			
			t_rltLink.clear();
			ret = t_rltLink.readFromFile(dfs);
			if (ret != 0 ) return ret;
		
			_linkId_list_tbl.add(t_rltLink);
		}
		
//Vertex index table
		if (_verlist_idx_tbl == null)
			_verlist_idx_tbl = new Vector<rltIndex >(capacityFor(_info_hdr2._cnt_vtxidx, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_vtxidx; i++) {
			rltIndex t_rltIndex = new rltIndex();	// 버텍스 인덱스 테이블
			
			t_rltIndex.clear();
			
			ret = t_rltIndex.readFromFile(dfs);
			if (ret != 0 ) return ret;
		
			_verlist_idx_tbl.add(t_rltIndex);
		}
		
// Vertex table
		if (_verlist_tbl == null)
			_verlist_tbl = new Vector<rltVertex >(capacityFor(_info_hdr2._cnt_vtx, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_vtx; i++) {
			rltVertex t_rltVertex = new rltVertex();	// 버텍스 정보 테이블
			
			t_rltVertex.clear();
			
			ret = t_rltVertex.readFromFile(dfs);
			
			
			if (ret != 0 ) return ret;
			_verlist_tbl.add(t_rltVertex);
		}

// Guide index table
		if (_guide_idx_tbl == null)
			_guide_idx_tbl = new Vector<rltIndex >(capacityFor(_info_hdr2._cnt_gdeidx, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_gdeidx; i++) {
			rltIndex   t_rltIndex = new rltIndex();	// 가이드 인덱스 테이블
			
			t_rltIndex.clear();
			
			ret = t_rltIndex.readFromFile(dfs);
			
			if (ret != 0 ) return ret;
		
			_guide_idx_tbl.add(t_rltIndex);
		}

// Guide table
		if (_guide_info_tbl == null)
			_guide_info_tbl = new Vector<rltGuide >(capacityFor(_info_hdr2._cnt_gde, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_gde; i++) {
			rltGuide   t_rltGuide = new rltGuide();		// 가이드 정보 테이블
			
			t_rltGuide.clear();
			
			ret = t_rltGuide.readFromFile(dfs);
			
			if (ret != 0 ) return ret;
		
			_guide_info_tbl.add(t_rltGuide);
		}

// limit & rest table
		if (_restNaddinfo_tbl == null)
			_restNaddinfo_tbl = new Vector<rltRA >(capacityFor(_info_hdr2._cnt_ra, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_ra; i++) {
			rltRA    t_rltRA = new rltRA();	// 제한 및 휴식지점 테이블
			
			t_rltRA.clear();
			
			ret = t_rltRA.readFromFile(dfs);
			
			if (ret != 0 ) return ret;
		
			_restNaddinfo_tbl.add(t_rltRA);

		}

// toll cost table
		if (_toll_tbl == null)
			_toll_tbl = new Vector<rltToll >(capacityFor(_info_hdr2._cnt_toll, nTotalSize));

		for (i=0; i<_info_hdr2._cnt_toll; i++) {
			rltToll t_rltToll = new rltToll();	// 톨 / 카 이동 비용 테이블
			
			t_rltToll.clear();
			
			ret = t_rltToll.readFromFile(dfs);
			
			if (ret != 0 ) return ret;
			
			_toll_tbl.add(t_rltToll);
		}

		// The six name buffers are reused across tolls; each assignment creates a new array sized
		// to that slot's length.
		int nSize = 0;
		byte[] name1_arr = null;	byte[] name2_arr = null;	byte[] name3_arr = null;
		byte[] name4_arr = null;	byte[] name5_arr = null;	byte[] name6_arr = null;

		// jump back to the marked start and read the time domain name block
		dfs.dis.reset();
		// _timedomain_ds already includes the 2-byte checksum shift added in rltHdr.readFromFile,
		// so skipping from offset 0 lands on the start of the name block. Everything from there to
		// the end of the stream becomes buff_time.
		dfs.skipBytes(_info_hdr2._timedomain_ds);
		nSize = dfs.dis.available();
		byte[] buff_time = new byte[nSize];
		
		dfs.readFully(buff_time);
	
		// Each toll has three discount slots and three extra-charge slots. Each slot gives a start
		// position and length relative to buff_time, and the slot's bytes are decoded with the
		// MS949 charset into the matching domain-name string.
		for(Iterator<rltToll> itr = _toll_tbl.iterator(); itr.hasNext();) {
			rltToll t_rltToll = itr.next();
			
			// A slot is decoded only when its length is positive and the byte range fits inside
			// buff_time. Otherwise its name stays null.
			if(isWithin(t_rltToll._discountinfo_1, buff_time.length)) {
				name1_arr = new byte[t_rltToll._discountinfo_1._len];
				System.arraycopy(buff_time, t_rltToll._discountinfo_1._startpos, name1_arr, 0, t_rltToll._discountinfo_1._len);
				t_rltToll._discount_domainname_1 = new String(name1_arr, "MS949");
			}
			if(isWithin(t_rltToll._discountinfo_2, buff_time.length)) {
				name2_arr = new byte[t_rltToll._discountinfo_2._len];
				System.arraycopy(buff_time, t_rltToll._discountinfo_2._startpos, name2_arr, 0, t_rltToll._discountinfo_2._len);
				t_rltToll._discount_domainname_2 = new String(name2_arr, "MS949");
			}
			if(isWithin(t_rltToll._discountinfo_3, buff_time.length)) {
				name3_arr = new byte[t_rltToll._discountinfo_3._len];
				System.arraycopy(buff_time, t_rltToll._discountinfo_3._startpos, name3_arr, 0, t_rltToll._discountinfo_3._len);
				t_rltToll._discount_domainname_3 = new String(name3_arr, "MS949");
			}

			if(isWithin(t_rltToll._extrachargeinfo_1, buff_time.length)) {
				name4_arr = new byte[t_rltToll._extrachargeinfo_1._len];
				System.arraycopy(buff_time, t_rltToll._extrachargeinfo_1._startpos, name4_arr, 0, t_rltToll._extrachargeinfo_1._len);
				t_rltToll._extracharge_domainname_1 = new String(name4_arr, "MS949");
			}
			if(isWithin(t_rltToll._extrachargeinfo_2, buff_time.length)) {
				name5_arr = new byte[t_rltToll._extrachargeinfo_2._len];
				System.arraycopy(buff_time, t_rltToll._extrachargeinfo_2._startpos, name5_arr, 0, t_rltToll._extrachargeinfo_2._len);
				t_rltToll._extracharge_domainname_2 = new String(name5_arr, "MS949");
			}
			if(isWithin(t_rltToll._extrachargeinfo_3, buff_time.length)) {
				name6_arr = new byte[t_rltToll._extrachargeinfo_3._len];
				System.arraycopy(buff_time, t_rltToll._extrachargeinfo_3._startpos, name6_arr, 0, t_rltToll._extrachargeinfo_3._len);
				t_rltToll._extracharge_domainname_3 = new String(name6_arr, "MS949");
			}

		}
		
		return 0;
		
	}
	
	/**
	 * Clamps a header count into the range 0..available so that the Vector constructor gets a
	 * usable initial capacity. A negative count would make it throw IllegalArgumentException. For
	 * example, count -5 gives 0, and count 100000 with 2000 bytes available gives 2000.
	 */
	private static int capacityFor(int count, int available) {
		return Math.max(0, Math.min(count, available));
	}
	
	/**
	 * The start position and length are signed bytes, so each is limited to 127. A negative start
	 * is rejected. For example, start 10 and length 6 fit a 16-byte block, because 10 + 6 = 16 ≤
	 * 16, but not a 15-byte one.
	 */
	private static boolean isWithin(TimeDomainInfo info, int size) {
		return info._len > 0 && info._startpos >= 0 && info._startpos + info._len <= size;
	}
	
	/**
	 * Maps a link to the absolute index of its first vertex in _verlist_tbl, or returns -1. When
	 * nPreIdx ≥ 0 the search resumes from that link position and also matches direction. Otherwise
	 * it scans from the start by map id and link id only.
	 */
	public int getVertexIdx(int nMapID, int nLinkID, int nLinkDir,int nPreIdx) {
		int nVertexIdx = -1;
		
		int nMapIDIdxByIdxTbl = -1;
		int nLinkInfoIndx = -1;
		int i = 0, j = 0;
		
		// number of entries in the link index table
		int nLinkIdxCntByMapID = _linkid_idx_tbl.size();
		
		// Walks the link index entries, adding up their counts, until it reaches an entry for
		// nMapID whose running total covers nPreIdx. For example, with counts 10 and 8, entry 1
		// for nMapID, and nPreIdx 12, the total reaches 18 ≥ 13 at entry 1.
		if(nPreIdx >= 0) {	// search from the previous link index onward
			int link_count = 0;
			for(j = 0; j < nLinkIdxCntByMapID; j++){
				link_count += _linkid_idx_tbl.get(j)._count;
				if(_linkid_idx_tbl.get(j)._mapid == nMapID && link_count >= nPreIdx + 1) {
					nMapIDIdxByIdxTbl = j;
					break;
				}
			}
			// Scans linearly from nPreIdx to the end of the whole link list, without bounding the
			// scan by the chosen index entry.
			for(i = nPreIdx; i < _linkId_list_tbl.size(); i++){
				rltLink link = _linkId_list_tbl.get(i);
				if(link._mapid == nMapID && link._linkid == nLinkID && link._dir == nLinkDir) {
					nLinkInfoIndx = i;
					break;
				}
			}
		} else {	// 처음부터 처리한다면 테이블의 모든 Index를 돌려야 하네...
			nLinkInfoIndx = -1;
			
			// 검색 맵아이디에 해당하는 링크정보인덱스 전체 테이블을 뒤진다.
			for(i = 0; i < nLinkIdxCntByMapID; i++){
				if(_linkid_idx_tbl.get(i)._mapid == nMapID) {
					int nStartIdx = _linkid_idx_tbl.get(i)._startidx;
					int nEndIdx = nStartIdx + (int)_linkid_idx_tbl.get(i)._count - 1;
					int nFindedIdx = getLinkInfoIdxByLinkInfoVector(nMapID, nLinkID, nStartIdx, nEndIdx);
					if(nFindedIdx >= 0){
						nLinkInfoIndx = nFindedIdx;
						nMapIDIdxByIdxTbl = i; 
						break;
					}
				}
			}
		}
		
		// The result is the link's vertex offset plus the start index of the vertex index entry at
		// the same position as the matched link index entry. For example, _startvtxidx 5 and
		// vertex entry startidx 120 give 125. A position past the vertex index table yields -1.
		if(nLinkInfoIndx >= 0 && nMapIDIdxByIdxTbl >= 0 && nMapIDIdxByIdxTbl < _verlist_idx_tbl.size()){
			rltLink linkInfo = _linkId_list_tbl.get(nLinkInfoIndx);
			nVertexIdx = linkInfo._startvtxidx 
					+ _verlist_idx_tbl.get(nMapIDIdxByIdxTbl)._startidx;
		}
		return nVertexIdx;
	}
	
	/**
	 * Returns the first position in the inclusive range whose link has the given map and link id,
	 * or -1. A negative start is raised to 0, and the end is capped by the list size.
	 */
	private int getLinkInfoIdxByLinkInfoVector(int nMapID, int nLinkID, 
			int nStartIdx, int nEndIdx) {
		int i = 0;
		int nIdx = -1;
		for(i = Math.max(0, nStartIdx); i <= nEndIdx && i < _linkId_list_tbl.size(); i++){
			rltLink linkInfo = _linkId_list_tbl.get(i);
			int linkID = linkInfo._linkid;
			int mapID = linkInfo._mapid;
			if( mapID == nMapID
					&& linkID == nLinkID){
				nIdx = i;
				break;
			}
		}
		return nIdx;
	}
	
	/**
	 * The only table accessor that tolerates an unloaded or cleared table; it reports 0 in that
	 * case.
	 */
	public int getVertexCount(){
		return (_verlist_tbl == null) ? 0 : _verlist_tbl.size();
	}
	
	/**
	 * The first header after the checksum, 384 bytes in total: the version, a 36-byte option field
	 * followed by 4 skipped bytes, the flags word, seven coordinate pairs and seven 40-byte names.
	 */
	final public class rltInfoHdr {
		final static public int RPRTH_NAMELENG = 40;
		final static public int RPRTH_PTCNT = 7;
		
		public int _retmsg = 0;
	
		public int		_version;		// 버전적용..
		public String	_option;		//옵션 적용.. 일단은 넘김
		public int		_more_info;

		public LinkedList<hwpoint> _pt_coord;
		public LinkedList<String> _pt_name;
		
		public rltInfoHdr () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;
			
			_version = 0;		// 버전적용..
			_option = null;		//옵션 적용.. 일단은 넘김
			_more_info = 0;

			_pt_coord = null;
			_pt_name = null;
		}
		
		/**
		 * Returns -22 if appending to a list fails and 0 otherwise. The option and point names are
		 * decoded with MS949 and, unlike toll names, are not trimmed, so trailing padding bytes
		 * stay in the strings.
		 */
		public int readFromFile (LEDataInputStream dfs) throws IOException {

			int ret = -22;
			clear();
						
			_version = dfs.readInt();
			
			byte[] inname = new byte[36];
			dfs.readFully(inname);
			dfs.skipBytes(4);
			_option = new String(inname, "MS949");

			_more_info = dfs.readInt();
								
			_pt_coord = new LinkedList<hwpoint>();
			
			// Seven points, each read as x then y. The code's own comment lists them as the
			// departure point, five intermediate points and the destination.
			for (int i=0; i<RPRTH_PTCNT; i++) {
				hwpoint tmppt = new hwpoint(-1, -1);	// 출발지, 처리점, 처리점, 처리점, 처리점, 처리점, 도착지
				
				tmppt.setx(dfs.readInt());
				tmppt.sety(dfs.readInt());
				
				if (!_pt_coord.add(tmppt)) return ret;
			}
			
			_pt_name = new LinkedList<String>();				
			for (int i=0; i<RPRTH_PTCNT; i++) {
				
				byte[] inname1 = new byte[RPRTH_NAMELENG]; /* real : 40 */
				dfs.readFully(inname1);
				
				String tmpname = new String(inname1, "MS949");
				if (!_pt_name.add(tmpname)) return ret;
			}
					
			ret = 0;			
			return ret;
		}
		
		/**
		 * Masks one bit of _more_info and shifts it down, so ret is only ever 0 or 1. This method
		 * tests bit 29, IsUseStatInfo tests bit 25 and IsUseRTM tests bit 17.
		 */
		public boolean IsUseTraffic(){
			int ret = (_more_info & 0x20000000)>>29;
			if(ret == 1)
				return true;
			else
				return false;
		}
		
		public boolean IsUseStatInfo(){
			int ret = (_more_info & 0x2000000)>>25;
			if(ret == 1)
				return true;
			else
				return false;
		}
		
		public boolean IsUseRTM(){
			int ret = (_more_info & 0x20000)>>17;
			if(ret == 1)
				return true;
			else
				return false;
		}
	};
	
	/**
	 * The second header: 31 little-endian ints, or 124 bytes. It holds route totals, road-class
	 * toll info and an offset/count pair for each table. RouteTbl reads the tables sequentially
	 * using only the counts; of the offsets, only _timedomain_ds is used for seeking.
	 */
	final public class rltHdr {
		public int _retmsg = 0;
	
		public int	_distance;			/* 전체거리 */
		public int     _time;			/* 전체시간 */

//tool 정보
		public int	_existtoll;			/* tool 유무 */
		public int	_highway;			/* tool 고속도로 정보 */
		public int	_urbanway;			/* tool 도시고속도로 정보 */
		public int	_nationalway;		/* tool 국도 정보 */
		public int	_localway;			/* tool 지방도 정보 */
		public int	_cityway;			/* tool 시내 도로 */
		public int	_caronly;			/* 자동차 전용 */

// Link Index table
		public int _ds_linkidx;
		public int _cnt_linkidx;
		
// Link2Vertex mapp table
		public int _ds_link;
		public int _cnt_link;
		
//Vertex index table
		public int _ds_vtxidx;
		public int _cnt_vtxidx;
		
// Vertex table
		public int _ds_vtx;
		public int _cnt_vtx;

// Guide index table
		public int _ds_gdeidx;
		public int _cnt_gdeidx;
		
// Guide table
		public int _ds_gde;
		public int _cnt_gde;
		
// limit & rest table
		public int _ds_ra;
		public int _cnt_ra;
		
// toll cost table
		public int _ds_toll;
		public int _cnt_toll;
		
// RTM table
		public int _rtm_ds;
		public int _rtm_cnt;
		
// affect link table
		public int _affecklink_ds;
		public int _affectlink_cnt;

// time domain table
		public int _timedomain_ds;
		public int _timedomain_cnt;


		public rltHdr () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;

			_distance = 0;			/* 전체거리 */
			_time = 0;			/* 전체시간 */

			//tool 정보
			_existtoll = 0;			/* tool 유무 */
			_highway = 0;			/* tool 고속도로 정보 */
			_urbanway = 0;			/* tool 도시고속도로 정보 */
			_nationalway = 0;		/* tool 국도 정보 */
			_localway = 0;			/* tool 지방도 정보 */
			_cityway = 0;			/* tool 시내 도로 */
			_caronly = 0;			/* 자동차 전용 */

			// Link Index table
			_ds_linkidx = 0;
			_cnt_linkidx = 0;
			
			// Link2Vertex mapp table
			_ds_link = 0;
			_cnt_link = 0;
			
			//Vertex index table
			_ds_vtxidx = 0;
			_cnt_vtxidx = 0;
			
			// Vertex table
			_ds_vtx = 0;
			_cnt_vtx = 0;

			// Guide index table
			_ds_gdeidx = 0;
			_cnt_gdeidx = 0;
			
			// Guide table
			_ds_gde = 0;
			_cnt_gde = 0;
			
			// limit & rest table
			_ds_ra = 0;
			_cnt_ra = 0;

			// toll cost table
			_ds_toll = 0;
			_cnt_toll = 0;
			
			// RTM table
			_rtm_ds = 0;
			_rtm_cnt = 0;
			
			// affect link table
			_affecklink_ds = 0;
			_affectlink_cnt = 0;
			
			// time domain table
			_timedomain_ds = 0;
			_timedomain_cnt = 0;
		}
		
		/**
		 * Always returns 0. The order of reads must match the file layout exactly, because every
		 * later table position depends on it.
		 */
		public int readFromFile (LEDataInputStream dfs) throws IOException {
			
			clear();
	
			_distance = dfs.readInt();			/* 전체거리 */
			_time = dfs.readInt();			/* 전체시간 */

			//tool 정보
			_existtoll = dfs.readInt();			/* tool 유무 */
			_highway = dfs.readInt();			/* tool 고속도로 정보 */
			_urbanway = dfs.readInt();			/* tool 도시고속도로 정보 */
			_nationalway = dfs.readInt();		/* tool 국도 정보 */
			_localway = dfs.readInt();			/* tool 지방도 정보 */
			_cityway = dfs.readInt();			/* tool 시내 도로 */
			_caronly = dfs.readInt();			/* 자동차 전용 */

			// Link Index table
			_ds_linkidx = dfs.readInt();
			_cnt_linkidx = dfs.readInt();
			
			// Link2Vertex mapp table
			_ds_link = dfs.readInt();
			_cnt_link = dfs.readInt();
			
			//Vertex index table
			_ds_vtxidx = dfs.readInt();
			_cnt_vtxidx = dfs.readInt();
			
			// Vertex table
			_ds_vtx = dfs.readInt();
			_cnt_vtx = dfs.readInt();

			// Guide index table
			_ds_gdeidx = dfs.readInt();
			_cnt_gdeidx = dfs.readInt();
			
			// Guide table
			_ds_gde = dfs.readInt();
			_cnt_gde = dfs.readInt();
			
			// limit & rest table
			_ds_ra = dfs.readInt();
			_cnt_ra = dfs.readInt();

			// toll cost table
			_ds_toll = dfs.readInt();
			_cnt_toll = dfs.readInt();
			
			// RTM table; the offsets below are shifted by 2 bytes (checksum)
			_rtm_ds = dfs.readInt();
			_rtm_ds = _rtm_ds + 2;
			_rtm_cnt = dfs.readInt();
			
			// affect link table
			_affecklink_ds = dfs.readInt();
			_affecklink_ds = _affecklink_ds + 2;
			_affectlink_cnt = dfs.readInt();
			
			// Shifted by the same 2 bytes as the RTM and affected-link offsets. RouteTbl relies on
			// this when it seeks from the marked stream start.
			_timedomain_ds = dfs.readInt();
			_timedomain_ds = _timedomain_ds + 2;
			_timedomain_cnt = dfs.readInt();
			
			return 0;
		}
		
		public int getTotalDistance() {
			return _distance;
		}
		public int getTotalTime() {
			return _time;
		}
		public int getTollCnt() {
			return _cnt_toll;
		}
				
	};
	
	/**
	 * An 8-byte index record: map id, count and start index. clear sets every field to -1 so that
	 * an unread entry is recognisable.
	 */
	public final class rltIndex {
		public int _retmsg = 0;
	
		public short	_mapid;
		public short 	_count;
		public int 	_startidx;
		
		public rltIndex () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;
			
			_mapid = -1;
			_count = -1;
			_startidx = -1;
		}
		
		public int readFromFile (LEDataInputStream dfs) throws IOException {
			
			clear();
			
			_mapid = dfs.readShort();
			_count = dfs.readShort();
			_startidx = dfs.readInt();
			
			return 0;
		}
	};
	
	/**
	 * A vertex stored as two 4-byte values. Each is passed through CommonDef.Int2UnsingedInt and
	 * kept in a long.
	 */
	public final class rltVertex	{
		public int _retmsg = 0;
	
		public long	_x;
		public long	_y;
		
		public rltVertex () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;
			
			_x = -1;
			_y = -1;
		}
		
		public int readFromFile (LEDataInputStream dfs) throws IOException {
			
			clear();
			
			int t_x = dfs.readInt();
			_x = CommonDef.Int2UnsingedInt(t_x);
			
			int t_y = dfs.readInt();
			_y = CommonDef.Int2UnsingedInt(t_y);
			
			return 0;
		}
	};

	/**
	 * A fixed 28-byte link record: four shorts, three ints and eight single bytes. getVertexIdx
	 * matches links on _mapid, _linkid and, when resuming, _dir, and uses _startvtxidx as an
	 * offset within its map's vertex run.
	 */
	public final class rltLink	{
		public int _retmsg = 0;
	
		public short		_mapid;
		public short		_linkid;
		public short		_nodeid;
		public short		_startvtxidx;			/* RTLDS_PIVOT에서의 인덱스 */
		public int		_length;				/* 링크 길이( meter 단위)*/
		public int		_time;					/* 링크 시간( 초 단위 )*/
		public int		_cost;					/* link cost.... */

		public byte		_lnk_pos;			/* b1: 0:일반도로, 1:고가도로, 2: 지하도 ,b2-3: 0:비분리 1: 분리 2: 분리를 따름*/ 
		public byte		_dir;

		public byte		_turnpt;				/* P type, R type, U type */
		public byte		_roadtype;				/* 연결 노드 정보 */
	
		public byte		_addinfo;				/* b6-7 : 유턴, 좌회전 금지(1), 좌회전 허용 b3-5 : 기본차로수 */
		public byte		_speed;					
		public byte		_speed_org;
	
		public byte		_reserved;
	
		public rltLink () {
			clear();
		}
		
		public void clear()
		{
			_retmsg = -1;
			
			_mapid = -1;
			_linkid = -1;
			_nodeid = -1;
			_startvtxidx = -1;
			_length = -1;
			_time = -1;					
			_cost = -1;

			_lnk_pos = -1;			
			_dir = -1;		

			_turnpt = -1;			
			_roadtype = -1;			
		
			_addinfo = -1;		
			_speed = -1;					
			_speed_org = -1;
		
			_reserved = -1;
		}
		
		/**
		 * The field order here defines the record layout. Reordering or resizing any read shifts
		 * every later link and every later table.
		 */
		public int readFromFile (LEDataInputStream dfs) throws IOException {
			
			clear();
			
			_mapid = dfs.readShort();
			_linkid = dfs.readShort();
			_nodeid = dfs.readShort();
			_startvtxidx = dfs.readShort();
			_length = dfs.readInt();
			_time = dfs.readInt();					
			_cost = dfs.readInt();

			_lnk_pos = dfs.readByte();			
			_dir = dfs.readByte();		

			_turnpt = dfs.readByte();			
			_roadtype = dfs.readByte();			
		
			_addinfo = dfs.readByte();		
			_speed = dfs.readByte();					
			_speed_org = dfs.readByte();
		
			_reserved = dfs.readByte();
			
			return 0;
		}
		
	};
	
	/**
	 * An 8-byte guidance record: three shorts followed by a reserved byte and the guide code, read
	 * in that order.
	 */
	final public class rltGuide {
		public int _retmsg = 0;
	
		public short	_linkid;
		public short	_dir;
		public short	_linkindex;
		public byte	 _reserved;
		public byte	 _guidecode;
	
		public rltGuide () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;
			
			_linkid = -1;
			_dir = -1;
			_linkindex = -1;
			_reserved = -1;
			_guidecode = -1;
		}
		
		public int readFromFile (LEDataInputStream dfs) throws IOException {
			
			clear();
			
			_linkid = dfs.readShort();
			_dir = dfs.readShort();
			_linkindex = dfs.readShort();
			_reserved = dfs.readByte();
			_guidecode = dfs.readByte();
			
			return 0;
		}
	};
	
	/**
	 * A 6-byte record of three shorts for the limit and rest-point table.
	 */
	public final class rltRA
	{
		public int _retmsg = 0;
	
		public short	_code;
		public short	_addinfo;
		public short	_linkindex;
		
		public rltRA () {
			clear();
		}
		
		public void clear() {
			_retmsg = 0;
			
			_code = -1;
			_addinfo = -1;
			_linkindex = -1;
		}
		
		public int readFromFile (LEDataInputStream dfs) throws IOException{
			
			clear();
			
			_code = dfs.readShort();
			_addinfo = dfs.readShort();
			_linkindex = dfs.readShort();
			
			return 0;
		}
	};
	
	/**
	 * Locates a toll time-domain name inside the block that RouteTbl reads after all tables. The
	 * start position and length are relative to that block, and a length of 0 means no name.
	 */
	public final class TimeDomainInfo
	{
		public short   _blockindex;                     ///< time domain name index
		public byte     _startpos;                 ///< time domain start pos
		public byte     _len;                      ///< time domain len
		
		public TimeDomainInfo () {
			_blockindex = -1;
			_startpos = 0;
			_len = 0;
		}
		
		public void clear()
		{
			_blockindex = -1;
			_startpos = 0;
			_len = 0;
		}
		
	    /**
	     * A 4-byte record. _blockindex is read but is not used when RouteTbl resolves the names.
	     */
	    public int readFromFile (LEDataInputStream dfs) throws IOException{
			
			clear();
					
			_blockindex = dfs.readShort();
			_startpos = dfs.readByte();
			_len = dfs.readByte();
			
			return 0;
		}
	    
	};
	
	/**
	 * A 280-byte toll record. GetTotalCost reads _tollcost and _tollexcost per car type, and
	 * RouteTbl fills the six domain-name strings after loading from the paired TimeDomainInfo
	 * slots.
	 */
	public final class rltToll
	{
		public int _retmsg = 0;
	
		public short		_linkindex;				/* RTLDS_PIVOT에서의 인덱스 */
		public byte		_tolltype;
        public byte           _tollcostinfo;                  ///< Bit 2-3 : 요금 계산 타입
                                                        ///< (0 None, 1 현금, 2 하이패스, 3 미계산)
                                                        ///< Bit 0-1 : 거리 정보 정확도
                                                        ///< (0 info 없음, 1 IC에서 IC, 2 IC에서 TG, 3 TG에서 TG)
        public int[]        _tollcost;
        public int     _tollcost_weekend_extra;        ///< 주말 할증 요금
        public int[]        _tollexcost;
        public int     _tollindex;
	
		public String 	_tollname;

//D/C, 할증 추가
		public int[] _discounttoll_1;
		public TimeDomainInfo _discountinfo_1;
		public String _discount_domainname_1;
		public int[] _discounttoll_2;
		public TimeDomainInfo _discountinfo_2;
		public String _discount_domainname_2;
		public int[] _discounttoll_3;
		public TimeDomainInfo _discountinfo_3;
		public String _discount_domainname_3;

		public int[] _extrachargetoll_1;
		public TimeDomainInfo _extrachargeinfo_1;
		public String _extracharge_domainname_1;
		public int[] _extrachargetoll_2;
		public TimeDomainInfo _extrachargeinfo_2;
		public String _extracharge_domainname_2;
		public int[] _extrachargetoll_3;
		public TimeDomainInfo _extrachargeinfo_3;
		public String _extracharge_domainname_3;
		public short[]  _except_hipass_discount_cost;

		final public static int TOLL_MAXCOSTCNT = 6;
		final public static int TOLL_NAMELENG = 40 ;

		public byte m_cTollType;               ///< Bit 0-2 : 비용 미계산 사유(0 error, 1 Pivot Toll, 2 비일반도로, 3 처리 toll, 4 비처리 toll)
		public byte m_cDistFlag;               ///< Bit 3 : 비용 미계산 - 차만 가능한 노드
		public byte m_cTollFlagType;           ///< Bit 4 : 비용 미계산 - 하이패스 IC
		public byte m_cHiPassYn;               ///< Bit 5 : 하이패스/씨패스 사용가능 구간
		public byte m_cAccuracy;               ///< Bit 0-1 : 거리 정보 정확도(0 info 없음, 1 IC에서 IC, 2 IC에서 TG, 3 TG에서 TG)
		public byte m_cTollCostType;           ///< Bit 2-3 : 요금 계산 타입(0 None, 1 현금, 2 하이패스, 3 미계산)
		
	
		final public static int RT_NOCOST = -1;
		final public static int RT_TOLLOPEN = 1;
		final public static int RT_TOLLCLOSE = 2;
		final public static int RT_TOLLCLOSEIN = 3;
		final public static int RT_TOLLCLOSEOUT = 4;
		final public static int RT_ACC_NO = 0;
		final public static int RT_ACC_CANNO = 1;
		final public static int RT_ACC_YES = 2;
		final public static int RT_ACC_NOCALC = 3;
		
	
		public rltToll () {
			Init();
		}
		
		/**
		 * Allocates every array and TimeDomainInfo. clear and readFromFile only overwrite these
		 * existing arrays, so Init, via the constructor, must run first.
		 */
		public void Init()
		{
			_retmsg = 0;
			
			_linkindex = 0;				/* RTLDS_PIVOT에서의 인덱스 */
			_tolltype = 0;
			_tollcostinfo = 0;			
			_tollcost = new int[TOLL_MAXCOSTCNT];	// 0: 일반/소형차
			_tollexcost = new int[TOLL_MAXCOSTCNT];
			_tollindex = 0;	

			_tollname = null;

			_discounttoll_1 = new int[TOLL_MAXCOSTCNT];                                // D/C toll
			_discounttoll_2  = new int[TOLL_MAXCOSTCNT];                                // D/C toll
			_discounttoll_3  = new int[TOLL_MAXCOSTCNT];                                // D/C toll
			_extrachargetoll_1  = new int[TOLL_MAXCOSTCNT];                                // extracharge
			_extrachargetoll_2  = new int[TOLL_MAXCOSTCNT];                                // extracharge
			_extrachargetoll_3  = new int[TOLL_MAXCOSTCNT];                                // extracharge
			
			_discountinfo_1 = new TimeDomainInfo();			
			_discountinfo_2 = new TimeDomainInfo();			
			_discountinfo_3 = new TimeDomainInfo();			
			_extrachargeinfo_1 = new TimeDomainInfo();			
			_extrachargeinfo_2 = new TimeDomainInfo();			
			_extrachargeinfo_3 = new TimeDomainInfo();
			_except_hipass_discount_cost = new short[TOLL_MAXCOSTCNT];

			_discount_domainname_1 = null;
			_discount_domainname_2 = null;
			_discount_domainname_3 = null;
			_extracharge_domainname_1 = null;
			_extracharge_domainname_2 = null;
			_extracharge_domainname_3 = null;
		}
		/**
		 * Sets all per-car-type values to the -1 sentinel that GetTotalCost checks. It leaves
		 * _tollcost_weekend_extra, the TimeDomainInfo objects and the domain names as they were;
		 * ClearTimeDomain resets the names.
		 */
		public void clear()
		{
			_retmsg = 0;
			
			_linkindex = 0;				/* RTLDS_PIVOT에서의 인덱스 */
			_tolltype = 0;
			_tollcostinfo = 0;		

			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_tollcost[i] = -1;
				_tollexcost[i] = -1;
				
				_discounttoll_1[i] = -1;                                // D/C toll
				_discounttoll_2 [i] = -1;                                // D/C toll
				_discounttoll_3 [i] = -1;                                // D/C toll
				_extrachargetoll_1 [i] = -1;                                // extracharge
				_extrachargetoll_2 [i] = -1;                                // extracharge
				_extrachargetoll_3 [i] = -1;                                // extracharge
				_except_hipass_discount_cost[i] = -1;		
			}
			_tollindex = 0;	

			_tollname = null;
		}
		public void ClearTimeDomain()
		{
			_discount_domainname_1 = null;
			_discount_domainname_2 = null;
			_discount_domainname_3 = null;
			
			_extracharge_domainname_1 = null;
			_extracharge_domainname_2 = null;
			_extracharge_domainname_3 = null;
		}
		
		/**
		 * Layout: link index, type byte, cost-info byte, six costs, weekend extra, six extended
		 * costs, toll index, and a 40-byte name. Then come six blocks, each with six ints and a
		 * 4-byte TimeDomainInfo, and finally six shorts.
		 */
		public int readFromFile (LEDataInputStream dfs) throws IOException{
			
			clear();
						
			_linkindex = dfs.readShort();				/* RTLDS_PIVOT에서의 인덱스 */
			_tolltype = dfs.readByte();
			_tollcostinfo = dfs.readByte();			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_tollcost[i] = dfs.readInt();
			}
			_tollcost_weekend_extra = dfs.readInt();
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_tollexcost[i] = dfs.readInt();
			}
			_tollindex = dfs.readInt();			

			byte[] inname = new byte[TOLL_NAMELENG];
			
			dfs.readFully(inname);

			// The name is decoded with MS949 and trimmed, so padding at either end is removed.
			_tollname = new String(inname, "MS949");
			_tollname = _tollname.trim();

//D/C, 할증 추가
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_discounttoll_1[i] = dfs.readInt();
			}
			_discountinfo_1.readFromFile(dfs);
			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_discounttoll_2[i] = dfs.readInt();
			}
			_discountinfo_2.readFromFile(dfs);
			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_discounttoll_3[i] = dfs.readInt();
			}
			_discountinfo_3.readFromFile(dfs);
			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_extrachargetoll_1[i] = dfs.readInt();
			}
			_extrachargeinfo_1.readFromFile(dfs);
			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_extrachargetoll_2[i] = dfs.readInt();
			}
			_extrachargeinfo_2.readFromFile(dfs);
			
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_extrachargetoll_3[i] = dfs.readInt();
			}
			_extrachargeinfo_3.readFromFile(dfs);
		
			for(int i=0; i<TOLL_MAXCOSTCNT; i++) {	
				_except_hipass_discount_cost[i] = dfs.readShort();
			}
			// Splits _tolltype into bit fields. For example, 0x2B gives 3 in bits 0-2, 1 in bit 3,
			// 0 in bit 4 and 1 in bit 5.
			m_cTollType = (byte)(_tolltype & 0x7);	// Bit 0-2 : 비용 미계산 사유(0 error, 1 Pivot Toll, 2 비일반도로, 3 처리 toll, 4 비처리 toll)
			m_cDistFlag = (byte)((_tolltype & 0x8) >> 3);	// Bit 3 : 비용 미계산 - 차만 가능한 노드
			m_cTollFlagType = (byte)((_tolltype & 0x10) >> 4);	// Bit 4 : 비용 미계산 - 하이패스 IC
			m_cHiPassYn = (byte)((_tolltype & 0x20) >> 5);	// Bit 5 : 하이패스/씨패스 사용가능 구간

			// Splits _tollcostinfo into two 2-bit fields. For example, 0x6 gives accuracy 2 and
			// cost type 1.
			m_cAccuracy = (byte)(_tollcostinfo & 0x3);	// Bit 0-1 : 거리 정보 정확도(0 info 없음, 1 IC에서 IC, 2 IC에서 TG, 3 TG에서 TG)
			m_cTollCostType = (byte)((_tollcostinfo & 0xC) >> 2);	// Bit 2-3 : 요금 계산 타입(0 None, 1 현금, 2 하이패스, 3 미계산)
			
			return 0;
		}
	};
	
	
}
