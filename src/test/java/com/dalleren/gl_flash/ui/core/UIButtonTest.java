/*
 * Tests UIButton's press handling and hit testing through a subclass that counts OnClicked calls.
 * A click should fire only when both press and release fall inside the button. The tests tell the
 * pressed sprite (frame1_540) from the normal one (frame4_540) by the texture x of the last draw.
 * launch also stores the app in ms_app, which ModulatorTest reads to get its renderer.
 */
package com.dalleren.gl_flash.ui.core;

import static com.dalleren.gl_flash.Start.assert_at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.object.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIButtonTest {

	/** A 480x700 button at 100, 200 (1080x1920 screen, ratio 1), centre 340, 550. */
	static class CountingButton extends UIButton {
		int m_clicks = 0;

		CountingButton() {
			// Image sizes are loaded before the clip lookups, the same order EntityTest's setUp
			// uses before get_bitmap.
			Entity.ms_bitmap_mgr.LoadImageFileSize();
			m_normal_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("frame4_540");
			m_click_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("frame1_540");
			set_pos(100, 200);
			set_size(480, 700);
		}

		@Override
		public void OnClicked() {
			m_clicks++;
		}
	}

	static Start ms_app;

	static CountingButton launch() {
		ms_app = Start.launch(1080, 1920);
		return new CountingButton();
	}

	/** The texture rectangle's x of the last draw. */
	static float drawn_tex_x() {
		// Reads the last recorded draw, so it fails with an index error if nothing has been drawn
		// yet.
		return ms_app.m_renderer.m_draws.get(ms_app.m_renderer.m_draws.size() - 1).tex[0];
	}

	@Test
	public void click_only_when_released_inside() {
		CountingButton button = launch();
		button.on_point_down(150, 250);
		button.draw(ms_app.m_renderer);
		assertEquals(button.m_click_bitmap.m_tex_x, drawn_tex_x(), 0);
		// The centre follows from the position plus half the size: 100 + 240 = 340 and 200 + 350 =
		// 550.
		assert_at(ms_app.m_renderer.m_draws.get(0), 340, 550);

		// x 600 is past the right edge at 580, so the button draws unpressed; moving back to (160,
		// 260) presses it again.
		button.on_point_move(600, 250);
		button.draw(ms_app.m_renderer);
		assertEquals(button.m_normal_bitmap.m_tex_x, drawn_tex_x(), 0);
		button.on_point_move(160, 260);
		assertTrue(button.getButtonState());
		button.on_point_up(160, 260);
		assertEquals(1, button.m_clicks);

		button.on_point_down(150, 250);
		// Releasing outside after a press inside adds no click.
		button.on_point_up(600, 250);
		assertEquals(1, button.m_clicks);
	}

	@Test
	public void hit_test_takes_left_top_and_right_edges_not_bottom() {
		CountingButton button = launch();
		// The hit box is x from 100 to 580 inclusive and y from 200 up to but not including 900,
		// so (150, 900) misses.
		assertSame(button, button.HitTest(100, 200));
		assertSame(button, button.HitTest(580, 899.9f));
		assertNull(button.HitTest(99.9f, 250));
		assertNull(button.HitTest(580.1f, 250));
		assertNull(button.HitTest(150, 900));
	}
}
