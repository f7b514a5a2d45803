/*
 * Keeps four options in the default SharedPreferences. load fills every field, using the defaults
 * shown when a key is absent. save writes only the power switch and the strobe level, through
 * apply, which writes to disk asynchronously. GameApp loads on creation and on resume, and saves
 * on pause.
 */
package com.dalleren.gl_flash.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The options kept in the default SharedPreferences. The preference screen (res/xml/setting.xml)
 * edits sound and keep-screen-on; the switch positions are saved by save.
 */
public class GameOption {
	static final String KEY_SOUND_ON = "sound_on";
	static final String KEY_KEEP_SCREEN_ON = "keep_screen_on";
	static final String KEY_POWER_SWITCH_UP = "power_switch_up";
	static final String KEY_STROBE = "strobe";

	public boolean m_power_switch_up = false;
	public boolean m_sound_on = true;
	public boolean m_keep_screen_on = false;
	public int m_strobe = 0;

	public void load(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		m_sound_on = pref.getBoolean(KEY_SOUND_ON, true);
		m_keep_screen_on = pref.getBoolean(KEY_KEEP_SCREEN_ON, false);
		m_power_switch_up = pref.getBoolean(KEY_POWER_SWITCH_UP, false);
		// UIButtonStrobeSwitch reads this back as its level, stepping 0 to 9.
		m_strobe = pref.getInt(KEY_STROBE, 0);
	}

	public void save(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(KEY_POWER_SWITCH_UP, m_power_switch_up)
				.putInt(KEY_STROBE, m_strobe)
				.apply();
	}
}
