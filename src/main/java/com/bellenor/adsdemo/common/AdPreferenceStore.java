/*
 * Static helpers read and write ints and strings in one private SharedPreferences file taken from
 * an Activity. They also rebuild an AdvertiseObject from JSON stored under the "AdvertiseObject"
 * key.
 */
package com.bellenor.adsdemo.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import telrenex.AdvertiseObject;

public class AdPreferenceStore {
	public static String appOpenAdTag = "APP_OPEN_AD";
	public static SharedPreferences getPrefs(Activity act)
	{
		return act.getSharedPreferences("Dogecoin_Mining", Context.MODE_PRIVATE);
	}
	public static void writeInt(Activity act, String key, int v)
	{
		// apply() writes to disk in the background, but later reads in this process see the new
		// value at once.
		getPrefs(act).edit().putInt(key,v).apply();
	}
	public static String readString(Activity act, String key)
	{
		// An absent key yields an empty string, not null.
		return getPrefs(act).getString(key,"");
	}
	public static int readInt(Activity act, String key)
	{
		return getPrefs(act).getInt(key,0);
	}
	public static void writeString(Activity act, String key, String v)
	{
		getPrefs(act).edit().putString(key,v).apply();
	}
	// Deserializes the stored JSON; returns null when parsing fails.
	public static AdvertiseObject loadAdvertiseObject(Activity activity)
	{
		try {
			// An absent key passes an empty string, which Gson turns into null without throwing.
			return new Gson().fromJson(getPrefs(activity).getString("AdvertiseObject",""),AdvertiseObject.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
