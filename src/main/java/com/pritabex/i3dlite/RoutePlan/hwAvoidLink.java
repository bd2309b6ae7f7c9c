/*
 * Describes one link to avoid in a route: map, node and link ids plus an avoid type and a link
 * position, 8 bytes in all. getByte fills a new array, while tostream appends the same values to a
 * caller's ByteBuffer. Every field is -1 after construction or clear.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class hwAvoidLink {

    /**
     * Values for _avtype.
     */
    public static final byte AV_DISTAVOID = 0;// 거리에 의한 회피
    public static final byte AV_RNAMEAVOID = 1;// 회피구간 - 도로이름에 의한 회피
    public static final byte AV_ALL = 2;// 거리 + 도로이름을 모두 가질 때...

    public static final int hwAvoidLink_SIZE = 8;


    protected short _mapid;
    protected short _nodeid;

    protected short _linkid;

    protected byte _avtype;
    protected byte _lnk_pos;

    public hwAvoidLink() {
        _mapid = -1;
        _nodeid = -1;
        _linkid = -1;
        _avtype = -1;
        _lnk_pos = -1;
        clear();

    }

    /**
     * Compares all five fields, and a null argument throws NullPointerException. The hwAvoidLink
     * parameter makes this an overload of Object.equals rather than an override, so collection
     * lookups use the inherited method.
     */
    public boolean equals(hwAvoidLink obj) {
        return (this._mapid == obj._mapid) && (this._nodeid == obj._nodeid) && (this._linkid == obj._linkid) && (this._avtype == obj._avtype)
            && (this._lnk_pos == obj._lnk_pos);
    }


    public void clear() {
        _mapid = -1;
        _nodeid = -1;
        _linkid = -1;
        _avtype = -1;
        _lnk_pos = -1;
    }

    /**
     * When each short takes two bytes, _avtype lands at offset 6 and _lnk_pos at 7, filling the
     * 8-byte array.
     */
    public byte[] getByte() {

        int offset = 0;
        byte[] byte_arry = new byte[hwAvoidLink_SIZE];
        byte[] tmp_arry = null;

        tmp_arry = CommonDef.short2ByteArr(_mapid);
        System.arraycopy(tmp_arry, 0, byte_arry, offset, tmp_arry.length);
        offset += CommonDef.getoffset(tmp_arry);

        tmp_arry = CommonDef.short2ByteArr(_nodeid);
        System.arraycopy(tmp_arry, 0, byte_arry, offset, tmp_arry.length);
        offset += CommonDef.getoffset(tmp_arry);

        tmp_arry = CommonDef.short2ByteArr(_linkid);
        System.arraycopy(tmp_arry, 0, byte_arry, offset, tmp_arry.length);
        offset += CommonDef.getoffset(tmp_arry);

        byte_arry[offset++] = _avtype;

        byte_arry[offset] = _lnk_pos;

        return byte_arry;
    }

    /**
     * Writes in the buffer's own byte order and returns 0 on success. On overflow, values already
     * put stay in the buffer, the position is reset to 0 and 128 is returned.
     */
    public int tostream(ByteBuffer stm) {
        int stm_err = 0;

        try {
            stm.putShort(_mapid);
            stm.putShort(_nodeid);
            stm.putShort(_linkid);
            stm.put(_avtype);
            stm.put(_lnk_pos);

        } catch (BufferOverflowException e) {
            stm.rewind();
            stm_err = 128;
        }

        return stm_err;

    }

    public short getmapid() {
        return _mapid;
    }

    public short getnodeid() {
        return _nodeid;

    }

    public short getlinkid() {
        return _linkid;

    }

    public byte getavtype() {
        return _avtype;

    }

    public byte getlnkpos() {
        return _lnk_pos;

    }

    public void setmapid(short mapid) {
        _mapid = mapid;
    }

    public void setnodeid(short nodeid) {
        _nodeid = nodeid;

    }

    public void setlinkid(short linkid) {
        _linkid = linkid;

    }

    public void setavtype(byte avtype) {
        _avtype = avtype;

    }

    public void setlnkpos(byte lnkpos) {
        _lnk_pos = lnkpos;

    }
}
