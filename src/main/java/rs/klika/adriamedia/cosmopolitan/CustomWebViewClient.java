/*
 * Handles navigation inside an article WebView for one item at a given position. When a loaded
 * page URL carries a #gallery or #video fragment, it starts the gallery screen or the video player
 * for that item. Any link the user taps opens in an external app when the application reports
 * internet access; otherwise a short toast is shown. The WebView itself never follows a tapped
 * link.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.klika.adriamedia.cosmopolitan.gallery.ArticleGalleryMedia;
import rs.klika.adriamedia.cosmopolitan.rss.RSSImage;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;
import rs.klika.adriamedia.cosmopolitan.video.Video;

/**
 *  *  This implementation is WebViewClient implementation
 * */
final class CustomWebViewClient extends WebViewClient {
	
	final static private String TAG = "CustomWebViewClient"; 
	
	Context mContext;
	RSSItem mItem;
	int mIndex;
	
	public CustomWebViewClient(Context context, RSSItem item,int index)
	{
		mContext = context;
		mItem = item;
		mIndex = index;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		    
		// open the gallery if the url points to it
		    if(url.contains("#gallery"))
		    {		    	
		    	Intent nextActivity = new Intent( mContext, ArticleGalleryMedia.class);
		    	Pattern pattern;
		    	Matcher matcher;
		    	pattern = Pattern.compile("\\d+");
		    	// The first digit run after #gallery becomes the selected image. For example, a
		    	// URL ending in #gallery3 sends 3; without digits, 0 is sent.
		    	matcher = pattern.matcher(url.substring(url.indexOf("#gallery")));        
		    	
		    	if(matcher.find()) {	    		
		    		nextActivity.putExtra("selected", Integer.parseInt(matcher.group()));	    		
		    	}
				else
				{
					nextActivity.putExtra("selected",0);					
				}		    	
		    	
				ArrayList<RSSImage> list = mItem.getImageURLWithoutFirstTwo();		    				
		    	nextActivity.putExtra("links", list);		    	
		    			    	
		    	// The gallery starts only when the item has at least one image beyond the first
		    	// two.
		    	if((list !=null) && (list.size()>=1))
		    	{

		    		 mContext.startActivity(nextActivity);		    		
		    	}

		    }
		    
		    if(url.contains("#video"))
		    {
		    	// video activity
		    	Intent nextActivity = new Intent( mContext, Video.class);
		    	
		    	int position = 0;
		    	
		    	// catching id of video
		    	Pattern pattern;
		    	Matcher matcher;
		    	pattern = Pattern.compile("\\d+");
		    	// The first digit run after #video indexes getVideoURLAll, so #video1 picks the
		    	// second video. With no digits it picks 0, and an index at or past the video count
		    	// starts nothing.
		    	matcher = pattern.matcher(url.substring(url.indexOf("#video")));
		    	
		    	if(matcher.find()) {		    		
		    		position = Integer.parseInt(matcher.group());	    		
		    	}
		    	
		    	
		    	if(position < mItem.getVideoURLAll().size())
		    	{
			    	// extract url
			    	nextActivity.putExtra("video", 
			    			mItem.getVideoURLAll().get(position).getURL());
			    	
			    	mContext.startActivity(nextActivity);		    		
		    	}

		    }
		    	
		}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// Returning true in both branches stops the WebView from loading the link itself. With
		// internet the link goes to an ACTION_VIEW intent and is dropped when no app handles it.
		if(((AppStoryRS)mContext.getApplicationContext()).isInternet())
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				mContext.startActivity(i);
			} catch (ActivityNotFoundException e) {
				// no installed app opens this kind of link
			}
			
		}
		else
		{
			Toast.makeText(mContext, "Ni dostopa do interneta.", Toast.LENGTH_SHORT).show();
		}
		
        return true;
    }
}
