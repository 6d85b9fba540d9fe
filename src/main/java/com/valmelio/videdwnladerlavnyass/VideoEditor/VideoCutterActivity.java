/*
 * Lets the user trim a video with DeepVideoTrimmer and then routes to another screen based on the
 * outcome. onCreate picks the source path, registers the activity as the trimmer's listener and
 * loads the video. If that setup cannot run, it shows a toast instead. A finished trim stores the
 * output URI in static fields, then opens EditedVideosPlay. A cancel releases the trimmer and
 * closes the screen. Back always leads to HomePage.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.deep.videotrimmer.DeepVideoTrimmer;
import com.deep.videotrimmer.interfaces.OnTrimVideoListener;
import com.deep.videotrimmer.view.RangeSeekBarView;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.FileUtils;
import com.valmelio.videdwnladerlavnyass.View_Activities.EditedVideosPlay;
import com.valmelio.videdwnladerlavnyass.View_Activities.HomePage;
import com.valmelio.videdwnladerlavnyass.View_Activities.MyDVideos;
import com.valmelio.videdwnladerlavnyass.databinding.ActivityVideoCutterBinding;

/**
 * Video Cutter Screen
 */
public class VideoCutterActivity extends BaseActivity implements OnTrimVideoListener {

    /**
     * Trims a video chosen either from the intent extra or from FileUtils.chosenVideoPath,
     * depending on MyDVideos.downloaded.
     */
    ActivityVideoCutterBinding mBinder;
    TextView appname;
    private DeepVideoTrimmer mVideoTrimmer;
    RangeSeekBarView timeLineBar;
    TextView textSize, tvCroppingMessage;
    String trimVideoPath;
    /**
     * Static so other screens can see which source was trimmed: 1 means the intent extra and 0
     * means the chosen downloaded file. It is untouched when downloaded has any other value.
     */
    public static int nrmlEdited = 0;
    /**
     * Static copy of the last trim output URI, holding the same string as
     * Constants.croppedVideoURI.
     */
    public static String edVPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_video_cutter);

        Typeface type = Typeface.createFromAsset(getAssets(), "LONGDON_.TTF");
        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(type);

        // getStringExtra returns null when the extra is absent, so this empty default only
        // survives a null intent.
        String videoPath = "";

        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra(Constants.EXTRA_VIDEO_PATH);
        }

        // When downloaded is 1, the intent path is ignored and nrmlEdited is set to 0. When it is
        // 0, the intent path is used and nrmlEdited is set to 1. Any other value leaves
        // trimVideoPath null.
        if (MyDVideos.downloaded == 1) {
            trimVideoPath = FileUtils.chosenVideoPath;
            nrmlEdited = 0;
        } else if (MyDVideos.downloaded == 0) {
            trimVideoPath = videoPath;
            nrmlEdited = 1;
        }
        mVideoTrimmer = findViewById(R.id.timeLine);
        timeLineBar = findViewById(R.id.timeLineBar);
        textSize = findViewById(R.id.textSize);
        tvCroppingMessage = findViewById(R.id.tvCroppingMessage);

        if (mVideoTrimmer != null && trimVideoPath != null) {
            mVideoTrimmer.setMaxDuration(800);
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setVideoURI(Uri.parse(trimVideoPath));
        } else {
            showToastLong(getString(R.string.toast_cannot_retrieve_selected_video));
        }

    }

    @Override
    public void getResult(final Uri uri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCroppingMessage.setVisibility(View.GONE);
            }
        });
        Constants.croppedVideoURI = uri.toString();
        edVPath = uri.toString();
        Intent i = new Intent(getApplicationContext(), EditedVideosPlay.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing EditedVideosPlay in the back stack and
        // removes the activities above it instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void cancelAction() {

        // The trimmer is released before the activity finishes.
        mVideoTrimmer.destroy();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCroppingMessage.setVisibility(View.GONE);
            }
        });
        finish();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. HomePage is then brought forward
        // with the same clear-top flags, so an existing instance is reused.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), HomePage.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
}
