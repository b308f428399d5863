// Stand-in for play-services-cast's CastRemoteDisplayLocalService (the served versions lack the
// members the first commit's zzaa and zzy call).
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * A plain Service that logs through zzdo and keeps what the two static hand-over methods give it.
 */
public class CastRemoteDisplayLocalService extends Service {

    private static final String TAG = "CastRemoteDisplay";

    /** Handed over by zzaa when the remote display stop finishes (null). */
    Object remoteDisplay;
    NotificationSettings notificationSettings;

    void zzdo(String message) {
        Log.d(TAG, message);
    }

    static void access$8800(CastRemoteDisplayLocalService service, Object remoteDisplay) {
        service.remoteDisplay = remoteDisplay;
    }

    static void access$7900(CastRemoteDisplayLocalService service, NotificationSettings notificationSettings) {
        service.notificationSettings = notificationSettings;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The settings of the service's notification; the stand-in holds none.
     */
    public static class NotificationSettings {
    }
}
