/*
 * Runs the downloader screens against two local HTTP servers. site serves test pages and videos,
 * and VideoLinkService answers on the port named in the video_link_service resource. Tests open a
 * page, press Find, wait for the chooser and pick a row. They then wait for the DownloadAsync kept
 * in listAsync and check the downloads folder, the toasts and the notifications. Each test starts
 * with an empty listAsync and fresh servers.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities;

import static com.valmelio.videdwnladerlavnyass.Flow.await;
import static com.valmelio.videdwnladerlavnyass.Flow.downloads;
import static com.valmelio.videdwnladerlavnyass.Flow.follow;
import static com.valmelio.videdwnladerlavnyass.Flow.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.ServicesUsed.DownloadAsync;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Model.TaskItem;
import com.valmelio.videdwnladerlavnyass.View_Activities.MyDVideos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import videolinkservice.VideoLinkService;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * 100,000 bytes, refilled from Random(1) before each test, so every run serves the same
     * content; a saved download must equal it byte for byte.
     */
    private static final byte[] VIDEO = new byte[100_000];
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer site, service;

    /**
     * The site: /p.html?a.mp4,b.mp4 is a page with those videos; /slow.mp4 stalls for two seconds
     * half way; /gone.mp4 is missing; any other .mp4 is VIDEO.
     */
    @Before
    public void serve() throws IOException {
        new Random(1).nextBytes(VIDEO);
        // Marks external storage as mounted, so downloads() can create the folder the files land
        // in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloads();
        // listAsync is static, so tasks left by an earlier test would stay in it and shift the
        // index that choose reads.
        SeachingUrlAct.listAsync.clear();
        // Port 0 lets the system pick a free loopback port; page reads it back.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getQuery();
            byte[] body = VIDEO;
            if (path.endsWith(".html")) {
                // Each comma-separated name in the query becomes one video tag. For
                // /p.html?a.mp4,/b.mp4 the tests expect both the relative and the rooted name to
                // come back as addresses at the site root.
                StringBuilder page = new StringBuilder("<html><head><title>Cats</title></head><body>");
                for (String video : query == null ? new String[0] : query.split(",")) {
                    page.append("<video src=\"").append(video).append("\"></video>");
                }
                body = page.append("</body></html>").toString().getBytes();
            } else if (path.equals("/gone.mp4")) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The full length is declared, then the body is sent in two halves with a flush
            // between them: for VIDEO that is 50,000 and 50,000 bytes, and for a 101-byte page 50
            // and 51. With /slow.mp4 the client waits two seconds after the first half, which
            // gives the cancel test its window.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                if (path.equals("/slow.mp4")) {
                    Thread.sleep(2000);
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so an interrupted sleep is wrapped in
                // one.
                throw new IOException(e);
            }
        });
        site.start();
        service = VideoLinkService.start(Uri.parse(app.getString(R.string.video_link_service)).getPort());
    }

    @After
    public void stop() {
        site.stop(0);
        service.stop(0);
    }

    private String page(String videos) {
        return "http://127.0.0.1:" + site.getAddress().getPort() + "/p.html" + videos;
    }

    @Test
    public void typedAddressOrWordsOpenThePageAndEmptyInputIsRefused() {
        MainActivity main = open(MainActivity.class);
        EditText input = main.findViewById(R.id.url);
        main.findViewById(R.id.go).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please enter an address or search words", ShadowToast.getTextOfLatestToast());

        input.setText(" funny  cats ");
        main.findViewById(R.id.go).performClick();
        SeachingUrlAct search = follow(main, SeachingUrlAct.class);
        assertEquals("https://google.com/search?q=funny+cats", shadowOf((WebView) search.findViewById(R.id.webView)).getLastLoadedUrl());

        input.setText("example.com/videos");
        main.findViewById(R.id.go).performClick();
        assertEquals("http://example.com/videos", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Asks for the page's videos and checks that the chooser lists expected.
     */
    private AlertDialog chooser(SeachingUrlAct search, String... expected) throws InterruptedException {
        // Keeps the dialog shown before the click, because the lookup answers later. The test then
        // waits until a different dialog is the latest, so an older chooser is never mistaken for
        // the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.findVideos).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter choices = dialog.getListView().getAdapter();
        String[] shown = new String[choices.getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = (String) choices.getItem(i);
        }
        assertArrayEquals(expected, shown);
        return dialog;
    }

    /**
     * Chooses the video at which; returns the download's task.
     */
    private TaskItem choose(AlertDialog chooser, int which) {
        int running = SeachingUrlAct.listAsync.size();
        // Clicking a row fires the chooser's item listener, which must add exactly one task. The
        // task is appended, so it sits at the old size.
        chooser.getListView().performItemClick(null, which, which);
        assertEquals(running + 1, SeachingUrlAct.listAsync.size());
        return SeachingUrlAct.listAsync.get(running);
    }

    private SeachingUrlAct openPage(String url) {
        return Robolectric.buildActivity(SeachingUrlAct.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void chosenVideoIsDownloadedAndMyVideosOpens() throws Exception {
        String site = page("");
        SeachingUrlAct search = openPage(page("?a.mp4,/b.mp4"));
        TaskItem task = choose(chooser(search, site.replace("p.html", "a.mp4"), site.replace("p.html", "b.mp4")), 0);
        // Waits until the task has finished, then expects exactly one file holding all of VIDEO.
        // After that, MyDVideos must have opened and the search screen must be closing.
        await(() -> task.getAsync().getStatus() == AsyncTask.Status.FINISHED);
        File[] saved = downloads().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
        follow(search, MyDVideos.class);
        assertTrue(search.isFinishing());
    }

    /**
     * Cancels the slow download from its own notification while a second download runs. Only the
     * second may leave a file, and the first loses both its task entry and its notification.
     */
    @Test
    public void cancelFromANotificationStopsThatDownloadAndLeavesNoFile() throws Exception {
        String slow = page("").replace("p.html", "slow.mp4"), other = page("").replace("p.html", "b.mp4");
        SeachingUrlAct search = openPage(page("?slow.mp4,b.mp4"));
        // Both choosers are opened before any download starts, so the second choice needs no new
        // lookup while slow.mp4 is stalled.
        AlertDialog first = chooser(search, slow, other), second = chooser(search, slow, other);
        TaskItem task = choose(first, 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under the task's id shows the first download is running. Its first
        // action is then sent, as a tap would send it.
        await(() -> shadowOf(manager).getNotification(task.getId()) != null);
        TaskItem next = choose(second, 1);
        Notification progress = shadowOf(manager).getNotification(task.getId());
        progress.actions[0].actionIntent.send();
        // b.mp4 is served without a pause, so waiting for it to finish is enough to reach the
        // checks.
        await(() -> next.getAsync().getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(task.getAsync().isCancelled());
        assertFalse(next.getAsync().isCancelled());
        // One file, holding the whole of VIDEO: the cancelled download leaves no partial file
        // beside it.
        File[] saved = downloads().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
        assertEquals(Collections.singletonList(next), SeachingUrlAct.listAsync);
        assertNull(shadowOf(manager).getNotification(task.getId()));
    }

    /**
     * /gone.mp4 answers with a 404, so the download ends with the download_failure toast and
     * writes nothing.
     */
    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        SeachingUrlAct search = openPage(page("?gone.mp4"));
        DownloadAsync download = choose(chooser(search, page("").replace("p.html", "gone.mp4")), 0).getAsync();
        await(() -> download.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(app.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().listFiles().length);
    }

    /**
     * A page with no query has no video tags, so the lookup fails; the toast appears and no
     * chooser is ever shown.
     */
    @Test
    public void pageWithoutVideosGivesTheMessage() throws Exception {
        SeachingUrlAct search = openPage(page(""));
        search.findViewById(R.id.findVideos).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No video found on this page", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
