/*
 * Draggable two-position power switch that slides vertically between m_min_pos_y and m_max_pos_y.
 * It copies which side of the midpoint it is on into the shared option flag m_power_switch_up.
 * Touch callbacks only record pointer y values. Each update then moves the button by the drag
 * offset or, after release, slides it toward the limit on its side, clamps it, writes the flag and
 * plays the toggle sound when it crosses the midpoint. Limits, bitmaps and starting position
 * depend on the app's resolution mode and the saved switch state, and init_power_var restores that
 * starting state.
 */
package com.dalleren.gl_flash.ui;

import com.dalleren.gl_flash.GLFlashActi;
import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.frame.GameApp;
import com.dalleren.gl_flash.ui.core.UIView;

import lib.basicapp.util.Point2;

public class UIButtonPowerSwitch extends UIView {

	@Override
	public boolean update(float elapsedSecond) {
		// Order matters: the raw position from UpdateButton must be clamped before the flag and
		// sound code compare it to the midpoint.
		UpdateButton(elapsedSecond);
		CheckMinMax();
		UpdateFlashSwitchOnOff();
		UpdateSound();
		return  false;
	}

	@Override
	public void draw(GameRenderer canvas) {

		switch (ms_gameApp.m_resolution_mode){
			case MODE_1920:{
				// drawBitmap gets the button centre (m_pos plus half the size) with a one-unit x
				// nudge. The 1776 mode draws at 0.99 scale.
				drawBitmap(canvas,m_button_power_bitmap,
						m_pos.x + m_size.x * 0.5f + 1,
						m_pos.y + m_size.y * 0.5f,
						1.0f,1.0f,0.0f);

				break;
			}
			case MODE_1776:{
				drawBitmap(canvas,m_button_power_bitmap,
						m_pos.x + m_size.x * 0.5f + 1,
						m_pos.y + m_size.y * 0.5f,
						0.99f,0.99f,0.0f);
				break;
			}
			case MODE_900:{
				drawBitmap(canvas,m_button_power_bitmap,
						m_pos.x + m_size.x * 0.5f + 0.5F,
						m_pos.y + m_size.y * 0.5f,
						1.0f,1.0f,0.0f);
				break;
			}
		}

		if(ms_gameApp.m_led_on) {
			drawBitmap(canvas,m_led_on_bitmap,
					m_led_pos.x,
					m_led_pos.y,
					1.0f,1.0f,0.0f);
		}

	}

	void UpdateButton(float elapsedSecond){
		if(m_move_on){
			// While dragging, the offset is the pointer's travel since the press, or since
			// CheckMinMax last re-anchored m_start_y.
			m_dir_y = m_move_y - m_start_y;
		}

		if(m_button_up){
			// After release the button slides toward the limit on its side of the midpoint at 6500
			// units per second, about 104 per 16 ms frame. CheckMinMax stops it at the limit.
			if(m_avg_pos_y < m_pos.y){
				m_dir_y += m_auto_speed * elapsedSecond;

			}
			else{
				m_dir_y -= m_auto_speed * elapsedSecond;

			}
		}

		// Position is the resting base plus the offset. CheckMinMax moves the base onto a limit
		// when the button reaches it.
		m_pos.y = m_start_pos_y + m_dir_y;

	}

	void CheckMinMax(){
		if(m_pos.y <= m_min_pos_y){
			m_pos.y = m_min_pos_y;
			m_start_pos_y = m_min_pos_y;
			m_reached_to_min = true;
		}
		if(m_pos.y >= m_max_pos_y){
			m_pos.y = m_max_pos_y;
			m_start_pos_y = m_max_pos_y;
			m_reached_to_max = true;

		}


		if(m_move_on){
			// The first move after a press clears the limit flags, so a new drag starts with no
			// anchor.
			if(m_if_first_move_on){
				m_before_move_y = m_move_y;
				m_reached_to_min = false;
				m_reached_to_max = false;
				m_if_first_move_on = false;
			}

			//if it moves back after reaching to min or max
			if(m_reached_to_min){
				if(m_move_y - m_before_move_y >= 0){
					m_start_y = m_before_move_y;
					m_reached_to_min = false;
				}
			}

			if(m_reached_to_max){
				if(m_move_y - m_before_move_y <= 0){
					m_start_y = m_before_move_y;
					m_reached_to_max = false;
				}
			}

			m_before_move_y = m_move_y;
		}

	}

	@Override
	public void on_point_up(float x, float y) {
		m_end_y = y;
		m_button_up = true;
		m_move_on = false;
	}

	@Override
	public void on_point_down(float x, float y) {
		m_start_y = y;
		m_move_y = y;
		m_button_up = false;
		m_if_first_move_on = true;

	}

	@Override
	public void on_point_move(float x, float y) {
		m_move_y = y;
		m_move_on = true;
	}

	void UpdateFlashSwitchOnOff(){
		// A y smaller than the midpoint counts as up. In 1920 mode the midpoint is 982 + (1325 −
		// 982) / 2 = 1153.5.
		if(m_pos.y < m_avg_pos_y){
			ms_gameApp.m_option.m_power_switch_up = true;
		}
		else{
			ms_gameApp.m_option.m_power_switch_up = false;
		}
	}

	public void init_power_var(){

		m_button_up = false;
		m_move_on = false;
		m_reached_to_min = false;
		m_reached_to_max = false;
		m_when_start_on = true;
		m_if_first_move_on = true;


		// Rests the button at the limit that matches the saved flag, with zero offset, as the
		// constructor does.
		if(ms_gameApp.m_option.m_power_switch_up){
			m_start_pos_y = m_min_pos_y;
			m_dir_y = 0.0f;
		}
		else{
			m_start_pos_y = m_max_pos_y;
			m_dir_y = 0.0f;
		}

		{
			switch (ms_gameApp.m_resolution_mode)
			{
				case MODE_1920:{
					m_pos.Set(540 - m_button_power_bitmap.getWidth() * 0.5f - 3,
							m_start_pos_y);
					break;
				}
				case MODE_1776:{
					m_pos.Set(540 - m_button_power_bitmap.getWidth() * 0.5f - 2,
							m_start_pos_y);
					break;
				}
				case MODE_900:{
					m_pos.Set(270 - m_button_power_bitmap.getWidth() * 0.5f - 1,
							m_start_pos_y);
					break;
				}
			}
		}


	}

	@Override
	public UIView HitTest(float x, float y) {

		// With torch support only the button rectangle responds. Otherwise any point on the full
		// original screen area hits the switch, so a drag anywhere moves it.
		if(GLFlashActi.ms_support_flash_torch_mode) {
			if (x < m_pos.x) {
				return null;
			}
			if (x > m_pos.x + m_size.x) {
				return null;
			}
			if (y < m_pos.y) {
				return null;
			}
			if (y >= m_pos.y + m_size.y) {
				return null;
			}
		}
		else{
			if (x < 0) {
				return null;
			}
			if (x > GameApp.ms_orgWidth) {
				return null;
			}
			if (y < 0) {
				return null;
			}
			if (y > GameApp.ms_orgHeight) {
				return null;
			}
		}



		return this;
	}

	void UpdateSound(){
		if(ms_gameApp.m_option.m_sound_on){

			// On the first update with sound on, the state starts at 0 or 1 depending on the side
			// the button rests on, so the starting position plays no sound.
			if(m_when_start_on){
				if(m_pos.y <= m_avg_pos_y) {
					m_power_sound_command = 0;
				}
				else{
					m_power_sound_command = 1;
				}

				m_when_start_on = false;
			}

			switch(m_power_sound_command){
					//when pos : down to up. ready to play
				case 0:{

					// States 0 and 1 wait for the first crossing away from the starting side and
					// ask the app once to load the sound. They play it only after the app reports
					// it loaded; until then the state stays and the check repeats each frame.
					if(m_pos.y > m_avg_pos_y){

						if(m_set_load_power_sound_toggle){
							ms_gameApp.set_load_button_power_on_off_sound();
							m_set_load_power_sound_toggle = false;
						}


						if(ms_gameApp.m_button_power_on_off_sound_loaded){
							ms_gameApp.PlaySound(ms_gameApp.m_button_power_on_off_sound);//this is called only one time
							m_power_sound_command = 4;
						}
					}

					break;
				}
				//when pos : up to down. ready to play
				case 1:{

					if(m_pos.y <= m_avg_pos_y){

						if(m_set_load_power_sound_toggle){
							ms_gameApp.set_load_button_power_on_off_sound();
							m_set_load_power_sound_toggle = false;
						}

						if(ms_gameApp.m_button_power_on_off_sound_loaded){
							ms_gameApp.PlaySound(ms_gameApp.m_button_power_on_off_sound);//this is called only one time
							m_power_sound_command = 3;
						}
					}

					break;
				}
				//play when click is down to up. ready next click
				case 3:{

					// States 3 and 4 alternate: each midpoint crossing plays the sound and arms
					// the opposite direction.
					if(m_pos.y > m_avg_pos_y){
						ms_gameApp.PlaySound(ms_gameApp.m_button_power_on_off_sound);
						m_power_sound_command = 4;
					}

					break;
				}
				//play when click is up to down. ready next click
				case 4:{

					if(m_pos.y <= m_avg_pos_y){
						ms_gameApp.PlaySound(ms_gameApp.m_button_power_on_off_sound);
						m_power_sound_command = 3;

					}
					break;
				}
				default:{
					break;
				}
			}
		}
	}


	/**
	 * Release slide speed in units per second, used by UpdateButton.
	 */
	final float m_auto_speed = 6500.0f;
	public final float m_min_pos_y;
	public final float m_max_pos_y;
	final float m_avg_pos_y;

	/**
	 * Sound state: 0 and 1 wait for the first crossing, and 3 and 4 alternate (see UpdateSound).
	 */
	int m_power_sound_command = 0;

	float m_start_y;
	float m_move_y;
	float m_before_move_y;
	float m_end_y;
	Point2 m_led_pos = new Point2();

	boolean m_set_load_power_sound_toggle = true;

	float m_start_pos_y;
	/**
	 * Offset of the button from m_start_pos_y. During a drag it is the pointer travel; after
	 * release it grows or shrinks at m_auto_speed.
	 */
	float m_dir_y;
	boolean m_button_up = false;
	boolean m_move_on = false;
	boolean m_reached_to_min = false;
	boolean m_reached_to_max = false;
	boolean m_when_start_on = true;
	boolean m_if_first_move_on = true;

	BitmapMgrCore.ClipTexture m_button_power_bitmap;
	BitmapMgrCore.ClipTexture m_led_on_bitmap;




	/**
	 * Each mode sets the limits, derives the midpoint, centres the button horizontally with a
	 * small leftward trim and puts the LED at a fixed point. m_size comes from the chosen bitmap.
	 */
	public UIButtonPowerSwitch(){
		switch (ms_gameApp.m_resolution_mode){
			case MODE_1920:{
				m_min_pos_y = 982;
				m_max_pos_y = 1325;
				m_avg_pos_y = m_min_pos_y + (m_max_pos_y - m_min_pos_y)/2;


				if(ms_gameApp.m_option.m_power_switch_up){
					m_start_pos_y = m_min_pos_y;
					m_dir_y = 0.0f;
				}
				else{
					m_start_pos_y = m_max_pos_y;
					m_dir_y = 0.0f;
				}


				m_button_power_bitmap = ms_bitmap_mgr.get_clip_bitmap("button_power_switch_1080");
				m_led_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("led_on_1080");
				m_pos.Set(540 - m_button_power_bitmap.getWidth() * 0.5f - 3,
						m_start_pos_y);
				m_led_pos.Set(540,
						915.6f);

				break;
			}
			case MODE_1776:{

				m_min_pos_y = 948;
				m_max_pos_y = 1212;
				m_avg_pos_y = m_min_pos_y + (m_max_pos_y - m_min_pos_y)/2;


				if(ms_gameApp.m_option.m_power_switch_up){
					m_start_pos_y = m_min_pos_y;
					m_dir_y = 0.0f;
				}
				else{
					m_start_pos_y = m_max_pos_y;
					m_dir_y = 0.0f;
				}


				m_button_power_bitmap = ms_bitmap_mgr.get_clip_bitmap("button_power_switch_1080");
				m_led_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("led_on_1080");
				m_pos.Set(GameApp.ms_orgWidth * 0.5f - m_button_power_bitmap.getWidth() * 0.5F - 2,
						m_start_pos_y);
				m_led_pos.Set(GameApp.ms_orgWidth * 0.5f,
						897.6f);

				break;
			}
			case MODE_900:{
				m_min_pos_y = 479;
				m_max_pos_y = 613;
				m_avg_pos_y = m_min_pos_y + (m_max_pos_y - m_min_pos_y) / 2;


				if (ms_gameApp.m_option.m_power_switch_up) {
					m_start_pos_y = m_min_pos_y;
					m_dir_y = 0.0f;
				} else {
					m_start_pos_y = m_max_pos_y;
					m_dir_y = 0.0f;
				}

				m_button_power_bitmap = ms_bitmap_mgr.get_clip_bitmap("button_power_switch_540");
				m_led_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("led_on_540");
				m_pos.Set(GameApp.ms_orgWidth * 0.5f - m_button_power_bitmap.getWidth() * 0.5F - 2,
						m_start_pos_y);
				m_led_pos.Set(GameApp.ms_orgWidth * 0.5f,
						446.3f);
				break;
			}
			default:{
				m_min_pos_y = 0;
				m_max_pos_y = 0;
				m_avg_pos_y = 0;
				break;
			}
		}


		m_size.Set(m_button_power_bitmap.getWidth(),
				m_button_power_bitmap.getHeight());
	}

}
