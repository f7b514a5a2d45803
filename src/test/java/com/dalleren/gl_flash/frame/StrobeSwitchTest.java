/*
 * Tests the strobe dial under Robolectric. Taps step the level through 0 to 9 and wrap back to 0,
 * and the dial turns 36 degrees per level. The level survives a relaunch, and with the light on
 * the LED flips at a rate set by the level. One helper taps the dial a given number of times; the
 * other counts LED flips over frames of a fixed length in milliseconds.
 */
package com.dalleren.gl_flash.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.object.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrobeSwitchTest {

	/**
	 * Each tap is a down frame and an up frame of 16 ms at the dial's point (540, 755), so one tap
	 * advances the game 32 ms.
	 */
	static void tap_strobe_switch(Start app, int count) {
		for (int i = 0; i < count; i++) {
			app.touch(MotionEvent.ACTION_DOWN, 540, 755);
			app.frames(1, 16);
			app.touch(MotionEvent.ACTION_UP, 540, 755);
			app.frames(1, 16);
		}
	}

	/**
	 * Samples m_led_on before and after each frame and counts every change. A frame that toggles
	 * twice counts as 0, and frames of 0 returns 0.
	 */
	static int led_changes(Start app, int frames, long ms) {
		int changes = 0;
		for (int i = 0; i < frames; i++) {
			boolean led_on = Entity.ms_gameApp.m_led_on;
			app.frames(1, ms);
			if (led_on != Entity.ms_gameApp.m_led_on) changes++;
		}
		return changes;
	}

	@Test
	public void strobe_level_turns_the_switch_and_blinks_the_light() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		tap_strobe_switch(app, 2);
		// Level 2 draws at 72 degrees and level 4 at 144, so each level turns the dial 36 degrees.
		assertEquals(72, app.draw_of("tex/ui_1080.png", "strobe_switch_1080").angle(), 0.01f);
		PowerSwitchTest.drag(app, 1400, 1100);
		// Twenty frames of 50 ms cover 1 s, and level 2 is expected to flip the LED 4 times in
		// that second.
		assertEquals(4, led_changes(app, 20, 50));

		// Levels go 2 + 7 = 9, then one more tap wraps to 0; level 0 stops the blinking and leaves
		// the light steadily on.
		tap_strobe_switch(app, 7);
		assertEquals(9, Entity.ms_gameApp.m_main_mode.get_current_strobe());
		tap_strobe_switch(app, 1);
		assertEquals(0, Entity.ms_gameApp.m_main_mode.get_current_strobe());
		app.frames(1, 16);
		assertEquals(0, led_changes(app, 20, 50));
		assertTrue(Entity.ms_gameApp.m_led_on);

		// From 0, four taps give level 4. Destroying the activity and launching again must restore
		// 4, drawn at 4 x 36 = 144 degrees.
		tap_strobe_switch(app, 4);
		app.m_controller.pause().stop().destroy();
		app = Start.launch(1080, 1920);
		app.frames(3, 16);
		assertEquals(4, Entity.ms_gameApp.m_main_mode.get_current_strobe());
		assertEquals(144, app.draw_of("tex/ui_1080.png", "strobe_switch_1080").angle(), 0.01f);
	}

	@Test
	public void blink_toggles_every_half_period_and_starts_lit() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);
		tap_strobe_switch(app, 5);
		PowerSwitchTest.drag(app, 1400, 1100);

		// switch down and up again: the blink starts over with the light on
		PowerSwitchTest.drag(app, 1000, 1300);
		assertFalse(Entity.ms_gameApp.m_led_on);
		// A hand-made drag replaces PowerSwitchTest.drag so the release frame can be kept to 1 ms
		// and the timing below stays exact.
		app.touch(MotionEvent.ACTION_DOWN, 540, 1400);
		app.frames(1, 16);
		app.touch(MotionEvent.ACTION_MOVE, 540, 1100);
		app.frames(1, 16);
		app.touch(MotionEvent.ACTION_UP, 540, 1100);
		app.frames(1, 1);
		assertTrue(Entity.ms_gameApp.m_led_on);
		// level 5 toggles every 0.1 s from the move frame: 0.087 s keeps it on, a frame crossing
		// 0.1 turns it off
		app.frames(1, 70);
		assertTrue(Entity.ms_gameApp.m_led_on);
		app.frames(1, 20);
		assertFalse(Entity.ms_gameApp.m_led_on);
		// one frame that spans two half periods toggles twice
		app.frames(1, 200);
		assertFalse(Entity.ms_gameApp.m_led_on);
	}
}
