/*
 * Builds the settings button for the current resolution mode, taking its clip bitmap and screen
 * position from that mode and sizing its hit area to the bitmap. A release over the button plays
 * the click sound and then calls OnShowPreference. Drawing centres the clip on the button and
 * picks the draw call from the pressed flag, flash torch support and LED state.
 */
package com.dalleren.gl_flash.ui.button;

import com.dalleren.gl_flash.GLFlashActi;
import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.ui.core.UIButton;

public class UIOptionButton extends UIButton
{
	BitmapMgrCore.ClipTexture m_setting_clip_bitmap;
	
	public UIOptionButton()
	{
		// A mode other than these three leaves the clip null and leaves m_pos and m_size at their
		// (0,0) defaults.
		switch(ms_gameApp.m_resolution_mode)
		{
			case MODE_1920:
				m_setting_clip_bitmap=ms_bitmap_mgr.get_clip_bitmap("setting_1080");
				
				// Sizing from the clip makes HitTest cover exactly the drawn image.
				m_size.Set(m_setting_clip_bitmap.getWidth(),m_setting_clip_bitmap.getHeight());
				
				m_pos.Set(900.0f,1630.0f);
			break;
			case MODE_1776:
				m_setting_clip_bitmap=ms_bitmap_mgr.get_clip_bitmap("setting_1080");
				
				m_size.Set(m_setting_clip_bitmap.getWidth(),m_setting_clip_bitmap.getHeight());
				
				m_pos.Set(900.0f,1570.0f);
			break;
			case MODE_900:
				m_setting_clip_bitmap=ms_bitmap_mgr.get_clip_bitmap("setting_540");
				
				m_size.Set(m_setting_clip_bitmap.getWidth(),m_setting_clip_bitmap.getHeight());
				
				m_pos.Set(450.0f,785.0f);
			break;
		}
	}
	@Override   public void OnClicked()
	{
		ms_gameApp.PlayAndroidClickSound();

		ms_gameApp.OnShowPreference();
	}
	@Override public void draw(GameRenderer canvas)
	{
		if(!m_pressed)
		{
			if(GLFlashActi.ms_support_flash_torch_mode)
			{
				// The clip is placed by its centre, so half of m_size is added to m_pos. The last
				// argument is 0.5f rather than 1 only when torch mode is unsupported and the LED
				// is on.
				drawBitmap(canvas,m_setting_clip_bitmap,m_pos.x+m_size.x*0.5f,m_pos.y+m_size.y*0.5f,1,1,0,1);
			}
			else if(ms_gameApp.m_led_on)
			{
				drawBitmap(canvas,m_setting_clip_bitmap,m_pos.x+m_size.x*0.5f,m_pos.y+m_size.y*0.5f,1,1,0,0.5f);
			}
			else
			{
				drawBitmap(canvas,m_setting_clip_bitmap,m_pos.x+m_size.x*0.5f,m_pos.y+m_size.y*0.5f,1,1,0,1);
			}
		}
		else
		{
			// While pressed, the clip is drawn through drawBitmapColor with a fixed colour
			// instead.
			drawBitmapColor(canvas,m_setting_clip_bitmap,m_pos.x+m_size.x*0.5f,m_pos.y+m_size.y*0.5f,1,1,0,0xff969696);
		}
	}
}
