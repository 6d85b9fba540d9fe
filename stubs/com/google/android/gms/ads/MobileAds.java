// Stand-in for the AdMob ad service (not rebuilt here): it never loads an ad, so the no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
