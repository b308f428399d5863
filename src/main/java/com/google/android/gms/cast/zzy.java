/*
 * Runnable that holds a CastRemoteDisplayLocalService with a NotificationSettings and, when run,
 * passes both to the service's access$7900 method.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzemo;
    private CastRemoteDisplayLocalService.NotificationSettings zzemr;

    zzy(CastRemoteDisplayLocalService zzemo, CastRemoteDisplayLocalService.NotificationSettings zzemr) {
        this.zzemo = zzemo;
        this.zzemr = zzemr;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$7900(this.zzemo, this.zzemr);
    }
}
