// Stand-in for Google Cloud Messaging's GcmListenerService (not served by any registry).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Starting the service with an intent simulates a push. Its extras are the message data and its
 * "from" extra the sender; like GCM, onMessageReceived runs on a worker thread, and the service
 * stops itself afterwards.
 */
public class GcmListenerService extends Service {

    /**
     * Called for each pushed message; subclasses override it.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
