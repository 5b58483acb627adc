package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads), which is not served.
 * The outcome MobileAds.initialize reports; the real one also lists each ad adapter's state.
 */
public interface InitializationStatus {
}
