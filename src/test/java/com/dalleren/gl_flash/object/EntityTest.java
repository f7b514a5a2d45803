/*
 * Checks that Entity's draw helpers map game units to screen pixels as game * 2 plus the offsets,
 * using the ratios and offsets set in setUp. The CR variants subtract the camera position first.
 * Side and vertical clipping trim both the texture rectangle and the drawn quad, and nothing is
 * drawn when the limits exclude the sprite. Each result is read back from the renderer's m_draws
 * list in call order. The last test covers the sphere collision check.
 */
package com.dalleren.gl_flash.object;

import static com.dalleren.gl_flash.Start.assert_at;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.melon.gl2drenderer.GL2DRenderer.Draw;
import app.melon.gl2drenderer.GL2DRenderer.GLTexture;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.Start;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;

import java.util.ArrayList;

import lib.basicapp.util.Point2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {
	GameRenderer m_canvas;
	ArrayList<Draw> m_draws;
	Entity m_entity = new Entity();
	GLTexture m_texture;

	/** Game units map to the screen at ratio 2 with offsets 10, 20. */
	@Before
	public void setUp() {
		// The app is launched only for its renderer and global game state; the ratios and offsets
		// are then overwritten so the expected numbers are easy to work out.
		Start app = Start.launch(1080, 1920);
		m_canvas = app.m_renderer;
		m_draws = m_canvas.m_draws;
		Entity.ms_gameApp.m_widthRatio = 2;
		Entity.ms_gameApp.m_heightRatio = 2;
		Entity.ms_gameApp.m_offsetX = 10;
		Entity.ms_gameApp.m_offsetY = 20;
		Entity.ms_bitmap_mgr.LoadImageFileSize();
		m_texture = Entity.ms_bitmap_mgr.get_bitmap("tex/frame3_540x900.png");
	}

	@After
	public void tearDown() {
		Camera.reset();
	}

	/**
	 * Length of the quad's transformed x axis, which is the drawn width whatever the rotation.
	 */
	static float width(Draw draw) {
		return (float) Math.hypot(draw.m[0], draw.m[1]);
	}

	@Test
	public void draws_map_game_units_to_the_screen() {
		// Position (5, 5) maps to 2*5+10 = 20 and 2*5+20 = 30. At scale 0.5 the 400-unit-wide
		// texture covers 200 game units, which is 400 pixels.
		m_entity.drawBitmap(m_canvas, m_texture, 5, 5, 0.5f, 1, 90);
		assert_at(m_draws.get(0), 20, 30);
		assertEquals(400, width(m_draws.get(0)), 0.01f);
		assertEquals(90, m_draws.get(0).angle(), 0.01f);

		m_entity.drawRect(m_canvas, 1, 2, 3, 4, 0xff00ff00);
		m_entity.drawLine(m_canvas, 1, 2, 3, 4, 0xff00ff00);
		m_entity.drawText(m_canvas, "text", 1, 2, 0xff00ff00);
		m_entity.drawColor(m_canvas, 0xff0000ff);
		// Rect, line and text keep their own coordinates mapped the same way: (1, 2, 3, 4) becomes
		// (12, 24, 16, 28). drawColor covers the 1080x1920 game area from the origin.
		assertArrayEquals(new float[] {12, 24, 16, 28}, m_draws.get(1).coords, 0);
		assertArrayEquals(new float[] {12, 24, 16, 28}, m_draws.get(2).coords, 0);
		assertArrayEquals(new float[] {12, 24}, m_draws.get(3).coords, 0);
		assertEquals("text", m_draws.get(3).text);
		assertArrayEquals(new float[] {10, 20, 10 + 2 * 1080, 20 + 2 * 1920}, m_draws.get(4).coords, 0);
		assertEquals(0xff0000ff, m_draws.get(4).color);
	}

	@Test
	public void camera_relative_draws_subtract_the_camera() {
		// With the camera at (100, 50), the bitmap at (150, 80) becomes (50, 30), then 10+100 =
		// 110 and 20+60 = 80. The rect (100, 50, 101, 51) becomes (0, 0, 1, 1), then (10, 20, 12,
		// 22).
		Camera.set_pos(100, 50);
		m_entity.drawBitmapCR(m_canvas, m_texture, 150, 80, 1, 1);
		m_entity.drawRectCR(m_canvas, 100, 50, 101, 51, 0xff00ff00);
		m_entity.drawTextCR(m_canvas, "text", 101, 52, 0xff00ff00);
		assert_at(m_draws.get(0), 110, 80);
		assertArrayEquals(new float[] {10, 20, 12, 22}, m_draws.get(1).coords, 0);
		assertArrayEquals(new float[] {12, 24}, m_draws.get(2).coords, 0);
	}

	@Test
	public void clipping_keeps_the_part_inside_the_limits() {
		// 400 wide from 0 to 400, left limit 100: the right three quarters
		m_entity.drawBitmapColor_side_clipping(m_canvas, m_texture, 200, 100, 1, 1, -1, 100, 2000);
		Draw draw = m_draws.get(0);
		assertArrayEquals(new float[] {0.25f, 0, 0.75f, 1}, draw.tex, 0.0001f);
		assertEquals(600, width(draw), 0.01f);
		// The kept part spans 100 to 400, centre 250, which is 300 units or 600 pixels wide.
		assert_at(draw, 10 + 2 * 250, 20 + 2 * 100);

		// 1000 +- 200 against the right limit 1100: the left three quarters
		m_entity.drawBitmapColor_side_clipping(m_canvas, m_texture, 1000, 100, 1, 1, -1, 0, 1100);
		assertArrayEquals(new float[] {0, 0, 0.75f, 1}, m_draws.get(1).tex, 0.0001f);
		// The kept part spans 800 to 1100, centre 950.
		assert_at(m_draws.get(1), 10 + 2 * 950, 20 + 2 * 100);

		// a clip 100 high from 0 to 100, top limit 20: the bottom 80, within its atlas rectangle
		BitmapMgrCore.ClipTexture clip = Entity.ms_bitmap_mgr.get_clip_bitmap("frame2_540");
		m_entity.drawBitmapColor_vert_clipping(m_canvas, clip, 300, 50, 1, 1, -1, 20, 2000);
		draw = m_draws.get(2);
		assertArrayEquals(new float[] {clip.m_tex_x, clip.m_tex_scale_y * 0.2f, clip.m_tex_scale_x, clip.m_tex_scale_y * 0.8f}, draw.tex, 0.0001f);
		// The kept part spans y 20 to 100, centre 60, so the texture starts 20 percent down the
		// clip's rectangle and covers 80 percent of its height.
		assert_at(draw, 10 + 2 * 300, 20 + 2 * 60);

		// wholly outside the limits: nothing drawn
		m_entity.drawBitmapColor_side_clipping(m_canvas, m_texture, 200, 100, 1, 1, -1, 500, 2000);
		m_entity.drawBitmapColor_vert_clipping(m_canvas, clip, 300, 50, 1, 1, -1, 0, -10);
		assertEquals(3, m_draws.size());
	}

	@Test
	public void spheres_collide_when_the_radii_reach() {
		// The centres are 5 apart. Radii 2 + 3 = 5 touch and count as a collision, while 2 + 2.9 =
		// 4.9 falls short.
		assertTrue(Entity.check_shpear_vs_sphear_collision(new Point2(0, 0), 2, new Point2(3, 4), 3));
		assertFalse(Entity.check_shpear_vs_sphear_collision(new Point2(0, 0), 2, new Point2(3, 4), 2.9f));
	}
}
