/*
 * A Robolectric test of the full-screen image gallery. It opens at the "selected" image out of the
 * "links" list, and its context menu can save the image or set it as the wallpaper. onImage builds
 * the menu item a long press would deliver, so onContextItemSelected can read the pressed position
 * from its AdapterContextMenuInfo.
 */
package rs.klika.adriamedia.cosmopolitan.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView.AdapterContextMenuInfo;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.github.droidfu.imageloader.ImageLoader;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import rs.klika.adriamedia.cosmopolitan.R;
import rs.klika.adriamedia.cosmopolitan.TestSupport;
import rs.klika.adriamedia.cosmopolitan.rss.RSSImage;

@RunWith(RobolectricTestRunner.class)
public class ArticleGalleryMediaTest {

	/**
	 * The image at position 1, which the gallery opens on and the menu then acts on.
	 */
	static final String PHOTO = "http://127.0.0.1:8765/images/photo4.png";

	@Test
	public void showsTheImagesFromTheSelectedOneAndSavesOrSetsThemAsWallpaper() throws Exception {
		TestSupport.app();
		// Two images with empty titles, opened at the second one.
		ArrayList<RSSImage> links = new ArrayList<RSSImage>();
		links.add(new RSSImage("http://127.0.0.1:8765/images/photo3.png", ""));
		links.add(new RSSImage(PHOTO, ""));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleGalleryMedia.class)
				.putExtra("links", links).putExtra("selected", 1);
		ArticleGalleryMedia activity = Robolectric.buildActivity(ArticleGalleryMedia.class, intent).setup().get();
		ArticleGallery gallery = (ArticleGallery) activity.findViewById(R.id.galleryview);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		// Wait until droid-fu's image cache holds the selected photo, so the menu actions below
		// have a bitmap to work on.
		TestSupport.waitFor(() -> ImageLoader.getImageCache().getBitmap(PHOTO) != null);

		// A real ContextMenuBuilder collects the two entries the activity adds, in order: save
		// first, then wallpaper.
		ContextMenu menu = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(menu, gallery, null);
		assertEquals(activity.getString(R.string.save_in_gallery), menu.getItem(0).getTitle());
		assertEquals(activity.getString(R.string.set_as_background), menu.getItem(1).getTitle());

		// Setting the wallpaper shows the completed toast and places a bitmap on the system
		// wallpaper.
		activity.onContextItemSelected(onImage(menu.getItem(1).getItemId(), 1));
		assertEquals(activity.getString(R.string.set_as_background_compleded), ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// Saving shows its own completed toast.
		activity.onContextItemSelected(onImage(menu.getItem(0).getItemId(), 1));
		assertEquals(activity.getString(R.string.save_in_gallery_compleded), ShadowToast.getTextOfLatestToast());
	}

	/** A menu item chosen by a long press on the gallery's image at that position. */
	private static MenuItem onImage(int id, final int position) {
		// An anonymous RoboMenuItem whose menu info names the position as both the position and
		// the id, with no target view.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(null, position, position);
			}
		};
	}
}
