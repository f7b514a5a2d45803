package app.melon.gl2drenderer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stand-in for the 2D OpenGL renderer library, which is not served anywhere. It makes no GL
 * calls: it keeps the transform and texture-matrix stacks and records every draw in m_draws, so
 * the engine's drawing can run and be read back. Subclasses supply the GLSurfaceView.Renderer
 * callbacks.
 */
public abstract class GL2DRenderer implements GLSurfaceView.Renderer {

	public enum TEXTURE_FILTER {
		NEAREST,
		LINEAR
	}

	public static class GLTexture {
		public final String m_path;
		public final int m_res_id;
		public final TEXTURE_FILTER m_filter;
		final int m_width;
		final int m_height;

		GLTexture(String path, int res_id, int width, int height, TEXTURE_FILTER filter) {
			m_path = path;
			m_res_id = res_id;
			m_width = width;
			m_height = height;
			m_filter = filter;
		}
		public int getWidth() {
			return m_width;
		}
		public int getHeight() {
			return m_height;
		}
	}

	/**
	 * One recorded draw. m is the affine transform (a, b, c, d, tx, ty) that places the unit quad
	 * (or, for rect, line and text, the given coordinates) on the screen; tex is the texture
	 * rectangle (x, y, scale x, scale y) in force.
	 */
	public static class Draw {
		public final String kind;
		public final GLTexture texture;
		public final float[] m;
		public final float[] tex;
		public final int color;
		public final float alpha;
		public final float[] coords;
		public final String text;

		Draw(String nkind, GLTexture ntexture, float[] nm, float[] ntex, int ncolor, float nalpha, float[] ncoords, String ntext) {
			kind = nkind;
			texture = ntexture;
			m = nm;
			tex = ntex;
			color = ncolor;
			alpha = nalpha;
			coords = ncoords;
			text = ntext;
		}
		public float map_x(float u, float v) {
			return m[0] * u + m[2] * v + m[4];
		}
		public float map_y(float u, float v) {
			return m[1] * u + m[3] * v + m[5];
		}
		/** Turn of the quad's x axis on the screen, in degrees. */
		public float angle() {
			return (float) Math.toDegrees(Math.atan2(m[1], m[0]));
		}
	}

	protected final Context m_context;
	public final ArrayList<Draw> m_draws = new ArrayList<Draw>();
	public final ArrayList<GLTexture> m_textures = new ArrayList<GLTexture>();
	float[] m_matrix = {1, 0, 0, 1, 0, 0};
	final LinkedList<float[]> m_matrix_stack = new LinkedList<float[]>();
	float[] m_tex_matrix = {0, 0, 1, 1};
	final LinkedList<float[]> m_tex_matrix_stack = new LinkedList<float[]>();
	GLTexture m_binded_texture;

	public GL2DRenderer(Context context) {
		m_context = context;
	}

	public GLTexture create_texture(String path) {
		return create_texture(path, TEXTURE_FILTER.LINEAR);
	}
	public GLTexture create_texture(String path, int width, int height) {
		return create_texture(path, width, height, TEXTURE_FILTER.LINEAR);
	}
	public GLTexture create_texture(String path, TEXTURE_FILTER texture_filter) {
		return create_texture(path, -1, -1, texture_filter);
	}
	public GLTexture create_texture(String path, int width, int height, TEXTURE_FILTER texture_filter) {
		try {
			return texture(path, 0, m_context.getAssets().open(path), width, height, texture_filter);
		} catch (IOException e) {
			return null;
		}
	}
	public GLTexture create_texture(int res_id) {
		return create_texture(res_id, TEXTURE_FILTER.LINEAR);
	}
	public GLTexture create_texture(int res_id, int width, int height) {
		return create_texture(res_id, width, height, TEXTURE_FILTER.LINEAR);
	}
	public GLTexture create_texture(int res_id, TEXTURE_FILTER texture_filter) {
		return create_texture(res_id, -1, -1, texture_filter);
	}
	public GLTexture create_texture(int res_id, int width, int height, TEXTURE_FILTER texture_filter) {
		try {
			return texture(null, res_id, m_context.getResources().openRawResource(res_id), width, height, texture_filter);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A size of -1 is read from the image itself. */
	GLTexture texture(String path, int res_id, InputStream in, int width, int height, TEXTURE_FILTER texture_filter) {
		if (width < 0) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			if (o.outWidth <= 0) {
				return null;
			}
			width = o.outWidth;
			height = o.outHeight;
		}
		try {
			in.close();
		} catch (IOException e) {
		}
		GLTexture texture = new GLTexture(path, res_id, width, height, texture_filter);
		m_textures.add(texture);
		return texture;
	}

	public void delete_texture(GLTexture texture) {
		m_textures.remove(texture);
	}

	public void save_matrix() {
		m_matrix_stack.push(m_matrix.clone());
	}
	public void restore_matrix() {
		m_matrix = m_matrix_stack.pop();
	}
	/** Each operation is applied to what is drawn before the earlier ones, as on a canvas. */
	void concat(float a, float b, float c, float d, float tx, float ty) {
		float[] m = m_matrix;
		m_matrix = new float[] {
				m[0] * a + m[2] * b, m[1] * a + m[3] * b,
				m[0] * c + m[2] * d, m[1] * c + m[3] * d,
				m[0] * tx + m[2] * ty + m[4], m[1] * tx + m[3] * ty + m[5]};
	}
	public void translate(float x, float y) {
		concat(1, 0, 0, 1, x, y);
	}
	public void scale(float x, float y) {
		concat(x, 0, 0, y, 0, 0);
	}
	public void rotate(float degree) {
		double rad = Math.toRadians(degree);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		concat(cos, sin, -sin, cos, 0, 0);
	}
	public void set_texture_matrix(float tex_x, float tex_y, float tex_scale_x, float tex_scale_y) {
		m_tex_matrix_stack.push(m_tex_matrix);
		m_tex_matrix = new float[] {tex_x, tex_y, tex_scale_x, tex_scale_y};
	}
	public void restore_texture_matrix() {
		m_tex_matrix = m_tex_matrix_stack.pop();
	}

	void record_bitmap(String kind, GLTexture texture, int color, float alpha) {
		m_binded_texture = texture;
		m_draws.add(new Draw(kind, texture, m_matrix.clone(), m_tex_matrix.clone(), color, alpha, null, null));
	}
	public void draw_bitmap(GLTexture texture) {
		record_bitmap("bitmap", texture, -1, 1.0f);
	}
	public void draw_bitmap_alpha(GLTexture texture, float alpha) {
		record_bitmap("alpha", texture, -1, alpha);
	}
	public void draw_bitmap_color(GLTexture texture, int color) {
		record_bitmap("color", texture, color, 1.0f);
	}
	public void draw_bitmap_white(GLTexture texture) {
		record_bitmap("white", texture, -1, 1.0f);
	}
	public void draw_bitmap_white_alpha(GLTexture texture, float alpha) {
		record_bitmap("white", texture, -1, alpha);
	}
	public void draw_bitmap_add_color(GLTexture texture, int color) {
		record_bitmap("add_color", texture, color, 1.0f);
	}
	public void draw_binded_bitmap() {
		draw_bitmap(m_binded_texture);
	}
	public void draw_binded_bitmap_alpha(float alpha) {
		draw_bitmap_alpha(m_binded_texture, alpha);
	}
	public int get_binded_texture_width() {
		return m_binded_texture.getWidth();
	}
	public int get_binded_texture_height() {
		return m_binded_texture.getHeight();
	}

	public void drawRect(float left, float top, float right, float bottom, int color) {
		m_draws.add(new Draw("rect", null, m_matrix.clone(), m_tex_matrix.clone(), color, 1.0f, new float[] {left, top, right, bottom}, null));
	}
	public void drawLine(float x1, float y1, float x2, float y2, int color) {
		m_draws.add(new Draw("line", null, m_matrix.clone(), m_tex_matrix.clone(), color, 1.0f, new float[] {x1, y1, x2, y2}, null));
	}
	public void drawText(String text, float x, float y, int color) {
		m_draws.add(new Draw("text", null, m_matrix.clone(), m_tex_matrix.clone(), color, 1.0f, new float[] {x, y}, text));
	}
}
