/*
 * Tests the modulators set in the static UIView.ms_mod, which shift, and in the zoom variant
 * scale, every view's drawing while a transition runs. Each test builds a button through
 * UIButtonTest.launch, installs a modulator and reads the button's draw and a rect draw back
 * through the draw helper. update returns false while the transition runs and true once its time
 * is used up. tearDown clears ms_mod so it cannot leak into other tests.
 */
package com.dalleren.gl_flash.ui.core;

import static com.dalleren.gl_flash.Start.assert_at;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.melon.gl2drenderer.GL2DRenderer.Draw;

import com.dalleren.gl_flash.object.Entity;
import com.dalleren.gl_flash.ui.core.modulator.ModulatorMove;
import com.dalleren.gl_flash.ui.core.modulator.ModulatorMoveAndZoomOld;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulatorTest {

	@After
	public void tearDown() {
		UIView.ms_mod = null;
	}

	/** The button's draw (centre 340, 550) and a rect draw through the view. */
	static ArrayList<Draw> draw(UIView view) {
		ArrayList<Draw> draws = UIButtonTest.ms_app.m_renderer.m_draws;
		// Clearing the shared list first makes index 0 the button and index 1 the rect.
		draws.clear();
		view.draw(UIButtonTest.ms_app.m_renderer);
		Entity.Rect rect = view.new Rect();
		rect.left = 0;
		rect.top = 0;
		rect.right = 10;
		rect.bottom = 20;
		view.drawRect(UIButtonTest.ms_app.m_renderer, rect, 0xff00ff00);
		return draws;
	}

	@Test
	public void move_shifts_the_view_along_the_transition() {
		UIView button = UIButtonTest.launch();
		// A showing move starts at the full offset (100, -40): the centre (340, 550) is drawn at
		// (440, 510), and the rect (0, 0, 10, 20) is shifted by the same amount.
		ModulatorMove move = new ModulatorMove(100, -40, 0.1f, true);
		UIView.ms_mod = move;
		ArrayList<Draw> draws = draw(button);
		assert_at(draws.get(0), 440, 510);
		assertArrayEquals(new float[] {100, -40, 110, -20}, draws.get(1).coords, 0.001f);

		// Halfway through the 0.1 s the offset is halved to (50, -20), giving (390, 530).
		assertFalse(move.update(0.05f));
		assert_at(draw(button).get(0), 390, 530);
		assertTrue(move.update(0.05f));
		assert_at(draw(button).get(0), 340, 550);

		// hiding runs the other way
		UIView.ms_mod = new ModulatorMove(100, -40, 0.1f, false);
		assert_at(draw(button).get(0), 340, 550);
		// A step of 0.2 s, longer than the whole transition, still ends it in one update at the
		// full offset.
		assertTrue(UIView.ms_mod.update(0.2f));
		assert_at(draw(button).get(0), 440, 510);
	}

	@Test
	public void move_and_zoom_overshoots_away_from_the_centre_then_settles() {
		UIView button = UIButtonTest.launch();
		// overshoot 0.2: the curve peaks at 1.1 after 0.1 * 1.1 / 1.2 s, zoom 1 + 0.1 * 0.5
		ModulatorMoveAndZoomOld zoom = new ModulatorMoveAndZoomOld(100, 0, 60, 60, 0.2f, 0.5f, 0.1f, true);
		UIView.ms_mod = zoom;
		ArrayList<Draw> draws = draw(button);
		// At the start the move offset (100, 0) applies and the zoom is 1.
		assert_at(draws.get(0), 440, 550);
		// at zoom 1 the rect keeps its size
		assertArrayEquals(new float[] {100, 0, 110, 20}, draws.get(1).coords, 0.001f);

		assertFalse(zoom.update(0.1f * 1.1f / 1.2f));
		assertEquals(1.05f, zoom.m_zoom, 0.0001f);
		Draw draw = draw(button).get(0);
		// The view is pushed away from the zoom centre (60, 60) by 5 percent of its distance: 340
		// + 0.05*280 = 354 and 550 + 0.05*490 = 574.5.
		assert_at(draw, 340 - 0.05f * (60 - 340), 550 - 0.05f * (60 - 550));
		// The 480-wide sprite is drawn at 480 * 1.05 = 504 pixels.
		assertEquals(480 * 1.05f, Math.hypot(draw.m[0], draw.m[1]), 0.01f);

		// The remaining time completes the 0.1 s, so update returns true and m_t reaches 1.
		assertTrue(zoom.update(0.1f - 0.1f * 1.1f / 1.2f));
		assertEquals(1.0f, zoom.m_t, 0.0001f);
	}
}
