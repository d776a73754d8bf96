/*
 * A Robolectric test that the about screen loads its HTML into the abouthtml WebView and sends its
 * links to the browser instead of loading them in place.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheAboutPageAndOpensItsLinksOutside() throws Exception {
		TestSupport.app();
		About about = Robolectric.buildActivity(About.class).setup().get();
		WebView page = (WebView) about.findViewById(R.id.abouthtml);
		// The page is loaded as data with a base URL, so the shadow's last load holds its HTML.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>O aplikaciji</h2>"));

		// A true result means the WebViewClient consumed the link; it must also have started an
		// ACTION_VIEW intent for that same URL.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8765/"));
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1:8765/", opened.getDataString());
	}
}
