/*
 * Drives the main screen. Its update first runs a startup phase that times ticks with the wall
 * clock, initialises the game and loads frame textures for the current resolution once the GL
 * surface exists. After that, each update runs the screen-flash fade and the UI manager instead.
 * update_screen_flash fades a full-screen white overlay up while the LED flag is on and down while
 * it is off. At each end of the fade it calls the screen power and brightness routines once,
 * guarded by two toggle flags. draw layers a black background, the frame textures, the switches,
 * the overlay and the setting button, and draws only black until loading has finished.
 */
package com.dalleren.gl_flash.frame;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.GLFlashActi;
import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;

import lib.basicapp.uimgr.UIMgrGame;

public class MainMode extends Mode
{
	/**
	 * Set once the textures have been requested, so confirm_bg_bitmap never loads twice; update
	 * also reads it to leave the startup phase.
	 */
	boolean m_initial_bitmap_load = false;
	/**
	 * Stays false during startup; once true, update runs the flash fade and the UI instead of the
	 * startup ticks.
	 */
	boolean m_main_update = false;
	
	float m_logo_mode_second = 0;
	long m_logo_mode_last_tick;
	/**
	 * Counts startup ticks: the first tick only seeds the clock, and initialisation is tried from
	 * the second tick on.
	 */
	int m_logo_mode_count = 0;
	
	boolean m_first_set = true;
	
	/**
	 * Raised by refresh_display and cleared by update_refresh_display_once.
	 */
	boolean m_refresh_display_once = false;
	
	GL2DRenderer.GLTexture m_frame1_bitmap;
	BitmapMgrCore.ClipTexture m_frame1_clip_bitmap;
	BitmapMgrCore.ClipTexture m_frame2_clip_bitmap;
	GL2DRenderer.GLTexture m_frame3_bitmap;
	GL2DRenderer.GLTexture m_frame4_bitmap;
	BitmapMgrCore.ClipTexture m_frame4_clip_bitmap;
	GL2DRenderer.GLTexture m_white_screen_bitmap;
	
	
	
	/**
	 * Overlay opacity, kept between 0 and 1 by update_screen_flash and passed to drawBitmapAlpha.
	 */
	float m_white_screen_alpha = 0;
	
	/**
	 * One-shot guards: the on flag lets the lock and max-brightness calls fire once per fade-in,
	 * and the off flag lets the release and restore calls fire once per fade-out. Each flag is
	 * re-armed whenever the LED state flips.
	 */
	boolean m_screen_on_toggle = true;
	boolean m_screen_off_toggle = true;
	
	
	
	MainMode()
	{
	
	}
	
	void confirm_bg_bitmap()
	{
		// Textures cannot be fetched before the GL surface exists. Returning here leaves the load
		// flag false, so update retries on the next tick.
		if (!ms_bitmap_mgr.GetRenderer().m_surface_created)
			return;
		
		if (m_initial_bitmap_load == false)
		{
			m_initial_bitmap_load = true;
			
			ms_bitmap_mgr.LoadImageFileSize();		
			
			// Each mode fills a different set of fields. 1920 and 1776 share frame1, frame2 and
			// frame4 and differ only in frame3, while 900 uses clip textures for frames 1, 2 and
			// 4. draw must therefore read the fields that match the mode.
			switch(ms_gameApp.m_resolution_mode)
			{
			case MODE_1920:
				m_frame1_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame1_1080.png");
				m_frame2_clip_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame2_1080");				
				m_frame3_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame3_1080x1920.png");
				m_frame4_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame4_1080.png");				
				break;
				
			case MODE_1776:
				m_frame1_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame1_1080.png");
				m_frame2_clip_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame2_1080");
				m_frame3_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame3_1080x1776.png");
				m_frame4_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame4_1080.png");				
				break;
				
			case MODE_900:
				m_frame1_clip_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame1_540");
				m_frame2_clip_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame2_540");				
				m_frame3_bitmap = ms_bitmap_mgr.get_bitmap("tex/frame3_540x900.png");
				m_frame4_clip_bitmap = ms_bitmap_mgr.get_clip_bitmap("frame4_540");					
				break;
			}
			
			// Shared by all resolution modes.
			m_white_screen_bitmap = ms_bitmap_mgr.get_bitmap("tex/white_screen.png");
			
			m_ui_mgr.Ready();					
		}
	}
	
	/**
	 * Owns the strobe switch, power switch and setting button; update, draw and touch input all
	 * delegate to it.
	 */
	UIMgrGame m_ui_mgr = new UIMgrGame(); 
	
	public @Override void update(float elapsedSecond)
	{			
		if (m_main_update)
		{			
			// When the app reports its variables as ready, both switches re-initialise their
			// state, and then allow_app_var_false is called.
			if (ms_gameApp.allow_app_var())
			{
				m_ui_mgr.m_strobe_switch.init_strobe_var();
				m_ui_mgr.m_power_switch.init_power_var();
				ms_gameApp.allow_app_var_false();
			}
			
			
			update_main(elapsedSecond);
			m_ui_mgr.update(elapsedSecond);
			
			
			
		}
		else
		{			
			//0 tick
			if (m_logo_mode_count == 0)
			{
				// Seeding the timestamp on the first tick makes its delta 0 instead of the full
				// clock value.
				m_logo_mode_last_tick = System.currentTimeMillis();
			}
			
			long cur_tick = System.currentTimeMillis();
			long delta = (cur_tick - m_logo_mode_last_tick);
			m_logo_mode_last_tick = cur_tick;
			// For example, 16 ms between ticks adds 0.016 seconds.
			m_logo_mode_second += (delta / 1000.0f);  
			
			m_logo_mode_count++;
			
			// From the second tick on, InitGame is called every tick until loading succeeds. If
			// the surface is not ready yet, confirm_bg_bitmap returns early and the mode stays in
			// startup.
			if (m_logo_mode_count >= 2)
			{
				ms_gameApp.InitGame();
				
				confirm_bg_bitmap();
				
				if (m_initial_bitmap_load == true)
					m_main_update = true;
			}
		}
	}

	public @Override void draw(GameRenderer canvas)
	{
		// Clears the whole logical screen to black before anything is layered on top.
		drawRect(canvas, 0, 0, GameApp.ms_orgWidth, GameApp.ms_orgHeight, 
				m_black_color);
		
		// frame3 is assigned in every resolution mode, so a non-null value marks that loading
		// finished.
		if (m_frame3_bitmap != null)
		{
			switch(ms_gameApp.m_resolution_mode)
	        {
	        case MODE_1920:
	        	
	        	// Sprites are centred horizontally, and y is a top offset plus half the height,
	        	// which gives the centre. For example, a 200-pixel-tall frame1 is centred at 155 +
	        	// 100 = 255.
	        	drawBitmap(canvas, m_frame1_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						155	+ (m_frame1_bitmap.getHeight() * 0.5f),												
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame2_clip_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						655	+ (m_frame2_clip_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);	        	
	        	
	        	// The strobe switch is drawn between frame2 and frame3, so frame3 layers over it.
	        	m_ui_mgr.m_strobe_switch.draw(canvas);
	        		        	
	        	drawBitmap(canvas, m_frame3_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						583	+ (m_frame3_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame4_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						155	+ (m_frame4_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);	        	
	        	
	            break;
	            
	        // Same offsets as 1920; only the frame3 texture differs.
	        case MODE_1776:
	        		        	
	        	drawBitmap(canvas, m_frame1_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						155	+ (m_frame1_bitmap.getHeight() * 0.5f),												
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame2_clip_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						655	+ (m_frame2_clip_bitmap.getHeight() * 0.5f),
						1.0f, 1.0f, 0);
	        	
	        	m_ui_mgr.m_strobe_switch.draw(canvas);
	        	
	        	drawBitmap(canvas, m_frame3_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						583	+ (m_frame3_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame4_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						155	+ (m_frame4_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);	   			
	        	
	            break;
	            
	        // Uses the clip textures loaded for this mode with smaller offsets, and frame2 is
	        // shifted half a pixel to the right.
	        case MODE_900:
	        	
	        	drawBitmap(canvas, m_frame1_clip_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						85 + (m_frame1_clip_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame2_clip_bitmap,
						GameApp.ms_orgWidth * 0.5f + 0.5f,
						331 + (m_frame2_clip_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);	        	
	        	
	        	m_ui_mgr.m_strobe_switch.draw(canvas);
	        		        		        	
	        	drawBitmap(canvas, m_frame3_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						299	+ (m_frame3_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);
	        	
	        	drawBitmap(canvas, m_frame4_clip_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						85 + (m_frame4_clip_bitmap.getHeight() * 0.5f),						
						1.0f, 1.0f, 0);	        	
	        	
	            break;
	        }
						
			m_ui_mgr.m_power_switch.draw(canvas);
			
			
			// Letterbox bars are painted after the frames and before the overlay and setting
			// button.
			FillEmptySpace(canvas, m_black_color);
			
			//Torch Mode면 안깜괘됨.
			if (GLFlashActi.ms_support_flash_torch_mode == false)
			{
				// The overlay is drawn before the setting button, so the button stays visible over
				// full white.
				drawBitmapAlpha(canvas, m_white_screen_bitmap,
						GameApp.ms_orgWidth * 0.5f,
						GameApp.ms_orgHeight * 0.5f,
						2000, 2000, 0, m_white_screen_alpha);				
			}					
			
			m_ui_mgr.m_setting_button.draw(canvas);						
		}
		else
		{
			FillEmptySpace(canvas, m_black_color);
		}
		
		
		
		
	}	
	
	int get_current_strobe()
	{
		return m_ui_mgr.get_current_strobe();
	}
	
	
	
	/**
	 * Meant to be polled: several refresh_display calls between polls collapse into one UI
	 * refresh.
	 */
	void update_refresh_display_once()
	{
		if (m_refresh_display_once)
		{
			m_refresh_display_once = false;
			m_ui_mgr.refresh_display();	
		}
	}
	
	
	
	void update_main(float dt)
	{
		
		update_screen_flash(dt);
	}
	
	/**
	 * Re-arms both one-shot actions, so the next completed fade in either direction fires its
	 * screen calls again.
	 */
	void init_screen_flash_toggle_var()
	{
		m_screen_on_toggle = true;
		m_screen_off_toggle = true;
	}
	
	void update_screen_flash(float dt)
	{
		//Torch Mode면. Screen Flash안함
		if (GLFlashActi.ms_support_flash_torch_mode == false)
		{
			if (ms_gameApp.m_led_on)
			{
				m_screen_off_toggle = true;
														
				// At 5.5 per second, a fade-in from 0 takes about 0.18 s; at dt 0.016, alpha gains
				// 0.088 per frame.
				m_white_screen_alpha += 5.5f * dt;		
				
				if (m_white_screen_alpha >= 1.0f)
				{
					m_white_screen_alpha = 1.0f;
					
					// Screen lock and max brightness fire once when alpha first reaches 1, not on
					// every frame it stays there.
					if (m_screen_on_toggle)
					{
						ms_gameApp.lock_screen_power();
						ms_gameApp.max_brightness();
						m_screen_on_toggle = false;
					}
				}
			}
			else
			{
				m_screen_on_toggle = true;
				
				// At 4.5 per second, a fade-out from full white takes about 0.22 s.
				m_white_screen_alpha -= 4.5f * dt;		
				
				if (m_white_screen_alpha <= 0)
				{
					m_white_screen_alpha = 0;
					
					if (m_screen_off_toggle)
					{
						// Screen power is released only when OnShowKeepScreenOn returns false, but
						// brightness is restored either way.
						if (ms_gameApp.OnShowKeepScreenOn() == false)
							ms_gameApp.release_screen_power();
						
						ms_gameApp.restore_brightness();
						m_screen_off_toggle = false;
					}						
				}
			}
		}
	}
	
	@Override
	public void updateTouchPos(float x, float y, int action, int pointerId, boolean bPointerUp) 
	{
		// All touch input goes straight to the UI manager.
		m_ui_mgr.updateTouchPos(x, y, action, pointerId, bPointerUp);		
	}
	
	public void refresh_display()
	{
		m_refresh_display_once = true;
	}	
}
