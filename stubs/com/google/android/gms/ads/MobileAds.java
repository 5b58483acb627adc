package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads), which is not served. There are no
 * ad adapters to start, so initialization completes at once.
 */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener is called before initialize returns, whereas Google's SDK reports later and
        // asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
