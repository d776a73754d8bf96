/*
 * A plain Gallery subclass whose only constructor takes the context and XML attributes, which
 * layout inflation calls, and passes them straight to Gallery.
 */
package rs.klika.adriamedia.cosmopolitan.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of an article's images, inflated from the articlegallery layout.
 */
public class ArticleGallery extends Gallery {

	public ArticleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
