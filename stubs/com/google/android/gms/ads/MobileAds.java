/*
 * Stand-in for the ad service's client library (not served here, and an ad service is not rebuilt).
 * It keeps the names the app calls and never loads, shows or requests an ad: no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises the (absent) ad service: nothing to start. */
    public static void initialize(Context context) {
    }

    /** Test devices matter only to a real ad service. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
