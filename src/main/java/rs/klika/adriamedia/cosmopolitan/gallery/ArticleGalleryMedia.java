/*
 * Shows a full-screen gallery of the RSS media passed in the launching Intent, opens at the item
 * the caller chose, and offers a long-press menu to save the image to the device's media store or
 * set it as wallpaper. onCreate reads the "links" and "selected" extras, hands the list to
 * ArticleGalleryAdapter and registers the gallery for context menus. onCreateContextMenu adds the
 * two actions, and onContextItemSelected maps the pressed position back into links to look up that
 * URL's bitmap in the ImageLoader cache. Each action does something only when that cache returns a
 * bitmap.
 */
package rs.klika.adriamedia.cosmopolitan.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Toast;

import com.github.droidfu.imageloader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import rs.klika.adriamedia.cosmopolitan.R;
import rs.klika.adriamedia.cosmopolitan.rss.RSSMedia;

/**
 * creates article gallery instance with selected image in center
 *
 */
public class ArticleGalleryMedia extends Activity {
    /**
     * Menu item ids. WALLPAPER is derived from SAVE so the two stay distinct, and
     * onContextItemSelected switches on both.
     */
    private final int SAVE = Menu.FIRST;
    private static final String TAG = "ArticleGalleryMedia";
    private final int WALLPAPER = SAVE + 1;
    ArticleGallery gallery;
    ArticleGalleryAdapter adapter;
    Bundle extras;
    ArrayList<RSSMedia> links;
    /**
     * Stays 0, the first item, when the Intent carries no extras.
     */
    int selected = 0;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "..on create");
        setContentView(R.layout.articlegallery);
        gallery = (ArticleGallery) findViewById(R.id.galleryview);

        extras = getIntent().getExtras();

        if (extras != null) {
            // The key names must match the ones the launching code puts into the Intent.
            links = extras.getParcelableArrayList("links");
            selected = extras.getInt("selected");
        }
        adapter = new ArticleGalleryAdapter(this, links);
        gallery.setAdapter(adapter);

        // if links list is not empty we set it's selected image to be in
        // center(if we don't do this, the center one would be first image (id
        // = 0))
        if (links.size() != 0) {
            gallery.setSelection(selected);
        }

        // Long-pressing a gallery item now calls onCreateContextMenu, and the selected MenuItem
        // carries an AdapterContextMenuInfo with that item's position.
        registerForContextMenu(gallery);

        startService(new Intent("com.gemius.sdk.MOBILEPLUGIN"));

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu,
     * android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
            // An empty header title keeps the menu to just the two actions.
            menu.setHeaderTitle("");
        } catch (Exception e) {
        }

        // Both items use group 0 and order 0, so they appear in the order they are added.
        menu.add(0, SAVE, 0, R.string.save_in_gallery);
        menu.add(0, WALLPAPER, 0, R.string.set_as_background);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    public boolean onContextItemSelected(MenuItem item) {
        Bitmap b;
        // info.position is the adapter position, which is also the index into links because the
        // adapter's getItem reads links at that position.
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
        case SAVE:
            try {

                // The bitmap is looked up by the item's URL. If nothing is cached for that URL,
                // nothing is saved and no toast is shown, but the event still counts as handled.
                b = ImageLoader.getImageCache().getBitmap(
                        links.get(info.position).getURL());
                if (b != null) {
                    // The image is inserted with an empty title and description.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            b, "", "");
                    Toast.makeText(this, R.string.save_in_gallery_compleded,
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any exception from the cache lookup or the insert ends up here and shows the
                // error toast.
                Toast.makeText(this, R.string.erorr, Toast.LENGTH_LONG).show();
            }

            return true;
        case WALLPAPER:
            b = ImageLoader.getImageCache().getBitmap(
                    links.get(info.position).getURL());
            if (b != null) {

                WallpaperManager wm = WallpaperManager.getInstance(this);

                try {
                    // Only an IOException from setting the wallpaper is caught here, and it shows
                    // the error toast.
                    wm.setBitmap(b);
                    Toast.makeText(this, R.string.set_as_background_compleded,
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, R.string.erorr, Toast.LENGTH_LONG)
                            .show();
                }
            }

            return true;

        }

        // Ids other than SAVE and WALLPAPER fall through to the default handling.
        return super.onContextItemSelected(item);
    }

}
