/*
 * Loads the given address in a WebView. The Find button sends the current page address to the
 * video-link service through JsoupParseVideo, whose callback lists the found addresses in a
 * chooser. Picking one starts a DownloadAsync under a fresh id, registered in listAsync before it
 * runs. Back first walks the WebView's own history.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.ServicesUsed.DownloadAsync;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Listener.OnParseHTMLResultListener;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Model.TaskItem;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Model.URLVideo;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.NetworkHandler.JsoupParseVideo;

import java.util.ArrayList;

/**
 * Shows a page; on request asks the video-link service for the page's videos and downloads the
 * one the user chooses. Running downloads are kept in listAsync, where NotificationReceiver finds
 * them to cancel.
 */
public class SeachingUrlAct extends AppCompatActivity implements OnParseHTMLResultListener {

    /**
     * Static, so entries outlive this activity and are shared by every instance. Each TaskItem
     * pairs a download with an id, and DownloaderTest finds the progress notification under that
     * same id.
     */
    public static ArrayList<TaskItem> listAsync = new ArrayList<>();
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seaching_url);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        findViewById(R.id.findVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsoupParseVideo jsoupParseVideo = new JsoupParseVideo();
                jsoupParseVideo.setOnParseHTMLResultListener(SeachingUrlAct.this);
                // The page address is encoded so its own reserved characters cannot be read as
                // part of the service address.
                jsoupParseVideo.execute(getString(R.string.video_link_service) + Uri.encode(webView.getUrl()));
            }
        });
    }

    @Override
    public void onParseSuccess(final ArrayList<URLVideo> urlVideos) {
        // Dialog rows are the addresses in list order, so the tapped index which also indexes
        // urlVideos.
        String[] urls = new String[urlVideos.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urlVideos.get(i).getUrl();
        }
        new AlertDialog.Builder(this).setTitle("Choose a video").setItems(urls, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clock in milliseconds, cut to its low 32 bits, serves as the task's id.
                int id = (int) System.currentTimeMillis();
                DownloadAsync downloadAsync = new DownloadAsync(SeachingUrlAct.this, id, webView.getTitle(), urlVideos.get(which).getUrl());
                // Added before execute, so the task is already in listAsync when a cancel from its
                // notification can arrive.
                listAsync.add(new TaskItem(downloadAsync, id));
                downloadAsync.execute();
            }
        }).show();
    }

    @Override
    public void onParseFail(String error) {
        // The error text is not shown; every failure gives this one message, including a page with
        // no videos.
        Toast.makeText(this, "No video found on this page", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView and leaves the screen only once
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
