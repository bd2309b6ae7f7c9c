/*
 * Shares decoded resource bitmaps through a lazily created instance and reference-counts each one,
 * so a bitmap is recycled only once it has been evicted and its count is zero or less. GetBitmap
 * looks a key up, decodes on a miss and raises the count, and ReturnBitmap lowers it. The LRU
 * cache is sized in kilobytes and evicts through entryRemoved. That method recycles unreferenced
 * entries and moves referenced ones to m_HeldBitmaps, where lookups still find them until the
 * final ReturnBitmap recycles them.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapCache {
	/**
	 * Pairs a bitmap with its count of holders; eviction at a count of zero or less recycles the
	 * bitmap and nulls both fields.
	 */
	class BitmapForCache {
		Bitmap		m_bm = null;
		AtomicInteger m_nRefCnt;
		public BitmapForCache(Bitmap bm){
			m_bm = bm;
			m_nRefCnt = new AtomicInteger(0);
		}
	}
	/**
	 * Built by Init on first use rather than in a constructor, so the methods that touch it check
	 * it for null first.
	 */
	private LruCache<String, BitmapForCache> m_MemoryCache;
	// Entries evicted while still referenced, kept here until their last ReturnBitmap.
	private HashMap<String, BitmapForCache> m_HeldBitmaps = new HashMap<String, BitmapForCache>();
	private static BitmapCache m_instance = null;
	
	public static BitmapCache GetInstance() {
		if(m_instance == null){
			m_instance = new BitmapCache();
		}
		return m_instance;
	}
	private boolean Init(){
		// Heap limit in kilobytes; for example, a 256 MB heap gives 262144, so the cache holds
		// 8192 KB.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/32th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 32;
		m_MemoryCache = new LruCache<String, BitmapForCache>(cacheSize) {
			@Override
			protected int sizeOf(String key, BitmapForCache bmForCache) {
				Bitmap bitmap = bmForCache.m_bm;
				// The cache size will be measured in kilobytes rather than
				// number of items.
				int byteCount = bitmap.getRowBytes() * bitmap.getHeight();
				// Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, or 20000 bytes, which is
				// 19 KB. Anything under 1024 bytes rounds up to 1 so it still counts, and a
				// negative product counts as 0.
				int nSize = (byteCount / 1024);
				if(nSize < 0){
					nSize = 0;
				}else if(nSize == 0){
					nSize = 1;
				}
				return nSize;
			}
			@Override
			protected void entryRemoved(boolean evicted, String key,
					BitmapForCache oldValue, BitmapForCache newValue) {
		        // Only evictions, which come from trimming or from evictAll, are handled here; an
		        // entry that is replaced or removed is left as is.
		        if (evicted == true) {
		        	synchronized (this) {
		        		if(oldValue.m_nRefCnt.get() <= 0){
		        			RecycleBitmap(oldValue.m_bm);
		        			oldValue.m_bm = null;
		        			oldValue.m_nRefCnt = null;
		        		}else{
		        			// Still referenced: keep it aside instead of recycling. Putting it back would
		        			// trim again and evict it again without end.
		        			m_HeldBitmaps.put(key, oldValue);
		        		}
					}
		        }
		        super.entryRemoved(evicted, key, oldValue, newValue);
		};};
		return true;
	}
	private void addBitmapToMemoryCache(String key, BitmapForCache bitmap) {
		synchronized (this) {
			// A key that is already present, whether live or held, is not replaced, so its
			// existing count stays intact.
			if (getBitmapFromMemCache(key) == null) {
				if(m_MemoryCache == null){
					Init();
				}
				m_MemoryCache.put(key, bitmap);
			}
		}
	}
	private BitmapForCache getBitmapFromMemCache(String key) {
		synchronized (this) {
			if(m_MemoryCache == null){
				Init();
			}
			BitmapForCache bmCache = m_MemoryCache.get(key);
			// Live entries win; otherwise an evicted but still referenced entry is returned, so a
			// repeated GetBitmap reuses it instead of decoding a second copy.
			return (bmCache != null) ? bmCache : m_HeldBitmaps.get(key);
		}
	}

	public Bitmap GetBitmap(Resources res,String strKey,int nResID){
		String str = strKey;
		// A null or empty key falls back to the resource ID in decimal, so 42 becomes "42", the
		// same text that ReturnBitmap(int) builds.
		if(str == null || str.length() <= 0){
			str = String.format("%d",nResID);
		}
		Bitmap bm = null;
		BitmapForCache bmCache;
		synchronized (this) {
			bmCache = getBitmapFromMemCache(str);
			if (bmCache == null) {
				bm = BitmapFactory.decodeResource(res, nResID);
				if (bm == null) {
					// When decoding fails, the method returns null without caching or counting
					// anything.
					return bm;
				}
				bmCache = new BitmapForCache(bm);
				// A new entry starts at 1 for this caller, and each non-null result needs one
				// matching ReturnBitmap with the same key.
				bmCache.m_nRefCnt.incrementAndGet();
				addBitmapToMemoryCache(str, bmCache);
			} else {
				bmCache.m_nRefCnt.incrementAndGet();
			}
		}
		return bmCache.m_bm;
	}
	/**
	 * evictAll goes through entryRemoved, so bitmaps still referenced are kept aside instead of
	 * recycled.
	 */
	public void Clear(){
		synchronized (this) {
			if (m_MemoryCache != null) {
				m_MemoryCache.evictAll();
			}
		}
	}
	protected boolean ReturnBitmap(int nResID){
		return ReturnBitmap(String.format("%d", nResID));
	}
	protected boolean ReturnBitmap(String strID) {
		// Returns false here because nothing has ever been cached.
		if (m_MemoryCache == null) {
			return false;
		}
		boolean bRet = false;
		synchronized (this) {
			BitmapForCache bmCache = getBitmapFromMemCache(strID);
			if(bmCache != null){
				// A live entry that reaches zero stays cached and is recycled on eviction; a held
				// entry that reaches zero is recycled now and dropped from m_HeldBitmaps.
				if(bmCache.m_nRefCnt.decrementAndGet() <= 0 && m_HeldBitmaps.remove(strID) != null){
					RecycleBitmap(bmCache.m_bm);
				}
				bRet = true;
			}
		}
		return bRet;
	}
	
	private void RecycleBitmap(Bitmap bm) {
		// Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
		// nothing.
		if (bm == null) {
			return;
		}
		if (bm.isRecycled() == false) {
			bm.recycle();
		}
	}

}
