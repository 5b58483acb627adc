package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads), which is not served. No ad
 * network is reached: loadAd loads nothing, so the listener hears nothing and show shows nothing.
 */
public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Google's InterstitialAd throws IllegalStateException here when no ad unit ID was set; this
     * one checks nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
