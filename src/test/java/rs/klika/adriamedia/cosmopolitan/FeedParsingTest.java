/*
 * Robolectric tests of the two feed parsers: XMLHandler, which reads Atom entries and RSS channels
 * with paired category lists, and the older RSSHandler. The first two tests set
 * "fontssectionLabeltransf" before parsing, because the expected strings show that it sets the
 * case of the category labels. L gives lower case, so the all label reads "vse"; C capitalises, so
 * "mODA" shows as "Moda".
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSHandler;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;
import rs.klika.adriamedia.cosmopolitan.rss.XMLHandler;

@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {

	/**
	 * An Atom feed with one feed-level category whose term differs from its label, and one entry
	 * with an image enclosure, a video enclosure and an HTML alternate link, so the test shows
	 * which links are taken by their type.
	 */
	static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Video</title>"
			+ "<category term=\"clips\" label=\"tv\"/>"
			+ "<entry><title>Clip</title><id>http://127.0.0.1:8765/clip</id><published>2026-12-14T18:00:00Z</published>"
			+ "<category term=\"clips\"/>"
			+ "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"http://127.0.0.1:8765/a.jpg\" title=\"A\"/>"
			+ "<link rel=\"enclosure\" type=\"video/h264\" href=\"http://127.0.0.1:8765/a.mp4\"/>"
			+ "<link rel=\"alternate\" type=\"text/html\" href=\"http://127.0.0.1:8765/a.html\"/></entry></feed>";

	@Test
	public void atomEntriesTakeImageAndVideoLinksByTypeAndFeedCategoriesByLabel() throws Exception {
		AppStoryRS app = TestSupport.app();
		app.getSharedPreferences("config", 0).edit().putString("fontssectionLabeltransf", "L").commit();
		RSSFeed feed = new XMLHandler(app).parse(ATOM);

		RSSItem clip = feed.getItem(0);
		// The item link comes from the entry's id, not from its alternate link.
		assertEquals("http://127.0.0.1:8765/clip", clip.getLink());
		// Only the image/jpeg enclosure becomes an image, keeping its title "A", and only the
		// video/h264 enclosure becomes a video; the text/html alternate link is neither.
		assertEquals(1, clip.getImageURLAll().size());
		assertEquals("http://127.0.0.1:8765/a.jpg", clip.getImageURLFirst());
		assertEquals("A", clip.getImageURLAll().get(0).getTitle());
		assertEquals(1, clip.getVideoURLAll().size());
		assertEquals("http://127.0.0.1:8765/a.mp4", clip.getVideoURLAll().get(0).getURL());
		assertEquals("Ponedeljek, 14.12.2026", clip.getPubDateString(app));
		// the bar shows the label, the filter matches the term; the all label (lower-cased) takes every item
		assertEquals("tv, vse", feed.getCategoriesAllString());
		assertEquals(1, feed.getCategoryFeed("tv").size());
		assertEquals(1, feed.getCategoryFeed("vse").size());
	}

	@Test
	public void rssChannelCategoriesPairOnlyWhenTheCountsMatch() throws Exception {
		AppStoryRS app = TestSupport.app();
		app.getSharedPreferences("config", 0).edit().putString("fontssectionLabeltransf", "C").commit();
		// The channel lists its categories separated by semicolons, with display titles in a
		// parallel categorytitle list; the %s lets each case supply its own titles.
		String rss = "<rss><channel><title>T</title><category>mODA;lepota</category><categorytitle>%s</categorytitle>"
				+ "<item><title>I</title><link>http://127.0.0.1:8765/i</link><category>MODA</category></item></channel></rss>";

		// Two titles for two categories pair up: the bar shows them capitalised ahead of the all
		// label, and the item's MODA category is found under the title Moda, while Lepota finds
		// nothing.
		RSSFeed paired = new XMLHandler(app).parse(String.format(rss, "moda;Lepota"));
		assertEquals("Moda, Lepota, Vse", paired.getCategoriesAllString());
		assertEquals("I", paired.getCategoryFeed("Moda").get(0).getTitle());
		assertEquals(0, paired.getCategoryFeed("Lepota").size());

		// A single title for two categories doesn't pair, so only the all label is left.
		RSSFeed unpaired = new XMLHandler(app).parse(String.format(rss, "moda"));
		assertEquals("Vse", unpaired.getCategoriesAllString());
		// A null source gives a feed with just the all label, not an exception.
		assertEquals("Vse", new XMLHandler(app).parse(null).getCategoriesAllString());
	}

	@Test
	public void olderRssParserReadsChannelImageAndItems() throws Exception {
		AppStoryRS app = TestSupport.app();
		// The older parser reads the channel's title, description and image, plus each item,
		// taking an enclosure's URL as the item's image.
		RSSFeed feed = new RSSHandler(app).parse("<rss><channel><title>Revija</title><link>http://127.0.0.1:8765/</link>"
				+ "<description>D</description><image><url>http://127.0.0.1:8765/logo.png</url><title>Logo</title></image>"
				+ "<item><title>Prvi</title><link>http://127.0.0.1:8765/1</link><description>Opis</description>"
				+ "<category>Moda</category><enclosure url=\"http://127.0.0.1:8765/1.png\" type=\"image/png\"/></item>"
				+ "<item><title>Drugi</title><link>http://127.0.0.1:8765/2</link><category>Lepota</category></item>"
				+ "</channel></rss>");

		assertEquals("Revija", feed.getTitle());
		assertEquals("D", feed.getDescription());
		assertEquals("http://127.0.0.1:8765/logo.png", feed.getImage().getURL());
		assertEquals("Logo", feed.getImage().getTitle());
		assertEquals(2, feed.getItemCount());
		RSSItem first = feed.getItem(0);
		assertEquals("Prvi", first.getTitle());
		assertEquals("Opis", first.getDescription());
		assertEquals("http://127.0.0.1:8765/1.png", first.getImageURLFirst());
		assertTrue(first.isCategory("Moda"));
		// An item without that category still matches the R.string.all label.
		assertTrue(feed.getItem(1).isCategory(app.getString(R.string.all)));
		// Unlike XMLHandler, this parser lists categories without adding the all label.
		assertEquals("Moda, Lepota", feed.getCategoriesAllString());
		// an item it can't read gives no feed, not a part of one
		assertNull(new RSSHandler(app).parse("<rss><channel><item><title>Prvi</title><link>/clanki/prvi</link></item></channel></rss>"));
	}
}
