/*
 * Drives the game from GLSurfaceView's thread. Each frame measures the real time since the
 * previous one, then updates and draws the shared GameApp under its lock. onSurfaceCreated resets
 * the clock, so time spent without a surface does not arrive as one large step.
 */
package com.dalleren.gl_flash;

import android.content.Context;
import android.os.SystemClock;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.object.Entity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer extends GL2DRenderer {

	public boolean m_surface_created = false;
	long m_last_tick;

	public GameRenderer(Context context) {
		super(context);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_last_tick = SystemClock.uptimeMillis();
		m_surface_created = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		synchronized (Entity.ms_gameApp) {
			Entity.ms_gameApp.OnSurfaceChanged(width, height);
		}
	}

	/**
	 * Touches come in on the UI thread, so a frame holds the game's lock while it runs.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		long cur_tick = SystemClock.uptimeMillis();
		// For example, ticks of 1000 then 1016 ms give 0.016 s.
		float elapsedSecond = (cur_tick - m_last_tick) / 1000.0f;
		m_last_tick = cur_tick;
		synchronized (Entity.ms_gameApp) {
			Entity.ms_gameApp.update(elapsedSecond);
			Entity.ms_gameApp.draw(this);
		}
	}
}
