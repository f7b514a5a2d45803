/*
 * Default transition that draws everything unchanged by forwarding each call to Entity. Its update
 * reports completion at once, and is_hide_ani reports a show animation. Subclasses override the
 * draw methods to displace or scale whatever views send through UIView.ms_mod.
 */
package com.dalleren.gl_flash.ui.core.modulator;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore;
import com.dalleren.gl_flash.object.Entity;

public class Modulator extends Entity
{
	public static final float ms_ani_len=0.165f;
	
	public boolean update(float dt)
	{
		// Returning true signals that the transition is finished, which matches the subclasses
		// returning true once their time reaches the duration.
		return true;
	}

	public boolean is_hide_ani()
	{
		return false;
	}

	public void drawRect(GameRenderer canvas, Entity.Rect rect, int color)
	{
		super.drawRect(canvas,rect,color);
	}

	public void drawBitmapColor(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		super.drawBitmapColor(canvas,bitmap,x,y,scale_x,scale_y,angle,argb32);
	}

	/**
	 * A clip is drawn through drawBitmapColor_texture_coord with its atlas rectangle, so the
	 * subclasses' transition applies to it too.
	 */
	public void drawBitmapColor(GameRenderer canvas, BitmapMgrCore.ClipTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		drawBitmapColor_texture_coord(canvas,bitmap.m_texture,bitmap.m_width,bitmap.m_height,x,y,scale_x,scale_y,angle,argb32,bitmap.m_tex_x,bitmap.m_tex_y,bitmap.m_tex_scale_x,bitmap.m_tex_scale_y);
	}

	public void drawBitmapColor_texture_coord(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float bitmap_width, float bitmap_height, float x, float y, float scale_x, float scale_y, float angle, int argb32, float tex_x, float tex_y, float tex_scalex, float tex_scaley)
	{
		super.drawBitmapColor_texture_coord(canvas,bitmap,bitmap_width,bitmap_height,x,y,scale_x,scale_y,angle,argb32,tex_x,tex_y,tex_scalex,tex_scaley);
	}
}
