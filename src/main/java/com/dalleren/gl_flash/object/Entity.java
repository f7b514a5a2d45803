/*
 * Draws textures, rectangles, lines and text through a GameRenderer, after mapping design
 * coordinates to screen pixels with the scale ratios and offsets held by the shared static
 * ms_gameApp. Methods ending in CR first subtract Camera.pos_x()/pos_y(), so their positions are
 * world positions; the others take positions in the design area, and the _no_ad ones use a second
 * set of ratio and offset fields. Every image draw wraps its transform in
 * save_matrix/restore_matrix. Draws with a ClipTexture or an explicit texture window also wrap
 * that window in set_texture_matrix/restore_texture_matrix. The side and vertical clipping entry
 * points measure how far an image overhangs a limit, pick a clip type, and pass it to a _cliped
 * helper, which shrinks both the quad and the texture window before drawing through
 * drawBitmapColor_texture_coord.
 */
package com.dalleren.gl_flash.object;

import app.melon.gl2drenderer.GL2DRenderer.GLTexture;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgr;
import com.dalleren.gl_flash.bitmapmgr.BitmapMgrCore.ClipTexture;
import com.dalleren.gl_flash.frame.GameApp;

import lib.basicapp.util.Point2;

/**
 * Holds no instance fields. All mapping data comes from the static ms_gameApp and from Camera, so
 * every instance draws the same way.
 */
public class Entity {
	/**
	 * Shared by every Entity and read on every draw for m_widthRatio, m_heightRatio, m_offsetX,
	 * m_offsetY and their _no_ad twins. It must be assigned before the first draw, or the field
	 * access throws NullPointerException.
	 */
	public static GameApp ms_gameApp;
	public static BitmapMgr ms_bitmap_mgr;
	/**
	 * Codes for which part of a clipped image is kept. The clipping entry points only choose
	 * right, left, bottom, top or none, and the switches in the _cliped helpers act on left, top,
	 * right and bottom, so any other code draws the image whole.
	 */
	private static final int clip_type_left = 0;
	private static final int clip_type_top = 1;
	private static final int clip_type_right = 2;
	private static final int clip_type_bottom = 3;
	private static final int clip_type_left_top = 4;
	private static final int clip_type_right_top = 5;
	private static final int clip_type_left_bottom = 6;
	private static final int clip_type_right_bottom = 7;
	private static final int clip_type_none = 8;
	/**
	 * Packs four channels into one int with alpha in the top byte. Because the shifted values are
	 * added, each argument must be 0..255 or it spills into the next channel. get_argb(255, 255,
	 * 0, 0) is 0xFFFF0000, a negative int because alpha fills the sign bit.
	 */
	public static int get_argb(int a, int r, int g, int b) {
		return (a<<24) + (r<<16) + (g<<8) + (b);
	}
	public void translateRatio(
			final GameRenderer canvas,
			final float x, 
			final float y){
		// Moves the origin to the screen point for design coordinate (x, y): each axis is
		// multiplied by the app ratio and shifted by the app offset. For example, widthRatio 1.5,
		// offsetX 20 and x 100 give 170.
		canvas.translate(ms_gameApp.m_widthRatio * x + ms_gameApp.m_offsetX,
				ms_gameApp.m_heightRatio * y + ms_gameApp.m_offsetY);
	}
	public void scaleRatio(
			final GameRenderer canvas,
			final float x,
			final float y){
		// Multiplies the requested factor by the app ratio and adds no offset, since a scale has
		// no origin shift. Sizes given in design pixels therefore come out in screen pixels.
		canvas.scale(ms_gameApp.m_widthRatio * x,
				ms_gameApp.m_heightRatio * y);
	}
	public void translateRatio_no_ad(
			final GameRenderer canvas,
			final float x, 
			final float y){
		// Same mapping as translateRatio, but through the separate _no_ad ratio and offset fields;
		// here only drawBitmap_no_ad uses it.
		canvas.translate(ms_gameApp.m_widthRatio_no_ad * x + ms_gameApp.m_offsetX_no_ad,
				ms_gameApp.m_heightRatio_no_ad * y + ms_gameApp.m_offsetY_no_ad);
	}
	public void scaleRatio_no_ad(
			final GameRenderer canvas,
			final float x,
			final float y){
		// Counterpart of scaleRatio for the _no_ad ratios. Pair it with translateRatio_no_ad,
		// since mixing the two sets would position and size an image in different screen spaces.
		canvas.scale(ms_gameApp.m_widthRatio_no_ad * x,
				ms_gameApp.m_heightRatio_no_ad * y);
	}
	/**
	 * Edge holder in design units, used by the Rect overloads of drawRect and drawRectCR. As a
	 * non-static inner class it can only be created through an Entity instance, and edges that are
	 * never set stay 0.
	 */
	public class Rect
	{
		public Rect(){
		}
		public float bottom;
		public float left;
		public float right;
		public float top;
	}

	// Camera座標を差し引いて描画
	public void drawBitmapAlphaCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final float alpha){
		// The step order matters: translate to the camera-relative position, rotate, scale with
		// the ratio, then shift by minus half the texture size and scale by that size. A unit
		// coordinate u in 0..1 then lands at u*w - w/2, so the texture is centred on (x, y) and
		// turns about that centre. save_matrix here and restore_matrix at the end keep these steps
		// out of the next draw.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_alpha(bitmap, alpha);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapAlphaCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float alpha){
		// Same centred placement as the rotating overload, without the rotate step; alpha goes
		// straight to draw_bitmap_alpha.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_alpha(bitmap, alpha);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画 bitmap bind済みの場合
	public void drawBindedBitmapAlphaCR(GameRenderer canvas, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final float alpha){
		// Draws whatever texture is currently bound on the canvas and takes its size from
		// get_binded_texture_width/height, so a texture must be bound before the call. The result
		// is centred on (x, y) as in drawBitmapAlphaCR.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-canvas.get_binded_texture_width() * 0.5f, - canvas.get_binded_texture_height() * 0.5f);
		canvas.scale(canvas.get_binded_texture_width(), canvas.get_binded_texture_height());
		canvas.draw_binded_bitmap_alpha(alpha);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画 bitmap bind済みの場合
	public void drawBindedBitmapAlphaCR(GameRenderer canvas, final float x, final float y,
			final float scaleX, final float scaleY, final float alpha){
		// Non-rotating form of the bound-texture alpha draw. The bound size is read once to centre
		// the quad and once to size it.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-canvas.get_binded_texture_width() * 0.5f, - canvas.get_binded_texture_height() * 0.5f);
		canvas.scale(canvas.get_binded_texture_width(), canvas.get_binded_texture_height());
		canvas.draw_binded_bitmap_alpha(alpha);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY){
		// Camera-relative centred draw at full opacity with no rotation. With the camera at (100,
		// 0), x 160 is placed as design x 60 before the ratio mapping.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapCR(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// The ClipTexture window (m_tex_x, m_tex_y, m_tex_scale_x, m_tex_scale_y) is set before
		// the geometry and undone last, after restore_matrix. The two stacks thus unwind in the
		// reverse order of setup, and the next draw does not sample through this window.
		canvas.set_texture_matrix(bitmap.m_tex_x, bitmap.m_tex_y, bitmap.m_tex_scale_x, bitmap.m_tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		// Centring and sizing use m_width/m_height, the size of the clip, not of the whole
		// m_texture it samples from.
		canvas.translate(-bitmap.m_width * 0.5f, - bitmap.m_height * 0.5f);
		canvas.scale(bitmap.m_width, bitmap.m_height);
		canvas.draw_bitmap(bitmap.m_texture);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// Rotating version of drawBitmapCR for a whole GLTexture; its size comes from
		// getWidth/getHeight.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapColorCR(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final int color){
		// Like the ClipTexture drawBitmapCR, but draws through draw_bitmap_color with the given
		// packed colour, for example one built by get_argb.
		canvas.set_texture_matrix(bitmap.m_tex_x, bitmap.m_tex_y, bitmap.m_tex_scale_x, bitmap.m_tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.m_width * 0.5f, - bitmap.m_height * 0.5f);
		canvas.scale(bitmap.m_width, bitmap.m_height);
		canvas.draw_bitmap_color(bitmap.m_texture, color);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	// Camera座標を差し引いて描画
	public void drawBitmapColorCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final int color){
		// Whole-texture version of the coloured camera-relative draw, sized from
		// getWidth/getHeight.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_color(bitmap, color);
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画 bitmap bind済みの場合
	public void drawBindedBitmapCR(GameRenderer canvas, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// Bound-texture draw at full opacity. As in drawBindedBitmapAlphaCR, the canvas must
		// already have a texture bound.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-canvas.get_binded_texture_width() * 0.5f, - canvas.get_binded_texture_height() * 0.5f);
		canvas.scale(canvas.get_binded_texture_width(), canvas.get_binded_texture_height());
		canvas.draw_binded_bitmap();
		canvas.restore_matrix();
	}
	// Camera座標を差し引いて描画 bitmap bind済みの場合
	public void drawBindedBitmapCR(GameRenderer canvas, final float x, final float y,
			final float scaleX, final float scaleY){
		// Bound-texture draw with neither rotation nor alpha. Its geometry matches the other
		// bound-texture draws.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-canvas.get_binded_texture_width() * 0.5f, - canvas.get_binded_texture_height() * 0.5f);
		canvas.scale(canvas.get_binded_texture_width(), canvas.get_binded_texture_height());
		canvas.draw_binded_bitmap();
		canvas.restore_matrix();
	}
	public void drawBitmapCR(GameRenderer canvas, final GLTexture bitmap, 
			final float pivot_x, final float pivot_y, final float x, final float y, 
			final float scale_x, final float scale_y, final float degree){
		// Rotates about a pivot rather than the centre. The origin moves to pivot plus (x, y)
		// minus the camera, rotation and scale act there, then translate(-pivot) brings image
		// point pivot back onto that origin. With pivot (10, 20), x, y (100, 50) and the camera at
		// 0, image pixel (10, 20) sits at (110, 70) and stays fixed as the angle changes. The
		// pivot is measured from the image's top-left, since no half-size shift is applied.
		canvas.save_matrix();
		translateRatio(canvas, 
				pivot_x + x - Camera.pos_x(), 
				pivot_y + y - Camera.pos_y());
		canvas.rotate(degree);
		scaleRatio(canvas, scale_x, scale_y);
		canvas.translate(-pivot_x, -pivot_y);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}
	public void drawBitmapCR(GameRenderer canvas, final GLTexture bitmap, 
			final float pivot_x, final float pivot_y, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle,
			final float parent_x, final float parent_y,
			final float parent_scale_x, final float parent_scale_y, final float parent_angle){
		// Two-level transform. The parent's camera-relative, ratio-mapped position, its angle and
		// its ratio-applied scale come first; the child's pivot placement, angle and scale then
		// act inside that frame. The child scale uses plain canvas.scale because the ratio is
		// already in the parent step; applying it again would scale the child twice.
		canvas.save_matrix();
		translateRatio(canvas, 
				parent_x - Camera.pos_x(), 
				parent_y - Camera.pos_y());
		canvas.rotate(parent_angle);
		scaleRatio(canvas, parent_scale_x, parent_scale_y);
		canvas.translate(pivot_x + x, pivot_y + y);
		canvas.rotate(angle);
		canvas.scale(scaleX, scaleY);
		canvas.translate(-pivot_x, -pivot_y);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}
	public void drawBitmapAttachCR(GameRenderer canvas, final GLTexture bitmap, 
			final float pivot_x, 
			final float pivot_y, 
			final float x, final float y, 
			final float scaleX, final float scaleY, final float angle,
			final float parent_x, final float parent_y,
			final float parent_scale_x, final float parent_scale_y, final float parent_angle,
			final float attach_offset_x, final float attach_offset_y,
			final float attah_scale_x, final float attah_scale_y
			){
		// Same parent-then-child chain as the parent overload of drawBitmapCR, with two extra
		// terms at the end. attach_offset shifts the image away from the pivot point, and
		// attah_scale multiplies the image size. For example, a 64-pixel-wide texture with
		// attah_scale_x 0.5 is drawn 32 units wide in the child frame.
		canvas.save_matrix();
		translateRatio(canvas, 
				parent_x - Camera.pos_x(), 
				parent_y - Camera.pos_y());
		canvas.rotate(parent_angle);
		scaleRatio(canvas, parent_scale_x, parent_scale_y);
		canvas.translate(pivot_x + x, pivot_y + y);
		canvas.rotate(angle);
		canvas.scale(scaleX, scaleY);
		canvas.translate(-pivot_x + attach_offset_x, -pivot_y + attach_offset_y);
		canvas.scale(bitmap.getWidth() * attah_scale_x, bitmap.getHeight() * attah_scale_y);
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}
	public void drawBitmapWhiteCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle) {
		// Centred camera-relative draw through draw_bitmap_white; the geometry steps match
		// drawBitmapAlphaCR.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_white(bitmap);
		canvas.restore_matrix();
	}
	public void drawBitmapWhiteAlphaCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle, final float alpha) {
		// As drawBitmapWhiteCR, with an alpha handed to draw_bitmap_white_alpha.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_white_alpha(bitmap, alpha);
		canvas.restore_matrix();
	}
	public void drawBitmapAddColorCR(GameRenderer canvas, final GLTexture bitmap, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle, final int color) {
		// Centred camera-relative draw that passes the packed colour to draw_bitmap_add_color.
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_add_color(bitmap, color);
		canvas.restore_matrix();
	}
	public void drawBitmapAddColorCR(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle, final int color) {
		// ClipTexture version: the clip's texture window is set first and restored last. Centring
		// and sizing use the ClipTexture's getWidth/getHeight.
		canvas.set_texture_matrix(bitmap.m_tex_x, bitmap.m_tex_y, bitmap.m_tex_scale_x, bitmap.m_tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, 
				x - Camera.pos_x(), 
				y - Camera.pos_y());
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_add_color(bitmap.m_texture, color);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	
	
	public void drawBitmapAlpha(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final float alpha){
		// Design-area form with no camera subtraction; otherwise it follows the same step order as
		// drawBitmapAlphaCR.
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_alpha(bitmap, alpha);
		canvas.restore_matrix();
	}
	public void drawBitmap(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final float alpha){
		// Design-area ClipTexture draw with alpha. The window set here is restored after the
		// geometry matrix, so the nesting stays balanced.
		canvas.set_texture_matrix(bitmap.m_tex_x, bitmap.m_tex_y, bitmap.m_tex_scale_x, bitmap.m_tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.m_width * 0.5f, - bitmap.m_height * 0.5f);
		canvas.scale(bitmap.m_width, bitmap.m_height);
		canvas.draw_bitmap_alpha(bitmap.m_texture, alpha);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	public void drawBitmap_texture_coord(GameRenderer canvas, final GLTexture bitmap, final float bitmap_width, final float bitmap_height, 
			final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final float alpha,
			final float tex_x, final float tex_y, final float tex_scale_x, final float tex_scale_y){
		// The caller supplies both the quad size and the texture window, so one texture can be
		// drawn as any sub-rectangle at any size.
		canvas.set_texture_matrix(tex_x, tex_y, tex_scale_x, tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap_width * 0.5f, - bitmap_height * 0.5f);
		canvas.scale(bitmap_width, bitmap_height);
		canvas.draw_bitmap_alpha(bitmap, alpha);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	public void drawBitmap(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// Colour -1 has every bit set, the same int as get_argb(255, 255, 255, 255); it is passed
		// when no colour is given.
		drawBitmapColor(canvas, bitmap, x, y, scaleX, scaleY, angle, -1);
	}
	// bitmapに代入される色ないように倍になる
	public void drawBitmapColor(GameRenderer canvas, final ClipTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final int color){
		// Design-area ClipTexture draw with a colour; the window and quad size come from the clip.
		canvas.set_texture_matrix(bitmap.m_tex_x, bitmap.m_tex_y, bitmap.m_tex_scale_x, bitmap.m_tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.m_width * 0.5f, - bitmap.m_height * 0.5f);
		canvas.scale(bitmap.m_width, bitmap.m_height);
		canvas.draw_bitmap_color(bitmap.m_texture, color);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	// bitmapに代入される色ないように倍になる
	public void drawBitmapColor_texture_coord(GameRenderer canvas, final GLTexture bitmap, final float bitmap_width, final float bitmap_height, 
			final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final int color,
			final float tex_x, final float tex_y,
			final float tex_scale_x, final float tex_scale_y){
		// Every clipped draw in this class ends here with angle 0, so clipping is always
		// axis-aligned. The window and size it receives are used as given.
		canvas.set_texture_matrix(tex_x, tex_y, tex_scale_x, tex_scale_y);
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap_width * 0.5f, - bitmap_height * 0.5f);
		canvas.scale(bitmap_width, bitmap_height);
		canvas.draw_bitmap_color(bitmap, color);
		canvas.restore_matrix();
		canvas.restore_texture_matrix();
	}
	// bitmapに代入される色ないように倍になる
	public void drawBitmapColor_texture_coord_side_clipping(GameRenderer canvas, final GLTexture bitmap, 
			final float bitmap_width, final float bitmap_height, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float tex_x, final float tex_y,
			final float tex_scale_x, final float tex_scale_y,
			final float left_limit, final float right_limit
			){
		float	cliped_ratio_x;	// 切り取り後残り（０〜１）
		// Height is never trimmed on this path, so the vertical ratio stays 1 and cannot trigger
		// the early return in the helper.
		float	cliped_ratio_y=1.0f;
		int	clip_type;
		{
			// The on-screen extent is bitmap_width * scaleX around the centre x, in the same units
			// as the limits.
			final float	width = bitmap_width * scaleX;
			final float	left = x - 0.5f * width;
			final float	right = x + 0.5f * width;
			// Only the first overflowing edge is handled: a left overhang keeps the right part,
			// otherwise a right overhang keeps the left part. An image that overhangs both limits
			// is therefore trimmed on the left only. The ratio is the kept share of the width:
			// width 100, scaleX 2 and x 50 give edges -50 and 150, and with left_limit 0 the ratio
			// is (200 - 50) / 200 = 0.75 with clip_type_right.
			if(left < left_limit){
				clip_type = clip_type_right;
				cliped_ratio_x = (width - (left_limit - left)) / width;
			}else
				if(right > right_limit){
					clip_type = clip_type_left;
					cliped_ratio_x = (width - (right - right_limit)) / width;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_x = 1.0f;
				}
		}
		drawBitmapColor_texture_coord_cliped(canvas, bitmap, bitmap_width, bitmap_height, x, y, scaleX, scaleY, 
				color, tex_x, tex_y, tex_scale_x, tex_scale_y, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}
	// bitmapに代入される色ないように倍になる
	public void drawBitmapColor_texture_coord_vert_clipping(GameRenderer canvas, final GLTexture bitmap, 
			final float bitmap_width, final float bitmap_height, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float tex_x, final float tex_y,
			final float tex_scale_x, final float tex_scale_y,
			final float top_limit, final float bottom_limit
			){
		float	cliped_ratio_x = 1.0f;	// 切り取り後残り（０〜１）
		float	cliped_ratio_y= 0;
		int	clip_type;
		{
			// Vertical mirror of the side clipping: the extent is bitmap_height * scaleY around
			// the centre y.
			final float	height = bitmap_height * scaleY;
			final float	top = y - 0.5f * height;
			final float	bottom = y + 0.5f * height;
			// A top overhang keeps the bottom part, otherwise a bottom overhang keeps the top
			// part. For example, height 40, scaleY 1 and y 10 give edges -10 and 30, and with
			// top_limit 0 the ratio is (40 - 10) / 40 = 0.75 with clip_type_bottom.
			if(top < top_limit){
				clip_type = clip_type_bottom;
				cliped_ratio_y = (height - (top_limit - top)) / height;
			}else
				if(bottom > bottom_limit){
					clip_type = clip_type_top;
					cliped_ratio_y = (height - (bottom - bottom_limit)) / height;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_y = 1.0f;
				}
		}
		drawBitmapColor_texture_coord_cliped(canvas, bitmap, bitmap_width, bitmap_height, x, y, scaleX, scaleY, 
				color, tex_x, tex_y, tex_scale_x, tex_scale_y, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}

	private void drawBitmapColor_texture_coord_cliped(GameRenderer canvas, final GLTexture bitmap, 
			final float bitmap_width, final float bitmap_height, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float tex_x, final float tex_y,
			final float tex_scale_x, final float tex_scale_y,
			final float cliped_ratio_x, final float cliped_ratio_y, final int clip_type){
		// A ratio of zero or below means the overhang covers the whole extent, so nothing lies
		// inside the limits and nothing is drawn. For example, edges 200..300 against right_limit
		// 150 give (100 - 150) / 100 = -0.5.
		if(cliped_ratio_x <= 0.0f || cliped_ratio_y <= 0.0f)	return;	// クリップエリア外

		// Starting from the unclipped values lets clip_type_none, or any code the switch does not
		// list, draw the image whole.
		float	new_bitmap_width = bitmap_width;
		float	new_bitmap_height = bitmap_height;
		float	new_x = x;
		float	new_y = y;
		float	new_tex_x = tex_x;
		float	new_tex_y = tex_y;
		float	new_tex_scale_x = tex_scale_x;
		float	new_tex_scale_y = tex_scale_y;

		switch(clip_type){
		// Keeps the left part: shrink the window width and the quad width by the ratio, then move
		// the centre left by half the removed width in scaled units, so the left edge stays put.
		// With x 50, width 100, scaleX 2 and ratio 0.75, the new width is 75 and the new x is 50 -
		// 25 * 0.5 * 2 = 25, so the drawn span is -50..100.
		case clip_type_left:
			new_tex_scale_x = tex_scale_x * cliped_ratio_x;
			new_bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x - (bitmap_width - new_bitmap_width) * 0.5f * scaleX;
			break;
		// Keeps the top part: the left case applied on the y axis. The window start does not move.
		case clip_type_top:
			new_tex_scale_y = tex_scale_y * cliped_ratio_y;
			new_bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y - (bitmap_height - new_bitmap_height) * 0.5f * scaleY;
			break;
		// Keeps the right part: the window also starts later by the trimmed share of tex_scale_x,
		// so it still ends where the full window ended. The centre moves right. With x 50, width
		// 100, scaleX 2, ratio 0.75 and tex_scale_x 1, tex_x grows by 0.25, the width becomes 75
		// and x becomes 75, giving the span 0..150.
		case clip_type_right:
			new_tex_scale_x = tex_scale_x * cliped_ratio_x;
			new_tex_x = new_tex_x + (tex_scale_x - new_tex_scale_x);
			new_bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x + (bitmap_width - new_bitmap_width) * 0.5f * scaleX;
			break;
		// Keeps the bottom part: the window start moves down by the trimmed share of tex_scale_y.
		// From the vertical example (y 10, height 40, ratio 0.75), the height becomes 30 and y
		// becomes 10 + 10 * 0.5 = 15, giving the span 0..30.
		case clip_type_bottom:
			new_tex_scale_y = tex_scale_y * cliped_ratio_y;
			new_tex_y = new_tex_y  + (tex_scale_y - new_tex_scale_y);
			new_bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y + (bitmap_height - new_bitmap_height) * 0.5f * scaleY;
			break;
		}
		// OpenGLの場合、クリッピングテスト無し
		drawBitmapColor_texture_coord(canvas, bitmap, new_bitmap_width, new_bitmap_height, new_x, new_y, scaleX, scaleY, 
				0.0f, color, new_tex_x, new_tex_y, new_tex_scale_x, new_tex_scale_y);
	}
	public void drawBitmap(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// Plain whole-texture draw, passing -1 as the colour just as the ClipTexture overload
		// does.
		drawBitmapColor(canvas, bitmap, x, y, scaleX, scaleY, angle, -1);
	}
	public void drawBitmapColor(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle, final int color){
		// Design-area centred coloured draw, sized from getWidth/getHeight.
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_color(bitmap, color);
		canvas.restore_matrix();
	}
	// bitmapに代入される色ないに倍になる
	public void drawBitmapColor_side_clipping(GameRenderer canvas, final ClipTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float left_limit,	final float right_limit
			){
		float	cliped_ratio_x;	// 切り取り後残り（０〜１）
		float	cliped_ratio_y=1.0f;
		int	clip_type;
		{
			// Same left-first overhang test as the texture-coordinate side clipping, but the width
			// comes from the ClipTexture's getWidth.
			final float	width = bitmap.getWidth() * scaleX;
			final float	left = x - 0.5f * width;
			final float	right = x + 0.5f * width;
			if(left < left_limit){
				clip_type = clip_type_right;
				cliped_ratio_x = (width - (left_limit - left)) / width;
			}else
				if(right > right_limit){
					clip_type = clip_type_left;
					cliped_ratio_x = (width - (right - right_limit)) / width;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_x = 1.0f;
				}
		}
		drawBitmapColor_cliped(canvas, bitmap, x, y, scaleX, scaleY, color, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}
	// bitmapに代入される色ないに倍になる
	public void drawBitmapColor_side_clipping(GameRenderer canvas, final GLTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY,
			final int color, 
			final float left_limit,	final float right_limit
			){
		float	cliped_ratio_x;	// 切り取り後残り（０〜１）
		float	cliped_ratio_y=1.0f;
		int	clip_type;
		{
			// Whole-texture version: the extent is getWidth times scaleX. The ratio and type go to
			// the GLTexture _cliped helper, whose starting window has offset 0 and scale 1.
			final float	width = bitmap.getWidth() * scaleX;
			final float	left = x - 0.5f * width;
			final float	right = x + 0.5f * width;
			if(left < left_limit){
				clip_type = clip_type_right;
				cliped_ratio_x = (width - (left_limit - left)) / width;
			}else
				if(right > right_limit){
					clip_type = clip_type_left;
					cliped_ratio_x = (width - (right - right_limit)) / width;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_x = 1.0f;
				}
		}
		drawBitmapColor_cliped(canvas, bitmap, x, y, scaleX, scaleY, color, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}
	// bitmapに代入される色ないに倍になる
	public void drawBitmapColor_vert_clipping(GameRenderer canvas, final ClipTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float top_limit, final float bottom_limit
			){
		float	cliped_ratio_x = 1.0f;	// 切り取り後残り（０〜１）
		float	cliped_ratio_y= 0;
		int	clip_type;
		{
			// Same top-first test as the texture-coordinate vertical clipping, with the height
			// taken from the ClipTexture's getHeight.
			final float	height = bitmap.getHeight() * scaleY;
			final float	top = y - 0.5f * height;
			final float	bottom = y + 0.5f * height;
			if(top < top_limit){
				clip_type = clip_type_bottom;
				cliped_ratio_y = (height - (top_limit - top)) / height;
			}else
				if(bottom > bottom_limit){
					clip_type = clip_type_top;
					cliped_ratio_y = (height - (bottom - bottom_limit)) / height;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_y = 1.0f;
				}
		}
		drawBitmapColor_cliped(canvas, bitmap, x, y, scaleX, scaleY, color, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}
	// bitmapに代入される色ないに倍になる
	public void drawBitmapColor_vert_clipping(GameRenderer canvas, final GLTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float top_limit, final float bottom_limit
			){
		float	cliped_ratio_x = 1.0f;	// 切り取り後残り（０〜１）
		float	cliped_ratio_y= 0;
		int	clip_type;
		{
			// Whole-texture vertical test. Its result feeds the GLTexture _cliped helper, like the
			// side clipping above.
			final float	height = bitmap.getHeight() * scaleY;
			final float	top = y - 0.5f * height;
			final float	bottom = y + 0.5f * height;
			if(top < top_limit){
				clip_type = clip_type_bottom;
				cliped_ratio_y = (height - (top_limit - top)) / height;
			}else
				if(bottom > bottom_limit){
					clip_type = clip_type_top;
					cliped_ratio_y = (height - (bottom - bottom_limit)) / height;
				}else{
					clip_type = clip_type_none;
					cliped_ratio_y = 1.0f;
				}
		}
		drawBitmapColor_cliped(canvas, bitmap, x, y, scaleX, scaleY, color, 
				cliped_ratio_x, cliped_ratio_y, clip_type);
	}

	private void drawBitmapColor_cliped(GameRenderer canvas, final ClipTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float cliped_ratio_x, final float cliped_ratio_y, final int clip_type){
		// Same clipping math as drawBitmapColor_texture_coord_cliped, but the starting window and
		// size come from the ClipTexture. The clip's original getWidth and m_tex_scale_x are read
		// again in each case to measure how much was removed.
		if(cliped_ratio_x <= 0.0f || cliped_ratio_y <= 0.0f)	return;	// クリップエリア外

		float bitmap_width = bitmap.getWidth();
		float bitmap_height = bitmap.getHeight();
		float new_x = x;
		float new_y = y;
		float new_tex_x = bitmap.m_tex_x;
		float new_tex_y = bitmap.m_tex_y;
		float new_tex_scale_x = bitmap.m_tex_scale_x;
		float new_tex_scale_y = bitmap.m_tex_scale_y;

		switch(clip_type){
		case clip_type_left:
			new_tex_scale_x = new_tex_scale_x * cliped_ratio_x;
			bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x - (bitmap.getWidth() - bitmap_width) * 0.5f * scaleX;
			break;
		case clip_type_top:
			new_tex_scale_y = new_tex_scale_y * cliped_ratio_y;
			bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y - (bitmap.getHeight() - bitmap_height) * 0.5f * scaleY;
			break;
		case clip_type_right:
			new_tex_scale_x = new_tex_scale_x * cliped_ratio_x;
			// The window start advances by the removed share of the clip's own window. For
			// example, a clip with m_tex_scale_x 0.5 kept at ratio 0.75 starts 0.125 later.
			new_tex_x = new_tex_x + (bitmap.m_tex_scale_x - new_tex_scale_x);
			bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x + (bitmap.getWidth() - bitmap_width) * 0.5f * scaleX;
			break;
		case clip_type_bottom:
			new_tex_scale_y = new_tex_scale_y * cliped_ratio_y;
			new_tex_y = new_tex_y  + (bitmap.m_tex_scale_y - new_tex_scale_y);
			bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y + (bitmap.getHeight() - bitmap_height) * 0.5f * scaleY;
			break;
		}
		drawBitmapColor_texture_coord(canvas, bitmap.m_texture, bitmap_width, bitmap_height, new_x, new_y, scaleX, scaleY, 
				0.0f, color, new_tex_x, new_tex_y, new_tex_scale_x, new_tex_scale_y);
	}
	private void drawBitmapColor_cliped(GameRenderer canvas, final GLTexture bitmap, 
			final float x, final float y,
			final float scaleX, final float scaleY, final int color,
			final float cliped_ratio_x, final float cliped_ratio_y, final int clip_type){
		if(cliped_ratio_x <= 0.0f || cliped_ratio_y <= 0.0f)	return;	// クリップエリア外

		float bitmap_width = bitmap.getWidth();
		float bitmap_height = bitmap.getHeight();
		float new_x = x;
		float new_y = y;
		// The starting window is the whole texture, offset 0 and scale 1, so the kept share of the
		// window equals the ratio directly.
		float new_tex_x = 0.0f;
		float new_tex_y = 0.0f;
		float new_tex_scale_x = 1.0f;
		float new_tex_scale_y = 1.0f;

		switch(clip_type){
		case clip_type_left:
			new_tex_scale_x = new_tex_scale_x * cliped_ratio_x;
			bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x - (bitmap.getWidth() - bitmap_width) * 0.5f * scaleX;
			break;
		case clip_type_top:
			new_tex_scale_y = new_tex_scale_y * cliped_ratio_y;
			bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y - (bitmap.getHeight() - bitmap_height) * 0.5f * scaleY;
			break;
		case clip_type_right:
			new_tex_scale_x = new_tex_scale_x * cliped_ratio_x;
			// When the right part is kept, the window starts at 1 minus the ratio (0.25 for ratio
			// 0.75) and still ends at 1.
			new_tex_x = new_tex_x + (1.0f - new_tex_scale_x);
			bitmap_width = bitmap_width * cliped_ratio_x;
			new_x = x + (bitmap.getWidth() - bitmap_width) * 0.5f * scaleX;
			break;
		case clip_type_bottom:
			new_tex_scale_y = new_tex_scale_y * cliped_ratio_y;
			new_tex_y = new_tex_y  + (1.0f - new_tex_scale_y);
			bitmap_height = bitmap_height * cliped_ratio_y;
			new_y = y + (bitmap.getHeight() - bitmap_height) * 0.5f * scaleY;
			break;
		}
		drawBitmapColor_texture_coord(canvas, bitmap, bitmap_width, bitmap_height, new_x, new_y, scaleX, scaleY, 
				0.0f, color, new_tex_x, new_tex_y, new_tex_scale_x, new_tex_scale_y);
	}
	public void drawBitmapWhite(GameRenderer canvas, final GLTexture bitmap, final float x, final float y, 
			final float scaleX, final float scaleY, final float angle) {
		// Design-area counterpart of drawBitmapWhiteCR.
		canvas.save_matrix();
		translateRatio(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap_white(bitmap);
		canvas.restore_matrix();
	}
	public void drawBitmap_no_ad(GameRenderer canvas, final GLTexture bitmap, final float x, final float y,
			final float scaleX, final float scaleY, final float angle){
		// Uses the _no_ad mapping for both position and scale, so the image lands in that screen
		// space rather than the one the other draws use.
		canvas.save_matrix();
		translateRatio_no_ad(canvas, x, y);
		canvas.rotate(angle);
		scaleRatio_no_ad(canvas, scaleX, scaleY);
		canvas.translate(-bitmap.getWidth() * 0.5f, - bitmap.getHeight() * 0.5f);
		canvas.scale(bitmap.getWidth(), bitmap.getHeight());
		canvas.draw_bitmap(bitmap);
		canvas.restore_matrix();
	}

	public void drawColor(GameRenderer canvas, int color){
		// Fills the whole design area by passing 0, 0 and GameApp.ms_orgWidth/ms_orgHeight through
		// drawRect, which maps them to screen pixels.
		drawRect(canvas, 0, 0, GameApp.ms_orgWidth, GameApp.ms_orgHeight, color);
	}
	public void drawRectCR(GameRenderer canvas, float left, float top, float right, float bottom, int color){
		// Each corner is mapped directly rather than through the canvas matrix: subtract the
		// camera, multiply by the ratio, add the offset. For example, left 120, camera x 100,
		// widthRatio 2 and offsetX 10 give 50.
		float	rect_left = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * (left - Camera.pos_x());
		float	rect_top = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * (top - Camera.pos_y());
		float	rect_right = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * (right - Camera.pos_x());
		float	rect_bottom = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * (bottom - Camera.pos_y());
		canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, color);
	}
	public void drawRect(GameRenderer canvas, float left, float top, float right, float bottom, int color){
		// Same corner mapping without the camera term, for edges in design units.
		float	rect_left = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * left;
		float	rect_top = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * top;
		float	rect_right = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * right;
		float	rect_bottom = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * bottom;
		canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, color);
	}
	public void drawRectCR(GameRenderer canvas, Rect rect, int color){
		// Rect overload of drawRectCR; it maps the four edges of the Rect the same way.
		float	rect_left = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * (rect.left - Camera.pos_x());
		float	rect_top = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * (rect.top - Camera.pos_y());
		float	rect_right = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * (rect.right - Camera.pos_x());
		float	rect_bottom = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * (rect.bottom - Camera.pos_y());
		canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, color);
	}
	public void drawRect(GameRenderer canvas, Rect rect, int color){
		float	rect_left = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * rect.left;
		float	rect_top = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * rect.top;
		float	rect_right = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * rect.right;
		float	rect_bottom = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * rect.bottom;
		canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, color);
	}
	public void drawLine(GameRenderer canvas, float x1, float y1, float x2, float y2, int color){
		// Both end points go through the ratio-and-offset mapping of drawRect, with no camera
		// term.
		float	rect_x1 = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * x1;
		float	rect_y1 = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * y1;
		float	rect_x2 = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * x2;
		float	rect_y2 = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * y2;
		canvas.drawLine(rect_x1, rect_y1, rect_x2, rect_y2, color);
	}
	public void drawTextCR(GameRenderer canvas, String text, float x, float y, int color){
		// Only the anchor point is mapped. The text string and the colour go to drawText
		// unchanged, with no ratio scaling here.
		float	draw_x = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * (x - Camera.pos_x());
		float	draw_y = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * (y - Camera.pos_y());
		canvas.drawText(text, draw_x, draw_y, color);
	}
	public void drawText(GameRenderer canvas, String text, float x, float y, int color){
		// Design-area text draw: the anchor is mapped by ratio and offset only.
		float	draw_x = ms_gameApp.m_offsetX + ms_gameApp.m_widthRatio * x;
		float	draw_y = ms_gameApp.m_offsetY + ms_gameApp.m_heightRatio * y;
		canvas.drawText(text, draw_x, draw_y, color);
	}
	// 球 vs 球 の当たり判定
	public static boolean check_shpear_vs_sphear_collision(Point2 pos1, float radius1, Point2 pos2, float radius2){
		// Touching counts as a hit because the test uses >=: radii 2 and 3 at distance 5 return
		// true. dist is the Len of the Point2 returned by pos1.sub(pos2).
		Point2	dpos = pos1.sub(pos2);
		double	dist = dpos.Len();
		if(radius1 + radius2 >= dist)	return true;
		return false;
	}
	static final int ms_revision = 9;
}
