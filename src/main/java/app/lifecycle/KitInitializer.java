/*
 * Announces the given crash kit through an AndroidLogger and registers an ActivityTracker. The
 * tracker's callbacks log each activity at debug level as it is created, started and resumed. The
 * resumed message is the one that names the current activity, and all three callbacks share one
 * logger.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

/**
 * Starts the crash-reporting kits: each kit is announced through AndroidLogger, and an
 * ActivityTracker logs which activity is current so reports can name it.
 */
public final class KitInitializer {
    public static final String TAG = "KitInitializer";

    public static void initialize(Context context, Crashlytics crashlytics) {
        final Logger logger = new AndroidLogger();
        // Only the kit's class name is read from crashlytics.
        logger.info(TAG, "Initializing " + crashlytics.getClass().getName());
        ActivityTracker tracker = new ActivityTracker(context);
        tracker.register(new ActivityTracker.LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logger.debug(TAG, "Created " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logger.debug(TAG, "Started " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                logger.debug(TAG, "Current activity " + activity.getClass().getName());
            }
        });
    }
}
