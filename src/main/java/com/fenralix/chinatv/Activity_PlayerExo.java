package com.fenralix.chinatv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays a channel whose URL is a stream, in a VideoView that fills the screen.
 */
public class Activity_PlayerExo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("CHANNEL_URL")));
        videoView.start();
    }
}
