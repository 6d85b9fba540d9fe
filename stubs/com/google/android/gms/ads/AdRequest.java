// Stand-in for the AdMob ad service (not rebuilt here): it never loads an ad, so the no-ad paths run.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
