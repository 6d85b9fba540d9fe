package com.valmelio.videdwnladerlavnyass.VideoDownloader.Listener;

import com.valmelio.videdwnladerlavnyass.VideoDownloader.Model.URLVideo;

import java.util.ArrayList;

/**
 * Receives what JsoupParseVideo found on a page.
 */
public interface OnParseHTMLResultListener {

    void onParseSuccess(ArrayList<URLVideo> urlVideos);

    void onParseFail(String error);
}
