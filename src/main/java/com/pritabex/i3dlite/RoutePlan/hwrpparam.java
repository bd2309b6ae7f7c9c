package com.pritabex.i3dlite.RoutePlan;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Vector;

/***************************************************************************
file		: hwrpparam.java
desc		: route plan parameter & interface
***************************************************************************/
public class hwrpparam implements Parcelable {
	public static final int RPM_OPTION_NAME_SIZE = 40;
	
	public static final int RPM_TF_NOUSE	= 0;
	public static final int RPM_TF_USE	= 1;
	
	public static final int RPM_RLT_NO	= 0;
	public static final int RPM_RLT_YES	= 1;
	public static final int RPM_RLT_TEST	= 2;
	
	public static final int RPM_PAR_NO	= 0;
	public static final int RPM_PAR_YES	= 1;
	
	
	public static final int RPM_TYP_NORMAL			= 0;
	public static final int RPM_TYP_REROUTE			= 1;
	public static final int RPM_TYP_REROUTE_TRAFFIC	= 2;
	public static final int RPM_TYP_REROUTE_ESCAPE	= 3;
	
	public static final int RPM_DEST_NO		= 0;
	public static final int RPM_DEST_YES	= 1;

	/// Version of RoutePlan results
	protected int _rtver;
	/// option name
	public String _option;
	/// mass option
	protected int _massopt;
	/// use traffic information
	protected int _usetraffic;
	/// route type
	/**
	0:normal
	1:reroute
	2:reroute_trafficchange
	**/
	protected int _routetype;
	/// partial route flag
	protected int _parroute;
	/// destination route flag
	protected int _destroute;
	/// make result table flag
	protected int _mktable;
	/// current index
	protected int _curidx;
	/// last index of avoid list
	protected int _avlastidx;
	/// avoid distance
	protected int _avoiddist;
	/// number of avoid links
	protected int _avoid_cnt;
	/// number of via points
	protected int _via_cnt;
	/// candidate size
	protected int _candssize;
	/// UTC time
	protected int _utctime;

	public static final int RPM_SLD_DISLIKE	= 0;
	public static final int RPM_SLD_NORMAL	= 1;
	public static final int RPM_SLD_FAVOR	= 2;
	
	/// route flags (start, via points, destination)
	public Vector<hwFlag> _flag_list;
	/// avoid links
	public Vector<hwAvoidLink> _avoid_list;
	/** List of passed tollgates **/
	protected Vector<PassedTollTypeNIdx> m_vecPassedTollTypeNIdx;

	/// constructor
	public hwrpparam() {
		// Every list starts empty and non-null, the index and distance fields start at -1 and the
		// counts at 0.
		clear();
	}
	
	/// copy constructor
	public hwrpparam(hwrpparam rhs) {
		// The lists are copied into new Vectors but their elements are shared with rhs.
		_rtver = rhs._rtver;
		_option = new String(rhs._option);
		_massopt = rhs._massopt;
		_usetraffic = rhs._usetraffic;
		_routetype = rhs._routetype;
		_parroute = rhs._parroute;
		_destroute = rhs._destroute;
		_mktable = rhs._mktable;
		_curidx = rhs._curidx;
		_avlastidx = rhs._avlastidx;
		_avoiddist = rhs._avoiddist;
		_avoid_cnt = rhs._avoid_cnt;
		_via_cnt = rhs._via_cnt;
		_candssize = rhs._candssize;
		_utctime = rhs._utctime;
		
		_flag_list = new Vector<hwFlag>(rhs._flag_list);
		_avoid_list = new Vector<hwAvoidLink>(rhs._avoid_list);
		m_vecPassedTollTypeNIdx = new Vector<PassedTollTypeNIdx>(rhs.m_vecPassedTollTypeNIdx);
	}
	
	/// always returns null
	public byte[] getByte() {
		return null;
	}
	
	/// creates the parameters from a parcel
	public hwrpparam(Parcel in) {
		// clear() is not called here, so every field comes from the parcel except _utctime, which
		// stays 0.
		readFromParcel(in);
	}
	
	/// reset all values
	public void clear() {
		_rtver = 0;
		_option = "";
		_massopt = 0;
		_usetraffic = 0;
		_routetype = RPM_TYP_NORMAL;
		_parroute = RPM_PAR_NO;
		_destroute = RPM_DEST_NO;
		_mktable = RPM_RLT_YES;
		_curidx = -1;
		_avlastidx = -1;
		_avoiddist = -1;
		_avoid_cnt = 0;
		_via_cnt = 0;
		_candssize = 0;
		_flag_list = new Vector<hwFlag>();
		_avoid_list = new Vector<hwAvoidLink>();
		m_vecPassedTollTypeNIdx = new Vector<PassedTollTypeNIdx>();
	}
	
	/// writes the parameters to the stream; returns 0 on success
	public int tostream(ByteBuffer stm) {
		try {
			int ret = 0;
			// Stream layout is an int version, a 40-byte option name and then twelve ints, 4+40+48
			// = 92 header bytes. The flag, avoid-link and passed-toll records follow with no count
			// prefixes.
			stm.putInt(_rtver);
			
			// zero-filled buffer of RPM_OPTION_NAME_SIZE bytes
			byte[] optbytes = new byte[RPM_OPTION_NAME_SIZE];
			for (int i=0; i<optbytes.length; i++) {
				optbytes[i] = 0;
			}

			// option name encoded in MS949
			byte bytes[] = _option.getBytes("MS949");

			for (int i=0; i<bytes.length && i<optbytes.length; i++) {
				optbytes[i] = bytes[i];
			}
			stm.put(optbytes);

			stm.putInt(_massopt);

			stm.putInt(_usetraffic);
			stm.putInt(_routetype);

			stm.putInt(_parroute);
			stm.putInt(_destroute);

			stm.putInt(_mktable);
			stm.putInt(_curidx);

			stm.putInt(_avlastidx);
			stm.putInt(_avoiddist);
			stm.putInt(_avoid_cnt);
			stm.putInt(_via_cnt);
			stm.putInt(_candssize);

			// A reader must take the list lengths from _via_cnt, _avoid_cnt or elsewhere. The
			// first nonzero element code is returned at once, and the bytes already written stay
			// in stm.
			for (int i=0; i<_flag_list.size(); i++) {
				ret = _flag_list.get(i).tostream(stm);
				if (ret != 0) {
					return ret;
				}
			}
			for (int i=0; i<_avoid_list.size(); i++) {
				ret = _avoid_list.get(i).tostream(stm);
				if (ret != 0) {
					return ret;
				}
			}
			for (int i=0; i<m_vecPassedTollTypeNIdx.size(); i++) {
				ret = m_vecPassedTollTypeNIdx.get(i).tostream(stm);
				if (ret != 0) {
					return ret;
				}
			}

			return 0;
		} catch (BufferOverflowException e) {
			// On overflow stm is rewound to position 0 and 128 is returned, but the bytes already
			// written remain in the buffer. An encoding failure returns -22 in the same way.
			stm.rewind();
			return 128;
		} catch (UnsupportedEncodingException e) {
			stm.rewind();
			return -22;
		}

	}
	
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field order here must match readFromParcel exactly; _utctime is not written.
		out.writeInt(_rtver);
		out.writeString(_option);
		out.writeInt(_massopt);
		out.writeInt(_usetraffic);
		out.writeInt(_routetype);

		out.writeInt(_parroute);
		out.writeInt(_destroute);
		out.writeInt(_mktable);
		out.writeInt(_curidx);
		
		out.writeInt(_avlastidx);
		out.writeInt(_avoiddist);
		out.writeInt(_avoid_cnt);
		out.writeInt(_via_cnt);
		out.writeInt(_candssize);
		
		// No count is written for flags or avoid links. readFromParcel reads _via_cnt + 2 flags
		// and _avoid_cnt links, so the lists must hold exactly that many or the rest of the parcel
		// is misread.
		for (int i = 0; i < _flag_list.size(); i++) {
			hwFlag tmpflag = _flag_list.elementAt(i);
			out.writeInt(tmpflag.getmapid());
			out.writeInt(tmpflag.getlinkid());
			out.writeInt(tmpflag.getnodeid());
			out.writeInt(tmpflag.getdrct());
			out.writeInt(tmpflag.getcoordx());
			out.writeInt(tmpflag.getcoordy());
			out.writeString(tmpflag.getname());
		}

		for (int i = 0; i < _avoid_list.size(); i++) {
			hwAvoidLink tmpal = _avoid_list.elementAt(i);
			// Avoid links write nodeid before linkid, the reverse of flags, and readFromParcel
			// follows the same order.
			out.writeInt(tmpal.getmapid());
			out.writeInt(tmpal.getnodeid());
			out.writeInt(tmpal.getlinkid());
			out.writeInt(tmpal.getavtype());
			out.writeInt(tmpal.getlnkpos());
		}
		
		// Unlike the other two lists, the passed-toll list is preceded by its size.
		out.writeInt(m_vecPassedTollTypeNIdx.size());
		for (int i=0; i<m_vecPassedTollTypeNIdx.size(); i++) {
			m_vecPassedTollTypeNIdx.get(i).writeToParcel(out);
		}
		
	}

	/// reads the parameters from a parcel
	public void readFromParcel(Parcel in) {
		_rtver = in.readInt();
		_option = in.readString();
		_massopt = in.readInt();
		_usetraffic = in.readInt();
		_routetype = in.readInt();
	
		_parroute = in.readInt();
		_destroute = in.readInt();
		_mktable = in.readInt();
		_curidx = in.readInt();
		
		_avlastidx = in.readInt();
	
		_avoiddist = in.readInt();
		_avoid_cnt = in.readInt();
		_via_cnt = in.readInt();
		_candssize = in.readInt();
		
		// The long sum keeps a _via_cnt near Integer.MAX_VALUE from wrapping negative before the
		// check. The flags are start, via points and destination, hence the + 2.
		int flagCnt = checkedCount(in, (long) _via_cnt + 2);
		_flag_list = new Vector<hwFlag>(flagCnt);
		//copy tmpflag from parcel
		for (int i = 0; i < flagCnt; i++) {
			hwFlag tmpflag = new hwFlag();
			// Ints are narrowed back to short, and values outside -32768..32767 wrap: 40000 reads
			// as -25536.
			tmpflag.setmapid((short) in.readInt());
			tmpflag.setlinkid((short) in.readInt());
			tmpflag.setnodeid((short) in.readInt());
			tmpflag.setdrct((short) in.readInt());
			tmpflag.setcoordx(in.readInt());
			tmpflag.setcoordy(in.readInt());
			tmpflag.setname(in.readString());
			_flag_list.add(tmpflag);
		}
		
		int avoidCnt = checkedCount(in, _avoid_cnt);
		_avoid_list = new Vector<hwAvoidLink>(avoidCnt);
		for (int i = 0; i < avoidCnt; i++) {
			hwAvoidLink tmpal = new hwAvoidLink();
			tmpal.setmapid((short) in.readInt());
			tmpal.setnodeid((short) in.readInt());
			tmpal.setlinkid((short) in.readInt());
			// Avoid type and link position keep only their low 8 bits.
			tmpal.setavtype((byte) in.readInt());
			tmpal.setlnkpos((byte) in.readInt());
			_avoid_list.add(tmpal);
		}
		
		// The list is null when reached from the Parcel constructor, which skips clear().
		if (m_vecPassedTollTypeNIdx == null) {
			m_vecPassedTollTypeNIdx = new Vector<PassedTollTypeNIdx>();
		}
		m_vecPassedTollTypeNIdx.clear();
		int nPassedTollCnt = checkedCount(in, in.readInt());
		for (int i=0; i<nPassedTollCnt; i++) {
			PassedTollTypeNIdx tmpObj = new PassedTollTypeNIdx();
			tmpObj.readFromParcel(in);
			m_vecPassedTollTypeNIdx.add(tmpObj);
		}
	}

	/// element count read from a parcel; each element takes at least one int
	private static int checkedCount(Parcel in, long count) {
		// Every element takes at least one 4-byte int, so a count above remaining bytes / 4 cannot
		// be real; with 40 bytes left at most 10 pass. Negative or larger counts throw
		// BadParcelableException instead of allocating or looping on bad data.
		if (count < 0 || count > in.dataAvail() / 4) {
			throw new BadParcelableException("invalid element count: " + count);
		}
		return (int) count;
	}

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<hwrpparam> CREATOR
			= new Parcelable.Creator<hwrpparam>() {
		@Override
		public hwrpparam createFromParcel(Parcel in) {
			return new hwrpparam(in);
		}

		@Override
		public hwrpparam[] newArray(int size) {
			return new hwrpparam[size];
		}
	};
	
	/**
	 * Get the version of RoutePlan results
	 * @return the version of RoutePlan results
	 */
	public int getrtver( ) {
		return _rtver;
	}
	
	/**
	 * get the name of RouteOption
	 * @return the name of RouteOption
	 */
	public String getoption( ) {
		return _option;
	}
	
	/**
	 * get the mass option value
	 * @return the mass option value
	 */
	public int getmassopt( ) {
		return _massopt;
	}
	
	/**
	 * get whether use traffic information in searching
	 * @return whether use traffic information in searching
	 */
	public int getusetraffic( ) {
		return _usetraffic;
	}
	
	/**
	 * The type of searching result 0:normal, 1:reroute
	 * @return The type of searching result 0:normal, 1:reroute
	 */
	public int getroutetype( ) {
		return _routetype;
	}
	
	/**
	 * get whether partial searching or not
	 * @return whether partial searching or not
	 */
	public int getparroute( ) {
		return _parroute;
	}
	
	/**
	 * get whether arrive at dest when partial searching
	 * @return whether arrive at dest when partial searching
	 */
	public int getdestroute( ) {
		return _destroute;
	}
	
	/**
	 * get whether to make a final searching result or not
	 * @return whether to make a final searching result or not
	 */
	public int getmktable( ) {
		return _mktable;
	}
	
	/**
	 * get the current index
	 * @return the current index
	 */
	public int getcuridx( ) {
		return _curidx;
	}
	
	/**
	 * get the last index of the avoid list
	 * @return the last index of the avoid list
	 */
	public int getavlastidx( ) {
		return _avlastidx;
	}
	
	/**
	 * get the avoid distance
	 * @return the avoid distance
	 */
	public int getavoiddist( ) {
		return _avoiddist;
	}
	
	/**
	 * get size of avoidlink
	 * @return size of avoidlink
	 */
	public int getavoidcnt( ) {
		return _avoid_cnt;
	}
	
	/**
	 * get the number of via points
	 * @return the number of via points
	 */
	public int getviacnt( ) {
		return _via_cnt;
	}
	
	/**
	 * get size of candssize
	 * @return size of candssize
	 */
	public int getcandssize( ) {
		return _candssize;
	}
	
	/**
	 * get UTC Time for make DateTime
	 * @return UTC Time
	 */
	public int getutctime( ) {
		// _utctime is set only by setUTCTime and the copy constructor. clear, tostream and the
		// parcel methods leave it out, so it does not survive a parcel round trip.
		return _utctime;
	}
	
	/**
	 * Set the version of RoutePlan results
	 * @param rtver set the version of RoutePlan results
	 */
	public void setrtver(int rtver) {
		_rtver = rtver;
	}
	
	/**
	 * Set the name of RouteOption
	 * @param option set the name of RouteOption
	 */
	public void setoption(String option) {
		_option = option;
	}
	
	/**
	 * set the mass option value
	 * @param massopt the mass option value
	 */
	public void setmassopt(int massopt) {
		_massopt = massopt;
	}
	
	/**
	 * set whether use traffic information in searching
	 * @param usetraffic set whether use traffic information in searching
	 */
	public void setusetraffic(int usetraffic) {
		_usetraffic = usetraffic;
	}
	
	/**
	 * set the type of searching result 0:normal, 1:reroute
	 * @param routetype set the type of searching result 0:normal, 1:reroute
	 */
	public void setroutetype(int routetype) {
		_routetype = routetype;
	}
	
	/**
	 * set whether partial searching or not
	 * @param parroute set whether partial searching or not
	 */
	public void setparroute(int parroute) {
		_parroute = parroute;
	}
	
	/**
	 * set whether arrive at dest when partial searching
	 * @param destroute set whether arrive at dest when partial searching
	 */
	public void setdestroute(int destroute) {
		_destroute = destroute;
	}
	
	/**
	 * set  whether to make a final searching result or not
	 * @param mktable set  whether to make a final searching result or not
	 */
	public void setmktable(int mktable) {
		_mktable = mktable;
	}
	
	/**
	 * set the current index
	 * @param curidx the current index
	 */
	public void setcuridx(int curidx) {
		_curidx = curidx;
	}
	
	/**
	 * set the last index of the avoid list
	 * @param avlastidx the last index of the avoid list
	 */
	public void setavlastidx(int avlastidx) {
		_avlastidx = avlastidx;
	}
	
	/**
	 * set the avoid distance
	 * @param avoiddist the avoid distance
	 */
	public void setavoiddist(int avoiddist) {
		_avoiddist = avoiddist;
	}

	/**
	 * set size of avoidlink
	 * @param avoidcnt set size of avoidlink
	 */
	public void setavoidcnt(int avoidcnt) {
		// Neither this nor setviacnt resizes a list. Callers keep _avoid_cnt equal to
		// _avoid_list.size() and _via_cnt + 2 equal to _flag_list.size() for the parcel reader.
		_avoid_cnt = avoidcnt;
	}
	
	/**
	 * set the number of via points
	 * @param viacnt the number of via points
	 */
	public void setviacnt(int viacnt) {
		_via_cnt = viacnt;
	}
	
	/**
	 * set size of candssize
	 * @param candssize set size of candssize
	 */
	public void setcandssize(int candssize) {
		_candssize = candssize;
	}
	
	/**
	 * set UTC Time for make DateTime
	 * @param utc_time set UTC Time
	 */
	public void setUTCTime(int utc_time) {
		_utctime = utc_time;
	}
	
	/**
	 * insert the Flag object into the current list
	 * @param flag The object need to add
	 * @return 0 if inserted successfully, 130 otherwise.
	 */
	public int insertflag(hwFlag flag) {
		int ret = 0;
		if (_flag_list.add(flag) == false) {
			return 130;
		} else return ret;
	}
	
	/**
	 * insert the link which have option into the current list
	 * @param avlink The object need to add
	 * @return 0 if inserted successfully, 130 otherwise.
	 */
	public int insertavlink(hwAvoidLink avlink) {
		int ret = 0;
		if (_avoid_list.add(avlink) == false) {
			return 130;
		} else return ret;
	}

	/**
	 * insert a passed tollgate into the list
	 * @param obj The passed tollgate to add
	 * @return 0 if inserted successfully, 130 otherwise.
	 */
	public int insertPassedTollgate(PassedTollTypeNIdx obj) {
		int ret = 0;
		if (m_vecPassedTollTypeNIdx!=null) {
			if (m_vecPassedTollTypeNIdx.add(obj) == false) {
				return 130;
			}
		}
		else {
			return 130;
		}

		return ret;
	}

	/**
	 * An nIdx out of range throws ArrayIndexOutOfBoundsException from Vector.get; the result is
	 * null only when the list itself is null.
	 */
	public PassedTollTypeNIdx getPassedTollgate(int nIdx) {
		if (m_vecPassedTollTypeNIdx==null) {
			return null;
		}
		return m_vecPassedTollTypeNIdx.get(nIdx);
	}

	/**
	 * get size of passed tollgates
	 * @return size of passed tollgates
	 */
	public int getPassTollCnt() {
		if (m_vecPassedTollTypeNIdx==null) {
			return 0;
		}
		return m_vecPassedTollTypeNIdx.size();
	}

	/**
	 * Only the passed tollgates are cleared; flags and avoid links are untouched.
	 */
	public void clearPassedTollgate() {
		if (m_vecPassedTollTypeNIdx!=null) {
			m_vecPassedTollTypeNIdx.clear();
		}
	}
	
	public void log(String tag, String loc) {
		
	}

}
