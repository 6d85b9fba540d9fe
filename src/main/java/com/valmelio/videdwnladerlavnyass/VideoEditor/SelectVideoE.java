/*
 * Opens the system picker for videos on shared storage. When a video comes back, it works out the
 * file path and passes it to VideoCutterActivity under Constants.EXTRA_VIDEO_PATH. Back goes to
 * HomePage.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.View_Activities.HomePage;
import com.valmelio.videdwnladerlavnyass.View_Activities.MyDVideos;

/**
 * Lets the user pick a video with the system's picker and opens VideoCutterActivity on it.
 */
public class SelectVideoE extends AppCompatActivity {

    /**
     * Lets onActivityResult match the picker's answer to this request.
     */
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external video collection lets the user choose one item; the
                // answer arrives in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_VIDEO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result starts nothing.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Fallback path. For a file: uri this is already the file path, as in CutterTest; for
            // a content: uri the DATA column queried below gives the real path.
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // Closed whenever it was returned. A cursor without rows leaves the fallback path
                // in place.
                cursor.close();
            }
            // 0: VideoCutterActivity takes the path from the intent, not from MyDVideos' list.
            MyDVideos.downloaded = 0;
            startActivity(new Intent(this, VideoCutterActivity.class).putExtra(Constants.EXTRA_VIDEO_PATH, path));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Returns to an existing HomePage the same way the other screens do.
        startActivity(new Intent(getApplicationContext(), HomePage.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
