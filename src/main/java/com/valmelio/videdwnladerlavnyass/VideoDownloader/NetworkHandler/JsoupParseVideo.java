/*
 * Fetches an HTML page off the main thread with Jsoup, reads links from its formats table and
 * returns the result to a listener on the UI thread. doInBackground builds one URLVideo per table
 * row from the link in that row's last cell. onPostExecute then reports either success with the
 * list or failure with a message. The listener must be set before the task finishes, or the result
 * is dropped.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.NetworkHandler;

import android.os.AsyncTask;

import com.valmelio.videdwnladerlavnyass.VideoDownloader.Listener.OnParseHTMLResultListener;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Model.URLVideo;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupParseVideo extends AsyncTask<String, Void, ArrayList<URLVideo>> {

    private OnParseHTMLResultListener onParseHTMLResultListener;
    /**
     * Passed unchanged as the second URLVideo argument for every row.
     */
    String text;


    public void setOnParseHTMLResultListener(OnParseHTMLResultListener onParseHTMLResultListener) {
        this.onParseHTMLResultListener = onParseHTMLResultListener;
    }

    @Override
    public ArrayList<URLVideo> doInBackground(String... strings) {
        Document doc;
        ArrayList<URLVideo> listURLVideo = new ArrayList<>();
        try {
            // Only the first argument is fetched. Any exception from here to the end of the loop,
            // including a null from a failed first(), reaches the catch, and the whole result
            // becomes null rather than a partial list.
            doc = Jsoup.connect(strings[0]).get();
            Elements elmsTableFormat = doc.select("table.formats-table").first().select("tbody").first().getElementsByTag("tr");
            for (int i = 0; i < elmsTableFormat.size(); i++) {
                // getElementsByTag also matches the element it is called on, so first() returns
                // the row itself.
                Element trElement = elmsTableFormat.get(i).getElementsByTag("tr").first();
                Element aElement = trElement.select("td").last().getElementsByTag("a").first();
                String url = aElement.attr("href");
                String idsize = trElement.select("td").first().text();
                // If the first cell's text is empty, substring(0, -1) throws, and the page yields
                // null.
                String idReal = "td#format-id-size-" + idsize.substring(0, idsize.length() - 1);
                URLVideo urlVideo = new URLVideo(url, text);
                listURLVideo.add(urlVideo);
            }
            return listURLVideo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<URLVideo> urlVideos) {
        super.onPostExecute(urlVideos);

        if (onParseHTMLResultListener != null) {
            // A null list and an empty list both end in onParseFail with "no data".
            if (urlVideos != null && urlVideos.size() != 0) {
                onParseHTMLResultListener.onParseSuccess(urlVideos);
            } else {
                onParseHTMLResultListener.onParseFail("no data");
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

}
