/*
 * An activity that plays a remote video in a VideoView with a MediaController and starts playback
 * as soon as it is created.
 */
package rs.klika.adriamedia.cosmopolitan.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import rs.klika.adriamedia.cosmopolitan.R;

/**
 * Plays the video whose URL comes in the extra "video", with media controls.
 */
public class Video extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);

		VideoView videoView = (VideoView) findViewById(R.id.video);
		MediaController mc = new MediaController(this);
		// Anchoring to the video view places the controls over it.
		mc.setAnchorView(videoView);
		videoView.setMediaController(mc);
		// The URL must arrive in the "video" extra, which is where ArticleSingleView puts the
		// item's video URL.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
		videoView.start();
	}
}
