/*
 * Moves the power switch knob with touches on a 1080x1920 screen, where design units equal pixels.
 * The tests check the knob's place, the light, the switch sound, the window's keep-screen-on flag
 * and brightness, and the state kept across a restart. With no flash camera the light is a white
 * screen drawn at full alpha. A Robolectric camera with a flash makes the torch the light instead.
 */
package com.dalleren.gl_flash.frame;

import static com.dalleren.gl_flash.Start.assert_at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.melon.gl2drenderer.GL2DRenderer.Draw;

import com.dalleren.gl_flash.R;
import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.object.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PowerSwitchTest {
	static final String KNOB = "button_power_switch_1080";

	/** Drags the knob (1080x1920 screen) from y_from to y_to with a frame after each step. */
	static void drag(Start app, float y_from, float y_to) {
		// Down, move and up each get a frame, then 20 more frames run before the caller checks the
		// result.
		app.touch(MotionEvent.ACTION_DOWN, 540, y_from);
		app.frames(1, 16);
		app.touch(MotionEvent.ACTION_MOVE, 540, y_to);
		app.frames(1, 16);
		app.touch(MotionEvent.ACTION_UP, 540, y_to);
		app.frames(20, 16);
	}

	static WindowManager.LayoutParams window(Start app) {
		return app.m_acti.getWindow().getAttributes();
	}

	@Test
	public void dragging_the_knob_up_turns_the_screen_light_on_and_down_off() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		// A 300-pixel drag up carries the knob past the midpoint, so it ends at the top end: top
		// 982, centre 982 + 90, x 538.
		drag(app, 1400, 1100);
		assert_at(app.draw_of("tex/ui_1080.png", KNOB), 538, 982 + 90);
		assertTrue(Entity.ms_gameApp.m_option.m_power_switch_up);
		assertTrue(Entity.ms_gameApp.m_led_on);
		assert_at(app.draw_of("tex/ui_1080.png", "led_on_1080"), 540, 915.6f);
		assertEquals(1.0f, app.draw_of("tex/white_screen.png", null).alpha, 0);
		// With the light on, the window keeps the screen on at full brightness. Turning it off
		// clears the flag and gives brightness back to the system.
		assertTrue((window(app).flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1.0f, window(app).screenBrightness, 0);

		drag(app, 1000, 1300);
		assert_at(app.draw_of("tex/ui_1080.png", KNOB), 538, 1325 + 90);
		assertFalse(Entity.ms_gameApp.m_led_on);
		assertNull(app.draw_of("tex/ui_1080.png", "led_on_1080"));
		assertEquals(0.0f, app.draw_of("tex/white_screen.png", null).alpha, 0);
		assertEquals(0, window(app).flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window(app).screenBrightness, 0);
	}

	@Test
	public void with_a_flash_camera_the_torch_is_the_light_and_only_the_knob_takes_touches() {
		// The flash feature and camera "0" must exist before launch, because find_flash_camera
		// runs in onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		CameraManager camera_manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
		shadowOf(camera_manager).addCamera("0", characteristics);
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		drag(app, 1400, 1100);
		assertTrue(shadowOf(camera_manager).getTorchMode("0"));
		assertNull(app.draw_of("tex/white_screen.png", null));
		// the knob is now at 982..1162: a drag below it is not taken
		drag(app, 1400, 1600);
		assertTrue(shadowOf(camera_manager).getTorchMode("0"));
		// 1050 lies on the knob, so this drag takes it down and turns the torch off.
		drag(app, 1050, 1300);
		assertFalse(shadowOf(camera_manager).getTorchMode("0"));
	}

	@Test
	public void crossing_the_midpoint_plays_the_switch_sound_once_loaded() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		drag(app, 1400, 1100);
		// Nothing plays before SoundPool reports the load. After notifyResourceLoaded, one frame
		// gives one playback, and the next crossing gives a second.
		ShadowSoundPool sound_pool = shadowOf(Entity.ms_gameApp.m_sound_pool);
		assertFalse(sound_pool.wasResourcePlayed(R.raw.power_switch));
		sound_pool.notifyResourceLoaded(R.raw.power_switch, true);
		app.frames(1, 16);
		assertEquals(1, sound_pool.getResourcePlaybacks(R.raw.power_switch).size());

		drag(app, 1000, 1300);
		assertEquals(2, sound_pool.getResourcePlaybacks(R.raw.power_switch).size());
	}

	@Test
	public void release_below_the_midpoint_stays_off_and_a_restart_keeps_the_knob() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		// 1325 - 100 is below the midpoint 1153.5
		drag(app, 1400, 1300);
		// The knob returns to its bottom end and the light stays off.
		assert_at(app.draw_of("tex/ui_1080.png", KNOB), 538, 1325 + 90);
		assertFalse(Entity.ms_gameApp.m_led_on);

		drag(app, 1400, 1100);
		// Pausing saves the switch as up and turns the light off. The relaunch loads the saved
		// option, so the knob starts at the top with the light on.
		app.m_controller.pause().stop().destroy();
		assertFalse(Entity.ms_gameApp.m_led_on);
		app = Start.launch(1080, 1920);
		app.frames(3, 16);
		assert_at(app.draw_of("tex/ui_1080.png", KNOB), 538, 982 + 90);
		assertTrue(Entity.ms_gameApp.m_led_on);
	}

	@Test
	public void a_drag_past_an_end_turns_back_from_that_end() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		// The move to 900 overshoots the top end at 982. Moving back 50 pixels then puts the knob
		// 50 below that end, not below where the finger went.
		app.touch(MotionEvent.ACTION_DOWN, 540, 1400);
		app.frames(1, 16);
		app.touch(MotionEvent.ACTION_MOVE, 540, 900);
		app.frames(2, 16);
		app.touch(MotionEvent.ACTION_MOVE, 540, 950);
		app.frames(1, 16);
		assert_at(app.draw_of("tex/ui_1080.png", KNOB), 538, 982 + 50 + 90);
	}
}
