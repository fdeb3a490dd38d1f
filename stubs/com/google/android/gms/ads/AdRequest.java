/*
 * Stand-in for the ad service's client library (not served here, and an ad service is not rebuilt).
 * It keeps the names the app calls and never loads, shows or requests an ad: no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
