/*
 * Runs the editor's screens on clip.mp4, which the assertions take to be 3000 ms long. The tests
 * check four things: a picked video reaches VideoCutterActivity, a saved 1000-to-2000 range
 * becomes a 1000 ms file that EditedVideosPlay plays, Cancel closes the cutter, and a missing path
 * gives a toast.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

import static com.valmelio.videdwnladerlavnyass.Flow.await;
import static com.valmelio.videdwnladerlavnyass.Flow.follow;
import static com.valmelio.videdwnladerlavnyass.Flow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.deep.videotrimmer.view.RangeSeekBarView;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.View_Activities.EditedVideosPlay;
import com.valmelio.videdwnladerlavnyass.View_Activities.MyDVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CutterTest {

    private File clip;

    @Before
    public void copyClip() throws IOException {
        // The resource is copied out to external storage, because the screens work with a real
        // file path.
        clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, clip.toPath());
        }
    }

    private VideoCutterActivity openCutter() {
        // With 0 the cutter takes EXTRA_VIDEO_PATH, here the copied clip.
        MyDVideos.downloaded = 0;
        return Robolectric.buildActivity(VideoCutterActivity.class,
                new Intent().putExtra(Constants.EXTRA_VIDEO_PATH, clip.getPath())).setup().get();
    }

    private static void click(Activity activity, String button) {
        // Matches text under R.id.timeLine case-insensitively and as a substring, then clicks the
        // first match; if nothing matches, found.get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.timeLine).findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static long durationMs(String path) throws IOException {
        Track track = MovieCreator.build(path).getTracks().get(0);
        // Track duration is counted in timescale units per second. Multiplying by 1000 before
        // dividing keeps whole milliseconds, e.g. 90000 units at timescale 30000 gives 3000.
        return track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void pickedVideoReachesTheCutterWithItsPath() {
        // Set to 1 first, so the final check shows that SelectVideoE reset it.
        MyDVideos.downloaded = 1;
        SelectVideoE select = open(SelectVideoE.class);
        select.findViewById(R.id.select).performClick();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Answers the picker with a file: uri, so the expected path is the clip's own.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        VideoCutterActivity cutter = follow(select, VideoCutterActivity.class);
        assertEquals(clip.getPath(), cutter.trimVideoPath);
        assertEquals(0, MyDVideos.downloaded);
    }

    @Test
    public void savedRangeIsCutIntoAShorterMp4ThatPlays() throws Exception {
        VideoCutterActivity cutter = openCutter();
        ((RangeSeekBarView) cutter.findViewById(R.id.timeLineBar)).setSelection(1000, 2000);
        click(cutter, "Save");
        // Saving finishes after the click returns, so the test waits for the cutter to close
        // before following it.
        await(() -> cutter.isFinishing());
        EditedVideosPlay player = follow(cutter, EditedVideosPlay.class);
        // edVPath is a uri string whose path part is the new file. The source file keeps its 3000
        // ms.
        String cut = Uri.parse(VideoCutterActivity.edVPath).getPath();
        assertEquals(1000, durationMs(cut));
        assertEquals(3000, durationMs(clip.getPath()));
        assertEquals(VideoCutterActivity.edVPath, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void cancelClosesTheCutter() {
        VideoCutterActivity cutter = openCutter();
        click(cutter, "Cancel");
        // Cancel closes the cutter at once, with no wait.
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void cutterWithoutAPathSaysSo() {
        // With downloaded at 0 and no extra, the cutter has no path and says so.
        MyDVideos.downloaded = 0;
        open(VideoCutterActivity.class);
        assertEquals("Cannot retrieve the selected video", ShadowToast.getTextOfLatestToast());
    }
}
