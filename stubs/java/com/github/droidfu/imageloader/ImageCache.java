package com.github.droidfu.imageloader;

import android.graphics.Bitmap;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Stand-in for droid-fu's ImageCache: the bitmaps UrlImageViewHelper holds, by URL.
 */
public class ImageCache {

	public Bitmap getBitmap(String url) {
		return UrlImageViewHelper.getCachedBitmap(url);
	}
}
