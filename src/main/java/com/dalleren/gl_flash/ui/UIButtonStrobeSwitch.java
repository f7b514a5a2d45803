package com.dalleren.gl_flash.ui;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.frame.GameApp;
import com.dalleren.gl_flash.ui.core.UIView;

public class UIButtonStrobeSwitch extends UIView {

	/**
	 * Levels 0..9 at 36 degrees each make 10 positions covering 360 degrees, so going from 9 back
	 * to 0 completes the turn.
	 */
	public static final int ms_max_strobe = 9;
	// one level turns the dial by this many degrees
	static final float ms_degree_per_strobe = 36.0f;

	/**
	 * 0 is a steady light; level n blinks n times a second.
	 */
	public int m_strobe = 0;

	BitmapMgrCore.ClipTexture m_strobe_switch_bitmap;

	public UIButtonStrobeSwitch(){
		// Centred on frame2, where MainMode draws it.
		BitmapMgrCore.ClipTexture frame2_bitmap;
		float frame2_top;
		// MODE_900 uses the 540 art. Both 1080 modes share the 1080 clips, and frame2_top is in
		// each mode's design units.
		switch (ms_gameApp.m_resolution_mode){
			case MODE_900:{
				m_strobe_switch_bitmap = ms_bitmap_mgr.get_clip_bitmap("strobe_switch_540");
				frame2_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame2_540");
				frame2_top = 331;
				break;
			}
			default:{
				m_strobe_switch_bitmap = ms_bitmap_mgr.get_clip_bitmap("strobe_switch_1080");
				frame2_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame2_1080");
				frame2_top = 655;
				break;
			}
		}

		m_size.Set(m_strobe_switch_bitmap.getWidth(),
				m_strobe_switch_bitmap.getHeight());
		// At 1080x1920, frame2 is 200 high from 655, so the dial's centre is (540, 755).
		m_pos.Set(GameApp.ms_orgWidth * 0.5f - m_size.x * 0.5f,
				frame2_top + frame2_bitmap.getHeight() * 0.5f - m_size.y * 0.5f);
	}

	@Override
	public void draw(GameRenderer canvas) {
		// The dial is drawn about its centre, so turning it by m_strobe * 36 degrees keeps it in
		// place.
		drawBitmap(canvas, m_strobe_switch_bitmap,
				m_pos.x + m_size.x * 0.5f,
				m_pos.y + m_size.y * 0.5f,
				1.0f, 1.0f, m_strobe * ms_degree_per_strobe);
	}

	/**
	 * A touch released inside steps to the next level, 9 going back to 0.
	 */
	@Override
	public void on_point_up(float x, float y) {
		if(HitTest(x, y) != null){
			// 9 gives (9 + 1) % 10 = 0. The option is updated too, so GameApp.OnPause saves the
			// level.
			m_strobe = (m_strobe + 1) % (ms_max_strobe + 1);
			ms_gameApp.m_option.m_strobe = m_strobe;
		}
	}

	/**
	 * Re-syncs the level to the saved option.
	 */
	public void init_strobe_var(){
		m_strobe = ms_gameApp.m_option.m_strobe;
	}
}
