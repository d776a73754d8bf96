/*
 * RSSMedia subtype that passes its URL and title to the parent along with the flag true.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

public class RSSImage extends RSSMedia {

	
	public RSSImage(String URL, String title) {
		
		super(URL, title, true);
	}
}
