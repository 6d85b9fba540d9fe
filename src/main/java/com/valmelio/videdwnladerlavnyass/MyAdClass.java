package com.valmelio.videdwnladerlavnyass;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads AdMob native ads into a screen's banner frame.
 */
public class MyAdClass {

    /**
     * Asks for a native ad and, when one comes, shows it in the frame frameId with the layout
     * layoutId. While none comes the frame stays empty.
     */
    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int frameId, final int layoutId, boolean big) {
        new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
                adView.setNativeAd(ad);
                FrameLayout frame = activity.findViewById(frameId);
                frame.removeAllViews();
                frame.addView(adView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
