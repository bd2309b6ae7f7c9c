/*
 * Singleton that builds a ManagerMapId from two data files under a configurable directory and
 * forwards link-to-block lookups to it. Static helpers pack a block index and a record index into
 * one int and unpack them again.
 */
package com.pritabex.i3dlite.tcon;

public class MappId
{
    public static final int BLOCK_NOT_FOUND = -10;
    private static MappId m_mappingIndexer = new MappId();
    String INDEX_FILE_NAME = "mrdata/mrmanage.bin";
    String INFO_FILE_NAME = "mrdata/trfidx_tpeg2.bin";
    String m_mappath = null;
    ManagerMapId m_mapidxer = null;

    private MappId()
    {

    }

    public static MappId getInstance()
    {
        return m_mappingIndexer;
    }

    public void setMapDataPath(String path)
    {
        this.m_mappath = path;
    }

    /**
     * setMapDataPath must come first. The path is joined by plain string concatenation, so it
     * needs its own trailing separator, and a null path gives a "null" prefix.
     */
    public void Init()
    {
        String idx_file_name = (this.m_mappath + this.INDEX_FILE_NAME);
        String info_file_name = (this.m_mappath + this.INFO_FILE_NAME);

        m_mapidxer = new ManagerMapId(idx_file_name, info_file_name, false);
    }

    /**
     * Throws NullPointerException until Init has run.
     */
    public int getBlockID(int mapid, int linkid, int dir)
    {
        return this.m_mapidxer.getBlockId(mapid, linkid, dir);
    }

    public static int GET_MATCH_BLOCK_INDEX(int blockid)
    {
        return (blockid & 0xFFC00) >> 10;
    }

    public static int GET_MATCH_RECORD_INDEX(int blockid)
    {
        return blockid & 0x3FF;
    }

    /**
     * Block index occupies bits 10 to 19 and record index the low 10 bits, so recordid must stay
     * below 1024. Example: make(3, 5) = 3072 | 5 = 3077, which decodes back to block 3 and record
     * 5.
     */
    public static int GET_MAKE_INDEX(int blockid, int recordid)
    {
        int btmp = blockid << 10;
        int rtmp = recordid;
        return btmp | rtmp;
    }
}
