/*
 * Loads a holiday table file under a map directory and answers whether a date is a listed holiday.
 * init reads the whole file into mBData, then parses the header (first year, year count) and one
 * index entry per year (byte offset and holiday count). On a query, load_holiday decodes only the
 * requested year's month-and-day pairs into data, and mCurYear records which year that is. init
 * must run before is_legal_holiday.
 */
package com.pritabex.i3dlite.RoutePlan;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

public class HolidayManager {
	class Holiday {
		private int month;
		private int day;

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}
	}

	private class holidayInfo {
		private int m_ds;
		private int m_cnt;

		public int get_ds() {
			return m_ds;
		}

		public void set_ds(int m_ds) {
			this.m_ds = m_ds;
		}

		public int get_cnt() {
			return m_cnt;
		}

		public void set_cnt(int m_cnt) {
			this.m_cnt = m_cnt;
		}
	}

	class holidayTblHdr {
		private int m_first_year;
		private int m_year_cnt;

		public int get_first_year() {
			return m_first_year;
		}

		public void set_first_year(int m_first_year) {
			this.m_first_year = m_first_year;
		}

		public int get_year_cnt() {
			return m_year_cnt;
		}

		public void set_year_cnt(int m_year_cnt) {
			this.m_year_cnt = m_year_cnt;
		}
	}

	private String mStrMapPath;
	private byte mBData[];
	private int mCurYear = 0;
	
	private Holiday[] data = null;
	private holidayTblHdr m_HolidayHeader = new holidayTblHdr();
	private ArrayList<holidayInfo> m_arrHolidayInfo = new ArrayList<holidayInfo>();
	
	public void init(String mapPath) {
		// open runs immediately, so the whole file is read at init time.
		mStrMapPath = mapPath + "/mrdata/" + "holiday.bin";
		open();
	}

	private void open() {
		File f = new File(mStrMapPath);
		// File.length returns 0 for a missing file. The array is then empty, every header short
		// reads as 0, and any query for a nonzero year returns -254.
		int fileSize = (int)f.length();
		mBData = new byte[fileSize];
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(mStrMapPath);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);
			dis.read(mBData);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (dis != null) dis.close();
				if (bis != null) bis.close();
				if (fis != null) fis.close();
			} catch (IOException e) {
			}
		}
		
		if(mBData != null)
		{
			read();
		}
	}

	private void read() {
		ByteArrayInputStream bais = new ByteArrayInputStream(mBData);
		DataInputStream dis = new DataInputStream(bais);
		
		try {
			// The header is two little-endian unsigned shorts followed by year_cnt 4-byte entries
			// of offset and count. With 3 years, that makes 4 + 12 = 16 bytes.
			m_HolidayHeader.m_first_year = byte2UnsignedShort(dis);
			m_HolidayHeader.m_year_cnt = byte2UnsignedShort(dis);
			
			m_arrHolidayInfo.clear();
			for (int i=0; i< m_HolidayHeader.m_year_cnt; i++)
			{
				holidayInfo info = new holidayInfo();
				info.m_ds = byte2UnsignedShort(dis);
				info.m_cnt = byte2UnsignedShort(dis);
				
				m_arrHolidayInfo.add(info);
			}
		} 
		finally {
			try {
				if (dis != null) dis.close();
				if (bais != null) bais.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Unsigned Short 데이터 읽기
	 * @param dis
	 * @return
	 */
	private int byte2UnsignedShort(DataInputStream dis) {
		byte value[] = new byte[2];
		int newValue = -255;
		try {
			dis.read(value, 0, value.length);
			
			int temp0 = value[0] & 0xFF;
			int temp1 = value[1] & 0xFF;
			// Little-endian: bytes 0x34, 0x12 give 0x1234 = 4660. If the stream is exhausted,
			// value stays zeroed and the result is 0. -255 comes back only on IOException.
			newValue = (temp1 << 8) + (temp0 << 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return newValue;
	}
	
	/**
	 * signed short 데이터 read
	 * @param dis
	 * @return
	 */
	private short byte2Short(DataInputStream dis) {
		byte value[] = new byte[2];
		short newValue = 0;
		try {
			dis.read(value, 0, value.length);
			
			// BigInteger reads the two bytes big-endian and signed, which is the reverse byte
			// order of byte2UnsignedShort.
			BigInteger bi = new BigInteger(value);
	
			newValue = bi.shortValue();
		} catch (IOException e) {
		}
		
		return newValue;
	}
	
	/**
	 * signed int 데이터 read
	 * @param dis
	 * @return
	 */
	private int byte2Int(DataInputStream dis) {
		byte value[] = new byte[4];
		int newValue = -255;
		try {
			dis.read(value, 0, value.length);
			
			final int MASK = 0xFF;
			// Little-endian: byte 0 is the lowest and byte 3 the highest.
			newValue = value[0] & MASK;
			newValue += (value[1] & MASK) << 8;
			newValue += (value[2] & MASK) << 16;
			newValue += (value[3] & MASK) << 24;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return newValue;
	}
	
	/**
	 * unsigned int 데이터 read
	 * @param dis
	 * @return
	 */
	private long byte2UnsignedInt(DataInputStream dis) {
		byte value[] = new byte[4];
		long newValue = -255;
		try {
			dis.read(value, 0, value.length);
			
			final int MASK = 0xFF;
			// Assembled little-endian like byte2Int, but returned as a long.
			newValue = value[0] & MASK;
			newValue += (value[1] & MASK) << 8;
			newValue += (value[2] & MASK) << 16;
			newValue += (value[3] & MASK) << 24;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return newValue;
	}
	
	/**
	 * String 데이터 read
	 * @param dis
	 * @return
	 */
	private String byte2String(DataInputStream dis) {
		byte value[] = new byte[40];
		String newValue = "";
		try {
			dis.read(value, 0, value.length);
			newValue = String.valueOf(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return newValue;
	}
	
	/**
	 * Returns 1 if the date is listed and 0 if not. Otherwise it passes on load_holiday's error,
	 * such as -254 for a year outside the table. After a successful load, mCurYear equals nYear,
	 * so year_idx selects that year's index entry.
	 */
	public int is_legal_holiday(int nYear, int nMonth, int nDay){
		
		int error = 0;        
		int nCnt;
        
		error = load_holiday(nYear);
		if (error != 0)
			return error;
		else
		{
			 int year_idx = mCurYear - m_HolidayHeader.get_first_year(); 
			 nCnt = m_arrHolidayInfo.get(year_idx).get_cnt();
			 
			 for(int idx=0;idx<nCnt;idx++)		
				 if(nMonth == data[idx].getMonth() && nMonth == data[idx].getMonth())
					 if(nDay == data[idx].getDay())
						 return 1;
		}
		
		return 0;
	}
	
	/**
	 * A repeat request for the loaded year returns immediately without decoding again. With first
	 * year 2000 and count 30, the valid years are 2000 to 2029.
	 */
	private int load_holiday(int newYear){
		int nFirstYear = m_HolidayHeader.get_first_year();
		int nYearCnt = m_HolidayHeader.get_year_cnt();

		if (mCurYear == newYear)
			return 0;
		else if (newYear < nFirstYear || newYear > nFirstYear + nYearCnt-1)
			return -254;

		int idx = newYear - nFirstYear;
		int data_cnt = m_arrHolidayInfo.get(idx).get_cnt();
		int data_ds = m_arrHolidayInfo.get(idx).get_ds();

		data = new Holiday[data_cnt];
		if (data == null)
			return -3;
		
		// Reads data_cnt two-byte records from absolute file offset data_ds, each a month byte
		// then a day byte. For example, offset 124 and count 15 cover bytes 124 to 153.
		ByteArrayInputStream bais = new ByteArrayInputStream(mBData, data_ds, data_cnt*2);	// 1Day data size 2byte
		DataInputStream dis = new DataInputStream(bais);

		int nMon, nDay;
		
		try{
			for (int i = 0; i < data_cnt; i++)
			{
				// The byte goes through its decimal string back to an int, keeping its sign, so
				// stored values above 127 come out negative.
				nMon = new Integer(Byte
						.toString(dis.readByte()));
				nDay = new Integer(Byte
						.toString(dis.readByte()));
				
				data[i] = new Holiday();
				data[i].setDay(nDay);
				data[i].setMonth(nMon);
			}
		} catch (NumberFormatException e) {
			mCurYear = newYear;
			return 0;
		} catch (IOException e) {
			mCurYear = newYear;
			return 0;
		} finally {
			// This runs on every path, including normal completion, so mCurYear always ends up as
			// newYear.
			mCurYear = newYear;
			try {
				if (dis != null)	dis.close();
				if (bais != null)	bais.close();
			} catch (IOException e) {

			}
		}
		
		return 0;
	}
}
