/*
 * Converts between flat string maps and JSON objects, returning null instead of throwing when
 * building or parsing fails.
 */
package mgr.library;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * Builds the object from the map, then puts each entry again under the same key with the same
     * value. An exception in either step yields null.
     */
    public static JSONObject JSONConvert(HashMap<String, String> data){
    	JSONObject value;
    	try{
    		value = new JSONObject(data);
    	}catch(Exception e)
    	{
    		return null;
    	}
    	
    	try {
    		Set<String> keys = data.keySet();
    		for (String s : keys) {
				value.put(s, data.get(s));
			}
    		
    		return value;
		} catch (Exception e) {
			return null;
		}
    }
    
	/**
	 * Copies each top-level key into a new map using getString. For example, "{}" gives an empty
	 * map, while text that is not a JSON object, such as "", throws JSONException and returns
	 * null, so callers must null-check the result.
	 */
	public static HashMap<String,String> MapConvert(String responseData){
		
		HashMap<String,String> value;
		
		value = new HashMap<String, String>();
		
		try {
			
			JSONObject json = new JSONObject(responseData);
			Iterator<String> iter = json.keys(); 
			
			while(iter.hasNext()){
				String key = iter.next();
				value.put(key, json.getString(key));
				}
			return value;
			
		} catch (JSONException e) {
			return null;
		}
	}
	
	// arrayKey is not used; parses the same way as MapConvert(String)
	public static HashMap<String,String> MapConvert(String responseData, String arrayKey){
		HashMap<String,String> value;
		
		value = new HashMap<String, String>();
		
		try {
			JSONObject json = new JSONObject(responseData);
			
			Iterator<String> iter = json.keys(); 
			while(iter.hasNext()){
				String key = iter.next();
				value.put(key, json.getString(key));
				
				}
			
			return value;
		} catch (JSONException e) {
			return null;
			
		}
	}
}
