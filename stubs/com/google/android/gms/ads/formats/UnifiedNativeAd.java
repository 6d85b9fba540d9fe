// Stand-in for the AdMob ad service (not rebuilt here): it never loads an ad, so the no-ad paths run.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
