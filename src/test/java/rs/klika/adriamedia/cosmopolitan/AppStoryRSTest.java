/*
 * Robolectric tests of the application object. They cover what the first start copies into
 * internal storage and reads from the bundled config, and that later starts keep existing files.
 * They also cover how a refresh takes the served config and merges the video items into the feed,
 * and how it falls back to a stored feed.xml or to null. Each test begins with TestSupport.app(),
 * so the content server is running and the application has already been created once.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.gemius.sdk.MobilePlugin;
import com.google.analytics.tracking.android.ExceptionReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.klika.adriamedia.cosmopolitan.handler.ApiHandler;
import rs.klika.adriamedia.cosmopolitan.handler.InternalStorageHandler;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;

@RunWith(RobolectricTestRunner.class)
public class AppStoryRSTest {

	@Test
	public void firstStartCopiesTheBundleAndLoadsItsConfig() throws Exception {
		// Every bundled file must exist in the files directory straight after start-up; the file
		// name is the assertion message, so a failure names the missing file.
		AppStoryRS app = TestSupport.app();
		for (String file : new String[] { "default.html", "about.html", "ad_zone.html", "logo.png",
				"ic_video_icon.png", "fututceb-webfont.otf", "config.json" }) {
			assertTrue(file, new File(app.getFilesDir(), file).exists());
		}
		// Start-up stores the config URL under "configurl"; the fallback tests blank it together
		// with the feed URL.
		assertEquals("http://127.0.0.1:8765/config.json", app.getSharedPreferences("config", 0).getString("configurl", ""));
		// Version "1" and the values that follow come from the bundled config before any refresh;
		// the refresh test expects version "2" and a different header colour.
		assertEquals("1", app.getConfigVersion());
		assertEquals("Vse", app.getAllCategoriesLabelName());
		assertEquals("U", app.getConfigFontSectionLabelTransf());
		assertEquals(16, app.getConfigFontListItemTitleSize());
		assertEquals(Color.parseColor("#c8102e"), app.getConfigColorsHeaderBackground());
		assertEquals("http://127.0.0.1:8765/images/sponsor.png", app.getAdSplashURL());
		SharedPreferences gemius = app.getSharedPreferences(MobilePlugin.SHARED_PREFS_NAME, 0);
		// Start-up also fills the Gemius plugin's shared preferences, checked here through its
		// server prefix.
		assertEquals("pro", gemius.getString(MobilePlugin.SERVERPREFIX, ""));
		// It also installs the analytics ExceptionReporter as the default uncaught exception
		// handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter);
	}

	@Test
	public void laterStartsKeepTheFilesTheAppHas() throws Exception {
		AppStoryRS app = TestSupport.app();
		// Overwrites a bundled file and runs onCreate a second time; the copy step must skip files
		// already present, or the changed content would be lost.
		new InternalStorageHandler(app).write("default.html", "changed");
		app.onCreate();
		assertEquals("changed", new InternalStorageHandler(app).getContent("default.html"));
	}

	@Test
	public void refreshTakesTheNewerConfigAndMergesTheVideoFeed() throws Exception {
		AppStoryRS app = TestSupport.app();
		// refreshFeed runs synchronously on the test thread, so its results can be checked right
		// away.
		RSSFeed feed = app.refreshFeed();

		assertEquals("2", app.getConfigVersion());
		assertEquals(Color.parseColor("#9a0c23"), app.getConfigColorsHeaderBackground());
		// the asset zip replaced the html the new config dropped, and brought the item template
		assertTrue(new InternalStorageHandler(app).getContent("ad_zone.html").contains("Decembrska ponudba"));
		assertTrue(new File(app.getFilesDir(), "feature.html").exists());
		assertTrue(new File(app.getFilesDir(), "feed.xml").exists());

		List<String> titles = new ArrayList<String>();
		for (RSSItem item : feed.getAllItems()) {
			titles.add(item.getTitle());
		}
		// The expected list fixes the order of the merged feed, with the video item second among
		// the regular items.
		assertEquals("[Jesenski trendi, Za kulisami modne revije, Nega kože pozimi, Zdrav zajtrk za hladne dni, "
				+ "Praznična pričeska v petih minutah, Barve sezone]", titles.toString());
		assertEquals(6, feed.getItemCount());
		RSSItem video = feed.getItem(1);
		assertTrue(video.isCategory("VIDEO"));
		assertEquals("http://127.0.0.1:8765/videos/za-kulisami.mp4", video.getVideoURLAll().get(0).getURL());
		// The first item uses the "feature" template, which matches the feature.html the refresh
		// brought, and it carries four images.
		assertEquals("feature", feed.getItem(0).getTemplate());
		assertEquals(4, feed.getItem(0).getImageURLAll().size());
		assertEquals("http://127.0.0.1:8765/images/photo6.png", feed.getImage().getURL());
		// refreshFeed also keeps the feed on the application, where screens read it through
		// getFeed.
		assertEquals(feed, app.getFeed());
	}

	@Test
	public void refreshFallsBackToTheKeptFeedAndGivesNullWithoutOne() throws Exception {
		AppStoryRS app = TestSupport.app();
		SharedPreferences prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// With no config URL, a feed URL expected to fail, and no feed.xml yet, refresh has
		// nothing to fall back on and gives null.
		prefs.edit().putString("configurl", "").putString("feed", "http://127.0.0.1:8765/missing.xml").commit();
		assertNull(app.refreshFeed());

		// Once feed.xml holds a feed, the same failing refresh parses that file instead.
		new InternalStorageHandler(app).write("feed.xml", "<rss><channel><title>Kept</title><item><title>Kept item</title>"
				+ "<link>http://127.0.0.1:8765/kept</link><pubDate>Mon, 30 Nov 2026 10:00:00 +0100</pubDate></item></channel></rss>");
		RSSFeed feed = app.refreshFeed();
		assertEquals("Kept", feed.getTitle());
		// The stored item is expected at index 2, not 0, so the result holds two items ahead of
		// it.
		assertEquals("Kept item", feed.getAllItems().get(2).getTitle());

		// a failed download keeps the file it was to replace
		assertEquals("", new ApiHandler().httpRequest("http://127.0.0.1:8765/missing.xml", "feed.xml", app));
		assertTrue(new InternalStorageHandler(app).getContent("feed.xml").contains("Kept item"));
	}
}
