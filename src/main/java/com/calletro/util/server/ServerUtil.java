/*
 * Offers static helpers that either read a URL's text through URLConnection or delegate to the
 * process-wide APHttpClient. The one-argument doPost splits the query string into form parameters
 * and posts them to the bare address.
 */
package com.calletro.util.server;

import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class ServerUtil {
	public static URLConnection openConnection(String urlString) throws IOException {
        URL serverUrl = new URL(urlString);
        return serverUrl.openConnection();
	}
	
    public static String doQuery(String urlString) throws IOException {
    	return doQuery(openConnection(urlString));
    }
    
    public static String doQuery(URLConnection connection) throws IOException {
        // Line terminators are dropped, so "a\nb" comes back as "ab"; the reader buffers 8000
        // characters and is closed even on failure.
        StringBuilder xmlString = new StringBuilder();
	    	String line;
	        BufferedReader in = new BufferedReader(
	        new InputStreamReader(connection.getInputStream()), 8000);
	        try {
	            while((line = in.readLine()) != null) {
	                xmlString.append(line);
	            }
	        } finally {
	            in.close();
	        }
	        return xmlString.toString();
    }
    public static String doPost(String url) {
    	return getHttpClient().doPost(strToURL(url), postParamsURL(url));
    }
    public static String doPost(String url, Map<String, String> parameters) {
    	return getHttpClient().doPost(url, parameters);
    }
    public static boolean doDelete(String url, Map<String, String> parameters) {
    	return getHttpClient().doDelete(url, parameters);
    }
    public static boolean doDelete(String url) {
    	return doDelete(url, null);
    }
    public static String doGet(String url) {
    	return getHttpClient().doGet(url);
    }

    
    public static Drawable loadImage(String url) {
    	return getHttpClient().loadImage(url);
    }
    
    public static Document loadXml(String url) {
    	return getHttpClient().loadXml(url);
    }
    
	public static APHttpClient getHttpClient() {
		// Every call returns the same instance built in APHttpClient's static initializer, so its
		// failed-URL list is shared too.
		return APHttpClient.sharedClient;
	}
	

	private static String strToURL(String url) {
		// Keeps only the part before the first '?'.
		return (url != null && url.contains("?")) ? url.split("\\?")[0]	: url;
	}

	private static Map<String, String> postParamsURL(String url) {
		// Stays null when there is no '?'; a later duplicate key replaces the earlier value, and
		// values are used as written, without decoding.
		Map<String, String> map = null;
		if (url != null && url.contains("?")) {
			map = new HashMap<String, String>();
			String[] queryParts = url.split("\\?", 2);
			String queryString = queryParts[1];

			String[] parameters = queryString.split("&");
			for (String param : parameters) {
				// Limit 2 keeps '=' inside values, so "t=a=b" gives key "t" and value "a=b". A
				// parameter without '=' gets an empty value.
				String temp[] = param.split("=", 2);
				map.put(temp[0], temp.length > 1 ? temp[1] : "");
			}
		}
		return map;
	}
}
