/*
 * Both helpers are static, and every test calls app() first, so the server is up before any screen
 * or refresh runs.
 */
package rs.klika.adriamedia.cosmopolitan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import host.ContentServer;

/** What the tests share: the app, the content server, and waiting for work off the UI thread. */
public final class TestSupport {

	public static AppStoryRS app() throws IOException {
		ContentServer.start();
		return (AppStoryRS) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, where background work hands its results, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The loop allows at most 600 rounds of 25 ms, about 15 seconds, before the final check
		// fails with "timed out".
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// One more idle after the loop runs work posted during the last sleep, so a condition met
		// just then isn't reported as a timeout.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
