package com.zenrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cyhy.hkk.R;

/**
 * Plays a video of the phone, given by VideoAcy or DlvideoActivity as "string" (its path) and
 * "name"; the clip button hands both to CaptureVideoAcy.
 */
public class PlayAcy extends Activity {
	String path;
	String name;
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_acy);
		path = getIntent().getStringExtra("string");
		name = getIntent().getStringExtra("name");

		((TextView) findViewById(R.id.play_name)).setText(name);
		videoView = (VideoView) findViewById(R.id.play_video);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.start();

		((Button) findViewById(R.id.play_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.play_clip)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				videoView.stopPlayback();
				Intent intent = new Intent(PlayAcy.this, CaptureVideoAcy.class);
				intent.putExtra("path", path);
				intent.putExtra("uri", name);
				startActivity(intent);
				// CaptureVideoAcy's back button opens VideoAcy itself.
				finish();
			}
		});
	}
}
