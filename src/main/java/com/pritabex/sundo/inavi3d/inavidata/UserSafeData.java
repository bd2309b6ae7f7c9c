/*
 * Holds one point entry (title, position, heading, speed limit and symbol) and stores it as a
 * fixed 36-byte binary record through a RandomAccessFile. Read and Write share one layout: a
 * 20-byte EUC-KR title, four-byte X and Y, a two-byte heading, a two-byte speed limit and a
 * four-byte symbol. Both start at the caller's file pointer and leave it just past the record.
 * Index, count and selection exist only in memory.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import com.pritabex.sundo.inavi3d.savepoint.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class UserSafeData {

	private int x;
	private int y;
	private int angle;
	/**
	 * Has no accessor; only Read and Write use it.
	 */
	private int speedlimit;
	protected int symbolcode;
	private int index;
	private int count;
	private boolean selected;
	private String title = "";

	public UserSafeData() {
	}

	/**
	 * The heading accessors read and write the angle field, which the record stores as two bytes.
	 */
	public int getHeading() {
		return this.angle;
	}

	public void setHeading(int angle) {
		this.angle = angle;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	} 

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String strTitle) {
		this.title = strTitle;
	}

	
	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public int getSymbolcode() {
		return symbolcode;
	}

	public void setSymbolcode(int symbolcode) {
		this.symbolcode = symbolcode;
	}

	@Override
	public String toString() {
		return "UserSafeData =[title=" + title + " , index=" + index
				+ ", x=" + x + ", y=" + y + ", angle=" + angle + "]";

	}
	

	public boolean Read(RandomAccessFile rf) {

		boolean result = false;

		String newString = null;

		byte[] shortBuffer = new byte[2];
		byte[] buffer = new byte[4];

		byte[] buffName = new byte[20];

		try {
			// The record starts wherever the caller left the pointer; the seek only fixes that
			// position as npos.
			long npos = rf.getFilePointer();
			rf.seek(npos);

			rf.read(buffName);
			newString = null;
			try {
				// title is set here and again below from the same string. If a later read throws,
				// title has already changed while x and y keep their old values.
				newString = new String(buffName, "EUC-KR");
				title = newString.trim();
			} catch (UnsupportedEncodingException e) {
			}

			rf.read(buffer);
			int nX = StringUtils.convertByteArrayToInt(buffer);

			rf.read(buffer);
			int nY = StringUtils.convertByteArrayToInt(buffer);

			rf.read(shortBuffer);
			// angle goes through the unsigned two-byte helper and speedlimit through the signed
			// one, matching the converters Write uses.
			angle = StringUtils.convert2UnsignedByteArrayToInt(shortBuffer);

			rf.read(shortBuffer);
			speedlimit = StringUtils.convert2SignedByteArrayToInt(shortBuffer);

			rf.read(buffer);
			symbolcode = StringUtils.convertByteArrayToInt(buffer);

			title = newString.trim();
			x = nX;
			y = nY;

			result= true;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return result;
	}

	/**
	 * The title is cut to the 20-byte name field (whole characters).
	 */
	public boolean Write(RandomAccessFile file) {
		boolean result = false;

		try {
			long npos = file.getFilePointer();
			file.seek(npos);

			byte[] strBuffer = StringUtils.cutStr(title, 20).getBytes("EUC-KR");
			byte[] tmpBuffer = new byte[20];
			System.arraycopy(strBuffer, 0, tmpBuffer, 0, strBuffer.length);
			file.write(tmpBuffer);

			// Field order must match Read exactly, and the widths add up to the 36-byte record:
			// 20+4+4+2+2+4.
			file.write(StringUtils.convertIntToByteArray(x));
			file.write(StringUtils.convertIntToByteArray(y));
			file.write(StringUtils.convertUnSignedIntTo2ByteArray(angle));
			file.write(StringUtils.convertSignedIntTo2ByteArray(speedlimit));
			file.write(StringUtils.convertIntToByteArray(symbolcode));

			result= true;
		} catch (IOException e) {

		}

		// False if any write throws; bytes written before the failure stay in the file.
		return result;
	}

}
