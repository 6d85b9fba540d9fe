package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils;

public class URLUtils {
    //替换空格，为一个加号
    public static   String getGoogleSearchUrl(final String word) {
        return "https://google.com/search?q=" + word.trim().replaceAll("   ", " ").replaceAll("  ", " ").replaceAll(" ", "+");
    }


    public static   String stdUrl(final String url) {
        final String url0 = url.trim().replaceAll(" ", "");
        if (url0.contains("http")) {
            return url0;
        }
        return "http://" + url0;
    }
}
