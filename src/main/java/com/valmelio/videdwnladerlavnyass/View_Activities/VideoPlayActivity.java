/*
 * Plays a stored video with playback controls. The play helper also serves EditedVideosPlay, so
 * both players share one layout and setup; they differ only in the static path they read and in
 * where Back leads.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.FileUtils;

/**
 * Plays the video chosen in MyDVideos (FileUtils.chosenVideoPath). Back returns to MyDVideos.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play(this, FileUtils.chosenVideoPath);
    }

    /**
     * Shows the player layout on the activity and plays path in it, with playback controls.
     */
    static void play(Activity activity, String path) {
        // The helper sets the layout itself, so callers need no setContentView of their own.
        // R.id.videoView is then looked up in that layout.
        activity.setContentView(R.layout.activity_video_play);
        VideoView videoView = activity.findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(activity));
        videoView.setVideoPath(path);
        // Calling start right after setVideoPath is allowed: VideoView keeps the request and
        // starts playback once the file is prepared.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back goes to MyDVideos, reusing its existing instance.
        startActivity(new Intent(getApplicationContext(), MyDVideos.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
