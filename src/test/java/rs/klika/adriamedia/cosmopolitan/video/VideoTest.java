/*
 * Launches the Video activity with a URL in its video extra and checks, through Robolectric's
 * VideoView shadow, that the view got that URI and was started.
 */
package rs.klika.adriamedia.cosmopolitan.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import rs.klika.adriamedia.cosmopolitan.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void playsTheVideoOfTheExtra() {
		String url = "http://127.0.0.1:8765/videos/za-kulisami.mp4";
		// setup() runs create, start and resume, so a start call made in those callbacks is
		// recorded before the checks.
		Video video = Robolectric.buildActivity(Video.class, new Intent().putExtra("video", url)).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.video);
		assertEquals(url, shadowOf(view).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
	}
}
