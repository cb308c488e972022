/*
 * A Gallery with only the attribute-set constructor, so it can be declared in layout XML.
 */
package com.valdabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The video center's cover gallery */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
