/*
 * A started service whose only state is the static isRunning flag, which is set in onCreate and
 * cleared in onDestroy.
 */
package com.lorvavel.cpuzversion2.smartadx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's ad service, started when the splash screen goes. isRunning tells whether it is up;
 * it serves no ads of its own.
 */
public class AdsService extends Service {

    /**
     * It is static, so any code in the same process can read it, and it resets when the process
     * does.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so nothing can bind to it.
        return null;
    }
}
