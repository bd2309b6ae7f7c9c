/*
 * Maps a (map, link, direction) triple to a packed block id stored in two binary files, and caches
 * the results. The constructor reads the map count from the header file, then reads a table of
 * 4-byte little-endian offsets at the start of the data file and records, per map, where its
 * records start and how many 16-byte records it has. The data file stays open in rFile for later
 * reads. getBlockId checks cacheList first, and on a miss calls readMapLinkInfo to load every
 * record of that map before checking again. schQueue keeps the load order of maps so that the
 * oldest map's entries can be evicted once the cache grows past cache_max_size.
 */
package com.pritabex.i3dlite.tcon;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class ManagerMapId {
	private static final boolean debug_mode = false;
	private int m_unRankMngCnt;
	private int m_unMapCnt;

	private int count;
	private int diff_ds;
	private int ds;
	private int prv_ds;
	private int offset;
	private int total_record;

	final int record_size = 8;
	final int d_record_size = (4 * 4);

	private int cache_max_size = (100 * 1000);
	private HashMap<Integer, MapIdInfo> idxInfo = new HashMap<Integer, MapIdInfo>();
	private HashMap<Integer, Integer> cacheList = new HashMap<Integer, Integer>();
	private Queue<Integer> schQueue = new LinkedList<Integer>();
	private RandomAccessFile rFile;

	ManagerMapId(String HeaderFileName,String DataFileName, boolean flag) {
		try {
			rFile = new RandomAccessFile(HeaderFileName, "r");
			byte[] temp = new byte[2];
			
			try {
				rFile.read(temp, 0, 2);
				// The first two header bytes are a little-endian short.
				m_unRankMngCnt  = ((short)(((0xff & temp[1]) << 8) | (0xff & temp[0])));
				// The map count sits at (m_unRankMngCnt - 1) * 8 + 490; for example, a value of 3
				// reads from byte 506.
				rFile.seek((m_unRankMngCnt-1) * record_size +2+488);
				byte []data= new byte [2];
				rFile.read(data, 0, 2);
				m_unMapCnt  = ((short)((((0xff & data[1]) << 8) | (0xff & data[0]))));
				rFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// This file is not closed here; readMapLinkInfo reads from it later.
			rFile = new RandomAccessFile(DataFileName, "r");
			byte[] dsInfo = new byte[m_unMapCnt  * 4];
			
			try {
				int prv_ds = (int) rFile.length();

				rFile.read(dsInfo, 0, m_unMapCnt*4);

				int total_record = 0;
				
				int total_link_id = 0;
				int offset = (m_unMapCnt-1) * 4;
				// Walks the table backwards so each map's size is the gap to the next map's
				// offset, starting from the file length; for example, length 1000 and a last
				// offset of 840 give (1000 - 840) / 16 = 10 records.
				for (int i =m_unMapCnt-1; i > -1; i--) {					
					int ds = (((((0xff & dsInfo[offset + 3]) << 8) | (0xff & dsInfo[offset + 2])) << 8 | (0xff & dsInfo[offset + 1])) << 8 | (0xff & dsInfo[offset]));
					int count = (prv_ds - ds) / d_record_size;

					if (total_link_id < count) {
						total_link_id = count;
					}
					
					if(debug_mode && (m_unMapCnt-i) < 10) {						
						;
					}
						
					// Keyed by table position, so the map id callers pass is this position.
					idxInfo.put(i, new MapIdInfo(count, ds));					
					
					total_record += count;
					prv_ds = ds;
					offset -=4;
				}


			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}	

	@Override
	protected void finalize() {
		try {
			rFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void CloseFile() {
		try {
			rFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setCacheMaxSize(int maxSize) {
		cache_max_size = maxSize;
	}

	public int getBlockIndex(int blockId) {
		// The block index is bits 10 to 19 and the item is the low 10 bits; for example, 3077 = 3
		// * 1024 + 5 gives index 3 and item 5.
		int mask = 1023 << 10;

		return (blockId & mask) >> 10;
	}

	public int getBlockItem(int blockId) {
		return blockId & 1023;
	}

	/**
	 * Returns -10 for out-of-range input or when no record is found.
	 */
	public int getBlockId(int mapId, int linkId, int direction) {
		if (mapId < 0 || mapId > 65535)
			return -10;
		if (linkId < 0 || linkId > 32767)
			return -10;
		if (direction < 0 || direction > 1)
			return -10;

		int blockId = -10;
		int mld = setMapIdLinkIdDirection(mapId, linkId, direction);

		Integer temp = cacheList.get(mld);
		if (temp != null)
			blockId = temp;
		else {
			// A miss loads the whole map into the cache, so later links of the same map hit the
			// cache.
			if (readMapLinkInfo(mapId, linkId) > 0) {

				Integer temp1 = cacheList.get(mld);
				if (temp1 != null)
					blockId = temp1;
			}
		}

		return blockId;
	}

	private synchronized int readMapLinkInfo(int mapId, int linkId) {

		int block_id;
		int ret_size = 0;

		MapIdInfo value = idxInfo.get(mapId);

		if (value != null) {

			// The map must be known and must have more records than linkId, or nothing is read and
			// 0 is returned.
			if (value.count > 0 && value.count > linkId) {
				Integer top;
				try {
					ret_size = value.count * d_record_size;
					byte[] temp = new byte[ret_size];

					rFile.seek(value.offset);
					rFile.read(temp, 0, ret_size);
					offset = 0;
					schQueue.offer(mapId);

					// Each 16-byte record holds the forward block id in bytes 0 to 3 and the
					// reverse one in bytes 8 to 11; bytes 4 to 7 and 12 to 15 are skipped. The
					// record position is used as the link id.
					for (int i = 0; i < value.count; i++) {
						block_id = (((((0xff & temp[offset + 3]) << 8) | (0xff & temp[offset + 2])) << 8
								| (0xff & temp[offset + 1])) << 8 | (0xff & temp[offset]));
						offset += 4;
						offset += 4;

						int r_block_id = (((((0xff & temp[offset + 3]) << 8) | (0xff & temp[offset + 2])) << 8
								| (0xff & temp[offset + 1])) << 8 | (0xff & temp[offset]));
						offset += 4;
						offset += 4;

						int mld = setMapIdLinkIdDirection(mapId, i, 0);
						int r_mld = setMapIdLinkIdDirection(mapId, i, 1);

						cacheList.put(mld, block_id);
						cacheList.put(r_mld, r_block_id);

						// Over the limit, the oldest queued map is evicted; if that map is the one
						// being loaded, it is requeued instead and nothing is removed.
						if (cacheList.size() > cache_max_size) {
							top = schQueue.poll();
							if (top != null) {
								int remove_mapId = top;
								if (mapId == remove_mapId) {
									schQueue.offer(mapId);
								} else {
									MapIdInfo info = idxInfo.get(remove_mapId);
									if (info != null) {
										for (int n = 0; n < info.count; n++) {
											int remove_mld = setMapIdLinkIdDirection(remove_mapId, n, 0);
											cacheList.remove(remove_mld);
											remove_mld = setMapIdLinkIdDirection(remove_mapId, n, 1);
											cacheList.remove(remove_mld);
										}
									}

								}
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret_size;
	}

	/**
	 * Packs the key as mapId << 16 | linkId << 1 | direction; for example, map 3, link 5 and
	 * direction 1 give 196608 | 11 = 196619.
	 */
	public int setMapIdLinkIdDirection(int mapId, int linkId, int direction) {

		int convId = mapId;

		convId = convId << 16;
		convId = convId | (linkId << 1 | direction);

		if (debug_mode) {
			int mapShift = convId;
			int linkMask = convId;
			int directionMask = convId;

			mapShift = mapShift >> 16;
			linkMask = linkMask & 0x000000ff;
			linkMask = linkMask >> 1;
			directionMask = directionMask & 0x00000001;
		}
		return convId;
	}
}
