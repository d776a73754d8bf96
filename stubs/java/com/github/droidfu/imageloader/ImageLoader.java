package com.github.droidfu.imageloader;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for droid-fu's ImageLoader, which no registry serves: the images that WebImageView
 * loads are cached by UrlImageViewHelper, and this class reaches and clears that cache.
 */
public class ImageLoader {

	private static final Set<String> urls = new HashSet<String>();
	private static final ImageCache imageCache = new ImageCache();

	public static synchronized void track(String url) {
		urls.add(url);
	}

	/**
	 * Drops only tracked URLs; droid-fu's clearCache empties its whole cache.
	 */
	public static synchronized void clearCache() {
		for (String url : urls) {
			UrlImageViewHelper.remove(url);
		}
		urls.clear();
	}

	public static ImageCache getImageCache() {
		return imageCache;
	}
}
