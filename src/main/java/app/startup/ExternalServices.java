package app.startup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts the outside SDKs the app needs at launch.
 */
public final class ExternalServices {

    /**
     * Starts the ads SDK; listener is told when it has finished.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }
}
