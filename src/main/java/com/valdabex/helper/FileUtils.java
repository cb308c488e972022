/*
 * Keeps bitmaps as PNG files in one directory on external storage, where they can be checked for
 * by name, written and all deleted.
 */
package com.valdabex.helper;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 图片的本地文件缓存 */
public class FileUtils {

	/** 缓存目录，以 / 结尾 */
	public static final String LOCAL_IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory()
			.getPath() + "/valdabex/imagecache/";

	public static boolean checkImageExist(String name) {
		return new File(LOCAL_IMAGE_CACHE_PATH + name).exists();
	}

	/**
	 * Saves the bitmap under the name; a null bitmap is skipped. The file is written aside and then
	 * renamed, so a screen reading the cache never sees it half written.
	 */
	public static void saveNetBitmap(String name, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(LOCAL_IMAGE_CACHE_PATH);
		dir.mkdirs();
		try {
			// The temporary file is made in the cache directory itself, so the rename only moves
			// it within that directory.
			File part = File.createTempFile(name, ".part", dir);
			FileOutputStream out = new FileOutputStream(part);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			part.renameTo(new File(dir, name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteCacheFiles() {
		// listFiles gives null when the directory does not exist, which means there is nothing to
		// delete. Only the directory's entries are removed, not the directory itself.
		File[] files = new File(LOCAL_IMAGE_CACHE_PATH).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
