package com.crashlytics.android;

/**
 * Stand-in for Fabric's Crashlytics kit (com.crashlytics.sdk.android:crashlytics), which is not
 * served. A plain kit object handed to app.lifecycle.KitInitializer; it sends no crash reports.
 */
public class Crashlytics {
}
