package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads), which is not served. Ad events;
 * with the stand-in ads nothing loads, so none is reported.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
