package com.dalleren.gl_flash.bitmapmgr;

import android.util.SparseArray;

import java.util.LinkedList;

/**
 * The app's textures: every path under assets/tex with its png name in
 * xml/image_file_size.xml. No image is loaded by resource id.
 */
public class BitmapMgr extends BitmapMgrCore {

	/**
	 * Each png name must be listed in image_file_size.xml. A listed path under a name the xml
	 * lacks loads at 10x10.
	 */
	static final String[] ms_texture_paths = {
		"tex/frame1_1080.png",
		"tex/frame3_1080x1920.png",
		"tex/frame3_1080x1776.png",
		"tex/frame4_1080.png",
		"tex/frame3_540x900.png",
		"tex/white_screen.png",
		"tex/ui_1080.png",
		"tex/ui_540.png",
	};

	@Override
	protected SparseArray<String> get_id_image_name_map() {
		// The map is empty, so nothing loads by resource id.
		return new SparseArray<String>();
	}

	@Override
	protected LinkedList<StringPair> get_path_image_name_list() {
		LinkedList<StringPair> list = new LinkedList<StringPair>();
		for (String path : ms_texture_paths) {
			// The name is the text after the last '/': "tex/ui_540.png" gives "ui_540.png". A path
			// with no '/' keeps its whole text (-1 + 1 = 0).
			list.add(new StringPair(path, path.substring(path.lastIndexOf('/') + 1)));
		}
		return list;
	}
}
