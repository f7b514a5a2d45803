/*
 * Plain JUnit tests of the static Camera. They check that its glide toward a destination y moves
 * one way without overshooting and ends exactly on target. They also check that after about a
 * second at rest it starts an idle drift that lowers y, with the destination tracking the
 * position. tearDown resets the static state so the tests cannot affect each other.
 */
package com.dalleren.gl_flash.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class CameraTest {

	@After
	public void tearDown() {
		Camera.reset();
	}

	/**
	 * Steps at 60 frames per second, Math.round(second * 60) times: 0.9 gives 54 steps, 0.2 gives
	 * 12 and 1 gives 60.
	 */
	static void run(float second) {
		for (int i = 0; i < Math.round(second * 60); i++) {
			Camera.update(1 / 60.0f);
		}
	}

	@Test
	public void glides_to_the_destination_without_passing_it() {
		Camera.reset();
		Camera.set_dest_pos_y(300);
		float last = 0;
		for (int i = 0; i < 60; i++) {
			Camera.update(1 / 60.0f);
			assertTrue(Camera.pos_y() >= last && Camera.pos_y() <= 300);
			last = Camera.pos_y();
		}
		assertEquals(300, Camera.pos_y(), 0);

		Camera.set_dest_pos_y(-300);
		for (int i = 0; i < 120; i++) {
			Camera.update(1 / 60.0f);
			assertTrue(Camera.pos_y() <= last && Camera.pos_y() >= -300);
			last = Camera.pos_y();
		}
		assertEquals(-300, Camera.pos_y(), 0);
	}

	@Test
	public void idles_upward_after_a_second_at_rest() {
		Camera.reset();
		Camera.set_dest_pos_y(100);
		while (Camera.pos_y() < 100) {
			Camera.update(1 / 60.0f);
		}
		// 54 frames at rest leave y at 100; after 12 more (66 frames, 1.1 s) the drift has begun.
		// One further second lowers y by ms_initial_idle_speed, within 0.01.
		run(0.9f);
		assertEquals(100, Camera.pos_y(), 0);
		run(0.2f);
		float start = Camera.pos_y();
		assertTrue(start < 100);
		run(1);
		assertEquals(start - Camera.ms_initial_idle_speed, Camera.pos_y(), 0.01f);
		assertEquals(Camera.pos_y(), Camera.get_dest_y(), 0);
	}
}
