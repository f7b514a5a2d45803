/*
 * Tests BitmapMgrCore's caches through a subclass that lists textures both by path and by resource
 * id. Each test launches the app to get a live renderer, then builds its own manager on that
 * renderer and loads the size table. The renderer's m_textures list then shows which loads and
 * deletes really reached the GL side.
 */
package com.dalleren.gl_flash.bitmapmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import app.melon.gl2drenderer.GL2DRenderer;
import app.melon.gl2drenderer.GL2DRenderer.GLTexture;
import app.melon.gl2drenderer.GL2DRenderer.TEXTURE_FILTER;

import com.dalleren.gl_flash.Start;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapMgrTest {
	static final int STAR = android.R.drawable.star_on;
	static final int STAR_BIG = android.R.drawable.star_big_on;

	/** Paths and ids listed with names from image_file_size.xml, and one each with a name it lacks. */
	static class ListedBitmapMgr extends BitmapMgr {
		@Override
		protected SparseArray<String> get_id_image_name_map() {
			SparseArray<String> map = new SparseArray<String>();
			map.put(STAR, "frame3_540x900.png");
			map.put(STAR_BIG, "not_listed.png");
			return map;
		}

		@Override
		protected LinkedList<StringPair> get_path_image_name_list() {
			LinkedList<StringPair> list = new LinkedList<StringPair>();
			list.add(new StringPair("tex/frame1_1080.png", "frame1_1080.png"));
			list.add(new StringPair("tex/ui_1080.png", "ui_1080.png"));
			list.add(new StringPair("tex/ui_540.png", "ui_540.png"));
			list.add(new StringPair("tex/white_screen.png", "not_listed.png"));
			return list;
		}
	}

	BitmapMgr m_mgr;
	GL2DRenderer m_renderer;

	@Before
	public void setUp() {
		Start app = Start.launch(1080, 1920);
		m_mgr = new ListedBitmapMgr();
		m_mgr.set_res(app.m_acti.getResources());
		m_mgr.SetRenderer(app.m_renderer);
		m_renderer = app.m_renderer;
		m_mgr.LoadImageFileSize();
	}

	@Test
	public void textures_load_once_with_the_listed_sizes() {
		// frame1_1080.png takes its listed size of 960x1400. A second get returns the cached
		// object, and the default filter is LINEAR.
		GLTexture frame1 = m_mgr.get_bitmap("tex/frame1_1080.png");
		assertEquals(960, frame1.getWidth());
		assertEquals(1400, frame1.getHeight());
		assertSame(frame1, m_mgr.get_bitmap("tex/frame1_1080.png"));
		assertEquals(TEXTURE_FILTER.LINEAR, frame1.m_filter);

		// The first load fixes the filter. A later get that asks for LINEAR returns the NEAREST
		// texture already cached.
		m_mgr.cache_bitmap("tex/ui_540.png", TEXTURE_FILTER.NEAREST);
		GLTexture atlas = m_mgr.get_bitmap("tex/ui_540.png", TEXTURE_FILTER.LINEAR);
		assertEquals(TEXTURE_FILTER.NEAREST, atlas.m_filter);
		assertEquals(2048, atlas.getWidth());

		// listed under a name the xml lacks: 10x10 whatever the file holds
		assertEquals(10, m_mgr.get_bitmap("tex/white_screen.png").getWidth());
		// a path nobody listed takes the file's own size; a missing file stays null in the cache
		assertEquals(400, m_mgr.get_bitmap("tex/frame3_540x900.png").getWidth());
		// The renderer now holds exactly the four textures loaded above; the missing file adds
		// none.
		assertNull(m_mgr.get_bitmap("tex/none.png"));
		assertEquals(4, m_renderer.m_textures.size());
	}

	@Test
	public void textures_load_by_resource_id() {
		// STAR's mapped name is listed, so it takes that entry's size of 400x480 and keeps the
		// NEAREST filter from its first load. STAR_BIG's name is not listed, so it gets the
		// 10-pixel fallback.
		GLTexture star = m_mgr.get_bitmap(STAR, TEXTURE_FILTER.NEAREST);
		assertEquals(400, star.getWidth());
		assertEquals(480, star.getHeight());
		assertEquals(TEXTURE_FILTER.NEAREST, star.m_filter);
		assertSame(star, m_mgr.get_bitmap(STAR));
		m_mgr.cache_bitmap(STAR_BIG);
		assertEquals(10, m_mgr.get_bitmap(STAR_BIG).getHeight());

		// Deleting by id removes the texture from the renderer and the cache, so the next get
		// builds a new object.
		m_mgr.delete_texture(STAR);
		assertTrue(!m_renderer.m_textures.contains(star));
		assertNotSame(star, m_mgr.get_bitmap(STAR));
	}

	@Test
	public void clips_map_the_atlas_rectangle() {
		// led_on_1080 is a 40x40 rectangle at x 560 in the 1024x256 ui_1080 atlas. For example,
		// m_tex_x is 560/1024 = 0.547 and m_tex_scale_y is 40/256. The clip shares the atlas's
		// cached texture.
		BitmapMgrCore.ClipTexture led = m_mgr.get_clip_bitmap("led_on_1080");
		assertEquals(40, led.getWidth());
		assertEquals(560 / 1024.0f, led.m_tex_x, 0);
		assertEquals(0, led.m_tex_y, 0);
		assertEquals(40 / 1024.0f, led.m_tex_scale_x, 0);
		assertEquals(40 / 256.0f, led.m_tex_scale_y, 0);
		assertSame(m_mgr.get_bitmap("tex/ui_1080.png"), led.m_texture);
		// Clips are cached by name, so a filter passed later is ignored. For a clip's first
		// request, the filter reaches its atlas load, as led_on_540 shows.
		assertSame(led, m_mgr.get_clip_bitmap("led_on_1080", TEXTURE_FILTER.NEAREST));
		assertNull(m_mgr.get_clip_bitmap("no_such_clip"));
		assertEquals(TEXTURE_FILTER.NEAREST, m_mgr.get_clip_bitmap("led_on_540", TEXTURE_FILTER.NEAREST).m_texture.m_filter);
	}

	@Test
	public void deleting_an_atlas_drops_its_clips_and_clear_drops_all() {
		BitmapMgrCore.ClipTexture led = m_mgr.get_clip_bitmap("led_on_1080");
		BitmapMgrCore.ClipTexture led_540 = m_mgr.get_clip_bitmap("led_on_540");

		// delete_texture leaves the clip on the deleted texture
		m_mgr.delete_texture("tex/ui_1080.png");
		assertSame(led, m_mgr.get_clip_bitmap("led_on_1080"));
		assertTrue(!m_renderer.m_textures.contains(led.m_texture));

		// delete_texture_with_clip_texture also drops the clips on that path, so setting_1080 is
		// rebuilt. led_on_540 lives on ui_540 and survives. clear_bitmap_all empties both the
		// renderer and the clip cache.
		BitmapMgrCore.ClipTexture setting = m_mgr.get_clip_bitmap("setting_1080");
		m_mgr.delete_texture_with_clip_texture("tex/ui_1080.png");
		assertNotSame(setting, m_mgr.get_clip_bitmap("setting_1080"));
		assertSame(led_540, m_mgr.get_clip_bitmap("led_on_540"));

		m_mgr.get_bitmap(STAR);
		m_mgr.clear_bitmap_all();
		assertEquals(0, m_renderer.m_textures.size());
		assertNotSame(led_540, m_mgr.get_clip_bitmap("led_on_540"));
	}

	@Test
	public void an_unknown_image_name_gives_the_white_screen() {
		// An image name that is not known falls back to the white screen texture.
		assertSame(m_mgr.get_bitmap("tex/white_screen.png"), m_mgr.GetImageByName("no_such_image"));
	}
}
