/*
 * Runs the whole app under Robolectric and drives its settings button from start to finish. The
 * first test turns the light on with PowerSwitchTest.drag and taps the button, which should start
 * SettingActi. It then unticks sound and ticks keep-screen-on in that activity and resumes the
 * game. After that, switching the light off must play no second sound, and the window must carry
 * FLAG_KEEP_SCREEN_ON. The second test slides the press off the button before release and expects
 * no activity to start. Both tests read global state through the static Entity.ms_gameApp.
 */
package com.dalleren.gl_flash.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dalleren.gl_flash.R;
import com.dalleren.gl_flash.SettingActi;
import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.object.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settings_button_opens_the_preferences_and_they_take_effect_on_return() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);
		PowerSwitchTest.drag(app, 1400, 1100);
		ShadowSoundPool sound_pool = shadowOf(Entity.ms_gameApp.m_sound_pool);
		// Reports the switch sound as loaded to the pool's load-complete listener before the next
		// frame, after which exactly one playback is expected.
		sound_pool.notifyResourceLoaded(R.raw.power_switch, true);
		app.frames(1, 16);
		assertEquals(1, sound_pool.getResourcePlaybacks(R.raw.power_switch).size());

		// The button sits near the bottom right of the 1080x1920 screen; a held press draws its
		// sprite with the grey tint checked below.
		app.touch(MotionEvent.ACTION_DOWN, 960, 1690);
		app.frames(1, 16);
		assertEquals(0xff969696, app.draw_of("tex/ui_1080.png", "setting_1080").color);
		app.touch(MotionEvent.ACTION_UP, 960, 1690);
		// Robolectric records the intent here and does not launch anything, so the settings
		// activity has to be built by hand from this intent.
		Intent intent = shadowOf(app.m_acti).getNextStartedActivity();
		assertEquals(SettingActi.class.getName(), intent.getComponent().getClassName());

		// Pausing the game first and destroying the settings activity before resume gives the
		// order Android would use when the settings screen comes to the front and then closes.
		app.m_controller.pause();
		ActivityController<SettingActi> setting = Robolectric.buildActivity(SettingActi.class, intent).setup();
		((CheckBoxPreference) setting.get().findPreference(GameOption.KEY_SOUND_ON)).setChecked(false);
		((CheckBoxPreference) setting.get().findPreference(GameOption.KEY_KEEP_SCREEN_ON)).setChecked(true);
		setting.pause().stop().destroy();
		app.m_controller.resume();
		// Twenty 16 ms frames give the resumed game time to act on the changed preferences; the
		// light is expected to stay on across the round trip.
		app.frames(20, 16);
		assertTrue(Entity.ms_gameApp.m_led_on);

		PowerSwitchTest.drag(app, 1000, 1300);
		// The count stays at 1 because sound is now off, even though this drag switches the light
		// off.
		assertEquals(1, sound_pool.getResourcePlaybacks(R.raw.power_switch).size());
		// An alpha of 0 on the white screen sprite means the light is drawn as off.
		assertEquals(0.0f, app.draw_of("tex/white_screen.png", null).alpha, 0);
		WindowManager.LayoutParams window = app.m_acti.getWindow().getAttributes();
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Keep-screen-on must not touch the brightness override.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.screenBrightness, 0);
	}

	@Test
	public void a_press_released_off_the_settings_button_opens_nothing() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		app.touch(MotionEvent.ACTION_DOWN, 960, 1690);
		app.frames(1, 16);
		// Moving from x 960 to 800 leaves the button, so the next frame draws it unpressed at full
		// alpha.
		app.touch(MotionEvent.ACTION_MOVE, 800, 1690);
		app.frames(1, 16);
		assertEquals(1.0f, app.draw_of("tex/ui_1080.png", "setting_1080").alpha, 0);
		app.touch(MotionEvent.ACTION_UP, 800, 1690);
		assertNull(shadowOf(app.m_acti).getNextStartedActivity());
	}
}
