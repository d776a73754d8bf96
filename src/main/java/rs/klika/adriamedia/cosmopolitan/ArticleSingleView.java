/*
 * Shows one article of a category at a time and lets the user page through that category with left
 * and right buttons. onCreate wires the views and handlers and reads category and position from
 * the intent extras. It then takes the category's items from the feed cached in the application
 * object. When no feed is cached yet, it shows a progress dialog and starts a FeedThread, whose
 * onFeedComplete callback supplies the items instead. setRefreshableUi styles the header and
 * buttons and calls setData, which renders the current item through a Mustache template.
 * Navigating only changes position and calls setData again.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.klika.adriamedia.cosmopolitan.handler.InternalStorageHandler;
import rs.klika.adriamedia.cosmopolitan.interfaces.FeedAsyncListener;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;
import rs.klika.adriamedia.cosmopolitan.tasks.RenderTaskListener;
import rs.klika.adriamedia.cosmopolitan.threads.FeedThread;

public class ArticleSingleView extends Activity implements FeedAsyncListener{

	final static private String TAG = "ArticleSingleView";
	
	// rss feed items
	ArrayList < RSSItem > feedItems;	  
	
	// webview for article content
	WebView wv;
	// webview for showing advertisement 
	WebView webViewAdvertisement;
	
	// scroll view within which the article is shown
	ScrollView sc;
	
	// rss feed extras
	Bundle extras;
	/**
	 * Index of the shown item in feedItems. The buttons keep it between 0 and size - 1, but the
	 * value read from the intent is used as given.
	 */
	int position;
	String category;

	// UI objects
	TextView label;
	ImageView logo;
	RelativeLayout header;
	ImageButton backButton;
	ImageButton shareButton;
	ImageButton leftButton;
	ImageButton rightButton;
	RelativeLayout articleInflated;
	
	/**
	 * Last message built by the share button: the possibly shortened title, a space, then the
	 * article link.
	 */
	String postMessage ;
	
	RenderTaskListener mCallback;
	
	// Listener for feed loading
	FeedAsyncListener feedAsyncListener;
	
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	
	/**
	 * Set only when the feed has to be loaded first; onFeedComplete dismisses it when it is
	 * non-null.
	 */
	ProgressDialog dialog = null;
	
	@Override 
	protected void onStop() { 
		super.onStop();
		FlurryAgent.onEndSession(this);
	    EasyTracker.getInstance().activityStop(this);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
	}	   	
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.articlesingleview);
        Log.i(TAG,"ArticleSingleView");

        EasyTracker.getInstance().activityStart(this);
        FlurryAgent.onStartSession(this, AppStoryRS.getFlurryKey());
        
        // Kept in a field so the FeedThread started below reports its result back to this
        // activity.
        feedAsyncListener = this;
        
        backButton = (ImageButton) findViewById(R.id.back);        
        shareButton = (ImageButton) findViewById(R.id.share);
        
        
        // get TextView to show article number
        label = (TextView) findViewById(R.id.label);
        logo = (ImageView) findViewById(R.id.logo);
        header = (RelativeLayout) findViewById(R.id.header);
        
        //views
        wv = (WebView) findViewById(R.id.articlecontent);
        leftButton = (ImageButton) findViewById(R.id.buttonleft);        
        rightButton = (ImageButton) findViewById(R.id.buttonright);
        
        sc = (ScrollView) findViewById(R.id.sc);
        // Each time the article WebView draws new content, the enclosing ScrollView jumps back to
        // the top. An article reached with the left or right button therefore starts at its
        // beginning.
        wv.setPictureListener(new WebView.PictureListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onNewPicture(WebView view, Picture picture) {
				
				sc.scrollTo(0, 0);
				
			}
		});
       
        webViewAdvertisement = (WebView) findViewById(R.id.article_advertisement);
        webViewAdvertisement.setHorizontalScrollBarEnabled(false);
        webViewAdvertisement.getSettings().setJavaScriptEnabled(true);
        webViewAdvertisement.getSettings().setBuiltInZoomControls(false);
        webViewAdvertisement.getSettings().setSupportZoom(false);
        // Zoom is disabled and the ad opens at the smallest scale with overview mode and a wide
        // viewport, so its page is laid out to the width of the view.
        webViewAdvertisement.setInitialScale(1);        
        webViewAdvertisement.getSettings().setLoadWithOverviewMode(true);
        webViewAdvertisement.getSettings().setUseWideViewPort(true);
		
        String htmlAd = ((AppStoryRS)getApplicationContext()).getAd();
        webViewAdvertisement.loadDataWithBaseURL("http://www.magazine.example",htmlAd, "text/html","utf-8", null);
        
        
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
        
        leftButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
	 			Log.d(TAG,"left");
	 			
	 			// Nothing happens until the feed has arrived, and position never goes below 0.
	 			if(feedItems!=null)
	 			if(position > 0)
	 			{
	 				position--;	 				
	 				
	 		        setData();
	 			}	
			}
		});
        
        rightButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
	 			
				Log.d(TAG,"right");
	 			
	 			// Stops at the last item: with 10 items the highest position reached is 9.
	 			if(feedItems!=null)
		 			if(position < feedItems.size()-1)
		 			{
		 				position++;		 				
		 				 		 				
		 		        setData();
		 			}		 				
			}
		});   		
        
        registerForContextMenu(shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				// While the feed is still loading there is no item to share.
				if(feedItems==null) return;
				FlurryAgent.logEvent("share");
						
				String linkTitle = feedItems.get(position).getTitle();
				
				int tweetLen = AppStoryRS.getTweetLen();

				if(linkTitle!= null)
				{
					// The title is cut to getTweetLen characters, so with a limit of 100 a
					// 130-character title keeps its first 100. A null title becomes empty, which
					// leaves the message starting with a space.
					if (linkTitle.length()>tweetLen)
						linkTitle = linkTitle.substring(0, tweetLen);
				}
				else
				{
					linkTitle = "";
				}
				
				postMessage = linkTitle+" "+feedItems.get(position).getLink();

				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, linkTitle);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, postMessage);
				
				startActivity(Intent.createChooser(sharingIntent, "Prosledi..."));
				
			}
		});
        
        extras = getIntent().getExtras();
        // Without extras, category stays null and position stays 0.
        if(extras !=null)
        {
        	category = extras.getString("category");
        	position = extras.getInt("position");
        }
               
        // try to get rss feed entries
        if(((AppStoryRS)getApplicationContext()).getFeed() == null)
        {
        	dialog =  ProgressDialog.show(ArticleSingleView.this, "", getString(R.string.wait_dialog), true);        	
			new FeedThread(this, feedAsyncListener, true).execute();
        }
        else
        {
        	// The feed is already cached, so the UI is built at once and no dialog is shown.
        	feedItems = ((AppStoryRS)getApplicationContext()).getFeed().getCategoryFeed(category);
			setRefreshableUi();        	        	
        }
        
        // Analytic plugin
        startService(new Intent("com.gemius.sdk.MOBILEPLUGIN"));
    }
    
	/**
	 * Applies the configured logo, header color, label color and button images, then renders the
	 * current article. It needs feedItems to be set, because setData reads from it.
	 */
	private void setRefreshableUi()
	{    
    	
		Bitmap image = ((AppStoryRS)getApplicationContext()).getLogoArticle();
		logo.setImageBitmap(image);	
		
		header.setBackgroundColor(((AppStoryRS)getApplicationContext()).getConfigColorsHeaderBackground());
		
		int color = Color.parseColor("#404040"); //The color u want   		    			
		// A configured section background of -1 counts as unset, and the dark grey default stays.
		if(((AppStoryRS)getApplicationContext()).getConfigColorsSectionBackground()!=-1)		
			color = ((AppStoryRS)getApplicationContext()).getConfigColorsSectionBackground();
		
		label.setBackgroundColor(color);
				
    	StateListDrawable stateList = new StateListDrawable();
		// The pressed state is added before the empty state set because a StateListDrawable uses
		// the first entry that matches, and the empty set matches every state.
		stateList.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonBackPressed()));
		stateList.addState(new int[] { }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonBackDefault()));
		backButton.setBackgroundDrawable(stateList);
		
		stateList = new StateListDrawable();
		stateList.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonSharePressed()));
		stateList.addState(new int[] { }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonShareDefault()));
		shareButton.setBackgroundDrawable(stateList);
		
		setData();
		
	}    
    
	/**
	 * This function is filling UI by article data
	 * Filling is done with templated that is rendered for article
	 * It is filling speech <code>{{}}</code> <br>
	 * After that it is rendering HTML by using {@link WebView#loadDataWithBaseURL} method
	 */
	private void setData() {
			        
        // default article template
    	String html = ((AppStoryRS)getApplicationContext()).getTemplate();
    	
    	// feedItems must be non-null and position a valid index. Both callers of setData run only
    	// after feedItems has been assigned.
    	RSSItem item = feedItems.get(position);

    	// set custom article template
    	if (item.getTemplate()!=null)
    	{        	
        	// An item that names its own template loads that name plus ".html" from internal
        	// storage. When the stored content is empty, the default template is used instead.
        	if(!new InternalStorageHandler(this).getContent(item.getTemplate()+".html").equals(""))
        		html = new InternalStorageHandler(this).getContent(item.getTemplate()+".html");
        	else
        		html = ((AppStoryRS)getApplicationContext()).getTemplate();
    		
    	}
    	
    	
    	// parsing template
		Template tmpl = Mustache.compiler().escapeHTML(false).compile(html);	
	    // The keys of this map are the names the template refers to. Escaping is off, so titles
	    // and summaries are inserted as raw HTML.
	    Map<String, Object> data = new HashMap<String, Object>();
		
		// article title
		data.put("title", item.getTitle());
		// article date
		data.put("date", item.getPubDateString(((AppStoryRS)getApplicationContext()).context));
		// article summary
		data.put("summary", item.getDescription());
		
		// article link
		data.put("link", item.getLink());
		
		// gallery section
		data.put("enclosures", null);
		
		// video icon - used when video exists
		data.put("video-icon",((AppStoryRS)getApplicationContext()).getVideoPlay());
		
		// prepare ArrayList for showing enclosures
		List<HashMap<String, String>> list = 
				new ArrayList< HashMap<String, String>>(); 
		
		// Image 0 fills first-enclosure and is left out of the enclosures list. Image 1 fills
		// second-enclosure and also goes into the list. With 4 images the list holds images 1 to
		// 3.
		for (int i  = 0; i < item.getImageURLAll().size(); i++) {
			HashMap<String, String> url = new HashMap<String, String>();
			url.put("url", item.getImageURLAll().get(i).getURL());
			if(i!=0) list.add(url);
			if(i == 0)
			{
				data.put("first-enclosure", item.getImageURLFirst());
				data.put("second-enclosure", "");
			}
			if(i == 1)
			{
				data.put("second-enclosure", item.getImageURLSecond());
			}
		}
		
		// With no first image, both enclosure keys become empty strings, even if the loop set
		// them.
		if(item.getImageURLFirst() == null)
		{		
			data.put("first-enclosure", "");
			data.put("second-enclosure", "");
		}
		
		// adding list to images enclosures
		data.put("enclosures", list);	
		
		// prepare ArrayList for video
		List<HashMap<String, Integer>> listVideo = 
				new ArrayList< HashMap<String, Integer>>(); 
		
		// Each video is represented only by its index, so 2 videos give the entries video=0 and
		// video=1. CustomWebViewClient uses the number after #video as the index into
		// getVideoURLAll.
		for (int i  = 0; i < item.getVideoURLAll().size(); i++) {
			HashMap<String, Integer> url = new HashMap<String, Integer>();
			url.put("video", i);		
			listVideo.add(url);			

		}				
		// adding list to video enclosures
		data.put("videos", listVideo);		

		// if gallery exists
		if(item.getImageURLAll().size() > 2)
		{
			// True only when there are images beyond the first two; for example 3 images set it
			// and 2 do not.
			data.put("gallery",true);
		}
		else
		{
			data.put("gallery",false);
		}

		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(false);
		wv.clearCache(false);
		
		String mBaseUrl = "file://" + getFilesDir().getAbsolutePath() + "/";
		// After rendering, each embedded YouTube iframe is replaced by a plain link to its watch
		// page, keeping the captured id. The id must end right at the closing quote, so an src of
		// embed/abc123 matches, while embed/abc123?rel=0 stays an iframe.
		String mData = tmpl.execute(data);
		
		//replace iframe with link to video
		mData = mData.replaceAll( "<iframe.*?src=\"[^\"]*www\\.youtube\\.com/embed/(\\w+)\".*?></iframe>",  
	             "<a href=\"http://www.youtube.com/watch?v=$1\" >www.youtube.com/watch?v=$1</a>");
		
		
	    wv.getSettings().setJavaScriptEnabled(true);
	    wv.getSettings().setBuiltInZoomControls(false);
	    wv.getSettings().setSupportZoom(false);
	    
	    wv.loadDataWithBaseURL(mBaseUrl, mData, mimeType ,encoding,"");
	     
	        
	    // all the urls are processed by this class
	    CustomWebViewClient webViewClient = new CustomWebViewClient(this, item, position);
	    
		wv.setWebViewClient(webViewClient);
		
		// adding number to currently shown article
		setLabel(position);
	}
    
	/**
	 * Shows a one-based counter: index 2 of 10 items reads 3/10.
	 */
	private void setLabel(int ind)
	{
        if(feedItems!=null)
        {
        	label.setText((ind+1)+"/"+feedItems.size());
        }	
	}
	
    /**
     * Uses the current item, so feedItems must already be loaded. The recipient array is empty,
     * which leaves the address for the user to fill in.
     */
    public void shareEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        
        i.setType("plain/text");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[0]);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, feedItems.get(position).getTitle());
        i.putExtra(android.content.Intent.EXTRA_TEXT   , feedItems.get(position).getLink());
        startActivity(Intent.createChooser(i, "Send mail..."));
        }
    
    
	/**
	 * Opens the current item's link in an external app. Like shareEmail, it expects feedItems to
	 * be loaded.
	 */
	public void goLink()
	{
	        Intent i = new Intent(Intent.ACTION_VIEW);
	        
	        i.setData( Uri.parse(
	        		feedItems.get(position).getLink() ) );
	        startActivity( i );
	}
	
	@Override
	public void onFeedComplete(RSSFeed feed)
	{					
		// The dialog exists only when onCreate had to fetch the feed.
		if(dialog!=null)
			dialog.dismiss();
		
		// processing feed			
		if(feed != null)
		{										
	   		// A null feed leaves feedItems null, so the buttons stay inert and no article is
	   		// rendered.
	   		feedItems = feed.getCategoryFeed(category);
			// rendering UI
			setRefreshableUi();
		}
			
	};

}
