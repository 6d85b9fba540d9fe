/*
 * Robolectric tests of the list of downloaded videos. Before each test the folder from
 * Flow.downloads gets two mp4 files and one non-video file, MyDVideos is opened, and its
 * RecyclerView is measured and laid out so that its rows exist as child views. Each test clicks
 * one button in the first row and checks the result: playback, the share chooser, deletion, or the
 * cutter opening. LegacyMediaStore stands in for the media store provider, so the share test knows
 * which Uri to expect.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import static com.valmelio.videdwnladerlavnyass.Flow.downloads;
import static com.valmelio.videdwnladerlavnyass.Flow.follow;
import static com.valmelio.videdwnladerlavnyass.Flow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.deep.videotrimmer.view.RangeSeekBarView;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoEditor.VideoCutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Both fields are set again in listDownloads before every test.
     */
    private MyDVideos videos;
    private RecyclerView list;

    /**
     * Two videos (a real clip and a copy) and a file that is no video; the list laid out.
     */
    @Before
    public void listDownloads() throws IOException {
        File folder = downloads();
        try (InputStream clip = getClass().getResourceAsStream("/clip.mp4")) {
            // Files.copy fails if a.mp4 already exists, so the downloads folder must start without
            // these names.
            Files.copy(clip, new File(folder, "a.mp4").toPath());
        }
        Files.copy(new File(folder, "a.mp4").toPath(), new File(folder, "b.mp4").toPath());
        // notes.txt holds a single zero byte; it is not an mp4, so the list must leave it out,
        // which is why two rows are expected.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[1]);
        videos = open(MyDVideos.class);
        list = videos.findViewById(R.id.rvVideoAlbum);
        // RecyclerView creates its row views only during layout; without this measure and layout
        // at 480 by 800, getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * The file shown in the first row, after one of its buttons is clicked.
     */
    private File clickFirstRow(int button) {
        View row = list.getChildAt(0);
        row.findViewById(button).performClick();
        // The file name is read from the row title after the click, so the title must still show
        // the clicked file.
        return new File(downloads(), ((TextView) row.findViewById(R.id.list_item_video_title)).getText().toString());
    }

    @Test
    public void listsTheMp4FilesAndPlaysTheChosenOne() {
        assertEquals(2, list.getAdapter().getItemCount());
        File played = clickFirstRow(R.id.timeline_play);
        VideoPlayActivity player = follow(videos, VideoPlayActivity.class);
        // The player must be given the path of the file whose row was clicked.
        assertEquals(played.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        player.onBackPressed();
        follow(player, MyDVideos.class);
    }

    /**
     * The device's media store as this app (target SDK 28, legacy storage) sees it: it takes a
     * file's path.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Only insert matters to the share test; query and getType give null, and delete and
         * update report that no rows changed.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // insert appends the fixed id 7 to the collection Uri it was given, so the result can
            // be predicted.
            return Uri.withAppendedPath(uri, "7");
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void shareOffersTheVideoInAChooser() {
        // The provider is registered under the media store authority, so the app's media store
        // calls during sharing reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        clickFirstRow(R.id.ivShare);
        Intent chooser = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected stream is what insert gives for the external video collection, so the
        // shared Uri must come from such an insert.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        File deleted = clickFirstRow(R.id.ivDelete);
        assertFalse(deleted.exists());
        // One row is left once the deleted file is gone.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void editOpensTheCutterOnThatFile() {
        clickFirstRow(R.id.ivEdit);
        VideoCutterActivity cutter = follow(videos, VideoCutterActivity.class);
        // getEnd is in milliseconds; 3000 is the range end set when the cutter loads the file,
        // which is the smaller of the clip length and the maximum duration.
        assertEquals(3000, ((RangeSeekBarView) cutter.findViewById(R.id.timeLineBar)).getEnd());
        // Opening the cutter must leave the source file in place.
        assertTrue(new File(downloads(), "a.mp4").exists());
    }
}
