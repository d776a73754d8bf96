package rs.klika.adriamedia.cosmopolitan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.github.droidfu.widgets.WebImageView;
import com.google.analytics.tracking.android.EasyTracker;

import rs.klika.adriamedia.cosmopolitan.helpers.MCalendar;
import rs.klika.adriamedia.cosmopolitan.interfaces.FeedAsyncListener;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.threads.FeedThread;

/**
 * Shows the brand image, and at most once per launch an ad, while the feed loads, then hands over
 * to RSSReader.
 */
public class SplashScreen extends Activity implements FeedAsyncListener {
	private static final String TAG = "SplashScreen";
	WebImageView wi;
	ImageView brand;
	boolean showAd = true;
	ProgressBar progressBar;
	ViewFlipper vf ; 
	FeedAsyncListener feedAsyncListener;
	boolean passOneDay = false;
	SharedPreferences sharedPrefs;
	String adPrefName;
	/**
	 * Both durations are in milliseconds and are counted in 100 ms sleeps. Because the loop
	 * requires waited > 200, it exits at 300 ms, not 200.
	 */
	int brandDur=200;	
	int adDur=200;
	final Handler mHandler = new Handler();
	boolean _feedFinished = false;
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance().activityStop(this); 

	}
	@Override
	protected void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
	}

	private void updateResultsInUi() {
		vf.showNext();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splashscreen);
		EasyTracker.getInstance().activityStart(this);
		FlurryAgent.onStartSession(this, AppStoryRS.getFlurryKey());
		//listener set
		feedAsyncListener = this;

		//get ui element
		vf = (ViewFlipper) findViewById(R.id.flipper);
		wi = (WebImageView) findViewById(R.id.ad);
		brand = (ImageView) findViewById(R.id.brand);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		Bitmap bitmap = ((AppStoryRS) getApplicationContext()).getSplash();
		brand.setImageBitmap(bitmap);

		//make loading for feed visible
		progressBar.setVisibility(View.VISIBLE);

		// An empty URL means there is no splash ad, so no image is requested.
		if (!((AppStoryRS)getApplicationContext()).getAdSplashURL().equals("")) {
			wi.setImageUrl(((AppStoryRS)getApplicationContext()).getAdSplashURL());
			wi.loadImage();	
		} else
			wi.setImageUrl("");


		final Runnable mUpdateResults = new Runnable() {

			public void run() {

				updateResultsInUi();
			}
		};

		//load sharedprefferences
		sharedPrefs = getSharedPreferences(((AppStoryRS)getApplicationContext()).getSharedPrefFileName(), MODE_PRIVATE );
		adPrefName = ((AppStoryRS)getApplicationContext()).getAdSplashTimePrefName();

		//read ad date from sharedprefferences
		String tempDate = sharedPrefs.getString(adPrefName, "");

		//read current date and seek difference between dates
		if ((new MCalendar()).difference(tempDate)==true)
		{
			passOneDay = true;
			FlurryAgent.logEvent("showing ad..");
		}else 
		{
			FlurryAgent.logEvent("not showing ad..");
			passOneDay = false;
		}


		//load rss from rss service
		new FeedThread(this, feedAsyncListener,false).execute();

		// The thread to wait for splash screen events
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					if (passOneDay==false) {	//no ad to show, only wait for logo and feed
						while (true) {
							// Wait given period of time
							if ((waited > brandDur)&&(_feedFinished==true)) break;
							sleep(100);
							waited += 100;
						}
					} else {
						//otherwise part which is loading ad
						// Wait given period of time for brand
						while (true) {

							// The brand is shown for brandDur first: waited goes 0, 100, 200, and
							// the ad check starts at 200.
							if (waited < brandDur) {
                                 // do feed check only after waiting time for brand is over
								sleep(100);
								waited += 100;
							}
							else {
								waited = 0;

								// The ad gets one check per launch. If it is loaded, today's date
								// is stored and the flipper switches to it; otherwise getDateYes
								// is stored and the splash waits only for the feed.
								if (wi.isLoaded()) {
									setPrefs(true);
									
									// The view flip has to run on the UI thread, so it is posted
									// to the handler created there.
									mHandler.post(mUpdateResults);

									// Wait given period of time for ad and until feed is loaded
									while (true) {

										if ((waited > adDur)&&(_feedFinished==true)) break;
										sleep(100);
										waited += 100;
									}
									break;
								}
								else {
									setPrefs(false);
									waited = 0;
									// Wait until feed is loaded
									while (_feedFinished==false) {
										sleep(100);
										waited += 100;
									}
									break;
								}
							}
						}
					}
				} catch (InterruptedException e) {                       
				} finally {
					// Exit the splash activity and enter the main acitivity, unless the user has left it
					if (!SplashScreen.this.isFinishing()) {
						SplashScreen.this.finish();
						Intent intent = new Intent().setClass(SplashScreen.this, RSSReader.class);
						intent.setAction(android.content.Intent.ACTION_MAIN);
						startActivity(intent);
					}

				}
			}
		};

		// Start the splash screen thread
		splashThread.start();
	}
	/**
	 * commit writes synchronously on the splash thread; true stores getDateNow and false stores
	 * getDateYes.
	 */
	private void setPrefs(boolean whatToShow) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (whatToShow==true)
			editor.putString(adPrefName, (new MCalendar()).getDateNow());
		else 
			editor.putString(adPrefName, (new MCalendar()).getDateYes());
		editor.commit();
	}
	@Override
	public void onFeedComplete(RSSFeed feed) {

		// The splash thread polls this flag every 100 ms. It is set even when the feed is null, so
		// the splash never waits past a failed load.
		_feedFinished = true;

	}
	/**
	 * Scales by the image's longer side while keeping the aspect ratio. For example, an 800x600
	 * image on a 480-wide display gets scale 0.6 and becomes 480x360.
	 */
	public Bitmap getScaledBitmapList(Bitmap bp ) {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		int width = bp.getWidth();
		int height = bp.getHeight();
		int newWidth = w;
		int newHeight = h;
		float scale;

		// scale by the longer side of the image
		if (width > height) {
			scale = (float) newWidth / width;
		} else
			scale = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizedBitmap = Bitmap.createBitmap(bp, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

}
