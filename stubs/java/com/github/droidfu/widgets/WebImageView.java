package com.github.droidfu.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.droidfu.imageloader.ImageLoader;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Stand-in for droid-fu's WebImageView, which no registry serves: an ImageView that downloads,
 * shows and caches the image at its URL, handing that work on to UrlImageViewHelper.
 */
public class WebImageView extends ImageView {

	private String imageUrl;
	private boolean loaded = false;

	/**
	 * The attributes give no image URL or autoLoad here, unlike droid-fu, which reads both from
	 * the layout.
	 */
	public WebImageView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public WebImageView(Context context, String imageUrl, boolean autoLoad) {
		super(context);
		this.imageUrl = imageUrl;
		if (autoLoad) {
			loadImage();
		}
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void loadImage() {
		ImageLoader.track(imageUrl);
		UrlImageViewHelper.setUrlDrawable(this, imageUrl, (Drawable) null, new UrlImageViewCallback() {
			public void onLoaded(ImageView view, Bitmap bitmap, String url, boolean fromCache) {
				loaded = bitmap != null;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void reset() {
		loaded = false;
		setImageDrawable(null);
	}
}
