package com.valmelio.videdwnladerlavnyass;

import android.view.View;

/**
 * Holds the appwall view that StartAppwall shows when online. The appwall ad service fills it;
 * until it does, start stays null and the ad area stays empty.
 */
public class AppwallUtils {

    public static View start;
}
