/*
 * onReceive reads the broadcast action. Only for screen-off or boot-completed does it start
 * ScreenLockActivity_ through that class's static intent builder; every other action returns
 * without effect.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the lock-screen quiz when the screen goes off or the device has booted, so the quiz is
 * waiting over the lock screen when the screen comes on. Screen-on itself starts nothing.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the constants, so a null action fails both tests instead of
        // throwing.
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // The receiver's context is not an activity, so the quiz needs a task of its own.
            ScreenLockActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }
    }
}
