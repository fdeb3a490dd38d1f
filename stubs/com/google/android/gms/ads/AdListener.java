/*
 * Stand-in for the ad service's client library (not served here, and an ad service is not rebuilt).
 * It keeps the names the app calls and never loads, shows or requests an ad: no network.
 */
package com.google.android.gms.ads;

public class AdListener {
    /** Called when a shown ad is closed; no ad is ever shown here. */
    public void onAdClosed() {
    }
}
