/*
 * Caches OpenGL textures made through a GameRenderer, keyed either by asset path or by integer
 * resource id, and builds clip textures that point at a rectangle inside a shared atlas texture.
 * Each get_ and cache_ method looks in its map first and on a miss calls load_bitmap, which
 * creates the texture through the renderer and stores it. Pixel sizes read from one XML asset are
 * passed to the renderer when known, and clip rectangles from a second XML asset become normalized
 * texture coordinates. SetRenderer must be called before any load or delete, and LoadImageFileSize
 * must run before loading for its sizes to take effect.
 */
package com.dalleren.gl_flash.bitmapmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

import app.melon.gl2drenderer.GL2DRenderer;
import app.melon.gl2drenderer.GL2DRenderer.GLTexture;
import app.melon.gl2drenderer.GL2DRenderer.TEXTURE_FILTER;

import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.object.Entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import lib.basicapp.util.string_util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BitmapMgrCore extends Entity {

	/**
	 * Asset-relative paths opened through the app context's AssetManager by the XML loaders below.
	 */
	public static class xml_file_name {
		public static String clip_bitmap_info = "xml/clip_bitmap_info.xml";
		public static String image_file_size = "xml/image_file_size.xml";
	}

	/**
	 * Shared options used only by DecodeBitmapRes.
	 */
	public BitmapFactory.Options m_bmpOption = new BitmapFactory.Options();

	public BitmapMgrCore() {
		// With inScaled off, a resource decodes at its stored pixel size instead of being scaled
		// for screen density.
		m_bmpOption.inScaled = false;
		m_bmpOption.inDither = false;
	}

	/**
	 * One parsed clip_bitmap_info.xml entry: the atlas path, the clip's size in pixels, and its
	 * offset and extent as fractions of the atlas size.
	 */
	class ClipBitmapInfo {
		String path;
		int width;
		int height;
		float tex_x;
		float tex_y;
		float tex_scale_x;
		float tex_scale_y;

		public ClipBitmapInfo(String npath, int nwidth, int nheight, float ntex_x, float ntex_y, float ntex_scale_x, float ntex_scale_y) {
			path = npath;
			width = nwidth;
			height = nheight;
			tex_x = ntex_x;
			tex_y = ntex_y;
			tex_scale_x = ntex_scale_x;
			tex_scale_y = ntex_scale_y;
		}
	}

	/**
	 * Pixel width (x) and height (y) of an image, from image_file_size.xml or the 10x10 default
	 * used for names missing from it.
	 */
	class ImageSize {
		int x;
		int y;

		ImageSize(int nx, int ny) {
			x = nx;
			y = ny;
		}
	}

	/**
	 * Used by the DecodeBitmapRes methods, so set_res has to be called before them.
	 */
	public Resources m_res;
	public void set_res(Resources res) {
		m_res = res;
	}

	public GameRenderer m_renderer = null;

	public void SetRenderer(GameRenderer renderer) {
		m_renderer = renderer;
	}
	public GameRenderer GetRenderer() {
		return m_renderer;
	}

	/**
	 * Set by LoadBmp so the setup hooks run once per instance.
	 */
	boolean m_bitmap_loaded = false;
	
	/**
	 * LoadBmp calls this and CacheBitmaps once; both do nothing in this class.
	 */
	public void PrepairAniBitmap() {};
	
	void CacheBitmaps() {
		
		
	}
	
	
	
	int m_texture_lod = 0;
	
	HashMap<String, Integer> m_ani_bitmap_ids = new HashMap<String, Integer>();
	/**
	 * Image file name to asset path, filled by AddAniBitmapPath and read by GetImageByName.
	 */
	HashMap<String, String> m_ani_bitmap_path = new HashMap<String, String>();
	/**
	 * Textures created from resource ids; the path-keyed map below is separate.
	 */
	SparseArray<GLTexture> m_bitmaps_map = new SparseArray<GLTexture>();
	/**
	 * Textures created from asset paths, including the atlases that clip textures point at.
	 */
	HashMap<String, GLTexture> m_path_bitmaps_map = new HashMap<String, GLTexture>();
	HashMap<String, ClipTexture> m_clip_bitmaps_map = new HashMap<String, ClipTexture>();
	/**
	 * Sizes consulted by load_bitmap before it creates a texture; filled once by
	 * LoadImageFileSize.
	 */
	SparseArray<ImageSize> m_image_size_map = new SparseArray<ImageSize>();
	HashMap<String, ImageSize> m_path_image_size_map = new HashMap<String, ImageSize>();
	/**
	 * Replaced as a whole by LoadImageFileSize while it is still empty.
	 */
	HashMap<String, ClipBitmapInfo> m_clip_bitmap_info_map = new HashMap<String, ClipBitmapInfo>();
	
	/**
	 * A region of a shared texture: m_tex_x and m_tex_y give the top-left corner and the scales
	 * give the extent, all as fractions of the atlas, so the defaults of 0 and 1 cover the whole
	 * texture. For example, a 128-pixel-wide clip at x=64 in a 256-pixel atlas has m_tex_x 0.25
	 * and m_tex_scale_x 0.5.
	 */
	public class ClipTexture {
		public GLTexture m_texture;
		public int m_width = 0;
		public int m_height = 0;
		public float m_tex_x = 0.0f;
		public float m_tex_y = 0.0f;
		public float m_tex_scale_x = 1.0f;
		public float m_tex_scale_y = 1.0f;
		public ClipTexture(GLTexture texture, int width, int height, float tex_x, float tex_y, float tex_scale_x, float tex_scale_y) {
			m_texture = texture;
			set_texture_coord(width, height, tex_x, tex_y, tex_scale_x, tex_scale_y);
		}
		
		public void set_texture_coord(int width, int height, float tex_x, float tex_y, float tex_scale_x, float tex_scale_y) {
			m_width = width;
			m_height = height;
			m_tex_x = tex_x;
			m_tex_y = tex_y;
			m_tex_scale_x = tex_scale_x;
			m_tex_scale_y = tex_scale_y;
		}
		public int getWidth() {
			return m_width;
		}
		public int getHeight() {
			return m_height;
		}
	}
	
	
	/**
	 * The map key is the file name and the value the path, the reverse of the argument order.
	 */
	void AddAniBitmapPath(String path, String image_file_name) {
		m_ani_bitmap_path.put(image_file_name, path);
	}
	
	

	/**
	 * A name without a registered path falls back to tex/white_screen.png, loaded through the same
	 * path cache.
	 */
	public GLTexture GetImageByName(String image_name) {
		String path = m_ani_bitmap_path.get(image_name);
		if( path != null) {
			return get_bitmap(path);
		}
		return get_bitmap("tex/white_screen.png");
	}
	/**
	 * The clip is cached by name after its first build. The atlas texture is shared with
	 * m_path_bitmaps_map, so deleting it through delete_texture(String) leaves stale clips behind;
	 * delete_texture_with_clip_texture drops those clips as well. An unknown name returns null and
	 * is not cached.
	 */
	public ClipTexture get_clip_bitmap(String name, TEXTURE_FILTER texture_filter) {
		ClipTexture clip_texture = m_clip_bitmaps_map.get(name);
		if( clip_texture == null) {
			ClipBitmapInfo cbi = m_clip_bitmap_info_map.get(name);
			if( cbi == null) {
				clip_texture = null;
			}
			else {
				
				// An atlas already loaded by path is reused, so every clip on it shares one
				// texture; the filter argument only matters when the atlas is created here.
				GLTexture texture = m_path_bitmaps_map.get(cbi.path);
				if(texture == null) {
					texture = load_bitmap(cbi.path, texture_filter);
				}
				clip_texture = new ClipTexture(texture, cbi.width, cbi.height, cbi.tex_x, cbi.tex_y, cbi.tex_scale_x, cbi.tex_scale_y);
				m_clip_bitmaps_map.put(name, clip_texture);
			}
		}
		return clip_texture;
	}
	/**
	 * Same as the filtered overload, but a missing atlas is created through the overloads that
	 * take no filter.
	 */
	public ClipTexture get_clip_bitmap(String name) {
		ClipTexture clip_texture = m_clip_bitmaps_map.get(name);
		if( clip_texture == null) {
			ClipBitmapInfo cbi = m_clip_bitmap_info_map.get(name);
			if( cbi == null) {
				clip_texture = null;
			}
			else {
				
				GLTexture texture = m_path_bitmaps_map.get(cbi.path);
				if(texture == null) {
					texture = load_bitmap(cbi.path);
				}
				clip_texture = new ClipTexture(texture, cbi.width, cbi.height, cbi.tex_x, cbi.tex_y, cbi.tex_scale_x, cbi.tex_scale_y);
				m_clip_bitmaps_map.put(name, clip_texture);
			}
		}
		return clip_texture;
	}
	/**
	 * Every delete path ends here, so m_renderer must be set.
	 */
	void DeleteTexture(GL2DRenderer.GLTexture remove_texture) {
		m_renderer.delete_texture(remove_texture);
	}
	
	/**
	 * An unknown path does nothing beyond the map remove.
	 */
	public void delete_texture(String path) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture != null) {
			DeleteTexture(texture);	
		}
		m_path_bitmaps_map.remove(path);
	}
	
	/**
	 * After the first miss the created texture is stored, so later calls for the same path return
	 * that same object.
	 */
	public GLTexture get_bitmap(String path) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture == null) {
			texture = load_bitmap(path);
		}
		return texture;
	}
	/**
	 * Preloads a texture without handing it back.
	 */
	public void cache_bitmap(String path) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture == null) {
			load_bitmap(path);
		}
	}
	/**
	 * The filter only applies when the texture is first created; a later call with a different
	 * filter returns the cached texture unchanged.
	 */
	public GLTexture get_bitmap(String path, TEXTURE_FILTER texture_filter) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture == null) {
			texture = load_bitmap(path, texture_filter);
		}
		return texture;
	}
	public void cache_bitmap(String path, TEXTURE_FILTER texture_filter) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture == null) {
			load_bitmap(path, texture_filter);
		}
	}
	/**
	 * Resource-id counterpart of delete_texture(String).
	 */
	public void delete_texture(int res_id) {
		GLTexture texture = m_bitmaps_map.get(res_id);
		if( texture != null) {
			DeleteTexture(texture);	
		}
		m_bitmaps_map.delete(res_id);
	}
	/**
	 * Drops every cached clip built on this texture, matched by reference, before the texture
	 * itself is deleted and its path entry removed.
	 */
	public void delete_texture_with_clip_texture(String path) {
		GLTexture texture = m_path_bitmaps_map.get(path);
		if( texture != null) {
			delete_reference_clip_texture(texture);
			DeleteTexture(texture);	
		}
		m_path_bitmaps_map.remove(path);
	}
	/**
	 * Matches are collected first and removed in a second pass, because removing from a HashMap
	 * view while iterating it throws ConcurrentModificationException.
	 */
	protected void delete_reference_clip_texture(GLTexture base_texture) {
		
		LinkedList<ClipTexture> delete_list = new LinkedList<ClipTexture>();
		Collection<ClipTexture> coll = m_clip_bitmaps_map.values();
		Iterator<ClipTexture> it = coll.iterator();
		while(it.hasNext()) {
			ClipTexture clip_tex = it.next();
			if( clip_tex.m_texture == base_texture) {
				delete_list.add(clip_tex);
			}
		}
		Iterator<ClipTexture> it_del = delete_list.iterator();
		while(it_del.hasNext()) {
			ClipTexture del_clip_tex = it_del.next();
			// the map is keyed by name, so remove through the values view
			m_clip_bitmaps_map.values().remove(del_clip_tex);
		}
	}
	/**
	 * Resource-id counterpart of get_bitmap(String), caching into m_bitmaps_map.
	 */
	public GLTexture get_bitmap(int res_id) {
		GLTexture texture = m_bitmaps_map.get(res_id);
		if( texture == null) {
			texture = load_bitmap(res_id);
		}
		return texture;
	}
	public void cache_bitmap(int res_id) {
		GLTexture texture = m_bitmaps_map.get(res_id);
		if( texture == null) {
			load_bitmap(res_id);
		}
	}
	public GLTexture get_bitmap(int res_id, TEXTURE_FILTER texture_filter) {
		GLTexture texture = m_bitmaps_map.get(res_id);
		if( texture == null) {
			texture = load_bitmap(res_id, texture_filter);
		}
		return texture;
	}
	public void cache_bitmap(int res_id, TEXTURE_FILTER texture_filter) {
		GLTexture texture = m_bitmaps_map.get(res_id);
		if( texture == null) {
			load_bitmap(res_id, texture_filter);
		}
	}
	/**
	 * Clips are dropped because they point at the textures deleted below. The clip info and size
	 * maps are kept, so clips and textures can be rebuilt later.
	 */
	public void clear_bitmap_all() {
		
		m_clip_bitmaps_map.clear();

		int size = m_bitmaps_map.size();
		for( int cnt = 0; cnt < size; cnt++ ) {
			GLTexture texture = m_bitmaps_map.valueAt(cnt);
			DeleteTexture(texture);
		}
		m_bitmaps_map.clear();

		Collection<GLTexture> coll = m_path_bitmaps_map.values();
		Iterator<GLTexture> it = coll.iterator();
		while(it.hasNext()) {
			GLTexture texture = it.next();
			DeleteTexture(texture);
		}
		// Cleared after the loop, not during it, so the values iterator is never invalidated.
		m_path_bitmaps_map.clear();
	}

	/**
	 * Returns at once if either size map already holds entries, which also skips loading clip
	 * info. Otherwise one parse of image_file_size.xml feeds both the id and the path size maps.
	 */
	public void LoadImageFileSize() {
		if(m_image_size_map.size() > 0 || m_path_image_size_map.size() > 0) return;
		HashMap<String, ImageSize> image_size_map = LoadImageSizeMap();
		LoadIdImageFileSize(image_size_map);
		LoadPathImageFileSize(image_size_map);
		if(m_clip_bitmap_info_map.size()==0) {
			m_clip_bitmap_info_map = LoadClipBitmapInfoMap();
		}
	}
	/**
	 * Returns null here, while LoadIdImageFileSize calls size() on the result; a subclass that
	 * reaches it must return a map.
	 */
	protected SparseArray<String> get_id_image_name_map() {
		return null;
	}
	/**
	 * Likewise must return a list when LoadPathImageFileSize reaches it, since that method
	 * iterates the result.
	 */
	protected LinkedList<StringPair> get_path_image_name_list() {
		return null;
	}
	
	/**
	 * A png name missing from the XML gets a 10x10 size, which load_bitmap then passes to the
	 * renderer as the texture size.
	 */
	protected void LoadPathImageFileSize(HashMap<String, ImageSize> image_size_map) {
		if(m_path_image_size_map.size() > 0) return;
		LinkedList<StringPair> path_image_name_list = get_path_image_name_list();
		Iterator<StringPair> it = path_image_name_list.iterator();
		while(it.hasNext()) {
			StringPair obj = it.next();
			String path = obj.path;
			String png_name = obj.png_name;
			
			ImageSize is = image_size_map.get(png_name);
			if( is != null) {
				m_path_image_size_map.put(path, is);
			}
			else {
				m_path_image_size_map.put(path, new ImageSize(10, 10));
			}
		}
	}
	
	/**
	 * Same mapping as the path version, keyed by resource id via keyAt/valueAt.
	 */
	void LoadIdImageFileSize(HashMap<String, ImageSize> image_size_map) {
		if(m_image_size_map.size() > 0) return;
		SparseArray<String> id_image_name_map = get_id_image_name_map();
		int size = id_image_name_map.size();
		for(int i=0;i<size;i++) {
			int res_id = id_image_name_map.keyAt(i);
			String png_name= id_image_name_map.valueAt(i);
			ImageSize is = image_size_map.get(png_name);
			if( is != null) {
				m_image_size_map.put(res_id, is);
			}
			else {
				m_image_size_map.put(res_id, new ImageSize(10, 10));

			}
		}
	}
	
	/**
	 * Spins until m_renderer.m_surface_created is true, so the flag has to be set by another
	 * thread for this to return. The loaded flag is set before the hooks run, so a call made from
	 * inside them does not run them again.
	 */
	public void LoadBmp() {
		// wait until the GL surface has been created
		while (!m_renderer.m_surface_created) {}
		
		if( m_bitmap_loaded == false) {
			m_bitmap_loaded = true;
			PrepairAniBitmap();
			CacheBitmaps();			
		}
	}


	/**
	 * Reads only the bounds first (inJustDecodeBounds allocates no pixels), picks a power-of-two
	 * sample size, decodes, then stretches the result to 256x256; an IOException leaves the result
	 * null.
	 */
	Bitmap decodeFile(File f){
	    Bitmap b = null;
	    //Decode image size
	    
		int width = 256;
		int height = 256;
	    
	    try {
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;

	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();

	        int scale = 1;
	        // Doubling stops once either side would fall below 260 after halving. For 1200x900: at
	        // scale 1, 600 and 450 pass; at scale 2, 300 passes but 225 fails, so the image
	        // decodes at about 600x450.
	        while(o.outWidth/scale/2>=260 && o.outHeight/scale/2>=260) {
	            scale*=2;
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=scale;
	        fis = new FileInputStream(f);
	        Bitmap tmp_bitmap = BitmapFactory.decodeStream(fis, null, o2);
	        fis.close();
	        // If the decode returned null, this call throws, and that is not an IOException, so it
	        // is not caught here.
	        b = Bitmap.createScaledBitmap(tmp_bitmap, width, height, true); 
	    } catch(IOException e) {
	    	
	    }
	    return b;
	}

	/**
	 * Resource-id form of decodeFile; any exception, including a null decode, returns null.
	 */
	Bitmap DecodeBitmapRes_org(int res_id) {
	    Bitmap b;
	    
		int width = 256;
		int height = 256;
	    
	    try {
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(m_res, res_id, o);
	        int scale = 1;
	        while(o.outWidth/scale/2>=260 && o.outHeight/scale/2>=260) {
	            scale*=2;
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=scale;
			Bitmap tmp_bitmap = BitmapFactory.decodeResource(m_res, res_id, o2);
	        b = Bitmap.createScaledBitmap(tmp_bitmap, width, height, true); 
	    } catch(Exception e) {
	    	b = null;
	    }
	    return b;
	}
	
	/**
	 * bitmap_size_output needs at least two slots and receives the decoded width and height before
	 * any stretching. For 300x128, it holds 300 and 128 and the bitmap is scaled to 512x128. On an
	 * exception, null is returned.
	 */
	Bitmap DecodeBitmapRes(int res_id, int[] bitmap_size_output) {
	    Bitmap bitmap;
		
	    try {

			bitmap = BitmapFactory.decodeResource(m_res, res_id, m_bmpOption);
			
			bitmap_size_output[0] = bitmap.getWidth();
			bitmap_size_output[1] = bitmap.getHeight();

			int width = ConvertToPowerOf2_bigger_than_org(bitmap.getWidth());
			int height = ConvertToPowerOf2_bigger_than_org(bitmap.getHeight());
			
			if( bitmap.getWidth() != width || bitmap.getHeight() != height) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			
			
	    } catch(Exception e) {
	    	bitmap = null;
	    }
	    return bitmap;
	}
	/**
	 * Subtracting 1 clears the lowest set bit and sets the bits below it, so the AND is zero only
	 * when a single bit is set: 8 & 7 = 0, 12 & 11 = 8. Zero is excluded explicitly.
	 */
	boolean IsPowerOf2(int number) {
		if( number == 0) {
			return false;
		}
		return ((number-1) & number) == 0;
	}
	/**
	 * For a non-power of two, counting halvings gives floor(log2) and the result is
	 * 2^(floor(log2)+1+lod_level). For 300 and lod 0, eight halvings reach 1, so 2^9 = 512, and
	 * lod -1 gives 256. A power of two is doubled lod_level times or halved -lod_level times,
	 * never below 1, so 256 with lod -2 gives 64.
	 */
	int ConvertToPowerOf2_plus(int number, int lod_level) {
		if( IsPowerOf2(number) == false) {
			int term = number;
			int div_count = lod_level+1;
			while(true) {
				term = term / 2;
				if( term == 0) break;
				div_count++;
			}
			int result = 1;
			for( int cnt=0; cnt<div_count; cnt++) {
				result *= 2;
			}
			return result;
		}

		// 0   1 x0
		// 1   2 x1
		// 2   4
		// 3   8
		// 4  16
		// 5  32
		// -1  x/2
		// -2  x/4
		if(lod_level <= 0) {
			for( int cnt=0; cnt<-lod_level; cnt++) {
				number /= 2;
			}
			number = Math.max(number, 1);
			return number;
		}
		else {
			for( int cnt=0; cnt<lod_level; cnt++) {
				number *= 2;
			}
		}
		return number;		
	}
	/**
	 * Like _plus, but the count starts at lod_level, so a non-power of two rounds down: 300 with
	 * lod 0 gives 256. Powers of two follow the same shift rules.
	 */
	int ConvertToPowerOf2_minus(int number, int lod_level) {
		if( IsPowerOf2(number) == false) {
			int term = number;
			int div_count = lod_level;
			while(true) {
				term = term / 2;
				if( term == 0) break;
				div_count++;
			}
			int result = 1;
			for( int cnt=0; cnt<div_count; cnt++) {
				result *= 2;
			}
			return result;
		}

		// 0   1 x0
		// 1   2 x1
		// 2   4
		// 3   8
		// 4  16
		// 5  32
		// -1  x/2
		// -2  x/4
		if(lod_level <= 0) {
			for( int cnt=0; cnt<-lod_level; cnt++) {
				number /= 2;
			}
			number = Math.max(number, 1);
			return number;
		}
		else {
			for( int cnt=0; cnt<lod_level; cnt++) {
				number *= 2;
			}
		}
		return number;		
	}
	/**
	 * A non-power of two goes to the next power above: 300 halves eight times, and 2 doubled eight
	 * times is 512. Zero gives 2. Powers of two come back unchanged.
	 */
	int ConvertToPowerOf2_bigger_than_org(int number) {
		if( IsPowerOf2(number) == false) {
			int term = number;
			int div_count = 0;
			while(true) {
				term = term / 2;
				if( term == 0) break;
				div_count++;
			}
			int result = 2;
			for( int cnt=0; cnt<div_count; cnt++) {
				result *= 2;
			}
			return result;
		}
		return number;
	}
	
	/**
	 * A non-power of two goes to the power at or below it, so 300 gives 256 and 0 gives 1.
	 */
	int ConvertToPowerOf2_smaller_than_org(int number) {
		if( IsPowerOf2(number) == false) {
			int term = number;
			int div_count = 0;
			while(true) {
				term = term / 2;
				if( term == 0) break;
				div_count++;
			}
			int result = 1;
			for( int cnt=0; cnt<div_count; cnt++) {
				result *= 2;
			}
			return result;
		}

		return number;		
	}
	

	/**
	 * These overloads pass straight through to the renderer; the sized ones are used when the XML
	 * supplied dimensions.
	 */
	GLTexture GetTexture(String path, int width, int height) {
		return m_renderer.create_texture(path, width, height);
	}
	GLTexture GetTexture(String path) {
		return m_renderer.create_texture(path);
	}
	

	GLTexture GetTexture(String path, int width, int height, TEXTURE_FILTER texture_filter) {
		return m_renderer.create_texture(path, width, height, texture_filter);
	}
	GLTexture GetTexture(String path, TEXTURE_FILTER texture_filter) {
		return m_renderer.create_texture(path, texture_filter);
	}
	

	GLTexture GetTexture(int res_id, int width, int height) {
		return m_renderer.create_texture(res_id, width, height);
	}
	GLTexture GetTexture(int res_id) {
		return m_renderer.create_texture(res_id);
	}
	

	GLTexture GetTexture(int res_id, int width, int height, TEXTURE_FILTER texture_filter) {
		return m_renderer.create_texture(res_id, width, height, texture_filter);
	}
	GLTexture GetTexture(int res_id, TEXTURE_FILTER texture_filter) {
		return m_renderer.create_texture(res_id, texture_filter);
	}
	

	/**
	 * Uses the XML size when one is known, otherwise leaves sizing to the renderer. It replaces
	 * any entry already stored for the path, which is why callers check the cache first.
	 */
	GLTexture load_bitmap(String path) {
		GLTexture new_texture;
		ImageSize is = m_path_image_size_map.get(path);
		if(is!=null) {
			new_texture = GetTexture(path, is.x, is.y);
		}
		else {
			new_texture = GetTexture(path);
		}
		m_path_bitmaps_map.put(path, new_texture);
		return new_texture;
	}
	/**
	 * Same as the unfiltered load, with the filter passed through to creation.
	 */
	GLTexture load_bitmap(String path, TEXTURE_FILTER texture_filter) {
		GLTexture new_texture;
		ImageSize is = m_path_image_size_map.get(path);
		if(is!=null) {
			new_texture = GetTexture(path, is.x, is.y, texture_filter);
		}
		else {
			new_texture = GetTexture(path, texture_filter);
		}
		m_path_bitmaps_map.put(path, new_texture);
		return new_texture;
	}

	/**
	 * Textures keyed by resource id live in m_bitmaps_map, separate from the path-keyed
	 * m_path_bitmaps_map; the delete_texture overload must match the key kind.
	 */
	GLTexture load_bitmap(int res_id) {
		GLTexture new_texture;
		ImageSize is = m_image_size_map.get(res_id);
		if(is!=null) {
			new_texture = GetTexture(res_id, is.x, is.y);
		}
		else {
			new_texture = GetTexture(res_id);
		}
		m_bitmaps_map.put(res_id, new_texture);
		return new_texture;
	}
	
	/**
	 * Resource-id load with a filter, stored in m_bitmaps_map like the unfiltered form.
	 */
	GLTexture load_bitmap(int res_id, TEXTURE_FILTER texture_filter) {
		GLTexture new_texture;
		ImageSize is = m_image_size_map.get(res_id);
		if(is!=null) {
			new_texture = GetTexture(res_id, is.x, is.y, texture_filter);
		}
		else {
			new_texture = GetTexture(res_id, texture_filter);
		}
		m_bitmaps_map.put(res_id, new_texture);
		return new_texture;
	}
	

	/**
	 * Pairs an asset path with the png name used to look up its size in image_file_size.xml.
	 */
	class StringPair {
		String path;
		String png_name;
		StringPair(String npath, String npng_name) {
			path = npath;
			png_name = npng_name;
		}
	}
	/**
	 * Each image element's name attribute maps to its x and y attributes, so <image name="a.png"
	 * x="128" y="64"/> gives a.png mapped to 128x64. An empty asset or an IOException yields an
	 * empty map.
	 */
	HashMap<String, ImageSize> LoadImageSizeMap() {
		HashMap<String, ImageSize> image_size_map = new HashMap<String, ImageSize>();

		String read_string = null;
		try (InputStream fi = ms_gameApp.m_context.getAssets().open(xml_file_name.image_file_size)) {

			int num_char = fi.available();
			if( num_char != 0) {
				// The buffer is sized by available(), and the loop stops when the buffer is full
				// or the stream ends, since one read may return fewer bytes.
				byte[] data = new byte[fi.available()];
				int read_len = 0, n;
				while (read_len < data.length && (n = fi.read(data, read_len, data.length - read_len)) != -1) read_len += n;
				// Decodes the bytes with the platform default charset.
				read_string = new String(data);
			}
			else {
				return image_size_map;
			}
		} catch (IOException e) {

		}
		if( read_string != null) {
			try {
				XmlPullParserFactory factory;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput( new StringReader( read_string ) );
				
				int eventType;
				eventType = xpp.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch(eventType){
					case XmlPullParser.START_TAG: {
						if("image".compareTo(xpp.getName() ) == 0) {
							String png_file_name = xpp.getAttributeValue(null, "name");
							String file_x = xpp.getAttributeValue(null, "x");
							String file_y = xpp.getAttributeValue(null, "y");
							ImageSize is = new ImageSize(string_util.stringToInt(file_x), string_util.stringToInt(file_y));
							// A repeated name replaces the earlier entry.
							image_size_map.put(png_file_name, is);
						}
						else {
							
						}
					}break;
					// End tags carry no data in this format.
					case XmlPullParser.END_TAG: {
						if( "image".compareTo(xpp.getName()) == 0) {
				
						}
						else {
				
						}
					}break;
					}
					eventType = xpp.next();
				}
			} 
			catch (Exception e) {
				// On a parse failure the map keeps the entries read before it.
				Log.d("abcd", "exception " + e.getMessage());
			}
		}
		return image_size_map;
		
	}
	/**
	 * Reads the same asset but expects name, x and y as child elements holding text inside each
	 * image element, storing one entry at each closing image tag. The three values are not reset
	 * between images, so a missing child keeps the previous image's value.
	 */
	HashMap<String, ImageSize> LoadImageSizeMap_old() {
		HashMap<String, ImageSize> image_size_map = new HashMap<String, ImageSize>();

		String read_string = null;
		try (InputStream fi = ms_gameApp.m_context.getAssets().open(xml_file_name.image_file_size)) {

			int num_char = fi.available();
			if( num_char != 0) {
				byte[] data = new byte[fi.available()];
				int read_len = 0, n;
				while (read_len < data.length && (n = fi.read(data, read_len, data.length - read_len)) != -1) read_len += n;
				read_string = new String(data);
			}
			else {
				return image_size_map;
			}
		} catch (IOException e) {

		}
		String png_name = "";
		String png_x = "";
		String png_y = "";
		int read_mode = -1;
		if( read_string != null) {
			try {
				XmlPullParserFactory factory;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput( new StringReader( read_string ) );
				
				int eventType;
				eventType = xpp.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch(eventType){
					case XmlPullParser.START_TAG: {
						if("image".compareTo(xpp.getName() ) == 0) {
							read_mode = -1;
						}
						else {
							if("name".compareTo(xpp.getName() ) == 0 ) {
								read_mode = 0;
							}
							else if("x".compareTo(xpp.getName() ) == 0 ) {
								read_mode = 1;
							}
							else if("y".compareTo(xpp.getName() ) == 0 ) {
								read_mode = 2;
							}
						}
					}break;
					case XmlPullParser.END_TAG: {
						// Resetting on every end tag keeps whitespace text between elements from
						// overwriting a captured value.
						read_mode = -1;
						if( "image".compareTo(xpp.getName()) == 0) {
							ImageSize is = new ImageSize(string_util.stringToInt(png_x), string_util.stringToInt(png_y));
							image_size_map.put(png_name, is);
						}
						else {
				
						}
					}break;
					// Text is stored only while a name, x or y element is open.
					case XmlPullParser.TEXT: {
						switch(read_mode) {
						case 0: {
							png_name = xpp.getText();
						}break;
						case 1: {
							png_x = xpp.getText();
						}break;
						case 2: {
							png_y = xpp.getText();
						}break;
						default: {
						}break;
						}
					}break;
					}
					eventType = xpp.next();
				}
			} 
			catch (Exception e) {
				Log.d("abcd", "exception " + e.getMessage());
			}
		}
		return image_size_map;
		
	}
	
	/**
	 * Reads clip_bitmap_info.xml, whose image elements carry name, path, x, y, width, height,
	 * bg_width and bg_height attributes. Each entry is stored under its name, a repeated name
	 * keeping the last one, and a failure leaves the map with what was read before it.
	 */
	private HashMap<String, ClipBitmapInfo> LoadClipBitmapInfoMap() {
		HashMap<String, ClipBitmapInfo> clip_info_map = new HashMap<String, ClipBitmapInfo>();

		String read_string = null;
		try (InputStream fi = ms_gameApp.m_context.getAssets().open(xml_file_name.clip_bitmap_info)) {

			int num_char = fi.available();
			if( num_char != 0) {
				byte[] data = new byte[fi.available()];
				int read_len = 0, n;
				while (read_len < data.length && (n = fi.read(data, read_len, data.length - read_len)) != -1) read_len += n;
				read_string = new String(data);
			}
			else {
				return clip_info_map;
			}
		} catch (IOException e) {

		}
		if( read_string != null) {
			try {
				XmlPullParserFactory factory;
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput( new StringReader( read_string ) );
				
				int eventType;
				eventType = xpp.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch(eventType){
					case XmlPullParser.START_TAG: {
						if("image".compareTo(xpp.getName() ) == 0) {
							
							String str_name = xpp.getAttributeValue(null, "name");
							String str_path = xpp.getAttributeValue(null, "path");
							String str_x = xpp.getAttributeValue(null, "x");
							String str_y = xpp.getAttributeValue(null, "y");
							String str_width = xpp.getAttributeValue(null, "width");
							String str_height = xpp.getAttributeValue(null, "height");
							String str_bg_width = xpp.getAttributeValue(null, "bg_width");
							String str_bg_height = xpp.getAttributeValue(null, "bg_height");
							float x = string_util.stringToFloat(str_x);
							float y = string_util.stringToFloat(str_y);
							float width = string_util.stringToFloat(str_width);
							float height = string_util.stringToFloat(str_height);
							// The atlas size is parsed as an integer but held as float, so the
							// divisions below are floating point.
							float bg_width = string_util.stringToInt(str_bg_width);
							float bg_height = string_util.stringToInt(str_bg_height);
							
							// For x=64, y=0, width=128, height=32 on a 256x128 atlas: tex_x 0.25,
							// tex_y 0, tex_scale_x 0.5, tex_scale_y 0.25.
							float tex_x = x / bg_width;
							float tex_y = y / bg_height;
							float tex_scale_x = width / bg_width;
							float tex_scale_y = height / bg_height;
							
							// The pixel size is truncated to int, so a width of 127.9 becomes 127.
							ClipBitmapInfo cbi = new ClipBitmapInfo(str_path, (int)width, (int)height, tex_x, tex_y, tex_scale_x, tex_scale_y);
							clip_info_map.put(str_name, cbi);
						}
						else {
							
						}
					}break;
					case XmlPullParser.END_TAG: {
						if( "image".compareTo(xpp.getName()) == 0) {
				
						}
						else {
				
						}
					}break;
					}
					eventType = xpp.next();
				}
			} 
			catch (Exception e) {
				Log.d("abcd", "exception " + e.getMessage());
			}
		}
		return clip_info_map;
		
	}

}
