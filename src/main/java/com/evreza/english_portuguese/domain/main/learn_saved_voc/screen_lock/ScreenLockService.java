/*
 * Keeps a ScreenStatusReceiver registered for screen-on, screen-off and boot broadcasts for as
 * long as the service lives. It posts a ScreenLockFlag on the EventBus with true when created and
 * false when destroyed.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import app.model.ScreenLockFlag;

import org.greenrobot.eventbus.EventBus;

public class ScreenLockService extends Service {
    /**
     * Static so other code can tell whether the service is alive without binding; true from
     * onCreate until onDestroy.
     */
    public static boolean isRunning;
    public ScreenStatusReceiver screenReceiver;

    @Override
    public void onCreate() {
        Log.e("screenLock", "oncreate service");
        EventBus.getDefault().post(new ScreenLockFlag(true));
        // Listen for screen on/off and boot broadcasts
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(screenReceiver, filter);

        isRunning = true;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from onCreate so it does not outlive the service.
        unregisterReceiver(screenReceiver);
        screenReceiver = null;
        super.onDestroy();
        EventBus.getDefault().post(new ScreenLockFlag(false));
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started and stopped.
        return null;
    }
}
