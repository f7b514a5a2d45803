/*
 * Tracks a pressed flag from pointer events and calls OnClicked only when the pointer is released
 * inside the HitTest bounds, drawing the click bitmap while pressed and the normal bitmap
 * otherwise.
 */
package com.dalleren.gl_flash.ui.core;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;

public class UIButton extends UIView
{
	protected boolean 			m_pressed;
	protected BitmapMgrCore.ClipTexture 		m_normal_bitmap;
	protected BitmapMgrCore.ClipTexture 		m_click_bitmap;
	
	@Override public boolean update(float elapsedSecond)
	{
		return false;
	}
	
	@Override public void draw(GameRenderer canvas)
	{
		if(m_pressed)
		{
			// Both bitmaps must be set, because each branch reads the other bitmap's size to find
			// the centre.
			drawBitmapColor(canvas,m_click_bitmap,m_pos.x+m_normal_bitmap.getWidth()*0.5f,m_pos.y+m_normal_bitmap.getHeight()*0.5f,1,1,0,0xffffffff);
		}
		else
		{
			drawBitmapColor(canvas,m_normal_bitmap,m_pos.x+m_click_bitmap.getWidth()*0.5f,m_pos.y+m_click_bitmap.getHeight()*0.5f,1,1,0,0xffffffff);
		}
	}
	
	public boolean getButtonState()
	{
		return m_pressed;
	}
	
	public void OnClicked()
	{
		//--  nothing;
	}
	
	@Override public void on_point_down(float x, float y)
	{
		m_pressed=true;
	}
	
	@Override public void on_point_move(float x, float y)
	{
		// Dragging off the button clears the pressed look, and dragging back restores it.
		m_pressed=(HitTest(x,y)!=null);
	}
	
	@Override public void on_point_up(float x, float y)
	{
		// Cleared on every release, so a release outside the bounds ends the press without a
		// click.
		m_pressed=false;
		
		if(HitTest(x,y) != null)
		{
			OnClicked();
		}
	}
}
