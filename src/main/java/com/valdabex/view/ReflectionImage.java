package com.valdabex.view;

import android.content.Context;
import android.widget.ImageView;

/** One cover of the video center's gallery */
public class ReflectionImage extends ImageView {

	public ReflectionImage(Context context) {
		super(context);
	}
}
