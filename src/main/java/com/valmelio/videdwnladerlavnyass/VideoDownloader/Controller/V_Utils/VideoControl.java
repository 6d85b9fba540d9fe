/*
 * Reads a video's length in milliseconds with MediaMetadataRetriever and formats millisecond
 * values as HH:MM:SS. getDuration returns 0 when the source cannot be opened or has no duration
 * entry, because parsing a missing value throws and the exception is caught. The retriever is
 * always released in the finally block.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoControl {

    public static long getDuration(Context mContext, Uri mUri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration = 0;
        try {
            mmr.setDataSource(mContext, mUri);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
    private static long timeToSecond(long milliSec) {
        // Integer division drops the fractional second, so 1,999 ms becomes 1.
        return milliSec / 1000;
    }

    /**
     * For example, 3,725,000 ms is 3,725 s, giving h = 1, m = 125 / 60 = 2 and s = 5, so the
     * result is "01:02:05". Hours of 100 or more print with three or more digits.
     */
    public static String getDurationInSecond(long milliSec) {
        long secondTime = timeToSecond(milliSec);//秒
        long h = secondTime / 3600;//小时
        long m = (secondTime - 3600 * h) / 60;//分钟
        long s = secondTime - 3600 * h - 60 * m;//秒
        String sH, sM, sS;
        sH = (h < 10 ? "0" + Long.toString(h) : Long.toString(h));
        sM = (m < 10 ? "0" + Long.toString(m) : Long.toString(m));
        sS = (s < 10 ? "0" + Long.toString(s) : Long.toString(s));
        return sH + ":" + sM + ":" + sS;
    }
}
