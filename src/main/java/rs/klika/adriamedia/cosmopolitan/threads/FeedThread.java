/*
 * An AsyncTask that runs the application's refreshFeed in the background and delivers the result
 * on the UI thread. The activity, listener and alert flag are fixed at construction. The task
 * holds the activity until it finishes, since it needs it both for the application context and for
 * the alert.
 */
package rs.klika.adriamedia.cosmopolitan.threads;

import android.app.Activity;
import android.os.AsyncTask;

import rs.klika.adriamedia.cosmopolitan.AppStoryRS;
import rs.klika.adriamedia.cosmopolitan.RSSReader;
import rs.klika.adriamedia.cosmopolitan.interfaces.FeedAsyncListener;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;

/**
 * Loads the feed off the UI thread and hands it (null when none came) to the listener on the UI
 * thread. With alertOnFailure, a missing feed also shows the no-connection alert.
 */
public class FeedThread extends AsyncTask<Void, Void, RSSFeed> {

	Activity activity;
	FeedAsyncListener listener;
	boolean alertOnFailure;

	public FeedThread(Activity activity, FeedAsyncListener listener, boolean alertOnFailure) {
		this.activity = activity;
		this.listener = listener;
		this.alertOnFailure = alertOnFailure;
	}

	@Override
	protected RSSFeed doInBackground(Void... params) {
		// The cast requires the application to be AppStoryRS; refreshFeed downloads the config and
		// the feed, so it has to stay off the UI thread.
		return ((AppStoryRS) activity.getApplicationContext()).refreshFeed();
	}

	@Override
	protected void onPostExecute(RSSFeed feed) {
		// The alert is shown before the listener runs, and the listener is called even with null,
		// so every listener must cope with a missing feed.
		if (feed == null && alertOnFailure) {
			RSSReader.displayAlert(activity);
		}
		listener.onFeedComplete(feed);
	}
}
