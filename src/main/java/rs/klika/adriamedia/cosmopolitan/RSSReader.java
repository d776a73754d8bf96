/*
 * Shows a feed's articles, filtered by category, under a header with logo, refresh and about
 * buttons and a closable HTML ad panel. On create it reuses the feed held by the application
 * object, or else starts a FeedThread behind a progress dialog and fills the list in
 * onFeedComplete. onResume rebuilds the list for currentCategory each time the activity returns,
 * and restores the scroll position saved when an article was opened. Item clicks pass the position
 * and category to ArticleSingleView.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import rs.klika.adriamedia.cosmopolitan.interfaces.AdAsyncListener;
import rs.klika.adriamedia.cosmopolitan.interfaces.FeedAsyncListener;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItemsAdapter;
import rs.klika.adriamedia.cosmopolitan.threads.FeedThread;

public class RSSReader extends Activity implements FeedAsyncListener {
	private static final String TAG = "RSSReader";
	ListView items;
	ImageView logo;
	RelativeLayout header;
	ImageButton refreshButton;
	ImageButton aboutButton;
	/**
	 * Stays null until a feed is obtained; the logo click and onResume do nothing while it is
	 * null.
	 */
	RSSFeed feed = null;
	RSSItemsAdapter adapter;
	Categories categories;
	ArrayList<RSSItem> feedItems = null;
	FeedAsyncListener feedAsyncListener;
	AdAsyncListener adAsyncListener;
	/**
	 * Empty means no category chosen yet; onResume swaps it for the all-categories label before
	 * filtering.
	 */
	String currentCategory = "";
	ProgressDialog dialog = null;
	RelativeLayout listitem;
	/**
	 * First visible list position saved on an item click and restored in onResume, so coming back
	 * from an article keeps the reader's place.
	 */
	int currentItem;
	RelativeLayout panelInflatedAd;
	ImageView closeButton;

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance().activityStop(this); 

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rssfeed);

		EasyTracker.getInstance().activityStart(this);
		FlurryAgent.onStartSession(this, AppStoryRS.getFlurryKey());

		//interface listener
		feedAsyncListener = this;

		//get ui elements
		items = (ListView) findViewById(R.id.articlelist);
		logo = (ImageView) findViewById(R.id.logo);
		refreshButton = (ImageButton) findViewById(R.id.refresh);
		aboutButton = (ImageButton) findViewById(R.id.about);
		categories = (Categories) findViewById(R.id.categories);
		header = (RelativeLayout) findViewById(R.id.header);
		listitem = (RelativeLayout) findViewById(R.id.articles);
		panelInflatedAd = (RelativeLayout) findViewById(R.id.ad_inflated);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//initilize in flated view
		panelInflatedAd.addView(layoutInflater.inflate(R.layout.rssfeedad, panelInflatedAd ,false));

		WebView webViewAdvertisement = (WebView) panelInflatedAd.findViewById(R.id.advertisement);

		webViewAdvertisement.clearCache(false);
		webViewAdvertisement.setHorizontalScrollBarEnabled(false);
		webViewAdvertisement.getSettings().setJavaScriptEnabled(true);
		webViewAdvertisement.getSettings().setBuiltInZoomControls(false);
		webViewAdvertisement.getSettings().setSupportZoom(false);
		// Makes every link tapped in the ad leave the WebView and open in an outside app.
		webViewAdvertisement.setWebViewClient(new MyWebViewClient());

		String html = ((AppStoryRS)getApplicationContext()).getAd();
		// Initial scale 1 together with overview mode and a wide viewport makes the ad page fit
		// the panel width.
		webViewAdvertisement.setInitialScale(1);
		webViewAdvertisement.getSettings().setLoadWithOverviewMode(true);
		webViewAdvertisement.getSettings().setUseWideViewPort(true);
		// The base URL gives relative links and resources in the ad HTML a host to resolve
		// against.
		webViewAdvertisement.loadDataWithBaseURL("http://www.cosmopolitan.rs", html, "text/html", "utf-8",null);

		closeButton = (ImageButton) findViewById(R.id.close);

		//attach event listeners to elements
		refreshButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v) {
				// Connectivity is checked only here, before the reload starts; with no connection
				// the user gets the alert and the current list stays.
				if (((AppStoryRS)getApplicationContext()).isInternet()) {
					dialog = ProgressDialog.show(RSSReader.this, "", getString(R.string.wait_dialog), true);
					// Hidden for the reload; onFeedComplete shows it again only when a non-null
					// feed arrives, so after a failed load the ad stays hidden.
					panelInflatedAd.setVisibility(View.GONE);
					FlurryAgent.logEvent("refresh");
					new FeedThread(RSSReader.this, feedAsyncListener,true).execute();

				} else {
					displayAlert(RSSReader.this);
				}
			}
		});

		aboutButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v) {

				Intent intent = new Intent(RSSReader.this,About.class);
				startActivity(intent);
			}
		});
		logo.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v) {
				// Scrolls to the top and rebuilds the list for the current category from the
				// application's feed.
				if (feed != null) {

					items.setSelection(0);

					refreshCategory(currentCategory);

				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v) {
				FlurryAgent.logEvent("close ad");
				panelInflatedAd.setVisibility(View.GONE);
			}
		});


		//check if this is comming from main activity because feed is ready, or from other activity
		if (((AppStoryRS)getApplicationContext()).getFeed()==null) {
			dialog = ProgressDialog.show(RSSReader.this, "", getString(R.string.wait_dialog), true);
			new FeedThread(RSSReader.this, feedAsyncListener,true).execute();
		} else {
			feed = ((AppStoryRS)getApplicationContext()).getFeed();
		}

		//set ui custom elements
		setRefreshableUi();

		// inaugurate Gemius analytics
		startService( new Intent("com.gemius.sdk.MOBILEPLUGIN") );	
	}

	private void setRefreshableUi() {

		// set refreshable elements
		listitem.setBackgroundColor(((AppStoryRS)getApplicationContext()).getConfigColorsListItemBackground());
		Bitmap bitmap = ((AppStoryRS)getApplicationContext()).getLogo();
		logo.setImageBitmap(bitmap);
		int colorHeader = ((AppStoryRS)getApplicationContext()).getConfigColorsHeaderBackground();
		header.setBackgroundColor(colorHeader);

		//load button states for ABOUT button
		StateListDrawable states = new StateListDrawable();
		// The pressed state is added before the empty state set, because the drawable uses the
		// first matching entry and an empty set matches every state.
		states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonAboutPressed()));
		states.addState(new int[] { }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonAboutDefault()));
		aboutButton.setBackgroundDrawable(states);

		//load button states for REFRESH button
		states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonRefreshPressed()));
		states.addState(new int[] { }, new BitmapDrawable(((AppStoryRS)getApplicationContext()).getButtonRefreshDefault()));
		refreshButton.setBackgroundDrawable(states);        
	}

	@Override
	protected void onResume() {

		super.onResume();
		FlurryAgent.onPageView();
		if (feed != null) {
			//fill the categories container with links
			categories.putCategories(((AppStoryRS)getApplicationContext()).getCategoriesAll());
			//ako vraca sa ostalih aktivnosti, treba da se padgrupise trenutna kategorija
			categories.highlightCategory(currentCategory);

			//if empty fill
			if (currentCategory.equals("")) {
				currentCategory=((AppStoryRS)getApplicationContext()).getAllCategoriesLabelName();
			}
			//put proper feed in list
			feedItems = feed.getCategoryFeed(currentCategory);
			// A new adapter is built on every resume, so changes to the application's feed show
			// after returning from another activity.
			adapter = new RSSItemsAdapter(RSSReader.this, feedItems);
			items.setAdapter(adapter); 
			setListClicker();

			//set adds visible
			panelInflatedAd.setVisibility(View.VISIBLE);

			//remember scroll positon
			items.setSelection(currentItem);
		}
	}

	public void refreshCategory(String category) {
		currentCategory = category;
		// Reads the feed from the application object rather than this.feed; if that is null only
		// currentCategory changes, and the next onResume applies it.
		if (((AppStoryRS)getApplicationContext()).getFeed()!=null) {
			FlurryAgent.logEvent("refresh category");
			feedItems = ((AppStoryRS)getApplicationContext()).getFeed().getCategoryFeed(category);
			adapter = new RSSItemsAdapter(RSSReader.this, feedItems);
			items.setAdapter(adapter);
		}
	}

	private void setListClicker() {

		items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) { 
				FlurryAgent.logEvent("to article");
				// Saves the first visible row, not the clicked index, so onResume scrolls back to
				// the same screenful.
				currentItem = items.getFirstVisiblePosition();
				Intent intent = new Intent(RSSReader.this,
						ArticleSingleView.class);
				// The position indexes the current category's filtered list, so the receiving
				// activity must build the same list from the category name.
				intent.putExtra("position", i);
				intent.putExtra("category", currentCategory);
				startActivity(intent);
			} 
		});
	}

	@Override
	public void onFeedComplete(RSSFeed feed) {
		// Dismissed before the null check so the spinner also closes when the load returns no
		// feed.
		if (dialog!=null){
			dialog.dismiss();
		}
		if (feed != null) {
			this.feed=feed;		

			// A completed load always shows all items and resets the category to the
			// all-categories label, whatever category was selected before.
			feedItems = feed.getAllItems();
			adapter = new RSSItemsAdapter(RSSReader.this, feedItems);
			items.setAdapter(adapter);
			//need this for first opening 
			setListClicker();

			categories.putCategories(((AppStoryRS)getApplicationContext()).getCategoriesAll());
			currentCategory=((AppStoryRS)getApplicationContext()).getAllCategoriesLabelName();
			setRefreshableUi();

			//set adds visible
			panelInflatedAd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the builder unbuilt, so callers can add more before create; the dialog can only be
	 * closed with OK, which cancels it.
	 */
	public static AlertDialog.Builder getAlertDialogBuilder(String msg, Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});

		return builder;
	}

	/**
	 * Builds and shows the no-connection alert for any context and returns it so the caller can
	 * dismiss it.
	 */
	public static AlertDialog displayAlert(Context ctx) {

		String msg = ctx.getResources().getString(R.string.no_connection);

		AlertDialog alert = getAlertDialogBuilder(msg, ctx).create();
		alert.show();

		return alert;
	}

	final class MyWebViewClient extends WebViewClient {
		public MyWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Opens the link through an ACTION_VIEW intent; returning true stops the WebView
			// loading it itself, and if no app handles the URI the tap does nothing.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				// no installed app opens this kind of link
			}
			return true;
		}
	}


}
