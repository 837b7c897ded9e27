/*
 * Shared base for the API classes. It holds the Context and forwards every request to ApiClient
 * together with a process-wide encryption flag. ParamBuilder turns typed arguments into name/value
 * pairs and skips values marked as unset. Subclasses build a list, optionally append more pairs to
 * it, then call request.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BaseApi {
	protected Context context;
	/**
	 * Static, so toggling it affects every API instance. It is read at each request call, not when
	 * an instance is built.
	 */
	private static boolean encrypted = false;

	public BaseApi(Context context) {
		this.context = context;
	}

	public static void disableEncryption() {
		encrypted = false;
	}

	public static void enableEncryption() {
		encrypted = true;
	}

	protected void request(final String url, final List<NameValuePair> params,
			final JsonCallback callback) {
		ApiClient.asyncWebCall(context, url, params, callback, encrypted);
	}

	// Adds the current Lat/Lng when a location is known
	protected static void addLocationParams(List<NameValuePair> params) {
		String lat = null;
		String lng = null;
		// Lat and Lng are added together or not at all; nothing is added while no location is
		// known.
		if (TalvivanApp.location != null) {
			lng = TalvivanApp.location.getLongitude() + "";
			lat = TalvivanApp.location.getLatitude() + "";
		}
		if (lat != null && lng != null) {
			params.add(new NameValuePair("Lat", lat));
			params.add(new NameValuePair("Lng", lng));
		}
	}
	/**
	 * Inner, non-static class, so it is created from within a BaseApi instance, as the subclasses
	 * do.
	 */
	protected class ParamBuilder
	{
		private List<NameValuePair> params;
		public ParamBuilder()
		{
			params=new ArrayList<NameValuePair>();
		}
		
		public ParamBuilder add(String name,String value)
		{
			if(value != null) 
			{
				params.add(new NameValuePair(name,value));
			}
			return this;
		}
		// -1 means the value is not set and is skipped
		public ParamBuilder add(String name,int value)
		{
			// 0 is sent as "0"; only -1 is skipped.
			if(value != -1) 
			{
				return add(name,"" + value);
			}
			return this;
		}
		
		public ParamBuilder add(String name,List<String> value)
		{
			if(value != null) 
			{
				// Serializes as a JSON array. For example, ["a","b"] for a list of a and b.
				JSONArray arr = new JSONArray();
				for (String s: value) {
					arr.put(s);
				}
				return add(name, arr.toString());
			}
			return this;
		}

		/**
		 * No sentinel here, so doubles and floats are always sent.
		 */
		public ParamBuilder add(String name, double value) {
			return add(name,value + "");
		}
		
		public List<NameValuePair> build()
		{
			// Returns the live list, not a copy, so callers can append pairs after build.
			return params;
		}
	}
}
