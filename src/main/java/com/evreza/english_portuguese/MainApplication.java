/*
 * Runs app-wide startup when the process creates the Application. It builds the dependency
 * component first, then initialises Hawk storage, Mobile Ads and the crash-reporting kit, in that
 * order. Activities reach the component through getAppComponent once onCreate has finished.
 */
package com.evreza.english_portuguese;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import app.inject.AppComponent;
import app.inject.AppComponentImpl;
import app.inject.AppModule;
import app.lifecycle.KitInitializer;
import com.orhanobut.hawk.Hawk;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

@SuppressLint("Registered")
public class MainApplication extends Application {

    /**
     * This stays null until onCreate builds it. Reading it earlier through getAppComponent returns
     * null.
     */
    public AppComponent appComponent;


    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        Log.e("abc", "main application");

        // The component is built from an AppModule that holds this Application. The later steps do
        // not depend on it.
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.appModule(new AppModule(this));
        setAppComponent(builder.build());


        // Hawk must be initialised before any code reads or writes it, so this call sits in
        // onCreate, ahead of any activity.
        Hawk.init(this).build();

        // The completion callback is empty, so startup does not wait for ads initialisation to
        // finish.
        MobileAds.initialize(this, task -> {
        });

        KitInitializer.initialize(this, new Crashlytics());


    }

    public void setAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
