/*
 * Turns user input into URLs: a search-results URL with a plus-joined query, or an address given
 * an http scheme when it has none.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils;

import android.net.Uri;

public class URLUtils {
    //替换空格，为一个加号
    public static   String getGoogleSearchUrl(final String word) {
        // For example "  cute   cats " is trimmed, its triple space is collapsed to "cute cats",
        // encoded with spaces left as they are, and becomes q=cute+cats.
        return "https://google.com/search?q=" + Uri.encode(word.trim().replaceAll("   ", " ").replaceAll("  ", " "), " ").replaceAll(" ", "+");
    }


    public static   String stdUrl(final String url) {
        final String url0 = url.trim().replaceAll(" ", "");
        if (url0.matches("(?i)https?://.*")) {
            return url0;
        }
        return "http://" + url0;
    }
}
