package com.dalleren.gl_flash;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the sound and keep-screen-on options in the default SharedPreferences; GameApp reads them
 * again when GLFlashActi resumes.
 */
public class SettingActi extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys in res/xml/setting.xml must match GameOption's sound_on and keep_screen_on.
		addPreferencesFromResource(R.xml.setting);
	}
}
