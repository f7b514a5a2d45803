/*
 * Base class for screen modes. It provides empty update, draw, touch and surface-change hooks for
 * subclasses to override, and builds an opaque black colour once. FillEmptySpace paints the
 * margins left when the scaled game area does not fill the device screen.
 */
package com.dalleren.gl_flash.frame;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.object.Entity;

public class Mode extends Entity
{
	int m_black_color;
	
	Mode()
	{
		m_black_color = get_argb(0xFF, 0, 0, 0);
	}
	
	public void update(float dt)
	{
		
	}
	
	public void draw(GameRenderer canvas)
	{
		
	}
	
	public void FillEmptySpace(GameRenderer canvas, int color)
	{
		//빈공간 칠하기
		if (ms_gameApp.m_offsetY > 0)
		{
    		// The top bar spans 0 to offsetY, and the bottom bar runs from the end of the
    		// adjusted-height area to the screen bottom.
    		canvas.drawRect(0, 0, ms_gameApp.m_width, ms_gameApp.m_offsetY, color);
    		canvas.drawRect(0, ms_gameApp.m_adjHeight + ms_gameApp.m_offsetY, ms_gameApp.m_width, 
    				ms_gameApp.m_height, 
    				color);    		   
		}
		// The side bars use the same offset on the left and right edges.
		if (ms_gameApp.m_offsetX > 0)
		{
    		canvas.drawRect(0, 0, ms_gameApp.m_offsetX, ms_gameApp.m_height, color);
    		canvas.drawRect(ms_gameApp.m_width - ms_gameApp.m_offsetX, 0, ms_gameApp.m_width, 
    				ms_gameApp.m_height, 
    				color);			
		}			
	}
	
	public void updateTouchPos(float x, float y, int action, int pointerId, boolean bPointerUp)
	{
		
	}
	
	public void OnSurfaceChanged()
	{	
		
	}
	
	
}
