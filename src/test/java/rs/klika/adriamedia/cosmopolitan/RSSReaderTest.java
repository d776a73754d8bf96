/*
 * Robolectric tests of the main list screen: the row layouts for the first and later articles, the
 * advertisement panel, the category bar's filtering and highlighting, and the refresh button both
 * online and offline. Most tests refresh first, so the list starts from the served feed of six
 * items. The last test blanks the config and feed URLs instead, so nothing can be loaded.
 * assertNoConnectionAlert checks that the latest alert is showing with the no_connection message.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;

@RunWith(RobolectricTestRunner.class)
public class RSSReaderTest {

	@Test
	public void listShowsTheFirstArticleLargeAndTheRestWithDayDateAndIcons() throws Exception {
		RSSFeed feed = TestSupport.app().refreshFeed();
		RSSReader reader = Robolectric.buildActivity(RSSReader.class).setup().get();
		ListView list = (ListView) reader.findViewById(R.id.articlelist);
		// All six items are listed under the default all filter.
		assertEquals(6, list.getAdapter().getCount());

		// Row 0 is built from a separate layout, the only one with first_image, and shows the
		// first title.
		View first = list.getAdapter().getView(0, null, list);
		assertNotNull(first.findViewById(R.id.first_image));
		assertEquals("Jesenski trendi", text(first, R.id.title));
		// The video item's row shows the video icon and hides the gallery icon; row 3 is the
		// reverse.
		View video = list.getAdapter().getView(1, null, list);
		assertEquals("Ponedeljek, 14.12.2026", text(video, R.id.date));
		assertEquals(View.VISIBLE, video.findViewById(R.id.video).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.gallery).getVisibility());
		View gallery = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.video).getVisibility());
		assertEquals("Sobota, 12.12.2026", text(gallery, R.id.date));
		// a recycled row of an article without images shows none
		ImageView image = (ImageView) gallery.findViewById(R.id.image);
		// The row image loads asynchronously, so wait until row 3 has one; otherwise an empty
		// drawable after the recycle would prove nothing.
		TestSupport.waitFor(() -> image.getDrawable() != null);
		// Clearing item 4's images and passing row 3's view back as convertView checks that
		// getView clears the image rather than leaving the old one.
		feed.getItem(4).getImageURLAll().clear();
		list.getAdapter().getView(4, gallery, list);
		assertNull(image.getDrawable());

		// The header colour comes from the refreshed config, the same value AppStoryRSTest expects
		// after a refresh.
		assertEquals(Color.parseColor("#9a0c23"), ((ColorDrawable) reader.findViewById(R.id.header).getBackground()).getColor());
		assertNotNull(((ImageView) reader.findViewById(R.id.logo)).getDrawable());
		// The about button has a state-list background, so its look changes when pressed.
		assertTrue(reader.findViewById(R.id.about).getBackground() instanceof StateListDrawable);
		reader.findViewById(R.id.about).performClick();
		assertEquals(About.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adPanelOpensItsLinksOutsideAndCloses() throws Exception {
		TestSupport.app().refreshFeed();
		RSSReader reader = Robolectric.buildActivity(RSSReader.class).setup().get();
		WebView ad = (WebView) reader.findViewById(R.id.advertisement);
		// The ad panel shows the ad_zone.html that the refresh replaced.
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("Decembrska ponudba"));

		// Links inside the ad are consumed and opened outside the app as ACTION_VIEW intents.
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://127.0.0.1:8765/offer"));
		Intent opened = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1:8765/offer", opened.getDataString());

		// The close button hides the whole inflated ad panel.
		reader.findViewById(R.id.close).performClick();
		assertEquals(View.GONE, reader.findViewById(R.id.ad_inflated).getVisibility());
	}

	@Test
	public void categoriesBarPutsTheAllLabelFirstAndFiltersOnTap() throws Exception {
		TestSupport.app().refreshFeed();
		RSSReader reader = Robolectric.buildActivity(RSSReader.class).setup().get();
		// The bar's first child holds one TextView per category, with the all label first.
		LinearLayout bar = (LinearLayout) ((Categories) reader.findViewById(R.id.categories)).getChildAt(0);
		ListView list = (ListView) reader.findViewById(R.id.articlelist);
		assertEquals("VSE", ((TextView) bar.getChildAt(0)).getText());
		// Five entries: the all label and four categories, the last of which filters to VIDEO as
		// used below.
		assertEquals(5, bar.getChildCount());
		// White marks the selected entry; the others are drawn #bbbbbb, as checked after the tap.
		assertEquals(Color.WHITE, ((TextView) bar.getChildAt(0)).getCurrentTextColor());

		TextView fashion = (TextView) bar.getChildAt(1);
		assertEquals("MODA", fashion.getText());
		// Tapping MODA cuts the list to its two items and moves the highlight from the all label
		// to MODA.
		fashion.performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Barve sezone", ((RSSItem) list.getAdapter().getItem(1)).getTitle());
		assertEquals(Color.WHITE, fashion.getCurrentTextColor());
		assertEquals(Color.parseColor("#bbbbbb"), ((TextView) bar.getChildAt(0)).getCurrentTextColor());

		// Tapping the logo keeps the current filter but scrolls back to the first row.
		list.setSelection(1);
		assertEquals(1, list.getSelectedItemPosition());
		reader.findViewById(R.id.logo).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0, list.getSelectedItemPosition());
		bar.getChildAt(4).performClick();
		assertTrue(((RSSItem) list.getAdapter().getItem(1)).isCategory("VIDEO"));
	}

	@Test
	public void refreshReloadsOnlineAndAlertsOffline() throws Exception {
		TestSupport.app().refreshFeed();
		final RSSReader reader = Robolectric.buildActivity(RSSReader.class).setup().get();
		// Refresh hides the ad panel while the feed reloads in the background, and the panel
		// returns once the loading dialog closes.
		reader.findViewById(R.id.refresh).performClick();
		assertEquals(View.GONE, reader.findViewById(R.id.ad_inflated).getVisibility());
		TestSupport.waitFor(() -> !reader.dialog.isShowing());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.ad_inflated).getVisibility());

		ConnectivityManager cm = (ConnectivityManager) reader.getSystemService(ConnectivityManager.class);
		// With no active network, refresh shows the no-connection alert instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		reader.findViewById(R.id.refresh).performClick();
		assertNoConnectionAlert(reader);
	}

	@Test
	public void withNoFeedToBeHadTheListAlertsNoConnection() throws Exception {
		AppStoryRS app = TestSupport.app();
		app.getSharedPreferences("config", 0).edit().putString("configurl", "")
				.putString("feed", "http://127.0.0.1:8765/missing.xml").commit();
		// A load with nothing to find must end in the no-connection alert, with the loading dialog
		// closed and not left showing under the alert.
		RSSReader reader = Robolectric.buildActivity(RSSReader.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNoConnectionAlert(reader);
		assertFalse(reader.dialog.isShowing());
	}

	private static void assertNoConnectionAlert(RSSReader reader) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(reader.getString(R.string.no_connection), shadowOf(alert).getMessage());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
