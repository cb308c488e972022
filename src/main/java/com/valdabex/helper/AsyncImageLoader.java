/*
 * Serves images in two steps: a hit in the in-memory map returns at once, and a miss starts a
 * plain thread that downloads the image, writes it to the file cache and then posts to the main
 * thread, which fills the map and calls the caller back. The map is only written on the main
 * thread.
 */
package com.valdabex.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads images off the main thread, keeps them in memory by URL and in the file cache by the
 * URL's last path segment, and calls back on the main thread.
 */
public class AsyncImageLoader {
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/** Returns the bitmap held in memory, else null and loads it, then calls back */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		SoftReference<Bitmap> reference = imageCache.get(imageUrl);
		// A soft reference can be cleared under memory pressure, so a present key whose referent
		// is null counts as a miss.
		if (reference != null && reference.get() != null) {
			return reference.get();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = ImageLoaderHelper.loadImageFromUrl(imageUrl);
					if (bitmap == null) {
						return;
					}
					// The file name is the text after the last slash, so a URL ending in
					// /pic/1.png is saved as 1.png.
					FileUtils.saveNetBitmap(imageUrl.substring(imageUrl.lastIndexOf('/') + 1), bitmap);
					handler.post(new Runnable() {
						public void run() {
							imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
							imageCallback.imageLoaded(bitmap, imageUrl);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// If the download fails or gives a null bitmap, the thread ends without a callback.
		return null;
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}
}
