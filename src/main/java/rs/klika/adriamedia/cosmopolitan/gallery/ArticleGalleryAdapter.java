package rs.klika.adriamedia.cosmopolitan.gallery;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.MediaController;
import android.widget.VideoView;

import com.github.droidfu.widgets.WebImageView;

import java.util.ArrayList;

import rs.klika.adriamedia.cosmopolitan.rss.RSSMedia;

/**
 * creates an adapter for images and videos in gallery instance
 *
 */
public class ArticleGalleryAdapter extends BaseAdapter {

    private static final String TAG = "ArticleGalleryAdapter";
    Context context;

    String[] urls;
    ArrayList<RSSMedia> links;

    /**
     * constructor
     */
    public ArticleGalleryAdapter(Context c, String[] urls) {
        context = c;
        this.urls = urls;
    }

    /**
     * constructor
     */
    public ArticleGalleryAdapter(Context c, ArrayList<RSSMedia> links) {
        context = c;
        this.links = links;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        return links.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        return links.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the list order.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout ll;
        // Each call builds a new frame for the item's media type; convertView is never reused.
        if (((RSSMedia) getItem(position)).isImage() == true) {
            String url = ((RSSMedia) getItem(position)).getURL();
            ll = (FrameLayout) createImageItem(convertView, url);
        } else {
            String url = ((RSSMedia) getItem(position)).getURL();
            ll = (FrameLayout) createVideoItem(convertView, url);
        }
        return ll;
    }

    /**
     * builds the gallery item for an image
     */
    private View createImageItem(View convertView, String urlImg) {

        // Create WebImageView to display remote images.
        final WebImageView wiv = new WebImageView(context, null, false);
        final FrameLayout.LayoutParams wivParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wivParams.gravity = Gravity.CENTER;
        wiv.setLayoutParams(wivParams);

        // Create FrameLayout to hold each image.
        Gallery.LayoutParams itemParams = new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout itemOuter = new FrameLayout(context);
        itemOuter.setLayoutParams(itemParams);
        itemOuter.addView(wiv, 0);
        itemOuter.setBackgroundColor(Color.BLACK);

        // The tag holds the inner WebImageView so whoever has the frame can reach the image view.
        itemOuter.setTag(wiv);
        // The URL must be set before loadImage, which starts the fetch; reset clears any earlier
        // image first.
        wiv.reset();
        wiv.setImageUrl(urlImg);
        wiv.loadImage();

        return itemOuter;
    }

    /**
     * builds the gallery item for a video
     */
    private View createVideoItem(View convertView, String videoUrl) {
        // Create VideoView to display remote videos
        VideoView vv = new VideoView(context);
        final FrameLayout.LayoutParams vvParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vvParams.gravity = Gravity.CENTER;
        // Margins are 5 raw pixels on the left and right, not density-scaled.
        vvParams.setMargins(5, 0, 5, 0);
        vv.setLayoutParams(vvParams);

        // Create FrameLayout to hold each video
        Gallery.LayoutParams itemParams = new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout itemOuter = new FrameLayout(context);
        itemOuter.setLayoutParams(itemParams);
        itemOuter.addView(vv, 0);

        itemOuter.setTag(vv);

        // Create default android media content controller
        MediaController mc = new MediaController(context);
        // The controller is anchored and bound to the same VideoView. Setting the URI below only
        // sets the source; playback is not started here.
        mc.setAnchorView(vv);
        mc.setMediaPlayer(vv);

        // Create URI to video
        Uri video = Uri.parse(videoUrl);

        // Add controller to videoView
        vv.setMediaController(mc);
        // Add video URI to videoView
        vv.setVideoURI(video);

        return itemOuter;
    }
}
