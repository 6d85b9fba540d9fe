// Stand-in for the AdMob ad service (not rebuilt here): it never loads an ad, so the no-ad paths run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
