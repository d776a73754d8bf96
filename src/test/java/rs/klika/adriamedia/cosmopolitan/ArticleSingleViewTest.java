/*
 * Robolectric tests of the single-article screen. It renders the item at the "position" extra into
 * its HTML template and steps through the feed with the left and right buttons. It also shares and
 * opens the article link, loads the feed itself when the application has none, and routes in-page
 * links to the gallery, the video player or the browser. open builds the activity with a position
 * and the "VSE" category, and page reads the last HTML loaded into the article's WebView.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rs.klika.adriamedia.cosmopolitan.gallery.ArticleGalleryMedia;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSImage;
import rs.klika.adriamedia.cosmopolitan.video.Video;

@RunWith(RobolectricTestRunner.class)
public class ArticleSingleViewTest {

	@Test
	public void rendersEachArticleIntoItsTemplateAndStepsLeftAndRight() throws Exception {
		TestSupport.app().refreshFeed();
		// Position 1 shows as "2/6": the label counts from one, out of the feed's six items.
		ArticleSingleView article = open(1);
		TextView label = (TextView) article.findViewById(R.id.label);
		assertEquals("2/6", label.getText());
		String html = page(article);
		assertTrue(html.contains("<h1>Za kulisami modne revije</h1>"));
		assertTrue(html.contains("Ponedeljek, 14.12.2026"));
		// A video item wraps the video icon in a #video0 link, which the link test below turns
		// into the player.
		assertTrue(html.contains("<a href=\"#video0\"><img src=\"ic_video_icon.png\" />"));

		article.findViewById(R.id.buttonleft).performClick();
		assertEquals("1/6", label.getText());
		html = page(article);
		// The first item's page carries an uppercase text-transform and links its thumbnails to
		// #gallery.
		assertTrue(html.contains("text-transform: uppercase"));
		assertTrue(html.contains("<a href=\"#gallery\"><img class=\"thumb\" src=\"http://127.0.0.1:8765/images/photo4.png\" />"));
		// Pressing left on the first article stays at 1/6 instead of wrapping round or going below
		// one.
		article.findViewById(R.id.buttonleft).performClick();
		assertEquals("1/6", label.getText());

		// Six presses to the right from the first article must stop at the last one, 6/6, so the
		// right button clamps as well.
		for (int i = 0; i < 6; i++) {
			article.findViewById(R.id.buttonright).performClick();
		}
		assertEquals("6/6", label.getText());
		assertTrue(page(article).contains("<h1>Barve sezone</h1>"));
	}

	@Test
	public void sharesTheTitleCutTo128WithTheLink() throws Exception {
		RSSFeed feed = TestSupport.app().refreshFeed();
		// A title of 130 x characters, two more than the 128-character cut that sharing applies.
		String title = new String(new char[130]).replace('\0', 'x');
		feed.getItem(2).setTitle(title);
		ArticleSingleView article = open(2);

		// The share button opens a chooser around an ACTION_SEND intent; both subject and text use
		// the cut title, and the text adds a space and the article link.
		article.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(title.substring(0, 128), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(title.substring(0, 128) + " http://127.0.0.1:8765/clanki/nega-koze", send.getStringExtra(Intent.EXTRA_TEXT));

		// shareEmail, unlike the share button, keeps the full title in the subject.
		article.shareEmail();
		send = (Intent) shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
		article.goLink();
		assertEquals("http://127.0.0.1:8765/clanki/nega-koze", shadowOf(article).getNextStartedActivity().getDataString());
	}

	@Test
	public void loadsTheFeedItselfWhenTheAppHasNone() throws Exception {
		// Only the server is started and no refresh runs, so the application has no feed; the
		// activity must load it in the background, and waitFor runs the main looper until the
		// label reads 1/6.
		TestSupport.app();
		final ArticleSingleView article = open(0);
		TestSupport.waitFor(() -> "1/6".equals(((TextView) article.findViewById(R.id.label)).getText().toString()));
		assertTrue(page(article).contains("Jesenski trendi"));
	}

	@Test
	public void withoutAFeedLeftAndShareDoNothing() throws Exception {
		// A blank config URL, a failing feed URL and no stored feed leave the screen with no feed
		// at all.
		TestSupport.app().getSharedPreferences("config", 0).edit().putString("configurl", "")
				.putString("feed", "http://127.0.0.1:8765/missing.xml").commit();
		final ArticleSingleView article = open(1);
		// The loading dialog must close when the background load ends, even though the load
		// brought nothing.
		TestSupport.waitFor(() -> !article.dialog.isShowing());
		// With no feed, left and share must neither throw nor start anything, and the label stays
		// empty.
		article.findViewById(R.id.buttonleft).performClick();
		article.findViewById(R.id.share).performClick();
		assertNull(shadowOf(article).getNextStartedActivity());
		assertEquals("", ((TextView) article.findViewById(R.id.label)).getText().toString());
	}

	@Test
	public void articleLinksOpenTheGalleryTheVideoOrOutside() throws Exception {
		TestSupport.app().refreshFeed();
		ArticleSingleView article = open(0);
		WebView page = (WebView) article.findViewById(R.id.articlecontent);
		WebViewClient links = shadowOf(page).getWebViewClient();
		// onPageFinished is called with the page's base URL plus a fragment, which is how an
		// in-page link reports back.
		String base = shadowOf(page).getLastLoadDataWithBaseURL().baseUrl;

		// #gallery1 opens the gallery activity at image 1 and passes the article's two images as
		// the "links" list.
		links.onPageFinished(page, base + "#gallery1");
		Intent gallery = shadowOf(article).getNextStartedActivity();
		assertEquals(ArticleGalleryMedia.class.getName(), gallery.getComponent().getClassName());
		assertEquals(1, gallery.getIntExtra("selected", -1));
		ArrayList<RSSImage> images = (ArrayList<RSSImage>) gallery.getSerializableExtra("links");
		assertEquals(2, images.size());
		assertEquals("http://127.0.0.1:8765/images/photo3.png", images.get(0).getURL());

		// Moving right loads a new page, so the WebViewClient is fetched again for the video item.
		article.findViewById(R.id.buttonright).performClick();
		links = shadowOf(page).getWebViewClient();
		links.onPageFinished(page, base + "#video0");
		Intent video = shadowOf(article).getNextStartedActivity();
		assertEquals(Video.class.getName(), video.getComponent().getClassName());
		// The video URL travels in the "video" extra, the one Video reads.
		assertEquals("http://127.0.0.1:8765/videos/za-kulisami.mp4", video.getStringExtra("video"));

		// Other links are consumed (true) and opened outside the app with a view intent.
		assertTrue(links.shouldOverrideUrlLoading(page, "http://127.0.0.1:8765/clanki"));
		assertEquals("http://127.0.0.1:8765/clanki", shadowOf(article).getNextStartedActivity().getDataString());
		// With no active network the link is still consumed, but nothing starts and a no-internet
		// toast appears instead.
		shadowOf(article.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertTrue(links.shouldOverrideUrlLoading(page, "http://127.0.0.1:8765/clanki"));
		assertNull(shadowOf(article).getNextStartedActivity());
		assertEquals("Ni dostopa do interneta.", ShadowToast.getTextOfLatestToast());
	}

	private static ArticleSingleView open(int position) {
		Intent intent = new Intent().putExtra("position", position).putExtra("category", "VSE");
		return Robolectric.buildActivity(ArticleSingleView.class, intent).setup().get();
	}

	private static String page(ArticleSingleView article) {
		return shadowOf((WebView) article.findViewById(R.id.articlecontent)).getLastLoadDataWithBaseURL().data;
	}
}
