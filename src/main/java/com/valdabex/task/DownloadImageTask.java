/*
 * Fetches one bitmap on the AsyncTask background thread and sets it on the given ImageView on the
 * main thread.
 */
package com.valdabex.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.valdabex.helper.ImageLoaderHelper;

/** Downloads the image at the given URL and shows it in the view */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;

	public DownloadImageTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			// Only the first URL is used; any others are ignored.
			return ImageLoaderHelper.loadImageFromUrl(urls[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed load leaves the image the view already shows.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
