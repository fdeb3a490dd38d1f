package com.bribenor.removebackground.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bribenor.removebackground.utils.InterstitialAdManager;

/**
 * Gives every screen an interstitial ad session.
 */
public class BaseActivity extends AppCompatActivity {
    private InterstitialAdManager session;

    /**
     * session is null until onCreate runs, so call this only after super.onCreate.
     */
    public void startSession() {
        session.showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = InterstitialAdManager.getInstance(this);
    }
}
