/*
 * Stand-in for the ad service's client library (not served here, and an ad service is not rebuilt).
 * It keeps the names the app calls and never loads, shows or requests an ad: no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
