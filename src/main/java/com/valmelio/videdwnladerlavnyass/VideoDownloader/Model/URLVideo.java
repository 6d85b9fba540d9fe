package com.valmelio.videdwnladerlavnyass.VideoDownloader.Model;

/**
 * A video found on a page: its address and the text given with it.
 */
public class URLVideo {
    private String url;
    private String text;

    public URLVideo(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }
}
