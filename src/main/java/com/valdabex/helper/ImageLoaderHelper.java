/*
 * Gets a Bitmap either from the local image cache or from a URL. A cached file is found at
 * FileUtils.LOCAL_IMAGE_CACHE_PATH plus the file name and decoded only if it exists, otherwise
 * null is returned. A remote image is decoded straight from the URL's content stream.
 */
package com.valdabex.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** 加载本地缓存或网络图片 */
public class ImageLoaderHelper {
	/**
	 * 本地化获取图片 根据filename取得与之匹配的本地图片
	 * 
	 * @param filename
	 */
	public static Bitmap getBitmapByFilename(String fileName) {

		// Plain concatenation, so fileName is appended exactly as given. No separator is added.
		String str = FileUtils.LOCAL_IMAGE_CACHE_PATH + fileName;
		File file = new File(str);
		if (file.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(str);
			return bm;
		}
		return null;
	}

	/**
	 * 检查本地是否已缓存该图片
	 * 
	 * @param filename
	 */
	public static boolean checkLocalImageExist(String fileName) {

		// Delegates to FileUtils, so this check and getBitmapByFilename may not use the same rule.
		return FileUtils.checkImageExist(fileName);
	}

	/** 根据URL获取bitmap */
	public static Bitmap loadImageFromUrl(String url) throws Exception {
		URL imageUrl = new URL(url);
		InputStream input = (InputStream) imageUrl.getContent();
		BufferedInputStream bis = new BufferedInputStream(input);

		// decodeStream returns null for data it cannot decode. Network errors propagate to the
		// caller as exceptions.
		Bitmap bitmap = BitmapFactory.decodeStream(bis);
		bis.close();

		return bitmap;
	}

}
