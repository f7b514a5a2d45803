/*
 * Hiding slides items out linearly, as ModulatorMove does, while showing slides them in and
 * overshoots. During a show, update runs a raw time up to m_max_t and folds it back down to 1 by
 * the end of the duration. While that time is above 1, update turns the excess, scaled by
 * m_adj_zoom, into m_zoom. Whenever m_t is at least 1, the bitmap draws spread positions away from
 * the centre point and enlarge the image by m_zoom.
 */
package com.dalleren.gl_flash.ui.core.modulator;

import app.melon.gl2drenderer.GL2DRenderer;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.object.Entity;

public class ModulatorMoveAndZoomOld extends Modulator
{
	boolean m_is_hiding;
	public float m_t;
	public float m_zoom;
	public float m_adj_zoom;
	public float m_max_t, m_max_raw_t;
	public float m_delta_x;
	public float m_delta_y;
	public float m_center_x;
	public float m_center_y;
	float m_cur_second;
	float m_duration;

	public ModulatorMoveAndZoomOld(float delta_x, float delta_y, float center_x, float center_y, float over_zoom, float adj_zoom, float duration, boolean is_show)
	{
		init(delta_x,delta_y,center_x,center_y,over_zoom,adj_zoom,duration,is_show);
	}

	public ModulatorMoveAndZoomOld()//- default 
	{
		init(0,0,0,0,0,0,0.1f,true);
	}

	public void init(float delta_x, float delta_y, float center_x, float center_y, float over_zoom, float adj_zoom, float duration, boolean is_show)
	{
		m_cur_second=0;
		m_duration=duration;
		m_delta_x=delta_x;
		m_delta_y=delta_y;
		m_center_x=center_x;
		m_center_y=center_y;
		m_is_hiding=!is_show;
		if(is_show)
		{
			m_t=0.0f;
		}
		else
		{
			m_t=1.0f;
		}
		m_zoom=1.0f;
		// For over_zoom 0.2, raw time runs at 1.2 per duration and folds at 1.1, so it comes back
		// to exactly 1 when m_cur_second equals m_duration.
		m_max_raw_t=1.0f+over_zoom;
		m_max_t=0.5f*over_zoom+1.0f;
		m_adj_zoom=adj_zoom;
	}

	@Override public boolean is_hide_ani()
	{
		return m_is_hiding;
	}

	@Override public boolean update(float dt)
	{
		m_cur_second+=dt;

		if(m_is_hiding)
		{
			float t=m_cur_second/m_duration;
			if(t>1.0f)
				t=1.0f;

			m_t=(1.0f-t);
		}
		else
		{
			//-- overshoot past 1 up to m_max_t, then fold back
			float t=(m_cur_second)*m_max_raw_t/m_duration;
			if(t>=m_max_t)
			{
				// Take over_zoom 0.2, adj_zoom 0.5 and a duration of 0.2. At 0.18 s, t is 1.08, so
				// m_t and m_zoom become 1.04. At 0.2 s, t is 1.2 and folds to 1.0, so the zoom is
				// back to 1.
				t=m_max_t-(t-m_max_t);
			}
			if(t>=1.0f)
			{
				m_t=((t-1.0f))*m_adj_zoom+1.0f;
				m_zoom=m_t;
			}
			else
			{
				m_t=t;
			}
		}

		return m_cur_second>=m_duration;
	}

	@Override public void drawRect(GameRenderer canvas, Entity.Rect rect, int color)
	{
		// Rectangles always use m_delta and scale about their own centre by m_zoom. The bitmap
		// draws instead switch to the centre point once m_t reaches 1.
		float t=(1.0f-m_t);
		// Scales the rect by m_zoom about its centre, so zoom 1 draws it at its own size.
		float grow_x=(rect.right-rect.left)*(m_zoom-1.0f)*0.5f;
		float grow_y=(rect.bottom-rect.top)*(m_zoom-1.0f)*0.5f;
		super.drawRect(canvas,rect.left+t*m_delta_x-grow_x,rect.top+t*m_delta_y-grow_y,rect.right+t*m_delta_x+grow_x,rect.bottom+t*m_delta_y+grow_y,color);
	}

	@Override public void drawBitmapColor(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float x, float y, float scale_x, float scale_y, float angle, int argb32)
	{
		float delta_x;
		float delta_y;
		// With m_t at least 1, x + (1 - m_t)(center - x) equals center + m_t(x - center), so
		// positions spread from the centre point by m_t. For example, centre 500, x 400 and m_t
		// 1.1 draw at 390.
		if(m_t>=1.0f)
		{
			delta_x=m_center_x-x;
			delta_y=m_center_y-y;
		}
		else
		{
			delta_x=m_delta_x;
			delta_y=m_delta_y;
		}
		canvas.save_matrix();

		translateRatio(canvas,(1.0f-m_t)*delta_x+x,(1.0f-m_t)*delta_y+y);

		canvas.rotate(angle);

		// m_zoom multiplies the caller's scale. It stays 1 for a hide animation, which never
		// changes it.
		scaleRatio(canvas,m_zoom*scale_x,m_zoom*scale_y);
		canvas.translate(-bitmap.getWidth()*0.5f,-bitmap.getHeight()*0.5f);
		canvas.scale(bitmap.getWidth(),bitmap.getHeight());
		canvas.draw_bitmap_color(bitmap,argb32);

		canvas.restore_matrix();
	}

	public void drawBitmapColor_texture_coord(GameRenderer canvas, GL2DRenderer.GLTexture bitmap, float bitmap_width, float bitmap_height, float x, float y, float scale_x, float scale_y, float angle, int argb32, float tex_x, float tex_y, float tex_scalex, float tex_scaley)
	{
		float delta_x;
		float delta_y;
		if(m_t>=1.0f)
		{
			delta_x=m_center_x-x;
			delta_y=m_center_y-y;
		}
		else
		{
			delta_x=m_delta_x;
			delta_y=m_delta_y;
		}
		canvas.set_texture_matrix(tex_x,tex_y,tex_scalex,tex_scaley);
		canvas.save_matrix();

		translateRatio(canvas,(1.0f-m_t)*delta_x+x,(1.0f-m_t)*delta_y+y);

		canvas.rotate(angle);

		scaleRatio(canvas,m_zoom*scale_x,m_zoom*scale_y);
		canvas.translate(-bitmap_width*0.5f,-bitmap_height*0.5f);
		canvas.scale(bitmap_width,bitmap_height);
		canvas.draw_bitmap_color(bitmap,argb32);

		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
}
