/*
 * Unlike Google's AdView, loadAd here skips the check that an ad size and unit ID were set first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' AdView (play-services-ads), which is not served. A view that can
 * be placed in layouts; no ad network is reached, so it loads and shows nothing.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the request as the real view does; nothing is fetched, so the view stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
