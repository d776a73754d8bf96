/*
 * Checks two helpers under Robolectric: Fonts picks the earliest family in its comma list that it
 * recognises and combines the listed styles, falling back to the default face and normal style;
 * AnalyticsExceptionParser's text names the thread, the exception and the throwing frame.
 */
package rs.klika.adriamedia.cosmopolitan.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void fontsTakeTheEarliestKnownFamilyAndTheListedStyles() {
		Context context = RuntimeEnvironment.getApplication();
		assertSame(Typeface.SERIF, new Fonts("Foo, Serif, fututceb-webfont", "Bold, italic", context).getFont());
		assertEquals(Typeface.BOLD_ITALIC, new Fonts("Serif", "Bold, italic", context).getStyle());
		assertEquals(Typeface.ITALIC, new Fonts("Serif", "italic", context).getStyle());
		// With the bundled name listed first, neither serif nor default comes back, so it outranks
		// the later Serif.
		Typeface bundled = new Fonts("fututceb-webfont, Serif", "", context).getFont();
		assertNotSame(Typeface.SERIF, bundled);
		assertNotSame(Typeface.DEFAULT, bundled);
		assertSame(Typeface.DEFAULT, new Fonts("Foo", "", context).getFont());
		assertEquals(Typeface.NORMAL, new Fonts("Foo", "", context).getStyle());
	}

	@Test
	public void crashReportNamesTheThreadTheExceptionAndWhereItWasThrown() {
		IllegalStateException crash = new IllegalStateException("boom");
		String description = new AnalyticsExceptionParser().getDescription("main", crash);
		// The exception is created in this method, so its top frame, after at:, is this test; the
		// description doubles as the failure message.
		assertTrue(description, description.startsWith("Thread: main, Exception: java.lang.IllegalStateException: boom, at: "
				+ HelpersTest.class.getName() + ".crashReportNamesTheThreadTheExceptionAndWhereItWasThrown"));
	}
}
