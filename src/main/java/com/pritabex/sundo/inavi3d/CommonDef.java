/*
 * Gathers static helpers for the navigation app. These cover car-type constants, byte-order
 * conversions between primitives and byte arrays, distance and coordinate unit conversions,
 * network-connectivity checks and clock formatting fixed to the GMT+9 zone. The connectivity
 * checks get their ConnectivityManager from NaviDataController.getCommonContext(), so that context
 * must be set up before they run. IsNetworkAvailable chains the per-type checks with
 * GetAvailableNetworkName, which in turn calls IsWIFIOn. The only shared state is the public
 * static fields.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

public class CommonDef
{

	
	/**
	 * Mutable flag that turns on the per-network logging in GetAvailableNetworkName.
	 */
	public static boolean DEBUG = false;
	/**
	 * Seven minutes in milliseconds: 7 * 60 * 1000 = 420000.
	 */
	public static int TIME_7MIN_REROUTE = ((7 * 60) * 1000);
	public static final String QUICK_CURSOR_ICON = "QUICK_CURSOR_ICON";
	public static final String MAP_TOUCH_CONTROL = "MAP_TOUCH_CONTROL";
	/**
	 * QUICK_ON is 0 and QUICK_OFF is 1, so a stored 0 means on.
	 */
	public static final int QUICK_OFF = 1;
	public static final int QUICK_ON = 0;

	/**
	 * Byte counts per primitive field: references and float count as 4 bytes, long and double as
	 * 8, and an object shell as two ints, which is 8.
	 */
	public static final int BYTE_SIZE = 1;
	public static final int SHORT_SIZE = 2;
	public static final int INT_SIZE = 4;
	public static final int OBJREF_SIZE = INT_SIZE;
	public static final int OBJECT_SHELL_SIZE = INT_SIZE + INT_SIZE;
	public static final int BYTE_FIELD_SIZE = BYTE_SIZE;
	public static final int SHORT_FIELD_SIZE = SHORT_SIZE;
	public static final int INT_FIELD_SIZE = INT_SIZE;
	public static final int LONG_FIELD_SIZE = INT_SIZE + INT_SIZE;
	public static final int DOUBLE_FIELD_SIZE = INT_SIZE + INT_SIZE;
	public static final int FLOAT_FIELD_SIZE = OBJREF_SIZE;
	public static final int BOOLEAN_FIELD_SIZE = BYTE_SIZE;
	public static final int CHAR_FIELD_SIZE = SHORT_SIZE;

	//routing class
	public static final int CARTYPE_ROUTE_1_SEDAN_VAN_TRUCK = 0;
	public static final int CARTYPE_ROUTE_2_VAN_TRUCK = 1;
	public static final int CARTYPE_ROUTE_3_VAN_TRUCK = 2;
	public static final int CARTYPE_ROUTE_4_TRUCK = 3;
	public static final int CARTYPE_ROUTE_5_TRUCK = 4;
	public static final int CARTYPE_ROUTE_6_SMALL = 5;

	//display class
	public static final int CARTYPE_UI_1_COMPACT = 0;
	public static final int CARTYPE_UI_1_SMALL_VAN = 1;
	public static final int CARTYPE_UI_1_LARGE_VAN = 2;
	public static final int CARTYPE_UI_1_TRUCK = 3;
	public static final int CARTYPE_UI_2_VAN = 4;
	public static final int CARTYPE_UI_2_TRUCK = 5;
	public static final int CARTYPE_UI_3_VAN = 6;
	public static final int CARTYPE_UI_3_TRUCK = 7;
	public static final int CARTYPE_UI_4_TRUCK = 8;
	public static final int CARTYPE_UI_5_TRUCK = 9;
	public static final int CARTYPE_UI_6_SMALL = 10;

	public static final int BACKPRESSED_RESULT = 200;


	/**
	 * Maps the eleven UI car types onto the six route classes. UI 0-3 give route 0, 4-5 give 1 and
	 * 6-7 give 2, while 8, 9 and 10 each map to 3, 4 and 5. For example, UI 7 (CARTYPE_UI_3_TRUCK)
	 * gives route 2, and any value above 10 keeps -1.
	 */
	public static int ConvCarTypeUItoRoute(int nCarTypeUI)
	{
		int nRet = -1;
		// every UI type up to CARTYPE_UI_1_TRUCK (including negative values) maps to route class 1
		if (nCarTypeUI <= CARTYPE_UI_1_TRUCK)
		{
			nRet = CARTYPE_ROUTE_1_SEDAN_VAN_TRUCK;
		}
		else if (nCarTypeUI <= CARTYPE_UI_2_TRUCK)
		{
			nRet = CARTYPE_ROUTE_2_VAN_TRUCK;
		}
		else if (nCarTypeUI <= CARTYPE_UI_3_TRUCK)
		{
			nRet = CARTYPE_ROUTE_3_VAN_TRUCK;
		}
		else if (nCarTypeUI == CARTYPE_UI_4_TRUCK)
		{
			nRet = CARTYPE_ROUTE_4_TRUCK;
		}
		else if (nCarTypeUI == CARTYPE_UI_5_TRUCK)
		{
			nRet = CARTYPE_ROUTE_5_TRUCK;
		}
		else if (nCarTypeUI == CARTYPE_UI_6_SMALL)
		{
			nRet = CARTYPE_ROUTE_6_SMALL;
		}
		return nRet;
	}

	/**
	 * Returns the array length, so a null array throws NullPointerException.
	 */
	public static int getoffset(byte[] arrSrc)
	{
		return arrSrc.length;
	}

	/**
	 * Masking widens the signed byte into 0..255; for example, (byte) -1 becomes 255.
	 */
	public static short byte2UnsingedByte(byte tmp)
	{
		short data;
		data = (short) (tmp & 0xff);
		return data;
	}

	/**
	 * Unboxes the Short, so null throws; masking yields 0..65535, and -2 becomes 65534.
	 */
	public static int Short2UnsignedShort(final Short tmp)
	{
		int data;
		data = (int) tmp & 0xffff;
		return data;
	}

	/**
	 * Masking yields 0..4294967295; for example, -1 becomes 4294967295.
	 */
	public static long Int2UnsingedInt(int tmp)
	{
		long data;
		data = (long) tmp & 0xffffffffL;
		return data;
	}

	/**
	 * Returns null for a null or empty string. Otherwise it returns a new array of exactly size
	 * bytes holding the string in the platform default encoding, cut off at size or padded with
	 * trailing zeros. A negative size throws NegativeArraySizeException.
	 */
	public static byte[] Str2ByteArr(String str, int size)
	{
		byte[] dat = null;

		if (str == null || str.length() == 0)
			return dat;

		dat = new byte[size];

		byte[] tmp = str.getBytes();

		int nCopySize = tmp.length;
		if (nCopySize > size)
			nCopySize = size;

		System.arraycopy(tmp, 0, dat, 0, nCopySize);

		return dat;

	}

	/**
	 * Little-endian, low byte first: 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] short2ByteArr(short tmp)
	{
		byte[] dat = new byte[2];
		dat[0] = ((byte) (tmp & 0xff));
		dat[1] = ((byte) ((tmp >> 8) & 0xff));
		return dat;
	}

	/**
	 * Little-endian: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
	 */
	public static byte[] Int2byteArr(int tmp)
	{
		byte[] dat = new byte[4];
		dat[0] = ((byte) (tmp & 0xff));
		dat[1] = ((byte) ((tmp >> 8) & 0xff));
		dat[2] = ((byte) ((tmp >> 16) & 0xff));
		dat[3] = ((byte) ((tmp >> 24) & 0xff));
		return dat;
	}

	/**
	 * ByteBuffer is big-endian by default, so here the most significant byte comes first, the
	 * reverse of Int2byteArr. The LongBuffer view writes straight into bArray.
	 */
	public static byte[] longToByteArray(long l)
	{
		byte[] bArray = new byte[8];
		ByteBuffer bBuffer = ByteBuffer.wrap(bArray);
		LongBuffer iBuffer = bBuffer.asLongBuffer();
		iBuffer.put(0, l);
		return bArray;
	}

	/**
	 * Emits the IEEE 754 bits in big-endian order; for example, 1.0 gives 3F F0 followed by six
	 * zero bytes.
	 */
	public static byte[] Double2byteArr(double tmp1)
	{
		long tmp = Double.doubleToLongBits(tmp1);
		return longToByteArray(tmp);
	}

	/**
	 * Reads a big-endian int from the last four bytes of the array. Shorter arrays are padded with
	 * leading zeros, so {0x01, 0x02} gives 0x0102 = 258, and longer arrays drop their leading
	 * bytes. The buffer allocated first is replaced by the wrap below.
	 */
	public static int ByteArr2Int(final byte[] bytes)
	{

		ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE / 8);
		byte bSwaped[] = new byte[4];
		byte zeros[] = { 0, 0, 0, 0 };

		for (int i = 0; i < 4; i++)
		{
			if (bytes.length + i < zeros.length)
			{
				bSwaped[i] = 0;
			}
			else
			{
				bSwaped[i] = bytes[bytes.length + i - zeros.length];
			}
		}
		buff = ByteBuffer.wrap(bSwaped);
		return buff.getInt();
	}

	/**
	 * Little-endian counterpart that relies on case fall-through: case 4 runs down through case 1,
	 * OR-ing in each byte. For example, {0x02, 0x01} gives 0x0102 = 258, and lengths of 0 or above
	 * 4 return 0.
	 */
	public static int ByteArr2IntEx(byte[] arBuf)
	{
		int newValue = 0;

		switch (arBuf.length)
		{
			case 4:
				newValue |= arBuf[3] << 24 & 0xFF000000;
			case 3:
				newValue |= arBuf[2] << 16 & 0xFF0000;
			case 2:
				newValue |= arBuf[1] << 8 & 0xFF00;
			case 1:
				newValue |= arBuf[0] & 0xFF;
				break;
			default:
				break;
		}

		return newValue;
	}

	public static short ByteArry2Short(byte[] bytes)
	{
		return 0;
	}

	/**
	 * Decodes the whole array as EUC-KR through EncodingUtils.
	 */
	public static String ByteArry2String(byte[] bytes)
	{
		String result = EncodingUtils.getString(bytes, 0, bytes.length, "EUC-KR");
		return result;
	}

	/**
	 * Splits metres into whole kilometres and a remainder: 2345 gives 2 + 0.345 = 2.345 as a
	 * float. Below 1000 only the remainder counts, so 850 gives 0.85.
	 */
	public static float M2KM(int distance)
	{
		float k;
		final int n_quotient = distance / 1000;
		final int n_mod = distance % 1000;

		if (distance < 1000)
		{
			k = (float) (0.001 * n_mod);
		}
		else
		{
			k = (float) (n_quotient + 0.001 * n_mod);
		}
		return k;
	}

	/**
	 * Any exception, such as a null NetworkInfo, is swallowed and the method reports false.
	 */
	public static boolean IsWIFIOn()
	{
		ConnectivityManager conMgr = (ConnectivityManager) NaviDataController.getCommonContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean iswifi = false;
		try
		{
			iswifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		}
		catch (Exception e)
		{

		}
		return iswifi;
	}

	public static boolean IsOnMobileNetwork()
	{
		ConnectivityManager conMgr = (ConnectivityManager) NaviDataController.getCommonContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean IsOnMobileNetwork = false;
		try
		{
			IsOnMobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		}
		catch (Exception e)
		{

		}
		return IsOnMobileNetwork;
	}

	
	/**
	 * A missing WiMAX NetworkInfo is treated as not connected rather than thrown.
	 */
	public static boolean IsOnWimax()
	{
		ConnectivityManager conMgr = (ConnectivityManager) NaviDataController.getCommonContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean IsOnWimax=false;
		try
		{
			NetworkInfo niWimax = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX); 
			if(niWimax == null)
				IsOnWimax = false;
			else
				IsOnWimax=niWimax.isConnectedOrConnecting();
		}
		catch(Exception e)
		{
			
		}
		return IsOnWimax;
	}
	
	/**
	 * Walks the network entries in order and returns the type name of the first connected one. If
	 * Wi-Fi is connected, meeting a mobile entry returns "WIFI" first. The result is null when
	 * nothing is connected or the lookup throws.
	 */
	public static String GetAvailableNetworkName(Context mContext)
	{
		String network_name = null;

		if (mContext == null)
			mContext = NaviDataController.getCommonContext();

		ConnectivityManager m_NetConnectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		try
		{
			NetworkInfo infolist[] = m_NetConnectMgr.getAllNetworkInfo();
			int size = infolist.length;
			for (int i = 0; i < size; i++)
			{
				if (DEBUG) Log.e("test", "\ntype_name=" + infolist[i].getTypeName() + "\nsubtype_name=" + infolist[i].getSubtypeName() + "\nstatus=" + infolist[i].getState() + "\nextInfo=" + infolist[i].getExtraInfo()
					+ "\ndetail_status=" + infolist[i].getDetailedState() + "\nReason=" + infolist[i].getReason() + "\nsub_type=" + infolist[i].getSubtype() + "\ntype=" + infolist[i].getType());

				// a mobile entry is reported as WIFI while Wi-Fi is connected
				if (infolist[i].getType() == ConnectivityManager.TYPE_MOBILE)
				{
					if (IsWIFIOn())
					{
						return "WIFI";
					}
				}
				if (infolist[i].isConnected())
				{
					network_name = infolist[i].getTypeName();
					return network_name;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return network_name;
	}

	/**
	 * Starts from true and returns false only when the type has no NetworkInfo or its subtype name
	 * is exactly "UNKNOWN".
	 */
	public static boolean IsExistNetwork(int network_type)
	{
		boolean bExist = true;
		ConnectivityManager m_NetConnectMgr = (ConnectivityManager) NaviDataController.getCommonContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = m_NetConnectMgr.getNetworkInfo(network_type);
		if (netInfo == null)
		{
			bExist = false;
		}
		else
		{
			String subtypename = netInfo.getSubtypeName();
			if (subtypename.compareTo("UNKNOWN") == 0)
			{
				bExist = false;
			}
		}
		return bExist;
	}

	/**
	 * True only when Wi-Fi, mobile or WiMAX is connected or connecting and GetAvailableNetworkName
	 * also returns a name longer than one character. The context is used only for that lookup.
	 */
	public static boolean IsNetworkAvailable(Context context)
	{
		boolean mIsAvailable = false;
		if (CommonDef.IsWIFIOn() ||CommonDef.IsOnMobileNetwork() ||CommonDef.IsOnWimax() )
		{
			
			String strNetName = CommonDef.GetAvailableNetworkName(context);
			if (strNetName != null && strNetName.length() > 1)
			{
				mIsAvailable = true;
			}
		}	
		return mIsAvailable;
	}
	
	/**
	 * Returns null if getAllNetworkInfo throws.
	 */
	static public NetworkInfo[] GetNetworksType()
	{
		NetworkInfo infolist[] = null;
		Context context = null;
		if (context == null)
			context = NaviDataController.getCommonContext();

		ConnectivityManager m_NetConnectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try
		{
			infolist = m_NetConnectMgr.getAllNetworkInfo();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return infolist;
	}

	/**
	 * getTimeInMillis is epoch time regardless of zone, so this is Unix seconds truncated to int.
	 */
	public static int GetCurTimeValue()
	{
		GregorianCalendar GmtCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
		GmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
		// current time in seconds
		int nCurTime = (int) (GmtCalendar.getTimeInMillis() / 1000);
		return nCurTime;
	}

	/**
	 * Formats the current moment as "yyyy-MM-dd HH:mm" in GMT+9.
	 */
	public static String GetCurTime()
	{
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TimeZone tz = TimeZone.getTimeZone("GMT+9:00");
		sdfNow.setTimeZone(tz);

		long time = System.currentTimeMillis();
		String strNow = sdfNow.format(new Date(time));

		return strNow;
	}

	/**
	 * type is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
	 */
	public static String GetCurTime(String type)
	{
		SimpleDateFormat sdfNow = new SimpleDateFormat(type);
		TimeZone tz = TimeZone.getTimeZone("GMT+9:00");
		sdfNow.setTimeZone(tz);

		long time = System.currentTimeMillis();
		String strNow = sdfNow.format(new Date(time));

		return strNow;
	}

	/**
	 * t_time is Unix seconds, widened to long before multiplying so large values cannot overflow
	 * int.
	 */
	public static String GetDateString(int t_time)
	{
		long time = (long) t_time * 1000;
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TimeZone tz = TimeZone.getTimeZone("GMT+9:00");
		sdfNow.setTimeZone(tz);

		String strNow = sdfNow.format(new Date(time));

		return strNow;
	}

	/**
	 * Same conversion as GetDateString but hours and minutes only; for example, 0 gives "09:00"
	 * because of the +9 offset.
	 */
	public static String GetTimeString(int t_time)
	{
		long time = (long) t_time * 1000;
		SimpleDateFormat sdfNow = new SimpleDateFormat("HH:mm");
		TimeZone tz = TimeZone.getTimeZone("GMT+9:00");
		sdfNow.setTimeZone(tz);

		String strNow = sdfNow.format(new Date(time));

		return strNow;
	}

	/**
	 * Divides by 3600 and then by 100, which is 360000 in total; for example, 45720000 gives
	 * 127.0.
	 */
	public static double SwapDegree(double pos)
	{
		double aa = ((pos / (double) 3600) / (double) 100);
		return aa;

	}

	/**
	 * Maps English route-option keys to fixed Korean labels, choosing the short or long form by
	 * IsShort. Any unknown key gets the same label in both branches. A null key throws
	 * NullPointerException.
	 */
	public static String getEngRP2KorRp(String option_eng, boolean IsShort)
	{
		String strTmp = "";

		if (option_eng.equals("recommendation1"))
		{
			if (IsShort)
			{
				strTmp = "추천1";
			}
			else
			{
				strTmp = "추천도로1";
			}
		}
		else if (option_eng.equals("highway_priority"))
		{
			if (IsShort)
			{
				strTmp = "고속";
			}
			else
			{
				strTmp = "고속도로 우선";
			}
		}
		else if (option_eng.equals("freeroad_priority"))
		{
			if (IsShort)
			{
				strTmp = "무료";
			}
			else
			{
				strTmp = "무료도로 우선";
			}
		}
		else if (option_eng.equals("short_distance_priority"))
		{
			if (IsShort)
			{
				strTmp = "거리";
			}
			else
			{
				strTmp = "거리우선";
			}
		}
		else if (option_eng.equals("rt_stats"))
		{
			if (IsShort)
			{
				strTmp = "예보";
			}
			else
			{
				strTmp = "교통예보";
			}
		}
		else if (option_eng.equals("rt_stats_freeroad"))
		{
			if (IsShort)
			{
				strTmp = "예보(무료)";
			}
			else
			{
				strTmp = "교통예보(무료)";
			}
		}
		else if (option_eng.equals("real_traffic"))
		{
			if (IsShort)
			{
				strTmp = "실시간";
			}
			else
			{
				strTmp = "실시간교통";
			}
		}
		else if (option_eng.equals("real_traffic_freeroad"))
		{
			if (IsShort)
			{
				strTmp = "실시간(무료)";
			}
			else
			{
				strTmp = "실시간교통(무료)";
			}
		}
		else if (option_eng.equals("stats"))
		{
			if (IsShort)
			{
				strTmp = "통계";
			}
			else
			{
				strTmp = "통계교통";
			}
		}
		else if (option_eng.equals("stats_freeroad"))
		{
			if (IsShort)
			{
				strTmp = "통계(무료)";
			}
			else
			{
				strTmp = "통계교통(무료)";
			}
		}
		else if (option_eng.equals("recommendation2"))
		{
			if (IsShort)
			{
				strTmp = "추천2";
			}
			else
			{
				strTmp = "추천도로2";
			}
		}
		else if (option_eng.equals("recommendation3"))
		{
			if (IsShort)
			{
				strTmp = "추천3";
			}
			else
			{
				strTmp = "추천도로3";
			}
		}
		else if (option_eng.equals("recommendation4"))
		{
			if (IsShort)
			{
				strTmp = "추천4";
			}
			else
			{
				strTmp = "추천도로4";
			}
		}
		else if (IsShort == true)
		{
			strTmp = "예보";
		}
		else strTmp = "예보";
		return strTmp;

	}
 
	/**
	 * Calendar months are zero-based (JANUARY is 0), so this returns one more than the input:
	 * Calendar.MARCH (2) gives 3. Out-of-range values give 1.
	 */
	public static int GetMonthNumByCalendarMonth(int nCalMonVal)
	{
		int nRet = 1;
		switch(nCalMonVal)
		{
			case Calendar.JANUARY:
				nRet = 1;
				break;
			case Calendar.FEBRUARY:
				nRet = 2;
				break;
			case Calendar.MARCH:
				nRet = 3;
				break;
			case Calendar.APRIL:
				nRet = 4;
				break;
			case Calendar.MAY:
				nRet = 5;
				break;
			case Calendar.JUNE:
				nRet = 6;
				break;
			case Calendar.JULY:
				nRet = 7;
				break;
			case Calendar.AUGUST:
				nRet = 8;
				break;
			case Calendar.SEPTEMBER:
				nRet = 9;
				break;
			case Calendar.OCTOBER:
				nRet = 10;
				break;
			case Calendar.NOVEMBER:
				nRet = 11;
				break;
			case Calendar.DECEMBER:
				nRet = 12;
				break;
			default:
				nRet = 1;
				break;
		}
		return nRet;
	}
 
	
}
