/*
 * Builds the fixed 48-byte header of a route request. Search priority, option bits, traffic option
 * and coordinate/name flags sit in four leading bytes, followed by the version, user id, start and
 * destination, counts, an expansion size and a reserved string. The setters fill the fields, clear
 * resets the defaults and getByte serializes them in a fixed order. Favor/avoid bits use the low
 * nibble of _add_option, and traffic bits use the high nibble.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

public class hwAskHdr {

    public static final int hwAskHdr_SIZE = 48;

    // option
    public final static int USE_FAVOR_OPTION = 1; // 우선도로사용하기
    public final static int USE_AVOID_OPTION = 2; // 회피도로사용하기
    public final static int NOTUSE_FAVORNAVOID_OPTION = 0; // 도로선호도/회피 적용하지
    // 않기
    public final static int ACCIDENT_TRAFFIC_OPTION = 2; // 사고정보 경로 산출에 적용하기
    public final static int REALTIME_TRAFFIC_OPTION = 1; // 실시간 흐름속도 정보 경로 산출에 적용하기
    public final static int NOTUSE_TRAFFIC_OPTION = 0; // 실시간정보 경로산출에 적용 하지 않기
    /**
     * Values for _base_option. clear selects USER_DEFINE_PRIORITY (8).
     */
    public final static int HIWAY_PRIORITY = 0; // 고속도로 우선
    public final static int RECOMMAND_PRIORITY = 1; // 추전 경로
    public final static int FREEROAD_PRIORITY = 2; // 무료도로 우선
    public final static int SHORTEST_PRIORITY = 3; // 최단경로
    public final static int RESERVED1_PRIORITY = 4; // 예약옵션 1
    public final static int RESERVED2_PRIORITY = 5; // 예약옵션 2
    public final static int RESERVED3_PRIORITY = 6;
    public final static int RESERVED4_PRIORITY = 7;
    public final static int USER_DEFINE_PRIORITY = 8; // 기본 경로옵션

    public final static String TCON_TAG = "tcon"; // tag

    public hwAskHdr() {
        clear();
    }

    /**
     * String fields share references with rhs.
     */
    public hwAskHdr(hwAskHdr rhs) {
        _base_option = rhs._base_option;
        _add_option = rhs._add_option;
        _publictraffic_option = rhs._publictraffic_option;
        _etc_data = rhs._etc_data;

        _routeoption_ver = rhs._routeoption_ver;
        _userid = rhs._userid;
        _start_x = rhs._start_x;
        _start_y = rhs._start_y;
        _dest_x = rhs._dest_x;
        _dest_y = rhs._dest_y;
        _via_cnt = rhs._via_cnt;
        _avoid_cnt = rhs._avoid_cnt;

        _expand_hdr_size = rhs._expand_hdr_size;
        _rtm_cnt = rhs._rtm_cnt;

        _reserved = rhs._reserved;

    }

    public void clear() {
        _base_option = USER_DEFINE_PRIORITY;
        _add_option = NOTUSE_FAVORNAVOID_OPTION;
        _publictraffic_option = NOTUSE_TRAFFIC_OPTION;

        // coordinate type 0 in the high nibble, name info on in the low nibble
        _etc_data = 1;

        _routeoption_ver = 0;
        _userid = null;
        _start_x = 0;
        _start_y = 0;
        _dest_x = 0;
        _dest_y = 0;
        _via_cnt = 0;
        _avoid_cnt = 0;
        _expand_hdr_size = 0;
        _rtm_cnt = 0;
        _reserved = null;
    }

    /**
     * With 12 bytes for the id and 2 for the reserved string, the fields fill offsets 0 to 47:
     * options 0 to 3, version 4, id 8, start 20 and 24, destination 28 and 32, via 36, avoid 38,
     * expansion size 40, rtm 44, reserved 46.
     */
    public byte[] getByte() {
        byte[] tmp_buf;
        byte[] byte_arr = new byte[hwAskHdr_SIZE];
        int offset = 0;

        byte_arr[offset++] = _base_option;
        byte_arr[offset++] = _add_option;
        byte_arr[offset++] = _publictraffic_option;
        byte_arr[offset++] = _etc_data;

        tmp_buf = CommonDef.Int2byteArr(_routeoption_ver);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        // Null is replaced by "00" and written back to the field, so getUserID returns "00" after
        // serialization.
        if (_userid == null)
            _userid = "00";
        tmp_buf = CommonDef.Str2ByteArr(_userid, 12);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
        offset += tmp_buf.length;

        tmp_buf = CommonDef.Int2byteArr(_start_x);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        tmp_buf = CommonDef.Int2byteArr(_start_y);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        tmp_buf = CommonDef.Int2byteArr(_dest_x);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        tmp_buf = CommonDef.Int2byteArr(_dest_y);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        tmp_buf = CommonDef.short2ByteArr(_via_cnt);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 2);
        offset += 2;

        tmp_buf = CommonDef.short2ByteArr(_avoid_cnt);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 2);
        offset += 2;

        tmp_buf = CommonDef.Int2byteArr(_expand_hdr_size);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
        offset += 4;

        tmp_buf = CommonDef.short2ByteArr(_rtm_cnt);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, 2);
        offset += 2;

        if (_reserved == null)
            _reserved = "00";
        tmp_buf = CommonDef.Str2ByteArr(_reserved, 2);
        System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);

        return byte_arr;
    }

    public byte getBaseOption() {
        return _base_option;
    }

    public byte getAddOption() {
        return _add_option;
    }

    public byte getPubOption() {
        return _publictraffic_option;
    }

    public byte getCoordData() {
        return _etc_data;
    }

    public int getOptionVer() {
        return _routeoption_ver;
    }

    public String getUserID() {
        return _userid;
    }

    public int getStartX() {
        return _start_x;
    }

    public int getStartY() {
        return _start_y;
    }

    public int getDestX() {
        return _dest_x;
    }

    public int getDestY() {
        return _dest_y;
    }

    public short getViaCnt() {
        return _via_cnt;
    }

    public short getAvoidCnt() {
        return _avoid_cnt;
    }

    public int getExpandHdrSize() {
        return _expand_hdr_size;
    }

    public short getRtmCnt() {
        return _rtm_cnt;
    }

    public String getReserved() {
        return _reserved;
    }

    public void setRPVer(int ver) {
        _routeoption_ver = ver;
    }

    public void setUsrID(String usrid) {
        _userid = usrid;
    }

    public void setStarPosition(int x, int y) {
        _start_x = x;
        _start_y = y;
    }

    public void setDestPoint(int x, int y) {
        _dest_x = x;
        _dest_y = y;
    }

    public void setViaCnt(short num) {
        _via_cnt = num;
    }

    public void setExpandHdrSize(int size) {
        _expand_hdr_size = size;
    }

    public void setAvoidCnt(short size) {
        _avoid_cnt = size;
    }

    public void setAccidentListSize(short size) {
        _rtm_cnt = size;
    }

    // _add_option
    public void setTrafficInfo(int traffictype) {
        // Bits are OR'd in and only clear() removes them. Calling with both traffic types gives
        // 0x30, and unknown values leave the byte unchanged.
        switch (traffictype) {
            case ACCIDENT_TRAFFIC_OPTION:
                _add_option = (byte) (_add_option | 0x20);
                break;
            case REALTIME_TRAFFIC_OPTION:
                _add_option = (byte) (_add_option | 0x10);
                break;

            case NOTUSE_TRAFFIC_OPTION:
            default:
                _add_option = (byte) _add_option;
                break;
        }
    }

    // _add_option
    public void setFavorNAvoidOption(int option) {
        // Favor sets 0x01 and avoid sets 0x02. Both can be set together, giving 0x03.
        switch (option) {
            case USE_FAVOR_OPTION:
                _add_option = (byte) (_add_option | 0x01); // 0000 0001
                break;
            case USE_AVOID_OPTION:
                _add_option = (byte) (_add_option | 0x02); // 0000 0010
                break;

            case NOTUSE_FAVORNAVOID_OPTION:
            default:
                _add_option = (byte) _add_option;
                break;
        }
    }

    // _add_option
    public boolean IsUseTraffinInfo() {
        // True if a traffic bit (0x10 or 0x20) of _add_option is set.
        int ret = _add_option & 0xf0;

        return ret != 0;
    }

    public boolean IsUseAccidentInfo() {
        // Java takes int shift distances modulo 32, so this equals _add_option >> 5, which is
        // nonzero when bit 0x20 or a higher bit is set.
        int ret = _add_option >> (32) >> 5;
        return ret != 0;
    }

    // _add_option
    public boolean IsUseAvoidNFavor() {
        // Tests the low nibble, which holds the favor/avoid bits set by setFavorNAvoidOption.
        int ret = _add_option & 0x0f;

        return ret != 0;
    }

    // _add_option
    public boolean IsUseAvoid() {
        // True when the avoid bit 0x02 is set.
        int ret = _add_option & 0x02;

        return ret != 0;
    }
    
    public int getTypeCoord(){
        // >> binds tighter than &, so this is (_etc_data >> 4) & 0xff. The default _etc_data of 1
        // gives 0.
        int ret = _etc_data >> 4 & 0xff;
        return ret;
    }
    /**
     * With the default _etc_data of 1 this returns true.
     */
    public boolean getIsExistName(){
        int ret = _etc_data & 0x0f;
        return ret != 0;
    }


    /**
     * Declared in the order getByte writes them.
     */
    byte _base_option;
    byte _add_option;
    byte _publictraffic_option;
    byte _etc_data;// high nibble: coordinate type, low nibble: name info

    int _routeoption_ver;
    String _userid;
    int _start_x;
    int _start_y;

    int _dest_x;
    int _dest_y;

    short _via_cnt;
    short _avoid_cnt;
    int _expand_hdr_size;
    short _rtm_cnt;
    String _reserved;

}
