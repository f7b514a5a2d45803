/*
 * Slides drawn items by (1 - m_t) times the delta. A show animation raises m_t from 0 to 1, so
 * items start displaced by the full delta and settle at their own positions; a hide animation
 * lowers it from 1 to 0 and moves them out. update advances the clock and returns true once the
 * duration has passed, and init can restart the animation on the same object.
 */
package com.dalleren.gl_flash.ui.core.modulator;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.object.Entity;

public class ModulatorMove extends Modulator
{
	boolean m_is_hiding;
	/**
	 * At 1 there is no displacement.
	 */
	public float m_t=1.0f;
	public float m_delta_x=0.0f;
	public float m_delta_y=0.0f;
	float m_cur_second;
	float m_duration;

	public ModulatorMove()//- default 
	{
		// Zero delta means this default never displaces anything, whatever m_t is.
		init(0,0,0.1f,true);
	}

	public ModulatorMove(float delta_x, float delta_y, float duration, boolean is_show)
	{
		init(delta_x,delta_y,duration,is_show);
	}

	public void init(float delta_x, float delta_y, float duration, boolean is_show)
	{
		m_cur_second=0;
		m_duration=duration;
		m_delta_x=delta_x;
		m_delta_y=delta_y;
		m_is_hiding=!is_show;
		if(is_show)
		{
			m_t=0.0f;
		}
		else
		{
			m_t=1.0f;
		}
	}

	@Override public boolean is_hide_ani()
	{
		return m_is_hiding;
	}

	@Override public boolean update(float dt)
	{
		m_cur_second+=dt;
		// For example, with m_duration 0.1 and 0.05 seconds elapsed, t is 0.5, and a showing item
		// is drawn half the delta away from its position.
		float t=m_cur_second/m_duration;
		if(t>1.0f)
			t=1.0f;
		if(m_is_hiding)
		{
			m_t=(1.0f-t);
		}
		else
		{
			m_t=t;
		}
		return t==1.0f;
	}

	@Override public void drawRect(GameRenderer canvas, Entity.Rect rect, int color)
	{
		super.drawRect(canvas,rect.left+(1.0f-m_t)*m_delta_x,rect.top+(1.0f-m_t)*m_delta_y,rect.right+(1.0f-m_t)*m_delta_x,rect.bottom+(1.0f-m_t)*m_delta_y,color);
	}

	@Override public void drawBitmapColor(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		canvas.save_matrix();

		translateRatio(canvas,(1.0f-m_t)*m_delta_x+x,(1.0f-m_t)*m_delta_y+y);

		canvas.rotate(angle);

		scaleRatio(canvas,scale_x,scale_y);
		// After translating, rotating and scaling, this shifts by half the bitmap so (x, y) is its
		// centre and the rotation turns about it.
		canvas.translate(-bitmap.getWidth()*0.5f,-bitmap.getHeight()*0.5f);
		canvas.scale(bitmap.getWidth(),bitmap.getHeight());
		canvas.draw_bitmap_color(bitmap,argb32);

		canvas.restore_matrix();
	}

	public void drawBitmapColor_texture_coord(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float bitmap_width, float bitmap_height, float x, float y, float scale_x, float scale_y, float angle, int argb32, float tex_x, float tex_y, float tex_scalex, float tex_scaley)
	{
		// The texture matrix selects the atlas rectangle. It is restored after the draw so it does
		// not affect later draws.
		canvas.set_texture_matrix(tex_x,tex_y,tex_scalex,tex_scaley);
		canvas.save_matrix();

		translateRatio(canvas,(1.0f-m_t)*m_delta_x+x,(1.0f-m_t)*m_delta_y+y);

		canvas.rotate(angle);

		scaleRatio(canvas,scale_x,scale_y);
		canvas.translate(-bitmap_width*0.5f,-bitmap_height*0.5f);
		canvas.scale(bitmap_width,bitmap_height);
		canvas.draw_bitmap_color(bitmap,argb32);

		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
}
