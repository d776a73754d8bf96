/*
 * Robolectric tests of the splash screen: it shows the sponsor image at most once a day while the
 * feed loads, then starts the list screen. Whether the sponsor is due depends on the date stored
 * under getAdSplashTimePrefName in the app's shared preferences, compared through MCalendar.
 * openedNext waits until the splash starts its next activity and returns that intent.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rs.klika.adriamedia.cosmopolitan.helpers.MCalendar;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void showsTheSponsorOnceADayWhileTheFeedLoadsThenOpensTheList() throws Exception {
		final AppStoryRS app = TestSupport.app();
		// the sponsor image is in the cache, so it counts as loaded when the splash checks it
		UrlImageViewHelper.loadUrlDrawable(app, app.getAdSplashURL());
		// The cache fills asynchronously, so wait for it before building the splash.
		TestSupport.waitFor(() -> UrlImageViewHelper.getCachedBitmap(app.getAdSplashURL()) != null);

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertNotNull(((ImageView) splash.findViewById(R.id.brand)).getDrawable());
		Intent next = openedNext(splash);

		// The flipper moved to child 1 for the sponsor before the list opened.
		assertEquals(1, ((ViewFlipper) splash.findViewById(R.id.flipper)).getDisplayedChild());
		assertEquals(RSSReader.class.getName(), next.getComponent().getClassName());
		assertNotNull(app.getFeed());
		SharedPreferences prefs = app.getSharedPreferences(app.getSharedPrefFileName(), 0);
		// Showing the sponsor stores today's date, so difference on the stored value is false; the
		// second test sets up this same state by hand.
		assertFalse(new MCalendar().difference(prefs.getString(app.getAdSplashTimePrefName(), "")));
	}

	@Test
	public void skipsTheSponsorAlreadyShownToday() throws Exception {
		AppStoryRS app = TestSupport.app();
		// Storing today's date beforehand marks the sponsor as already shown.
		app.getSharedPreferences(app.getSharedPrefFileName(), 0).edit()
				.putString(app.getAdSplashTimePrefName(), new MCalendar().getDateNow()).commit();

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = openedNext(splash);

		// The flipper stays on child 0, so the sponsor is skipped.
		assertEquals(0, ((ViewFlipper) splash.findViewById(R.id.flipper)).getDisplayedChild());
		assertEquals(RSSReader.class.getName(), next.getComponent().getClassName());
	}

	private static Intent openedNext(SplashScreen splash) throws InterruptedException {
		// peek leaves the intent in the queue, and the next line then takes it.
		TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}
}
