package com.bribenor.removebackground.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bribenor.removebackground.R;

/**
 * Process-wide holder of one ad object, created on the first getInstance call.
 */
public class InterstitialAdManager {
    private static volatile InterstitialAdManager instance;
    private InterstitialAd interstitialAd;

    private InterstitialAdManager(Context context) {
        loadInterstitialAd(context);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager(context);
        }
        return instance;
    }

    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialAdUnitId));
        // Each time a shown ad is closed, a fresh one is requested on the same object.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd() {
        // Does nothing when the ad is null or not loaded yet, and no retry follows.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
