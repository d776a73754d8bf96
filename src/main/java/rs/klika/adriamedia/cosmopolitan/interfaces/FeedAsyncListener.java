/*
 * Callback interface whose one method receives a finished RSSFeed.
 */
package rs.klika.adriamedia.cosmopolitan.interfaces;

import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;

public interface FeedAsyncListener {

	public void onFeedComplete(RSSFeed feed);

}
