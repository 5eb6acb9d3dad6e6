/*
 * Stores app settings in one private SharedPreferences file named "config" through a lazily cached
 * static instance. The typed put/get helpers prefix each key with the saved user id so each user
 * keeps separate values, putString and getString exempt the "user_id" key itself, and the list
 * helpers store Gson JSON under the tag unprefixed. Writes use commit(), which finishes
 * synchronously.
 */
package com.fennora.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpUtil {
	/**
	 * Filled by the first getSharedPreferences call; clearAllData reads it directly, so one of the
	 * accessors must have run before that.
	 */
	private static SharedPreferences mSp;

	/**
	 * Only the first caller's context opens the file; later contexts are ignored once mSp is set.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if(mSp == null) {
			mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return mSp;
	}

	public static String getUserId(Context context) {
		return getSharedPreferences(context).getString("user_id", "");
	}

	public static void putUserId(Context context, String user_id) {
		getSharedPreferences(context).edit().putString("user_id", user_id).commit();
	}

	/**
	 * Unlike putString, every key here is prefixed, "user_id" included; e.g. user id "42" and key
	 * "sound" are stored under "42sound".
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		String user_id = getUserId(context);
		getSharedPreferences(context).edit().putBoolean(user_id + key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		String user_id = getUserId(context);
		return getSharedPreferences(context).getBoolean(user_id + key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// Kept unprefixed so getUserId can read the id without already knowing it.
		if("user_id".equals(key)) {
			getSharedPreferences(context).edit().putString(key, value).commit();
		} else {
			String user_id = getUserId(context);
			getSharedPreferences(context).edit().putString(user_id + key, value).commit();
		}
	}

	public static String getString(Context context, String key, String defValue) {
		if("user_id".equals(key)) {
			return getSharedPreferences(context).getString(key, defValue);
		} else {
			String user_id = getUserId(context);
			return getSharedPreferences(context).getString(user_id + key, defValue);
		}
	}

	public static void putInt(Context context, String key, int value) {
		String user_id = getUserId(context);
		getSharedPreferences(context).edit().putInt(user_id + key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		String user_id = getUserId(context);
		return getSharedPreferences(context).getInt(user_id + key, defValue);
	}

	public static void removeString(Context context, String key) {
		// Removes the key as putString stored it: "user_id" as given, every other key with the
		// current user id as a prefix.
		String user_id = "user_id".equals(key) ? "" : getUserId(context);
		getSharedPreferences(context).edit().remove(user_id + key).commit();
	}

	/**
	 * 将文件流转化为字符串
	 * @param in 输入流
	 * @return
	 * @throws IOException
	 */
	public static String streamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}

		// Decodes the collected bytes with the platform default charset.
		String result = out.toString();

		out.close();
		in.close();

		return result;
	}

	public static void setDataList(Context context, String tag, List<String> datalist) {
		// A null or empty list is stored as an empty string, which getDataList reads back as an
		// empty list.
		if (null == datalist || datalist.size() <= 0) {
			getSharedPreferences(context).edit().putString(tag, "").commit();
			return;
		}
		Gson gson = new Gson();
		// e.g. a list of "a" and "b" becomes the JSON array ["a","b"].
		String strJson = gson.toJson(datalist);
		getSharedPreferences(context).edit().clear();
		getSharedPreferences(context).edit().putString(tag, strJson).commit();
	}

	public static List<String> getDataList(Context context, String tag) {
		List<String> datalist = new ArrayList<String>();
		String strJson = getSharedPreferences(context).getString(tag, "");
		if("".equals(strJson)) {
			return datalist;
		}
		// The anonymous TypeToken subclass keeps the List<String> type that erasure would lose, so
		// Gson builds a list of strings.
		Type stringToken = new TypeToken<List<String>>() {
		}.getType();
		// 从json字符串获取List
		datalist = new Gson().fromJson(strJson, stringToken);
		return datalist;

	}

	public static void clearAllData(){
		// Removes every key in the file, including user_id and all users' prefixed values.
		SharedPreferences.Editor editor = mSp.edit();
		editor.clear();
		editor.commit();
	}

}
