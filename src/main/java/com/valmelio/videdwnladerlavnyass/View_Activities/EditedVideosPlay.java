/*
 * Shows the shared player layout on VideoCutterActivity's latest output. Back returns to an
 * existing HomePage.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.VideoEditor.VideoCutterActivity;

/**
 * Plays the video that VideoCutterActivity has just cut (VideoCutterActivity.edVPath). Back
 * returns to HomePage.
 */
public class EditedVideosPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the static edVPath, so it plays whichever cut finished last. CutterTest checks
        // that the VideoView gets exactly that string.
        VideoPlayActivity.play(this, VideoCutterActivity.edVPath);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), HomePage.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
