package com.bribenor.removebackground.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bribenor.removebackground.utils.InterstitialAdManager;

/**
 * Gives every screen the interstitial ad.
 */
public class BaseActivity extends AppCompatActivity {
    private InterstitialAdManager interstitialAdManager;

    /**
     * interstitialAdManager is null until onCreate runs, so call this only after super.onCreate.
     */
    public void showInterstitialAd() {
        interstitialAdManager.showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAdManager = InterstitialAdManager.getInstance(this);
    }
}
