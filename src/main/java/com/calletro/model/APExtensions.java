/*
 * Turns a JSON object string into a flat key-to-value map for model extension data.
 */
package com.calletro.model;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APExtensions {
	
	public static final String itemDelim = ",";
	
	public static final String keyValueDelim = ":";

	private Map<String,Object> extensionMap;
	
	private APExtensions(String extensionJson){
		extensionMap =  parseJsonToMap(extensionJson);
	}
	
	public Map<String,Object> getExtensions(){
		return extensionMap;
	}
	
	public void setExtensions(Map<String,Object> extensionMap){
		this.extensionMap = extensionMap;
	}
	
	/**
	 * Null or empty input, or JSON that fails to parse, gives an empty map. Values stay as
	 * org.json returns them, so nested objects remain JSONObject or JSONArray.
	 */
	public static Map<String,Object> parseJsonToMap(String extensionJson){
		
		Map<String,Object> map = new HashMap<String,Object>();
		if(extensionJson != null && extensionJson.length() > 0){
		    try {
				JSONObject sun = new JSONObject(extensionJson);
				Iterator<String> keys = sun.keys();
				while(keys.hasNext()){
					String key = keys.next();
					Object value = sun.get(key);
					Log.d(APExtensions.class.getSimpleName(), key + ":" + value);
					map.put(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
}
