/*
 * Hosts the game in a GLSurfaceView. onCreate puts the shared GameApp and BitmapMgr on Entity's
 * statics before building the renderer, because the renderer and the touch handler reach the game
 * only through them. It then probes for a camera flash. Touches arrive on the UI thread and frames
 * on the GL thread, and both lock Entity.ms_gameApp, so only one thread at a time changes game
 * state. Pause saves the options and turns the light off; resume reloads them before the GL view
 * restarts.
 */
package com.dalleren.gl_flash;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dalleren.gl_flash.bitmapmgr.BitmapMgr;
import com.dalleren.gl_flash.frame.GameApp;
import com.dalleren.gl_flash.object.Entity;

public class GLFlashActi extends Activity {

	/**
	 * True where the device has a camera flash: the torch is the light, and no white screen is
	 * drawn.
	 */
	public static boolean ms_support_flash_torch_mode = false;

	GLSurfaceView m_view;
	GameRenderer m_renderer;
	CameraManager m_camera_manager;
	String m_flash_camera_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Entity.ms_gameApp = new GameApp(this);
		Entity.ms_bitmap_mgr = new BitmapMgr();
		Entity.ms_bitmap_mgr.set_res(getResources());

		m_renderer = new GameRenderer(this);
		Entity.ms_bitmap_mgr.SetRenderer(m_renderer);

		// The result gates torch use in GameApp.set_led, so the probe must finish before the first
		// frame can update the light.
		ms_support_flash_torch_mode = find_flash_camera();

		m_view = new GLSurfaceView(this);
		m_view.setRenderer(m_renderer);
		setContentView(m_view);
	}

	/**
	 * Returns true only when the flash feature is present and some camera reports
	 * FLASH_INFO_AVAILABLE; the first such id is kept. A CameraAccessException while listing ends
	 * as false. m_camera_manager and m_flash_camera_id are usable by set_torch_mode only after a
	 * true result.
	 */
	boolean find_flash_camera() {
		m_flash_camera_id = null;
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			return false;
		}
		m_camera_manager = getSystemService(CameraManager.class);
		try {
			for (String camera_id : m_camera_manager.getCameraIdList()) {
				CameraCharacteristics characteristics = m_camera_manager.getCameraCharacteristics(camera_id);
				// Boolean.TRUE.equals treats a missing (null) characteristic as no flash.
				if (Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					m_flash_camera_id = camera_id;
					return true;
				}
			}
		} catch (CameraAccessException e) {
		}
		return false;
	}

	/**
	 * A CameraAccessException is dropped, so the torch stays as it was while GameApp.m_led_on
	 * already holds the new state.
	 */
	public void set_torch_mode(boolean on) {
		try {
			m_camera_manager.setTorchMode(m_flash_camera_id, on);
		} catch (CameraAccessException e) {
		}
	}

	/**
	 * Each pointer's down, moves and up, in screen pixels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		synchronized (Entity.ms_gameApp) {
			// A MOVE event carries every active pointer, so each one's position is forwarded under
			// its own pointer id.
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < event.getPointerCount(); i++) {
					Entity.ms_gameApp.m_main_mode.updateTouchPos(event.getX(i), event.getY(i), action, event.getPointerId(i), false);
				}
			}
			else {
				// Other actions concern only the pointer at getActionIndex. CANCEL counts as an
				// up, so the view that holds that pointer is released.
				int index = event.getActionIndex();
				boolean pointer_up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
						|| action == MotionEvent.ACTION_CANCEL;
				Entity.ms_gameApp.m_main_mode.updateTouchPos(event.getX(index), event.getY(index), action, event.getPointerId(index), pointer_up);
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_view.onPause();
		synchronized (Entity.ms_gameApp) {
			Entity.ms_gameApp.OnPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		synchronized (Entity.ms_gameApp) {
			// The options are reloaded before the GL view resumes, so the first frame after resume
			// already sees them.
			Entity.ms_gameApp.OnResume();
		}
		m_view.onResume();
	}
}
