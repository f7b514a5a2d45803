/*
 * Launches the app at several surface sizes and checks where the main screen's pieces land, as
 * draw centres in screen pixels. Expected values are a piece's top plus half its height in design
 * units: frame1 at 155 + 700 is its top 155 plus half of its 1400 height. The tests check the
 * ratio and letterbox offsets from GameApp.OnSurfaceChanged through these centres.
 */
package com.dalleren.gl_flash.frame;

import static com.dalleren.gl_flash.Start.assert_at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.melon.gl2drenderer.GL2DRenderer.Draw;

import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.object.Entity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainModeTest {

	@Test
	public void start_draws_the_main_screen() {
		Start app = Start.launch(1080, 1920);
		app.frames(3, 16);

		MainMode main_mode = Entity.ms_gameApp.m_main_mode;
		// After three frames, loading has finished and m_main_update is set, so GameApp.update now
		// runs the light logic.
		assertTrue(main_mode.m_main_update);
		assertEquals(GameApp.RESOLUTION_MODE.MODE_1920, Entity.ms_gameApp.m_resolution_mode);
		assert_at(app.draw_of("tex/frame1_1080.png", null), 540, 155 + 700);
		assert_at(app.draw_of("tex/ui_1080.png", "frame2_1080"), 540, 655 + 100);
		Draw strobe = app.draw_of("tex/ui_1080.png", "strobe_switch_1080");
		// The strobe dial shares frame2's centre, as its constructor places it.
		assert_at(strobe, 540, 755);
		Draw frame3 = app.draw_of("tex/frame3_1080x1920.png", null);
		assert_at(frame3, 540, 583 + 500);
		assert_at(app.draw_of("tex/frame4_1080.png", null), 540, 155 + 700);
		// knob at the bottom end: x 540 - 80 - 3, plus half its width and 1
		assert_at(app.draw_of("tex/ui_1080.png", "button_power_switch_1080"), 538, 1325 + 90);
		assert_at(app.draw_of("tex/ui_1080.png", "setting_1080"), 900 + 60, 1630 + 60);
		ArrayList<Draw> draws = app.m_renderer.m_draws;
		// frame3 comes after the dial in draw order, so it is drawn over it.
		assertTrue(draws.indexOf(strobe) < draws.indexOf(frame3));
	}

	@Test
	public void surface_size_picks_mode_ratio_and_letterbox() {
		// 1776/1080 = 1.64 is below 1.7, so MODE_1776 applies, with a ratio of 1 and no bars.
		Start app = Start.launch(1080, 1776);
		app.frames(3, 16);
		assertEquals(GameApp.RESOLUTION_MODE.MODE_1776, Entity.ms_gameApp.m_resolution_mode);
		assert_at(app.draw_of("tex/frame3_1080x1776.png", null), 540, 583 + 470);

		// 720 is under 1080, so the 540x900 design applies. The ratio is min(720/540, 1200/900) =
		// 1.333 on both axes, which leaves no bars.
		app = Start.launch(720, 1200);
		app.frames(3, 16);
		assertEquals(GameApp.RESOLUTION_MODE.MODE_900, Entity.ms_gameApp.m_resolution_mode);
		float ratio = 720 / 540.0f;
		assert_at(app.draw_of("tex/frame3_540x900.png", null), 270 * ratio, (299 + 240) * ratio);
		assert_at(app.draw_of("tex/ui_540.png", "frame1_540"), 270 * ratio, (85 + 350) * ratio);

		// 1920/1200 = 1.6 gives MODE_1776. The ratio is min(1200/1080 = 1.111, 1920/1776 = 1.081)
		// = 1.081, so the design is 1167.6 wide and each side bar is (1200 - 1167.6)/2 = 16.2,
		// with no vertical offset.
		app = Start.launch(1200, 1920);
		app.frames(3, 16);
		ratio = 1920 / 1776.0f;
		float bar = (1200 - 1080 * ratio) / 2;
		assertEquals(bar, Entity.ms_gameApp.m_offsetX, 0.01f);
		assertEquals(0, Entity.ms_gameApp.m_offsetY, 0.01f);
		assert_at(app.draw_of("tex/frame1_1080.png", null), bar + 540 * ratio, 855 * ratio);
		// Counts full-height rectangles exactly one bar wide: one on each side.
		int bars = 0;
		for (Draw draw : app.m_renderer.m_draws) {
			if (draw.kind.equals("rect") && draw.coords[3] == 1920 && Math.abs(draw.coords[2] - draw.coords[0] - bar) < 0.01f) {
				bars++;
			}
		}
		assertEquals(2, bars);
	}
}
