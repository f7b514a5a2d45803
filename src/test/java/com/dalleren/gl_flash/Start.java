package com.dalleren.gl_flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.melon.gl2drenderer.GL2DRenderer.Draw;

import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.object.Entity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app: launches GLFlashActi under Robolectric and does GLSurfaceView's part (surface
 * created, surface changed to -Dwidth x -Dheight, -Dframes frames of 16 ms), then prints the last
 * frame's draws. The tests launch the app through the same calls.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public ActivityController<GLFlashActi> m_controller;
	public GLFlashActi m_acti;
	public GameRenderer m_renderer;

	/**
	 * setup runs create, start and resume. No GL thread draws here, so the renderer's callbacks
	 * are called directly.
	 */
	public static Start launch(int width, int height) {
		Start app = new Start();
		app.m_controller = Robolectric.buildActivity(GLFlashActi.class).setup();
		app.m_acti = app.m_controller.get();
		app.m_renderer = app.m_acti.m_renderer;
		// The renderer callbacks shown ignore gl and config, so null is passed for both.
		app.m_renderer.onSurfaceCreated(null, null);
		app.m_renderer.onSurfaceChanged(null, width, height);
		return app;
	}

	/** Each frame lets ms of the host's clock pass first; the draws kept are the last frame's. */
	public void frames(int count, long ms) {
		for (int i = 0; i < count; i++) {
			// Advancing the main looper's clock moves uptimeMillis by ms, so each frame sees 0.016
			// s, and anything posted by then runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
			// Clearing first leaves only this frame's draws in m_draws.
			m_renderer.m_draws.clear();
			m_renderer.onDrawFrame(null);
		}
	}

	/** A touch in screen pixels, given to the activity as the system would. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// One pointer, id 0, with no meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		m_acti.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The last frame's draw of that texture, or of that clip of it when clip_name is given. */
	public Draw draw_of(String path, String clip_name) {
		BitmapMgrCore.ClipTexture clip = clip_name == null ? null : Entity.ms_bitmap_mgr.get_clip_bitmap(clip_name);
		for (Draw draw : m_renderer.m_draws) {
			if (draw.texture == null || !path.equals(draw.texture.m_path)) continue;
			// With no clip, this matches a draw of the whole texture, u from 0 to 1. With a clip,
			// it matches the clip's top-left texture corner.
			if (clip == null ? draw.tex[0] == 0 && draw.tex[2] == 1 : draw.tex[0] == clip.m_tex_x && draw.tex[1] == clip.m_tex_y) {
				return draw;
			}
		}
		return null;
	}

	/** The draw's quad is centred at x, y on the screen. */
	public static void assert_at(Draw draw, float x, float y) {
		assertNotNull(draw);
		// Point (0.5, 0.5) of the quad is its centre, within 0.01 px.
		assertEquals(x, draw.map_x(0.5f, 0.5f), 0.01f);
		assertEquals(y, draw.map_y(0.5f, 0.5f), 0.01f);
	}

	@Test
	public void start() {
		// The defaults are 1080x1920 and 3 frames. For example, -Dwidth=720 -Dheight=1200 gives
		// MODE_900.
		Start app = launch(Integer.getInteger("width", 1080), Integer.getInteger("height", 1920));
		app.frames(Integer.getInteger("frames", 3), 16);
		System.out.println("GLFlashActi " + app.m_acti.getLocalClassName() + ": " + Entity.ms_gameApp.m_width + "x"
				+ Entity.ms_gameApp.m_height + " " + Entity.ms_gameApp.m_resolution_mode);
		for (Draw draw : app.m_renderer.m_draws) {
			System.out.println(String.format("%-9s %-26s centre %7.1f %7.1f  size %7.1f x %7.1f  turn %5.1f  colour %08x  alpha %.2f  %s",
					draw.kind, draw.texture == null ? "" : draw.texture.m_path,
					draw.map_x(0.5f, 0.5f), draw.map_y(0.5f, 0.5f),
					Math.hypot(draw.m[0], draw.m[1]), Math.hypot(draw.m[2], draw.m[3]),
					draw.angle(), draw.color, draw.alpha,
					draw.coords == null ? "" : java.util.Arrays.toString(draw.coords)));
		}
	}
}
