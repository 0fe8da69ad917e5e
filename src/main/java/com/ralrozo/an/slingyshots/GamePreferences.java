package com.ralrozo.an.slingyshots;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GamePreferences: the game's saved settings and progress, kept in SharedPreferences.
 * The trailing flag of each get/put call does not change where a value is kept.
 */
public class GamePreferences {
	private final SharedPreferences prefs;

	public GamePreferences(Context context) {
		prefs = context.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def, boolean flag) {
		return prefs.getBoolean(key, def);
	}

	public int getInt(String key, int def, boolean flag) {
		return prefs.getInt(key, def);
	}

	public long getLong(String key, long def, boolean flag) {
		return prefs.getLong(key, def);
	}

	public String getString(String key, String def, boolean flag) {
		return prefs.getString(key, def);
	}

	public void putBoolean(String key, boolean value, boolean flag) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value, boolean flag) {
		prefs.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value, boolean flag) {
		prefs.edit().putLong(key, value).apply();
	}

	public void putString(String key, String value, boolean flag) {
		prefs.edit().putString(key, value).apply();
	}

	/** Writes the values to storage now. */
	public void commit() {
		prefs.edit().commit();
	}
}
