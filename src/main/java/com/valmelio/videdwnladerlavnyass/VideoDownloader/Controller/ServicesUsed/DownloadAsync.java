/*
 * Downloads a video from a URL into a new file in the app's external-storage folder on a
 * background thread, showing progress in a notification. onPreExecute runs first on the UI thread:
 * it creates the target file path, builds the progress notification with a Cancel action that
 * broadcasts to NotificationReceiver, and on Android O and later registers a silent channel.
 * doInBackground then streams the bytes and refreshes that notification. onPostExecute replaces it
 * with a result notification on a second channel, then either opens MyDVideos or deletes the
 * partial file. checkDownload is true from onPreExecute until onPostExecute ends.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.ServicesUsed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.FileUtils;
import com.valmelio.videdwnladerlavnyass.View_Activities.MyDVideos;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsync extends AsyncTask<Void, Void, String> {
    /**
     * Channel for the live progress notification; CHANNEL_ID2 below is the channel for the final
     * success or failure notification.
     */
    String CHANNEL_ID = "my_channel_01";
    String CHANNEL_ID2 = "my_channel_02";
    NotificationChannel mChannel;
    private int notificationId;
    private String title;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private String pathVideo;
    private String strUrl;
    private Activity mContext;
    /**
     * Set in onPreExecute and cleared only at the end of onPostExecute; AsyncTask calls
     * onCancelled instead of onPostExecute after cancel(), so that path leaves it true.
     */
    public boolean checkDownload=false;

    public DownloadAsync() {

    }

    /**
     * The id is used as both the notification id and the request code of the Cancel PendingIntent,
     * so downloads with different ids get separate notifications and separate cancel intents.
     */
    public DownloadAsync(Activity context, int id, String title, String strUrl) {
        mContext = context;
        this.notificationId = id;
        this.title = title;
        this.strUrl = strUrl;
        pathVideo = "";
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        checkDownload=true;
        try {
            // If the file cannot be created, pathVideo stays empty, opening the output stream in
            // doInBackground throws, and the task ends on the failure branch.
            pathVideo = FileUtils.getInstance(mContext).createVideoFileWithName(title, ".mp4").getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);


        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        Intent broadcastIntent = new Intent(mContext, NotificationReceiver.class);
        broadcastIntent.putExtra("id", notificationId);
        // The receiver gets the path so it can delete the partial file when the user cancels.
        broadcastIntent.putExtra("pathVideo", pathVideo);
        broadcastIntent.setAction("CANCEL_ACTION");
        builder.setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(mContext.getString(R.string.download))
                .setChannelId(CHANNEL_ID)
                .setPriority(Notification.PRIORITY_MAX)
                .addAction(R.drawable.ic_notification_cancel, "Cancel", PendingIntent.getBroadcast(mContext, notificationId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            // Recreating a channel with an existing id is harmless, so this runs on every
            // download.
            mChannel = new NotificationChannel(CHANNEL_ID, "channel-name", NotificationManager.IMPORTANCE_HIGH);


            // A channel with no sound keeps the frequent progress updates silent.
            mChannel.setSound(null, null);
            manager.createNotificationChannel(mChannel);
        }

    }

    @Override
    public String doInBackground(Void... voids) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(strUrl);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // getContentLength returns -1 when the server sends no length, which the progress code
            // below treats as unknown.
            int fileLength = urlConnection.getContentLength();
            input = new BufferedInputStream(urlConnection.getInputStream());
            output = new FileOutputStream(pathVideo);
            long total = 0;
            int count;
            byte data[] = new byte[8192];
            // Counts reads so that the notification is rebuilt only on every sixth chunk, when the
            // count exceeds 5, rather than on each 8 KB read.
            int notifyBuffer = 0;
            int progress = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                notifyBuffer++;
                if (notifyBuffer > 5) {
                    // The product is computed as a long to avoid int overflow on large files; for
                    // example, 4,915,200 bytes read of 9,830,400 gives 491,520,000 / 9,830,400 =
                    // 50.
                    progress = fileLength > 0 ? (int) ((total * 100) / fileLength) : 0;
                    // With no known length the bar is indeterminate and the text shows no
                    // percentage.
                    builder.setProgress(100, progress, fileLength <= 0);
                    builder.setContentText(mContext.getString(R.string.download) + (fileLength > 0 ? " " + progress + "%" : ""));
                    Notification notification = builder.build();
                    notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
                    manager.notify(notificationId, notification);
                    notifyBuffer = 0;
                }
                output.write(data, 0, count);
                // Checked after writing each chunk; a cancelled task still returns "OK", but
                // AsyncTask passes it to onCancelled, not onPostExecute.
                if (isCancelled()) {
                    break;
                }
            }
            output.flush();
            output.close();
            input.close();
            return "OK";
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // Posting under the same notificationId replaces the progress notification with this
        // result notification.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID2);
        builder.setSmallIcon(R.drawable.ic_launcher_background)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification_large))
                .setChannelId(CHANNEL_ID2)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(mContext, MyDVideos.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, so the result notification appears without interrupting the user.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID2, "channel-name2", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
        }
        if (s != null) {
            builder.setContentTitle(mContext.getString(R.string.download_success));
            builder.setProgress(100, 100, false);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            manager.notify(notificationId, notification);
            // Scanning adds the new file to the media store so other apps can see it.
            MediaScannerConnection.scanFile(mContext, new String[]{pathVideo}, null, null);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MyDVideos instance instead of stacking
            // a new one; the calling activity is then finished.
            mContext.startActivity(new Intent(mContext, MyDVideos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            mContext.finish();

        } else {
            builder.setContentTitle(mContext.getString(R.string.download_failure));
            builder.setProgress(0, 0, false);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            manager.notify(notificationId, notification);
            Toast.makeText(mContext, mContext.getString(R.string.download_failure), Toast.LENGTH_LONG).show();
            // Removes the partial or empty file left by the failed download.
            FileUtils.deleteFile(pathVideo);
        }
        checkDownload=false;
    }
}
