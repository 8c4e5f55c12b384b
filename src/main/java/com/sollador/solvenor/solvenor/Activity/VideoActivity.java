/*
 * Reads the title and video address from the extras, shows the title in the toolbar and plays the
 * address in a VideoView with the platform's playback controls.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Utils.Tools;
import com.solvenor.R;

/**
 * Plays the course video of the "url" extra under the course title of "c_title".
 */
public class VideoActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private VideoView video_view;
    private String str_title, str_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Read before initToolbar runs, because it sets the toolbar title from this field.
        str_title = getIntent().getStringExtra("c_title");
        str_url = getIntent().getStringExtra("url");
        initToolbar();
        findViewbyIds();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(str_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        video_view = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the play, pause and seek controls over the video view.
        mediaController.setAnchorView(video_view);
        video_view.setMediaController(mediaController);
        video_view.setVideoURI(Uri.parse(str_url));
        // Playback is requested at once; VideoView starts it when the source has been prepared.
        video_view.start();
    }
}
