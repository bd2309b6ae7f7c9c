/*
 * Holds one map's record count and the starting byte offset of its records in the data file.
 */
package com.pritabex.i3dlite.tcon;

class MapIdInfo {
	int count;
	int offset;

	MapIdInfo() {
		count = 0;
		offset = 0;
	}

	MapIdInfo(int count, int offset) {
		this.count = count;
		this.offset = offset;
	}
}
