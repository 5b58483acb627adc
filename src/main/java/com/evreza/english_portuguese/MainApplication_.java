/*
 * Stores the running Application in a static field and then runs the parent startup.
 */
package com.evreza.english_portuguese;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public final class MainApplication_ extends MainApplication {

    public static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The instance is set before super.onCreate, so code running during the parent startup can
        // already reach it through getInstance.
        instance = this;
        initDependencies();
        super.onCreate();
    }

    /**
     * This method is empty, so calling it before the parent startup has no effect.
     */
    public final void initDependencies() {
    }
}
