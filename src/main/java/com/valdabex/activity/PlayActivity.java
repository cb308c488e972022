/*
 * Titles the screen from one Intent extra and plays the other as a URI in the layout's VideoView,
 * with a MediaController for on-screen controls.
 */
package com.valdabex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video of the "mp4_url" extra; "video_title" becomes the screen's title */
public class PlayActivity extends ApplicationActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		setTitle(getIntent().getStringExtra("video_title"));
		VideoView videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("mp4_url")));
		// start is called before the video is prepared; VideoView keeps the request and begins
		// playing once preparation ends.
		videoView.start();
	}
}
