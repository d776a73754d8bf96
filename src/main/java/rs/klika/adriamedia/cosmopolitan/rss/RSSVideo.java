/*
 * Creates media entries whose image flag is always false.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

public class RSSVideo extends RSSMedia {

	public RSSVideo(String URL_, String title_) {
		super(URL_, title_, false);
	}

}
