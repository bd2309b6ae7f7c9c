/*
 * Counts network traffic per connection type in the NETWORK_USAGE shared preferences, along with
 * the first and last dates of counting, and moves those counts into a serialized file on demand.
 * SetUseData adds an amount under a type key, keeping WIFI and WiMax and counting any other named
 * type as mobile. SaveNetworkUseData writes a date range string and the preference map to the file
 * and then clears the preferences. The single instance's constructor reads the file back into the
 * preferences when they are empty. GetUseData and Date read the live counts and range.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UsageNetworkData 
{
	private static UsageNetworkData m_networkdata = null;
	public static String NETWORK_DATA = "NetworkUseData.dat";
	/**
	 * The path is built once, when the class is first loaded, from the INAVI_DATA_PATH entry, so
	 * it stays the same for the rest of the process.
	 */
	public static String m_DataPath = NaviDataController.getPath("INAVI_DATA_PATH") + NETWORK_DATA;
	String LOG_TAG = "Network";
	
	String m_startdate = null;
	String m_enddate = null;
	
	/**
	 * Holds the map read from the file; LoadPreData sets it only when the preferences were empty.
	 */
	Map<String, Integer> m_data = null;
	
	private UageDataForm m_saveform = null;
	
	private UsageNetworkData()
	{
		m_saveform = new UageDataForm();
		
		LoadPreData();
	}
	
	/**
	 * Deletes only when the path is a regular file, while DeleteUsageFile checks just that the
	 * path exists.
	 */
	public void RemoveAll()
	{
		File fp = new File(m_DataPath);
		if(fp.isFile())
			fp.delete();
	}
	
	/**
	 * Returns true when the preferences hold any key, which tells LoadPreData not to restore
	 * counts from the file. Each positive count is written back under its own key, so the stored
	 * values stay the same. A value stored with a type other than Integer would fail the cast at
	 * intValue.
	 */
	private boolean ReLoadPreference()
	{
		Context context = NaviDataController.getCommonContext();
		SharedPreferences prefer_network = context.
		getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer_network.edit();
		Map<String, Integer> prefer_data =  (Map<String, Integer>) prefer_network.getAll();
		Set<String> keys = prefer_data.keySet();
		
		if(keys.size() > 0)
		{
			Iterator<String> itr = keys.iterator();
			
			while(itr.hasNext())
			{
				String type = itr.next();
				int val = prefer_data.get(type).intValue();
				
				if(val > 0 )
				{
					edit.putInt(type, val);
					edit.commit();
				}
			}
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	private void LoadPreData()
	{
		boolean bflag = false;
		File fp = new File(m_DataPath);
		// The preferences are checked before the file is read, so live counts take priority over
		// saved ones.
		bflag = ReLoadPreference();

		if(fp.isFile())
		{
			FileInputStream fileIn = null;
			ObjectInputStream objIn = null;
			try
			{
				fileIn = new FileInputStream(fp);
				objIn = new ObjectInputStream(fileIn);
				
				String tmp_date = (String)objIn.readObject();
				// The first object is the range SaveNetworkUseData wrote as start + "~" + end.
				// Text with no "~" splits into one part and leaves both dates as they were.
				String[] tmp_datas = tmp_date.split("\\~");
				
				if(tmp_datas != null && tmp_datas.length > 1)
				{
					// A start of the literal text "null", which is what a null start date becomes
					// in SaveNetworkUseData's concatenation, deletes the file and skips its
					// counts. The finally block still closes both streams on this return.
					if(tmp_datas[0].compareTo("null") == 0 || tmp_datas[0].compareTo("null") == 0)
					{
						fp.delete();
						return;
					}
					m_startdate = tmp_datas[0];
					m_enddate = tmp_datas[1];
				}
				
				// stored usage is only restored when the preferences were empty
				if(bflag == false)
				{
					// The count map is the second object in the file. It is copied key by key into
					// the preferences so that they hold the live counts again.
					m_data = (Map<String, Integer>) objIn.readObject();
					PRINT(true);
					Context context = NaviDataController.getCommonContext();
					SharedPreferences prefer_network = context.
					getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefer_network.edit();
					Set<String> keys = m_data.keySet();
					
					Iterator<String> itr = keys.iterator();
					
					while(itr.hasNext())
					{
						String type = itr.next();
						
						edit.putInt(type, m_data.get(type).intValue());
						edit.commit();
					}
					
					PRINT(false);
				}
			}
			catch(IOException e){	}
			catch(ClassNotFoundException e){}
			finally
			{
				// Streams are closed on every path, including read failures, which are caught and
				// leave the dates and preferences as they were.
				try 
				{
					if( objIn != null) 
						objIn.close();
					
					if(fileIn != null)
						fileIn.close();
				} 
				catch (IOException e) 
				{
				}
			}
			
			if(CommonDef.DEBUG)
			{
				PRINT(false);
				return;
			}
		}
	}
	
	/**
	 * Moves the counts from the preferences into the file, overwriting it, then clears the
	 * preferences and the dates. Nothing is written when there is no context or the preferences
	 * are empty, so an earlier file stays. Write errors are caught, and then the preferences are
	 * kept so the counts are not lost.
	 */
	public void SaveNetworkUseData()
	{
		Map<String, Integer> data = null;
		Context context = NaviDataController.getCommonContext();
		
		if(context != null)
		{
			SharedPreferences pref = context.getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
			data = (Map<String, Integer>) pref.getAll();
			
			PRINT(false);
		}
		
		if(data != null && data.size() > 0)
		{
			File file = new File(m_DataPath);
			FileOutputStream fileOut = null;
			ObjectOutputStream objOut = null;
			try 
			{
				fileOut = new FileOutputStream(file);
				objOut = new ObjectOutputStream(fileOut);
				// A null start or end date is written as the text "null", and LoadPreData deletes
				// a file whose start reads that way.
				objOut.writeObject(m_startdate + "~" + m_enddate);
				objOut.writeObject(data);
				objOut.flush();
				
			} catch(FileNotFoundException e)
			{
				e.printStackTrace();
				return;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				return;
			}
			finally
			{
				try 
				{
					if( objOut != null) 
						objOut.close();
					
					if(fileOut != null)
						fileOut.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}

			//Clear Preference
			RemovePreference();
		}
	}


	/**
	 * The first call builds the instance, which loads the file and the preferences; later calls
	 * return the same object.
	 */
	public static UsageNetworkData getInstance()
	{
		if(m_networkdata == null)
			m_networkdata = new UsageNetworkData();
		return m_networkdata;
	}

	public void DeleteUsageFile()
	{
		File fp = new File(m_DataPath);
		if(fp.exists())
			fp.delete();
	}
	
	/**
	 * The dates are reset to empty strings even without a context. That makes Date return null,
	 * and SetUseData starts a new range with its next count.
	 */
	public void RemovePreference()
	{
		Context context = NaviDataController.getCommonContext();
		m_startdate = "";
		m_enddate = "";
		if(context != null)
		{
			SharedPreferences pref = context.getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.clear();
			edit.commit();
			
			if(CommonDef.DEBUG)
				PRINT(false);
		}
	}
	
	/**
	 * Adds to the counter for the network that CommonDef reports as available. A zero or negative
	 * amount, or a null network name, is ignored.
	 */
	public synchronized void SetUseData(int val)
	{
		Context context = NaviDataController.getCommonContext();
		if(context != null)
		{
			String net_type = CommonDef.GetAvailableNetworkName(context);
			if(net_type != null && val > 0)
				SetUseData(net_type, val);
		}
	}

	public synchronized void SetUseData(String type, int val)
	{
		if( type == null || type.compareTo("") == 0)
			return;
		
		// Any other name is counted as mobile: for example, a type of mobile_hipri adds to the
		// mobile key.
		if(!(type.compareTo("WIFI") == 0) && !(type.compareTo("WiMax") == 0) )
			type = "mobile";
		
		Context context = NaviDataController.getCommonContext();
		int pre_val = 0;

		if(context != null)
		{
			String date_type = "yyyy-MM-dd";
			// The start date is set only on the first count after a reset, while the end date
			// moves to the current day on every count.
			if(m_startdate == null || m_startdate.compareTo("") == 0)
				m_startdate = CommonDef.GetCurTime(date_type);
			
			m_enddate = CommonDef.GetCurTime(date_type);
			
			SharedPreferences prefer_network = context.
					getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
			
			pre_val = prefer_network.getInt( type, 0);
			
			SharedPreferences.Editor editor = prefer_network.edit();
			
			// The new total is the old value plus val: for example, 300 stored and 200 added
			// stores 500.
			editor.putInt( type, val + pre_val);
			
			editor.commit();
			
			if(CommonDef.DEBUG)
				PRINT(false);
		}
	}
	
	/**
	 * Returns null until both dates are set. Otherwise it moves the end date to the current day,
	 * keeps that in the field, and returns start~end.
	 */
	public String Date()
	{
		if(m_startdate == null || m_startdate.compareTo("") == 0 || m_enddate == null || m_enddate.compareTo("") == 0)
			return null;
		
		String date_type = "yyyy-MM-dd";
		m_enddate = CommonDef.GetCurTime(date_type);
		
		return m_startdate + "~" + m_enddate;
		
	}
	
	/**
	 * Maps a numeric type code to a preference key: 0 mobile, 1 WIFI, 6 WiMax, 3 mobile_supl, 4
	 * mobile_dun, 5 mobile_hipri. Other codes, missing keys and empty preferences all give 0.
	 */
	public int GetUseData(int type)
	{
		Context context = NaviDataController.getCommonContext();
		int ret = 0;
		
		SharedPreferences prefer_network = context.
		getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
		
		Map<String, Integer> data =  (Map<String, Integer>) prefer_network.getAll();
		
		if(data != null && data.size() > 0)
		{
			if(type == 0) //mobile
			{
				if(data.containsKey("mobile"))
					ret = data.get("mobile").intValue();
			}
			else if(type == 6) //WiMax
			{
				if(data.containsKey("WiMax"))
					ret = data.get("WiMax").intValue();
			}
			else if(type == 1) //WIFI
			{
				if(data.containsKey("WIFI"))
					ret = data.get("WIFI").intValue();
			}
			else if(type == 3) //mobile_supl
			{
				if(data.containsKey("mobile_supl"))
					ret = data.get("mobile_supl").intValue();
			}
			else if(type == 4) //mobile_dun
			{
				if(data.containsKey("mobile_dun"))
					ret = data.get("mobile_dun").intValue();
			}
			else if(type == 5) //mobile_hipri
			{
				if(data.containsKey("mobile_hipri"))
					ret = data.get("mobile_hipri").intValue();
			}
		}
		else
			return ret;
		
		return ret;
	}
	
	/**
	 * Walks either the map read from the file (true) or the live preferences (false), keeping only
	 * the last key and value in locals; it produces no output.
	 */
	private void PRINT(boolean bLoad)
	{
		int val = 0;
		String type = "";
		if(bLoad)
		{
			Set<String> keys = m_data.keySet();
			
			Iterator<String> itr = keys.iterator();
			
			while(itr.hasNext())
			{
				type = itr.next();
				val = m_data.get(type).intValue();
			}
			
			return;
		}
		
		Context context = NaviDataController.getCommonContext();
		SharedPreferences prefer_network = context.
		getSharedPreferences("NETWORK_USAGE", Context.MODE_PRIVATE);
		
		Map<String, Integer> debug_d =  (Map<String, Integer>) prefer_network.getAll();
		Set<String> keys = debug_d.keySet();
		
		Iterator<String> itr = keys.iterator();
		
		int debug_m_usageInfo_data = 0;
		
		while(itr.hasNext())
		{
			type = itr.next();
			debug_m_usageInfo_data = debug_d.get(type).intValue();
		}
	}
	
	/**
	 * Pairs a date string with a map of counts by type; the constructor starts with an empty map.
	 */
	class UageDataForm
	{
		public String m_date = null;
		public HashMap<String, Integer> m_usageInfo = null;
		
		public UageDataForm()
		{
			m_usageInfo = new HashMap<String, Integer>();
		}
	}
}
