/*
 * Lets callers receive activity lifecycle events for the whole application through a simpler
 * abstract callback type. ActivityTracker gets the Application from any Context and, on API level
 * 14 and up, creates a CallbackRegistrar. Each register call wraps a LifecycleCallbacks in a
 * platform ActivityLifecycleCallbacks, hands it to the Application and keeps it in a set, so
 * unregister can later remove the wrappers it added. Below API 14 no registrar exists, and
 * register reports false.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityTracker {

    /**
     * Subclasses must handle creation, start and resume; pause, state saving, stop and destroy
     * default to doing nothing, so they only need overriding when wanted.
     */
    abstract public static class LifecycleCallbacks {
        public abstract void onActivityCreated(Activity activity, Bundle savedInstanceState);

        public abstract void onActivityStarted(Activity activity);

        public abstract void onActivityResumed(Activity activity);

        public void onActivityPaused(Activity activity) { /* no-op */ }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { /* no-op */ }

        public void onActivityStopped(Activity activity) { /* no-op */ }

        public void onActivityDestroyed(Activity activity) { /* no-op */ }
    }

    public static class CallbackRegistrar {
        /**
         * Holds the wrappers, not the caller's objects. Each anonymous wrapper uses identity
         * equality, so registering the same LifecycleCallbacks twice stores and registers two
         * wrappers, and that callback then receives every event twice.
         */
        public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        public final Application application;

        public CallbackRegistrar(final Application application) {
            this.application = application;
        }

        @TargetApi(14)
        public final void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(14)
        public final boolean register(final LifecycleCallbacks callback) {
            // With no Application supplied, nothing is registered and the caller gets false.
            if (this.application == null) {
                return false;
            }

            Application.ActivityLifecycleCallbacks wrapper = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    callback.onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    callback.onActivityPaused(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    callback.onActivitySaveInstanceState(activity, outState);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    callback.onActivityStarted(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    callback.onActivityStopped(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    callback.onActivityCreated(activity, savedInstanceState);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    callback.onActivityDestroyed(activity);
                }
            };

            // The wrapper is kept after registering because unregisterAll needs the exact object
            // that was passed to the Application.
            this.application.registerActivityLifecycleCallbacks(wrapper);
            callbacks.add(wrapper);
            return true;
        }
    }

    public final Application application;
    public CallbackRegistrar registrar;

    public ActivityTracker(final Context context) {
        // Casting the application context lets an Activity or any other Context be passed in; the
        // cast throws ClassCastException if getApplicationContext returns something that is not an
        // Application.
        application = (Application) context.getApplicationContext();
        // Lifecycle callbacks are only available from API level 14
        if (Build.VERSION.SDK_INT >= 14) {
            registrar = new CallbackRegistrar(application);
        }
    }

    public boolean register(LifecycleCallbacks callback) {
        // Short-circuits to false when no registrar was created, so callers on older API levels
        // get false instead of a NullPointerException.
        return registrar != null && registrar.register(callback);
    }

    public void unregister() {
        if (registrar != null) registrar.unregisterAll();
    }
}
