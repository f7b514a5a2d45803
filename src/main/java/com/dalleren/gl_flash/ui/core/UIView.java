/*
 * Base for on-screen elements: holds a top-left position and a size, tests points against them,
 * and offers empty update, draw and pointer hooks for subclasses. Each draw helper sends the call
 * to the static Modulator ms_mod when one is set, so a single transition object moves or zooms
 * every view drawn while it is installed. With ms_mod null, the call falls through to Entity's
 * drawing.
 */
package com.dalleren.gl_flash.ui.core;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.object.Entity;
import com.dalleren.gl_flash.ui.core.modulator.Modulator;

import lib.basicapp.util.Point2;

public class UIView extends Entity
{
	public Point2 m_pos=new Point2(0,0);
	public Point2 m_size=new Point2(0,0);//--  size of initial bitmap
	/**
	 * Shared by all views; setting it back to null restores direct drawing.
	 */
	public static Modulator  ms_mod=null;

	public boolean update(float elapsedSecond)
	{
		return false;
	}

	public void draw(GameRenderer canvas)
	{

	}

	public void drawRect(GameRenderer canvas, Entity.Rect rect, int color)
	{
		if(ms_mod!=null)
		{
			ms_mod.drawRect(canvas,rect,color);
		}
		else
		{
			// Entity's fallback takes the four edges as separate values.
			super.drawRect(canvas,rect.left,rect.top,rect.right,rect.bottom,color);
		}
	}
	
	public void drawBitmapColor(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		if(ms_mod!=null)
		{
			ms_mod.drawBitmapColor(canvas,bitmap,x,y,scale_x,scale_y,angle,argb32);
		}
		else
		{
			super.drawBitmapColor(canvas,bitmap,x,y,scale_x,scale_y,angle,argb32);
		}
	}
		
	public void drawBitmapColor(GameRenderer canvas, BitmapMgrCore.ClipTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		if(ms_mod!=null)
		{
			ms_mod.drawBitmapColor(canvas,bitmap,x,y,scale_x,scale_y,angle,argb32);
		}
		else
		{
			super.drawBitmapColor(canvas,bitmap,x,y,scale_x,scale_y,angle,argb32);
		}
	}
	
	public void drawBitmapColor_texture_coord(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float bitmap_width, float bitmap_height, float x, float y, float scale_x, float scale_y, float angle, int argb32, float tex_x, float tex_y, float tex_scalex, float tex_scaley)
	{
		if(ms_mod!=null)
		{
			ms_mod.drawBitmapColor_texture_coord(canvas,bitmap,bitmap_width,bitmap_height,x,y,scale_x,scale_y,angle,argb32,tex_x,tex_y,tex_scalex,tex_scaley);
		}
		else
		{
			super.drawBitmapColor_texture_coord(canvas,bitmap,bitmap_width,bitmap_height,x,y,scale_x,scale_y,angle,argb32,tex_x,tex_y,tex_scalex,tex_scaley);
		}
	}

	public void set_pos(float x, float y)
	{
		m_pos.Set(x,y);
	}

	public void set_size(float x, float y)
	{
		m_size.Set(x,y);
	}

	/**
	 * The left, right and top edges count as inside, but the bottom edge does not. For m_pos
	 * (450,785) and m_size (100,50), the point (550,800) hits, while (500,835) returns null.
	 */
	public UIView HitTest(float x, float y)
	{
		if(x<m_pos.x)
		{
			return null;
		}
		if(x>m_pos.x+m_size.x)
			return null;
		if(y<m_pos.y)
			return null;
		if(y>=m_pos.y+m_size.y)
			return null;

		return this;
	}

	public void on_point_down(float x, float y)
	{

	}

	public void on_point_up(float x, float y)
	{

	}

	public void on_point_move(float x, float y)
	{

	}

	public void refresh()
	{

	}
}
