// Replacement for the video trimmer library (not served here): own code, written from its callers.
package com.deep.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.deep.videotrimmer.interfaces.OnTrimVideoListener;
import com.deep.videotrimmer.view.RangeSeekBarView;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the video above its RangeSeekBarView (a child in the layout); Save cuts the chosen range
 * into a new mp4 and hands its Uri to getResult, Cancel calls cancelAction.
 */
public class DeepVideoTrimmer extends LinearLayout {
    private final VideoView videoView;
    private RangeSeekBarView rangeSeekBarView;
    private OnTrimVideoListener listener;
    private String srcPath;
    private int maxDuration;

    public DeepVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RangeSeekBarView) {
                rangeSeekBarView = (RangeSeekBarView) getChildAt(i);
            }
        }
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> listener.cancelAction());
        Button save = new Button(getContext());
        save.setText("Save");
        save.setOnClickListener(v -> save());
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons);
    }

    /**
     * Longest range that can be chosen, in seconds.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        srcPath = uri.getPath();
        videoView.setVideoURI(uri);
        long duration = 0;
        try {
            for (Track track : MovieCreator.build(srcPath).getTracks()) {
                duration = Math.max(duration, track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
            }
        } catch (IOException e) {
            Toast.makeText(getContext(), "Cannot read " + srcPath, Toast.LENGTH_LONG).show();
        }
        rangeSeekBarView.setRange(duration, maxDuration * 1000L);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private void save() {
        final long start = rangeSeekBarView.getStart(), end = rangeSeekBarView.getEnd();
        final File out = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "cut_" + System.currentTimeMillis() + ".mp4");
        videoView.pause();
        new Thread(() -> {
            try {
                cut(srcPath, out, start, end);
                listener.getResult(Uri.fromFile(out));
            } catch (IOException e) {
                post(() -> Toast.makeText(getContext(), "Cutting failed", Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    /**
     * Keeps the samples of each track from the last key frame at or before startMs up to endMs.
     */
    private static void cut(String src, File out, long startMs, long endMs) throws IOException {
        Movie movie = MovieCreator.build(src);
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new ArrayList<Track>());
        for (Track track : tracks) {
            long scale = track.getTrackMetaData().getTimescale(), time = 0;
            long[] durations = track.getSampleDurations(), syncSamples = track.getSyncSamples();
            int from = 0, to = 0;
            for (int i = 0; i < durations.length && time * 1000 < endMs * scale; i++) {
                if (time * 1000 <= startMs * scale && (syncSamples == null || Arrays.binarySearch(syncSamples, i + 1) >= 0)) {
                    from = i;
                }
                time += durations[i];
                to = i + 1;
            }
            movie.addTrack(new CroppedTrack(track, from, to));
        }
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            container.writeContainer(stream.getChannel());
        }
    }
}
