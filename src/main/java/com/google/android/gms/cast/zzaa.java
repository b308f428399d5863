/*
 * Completion listener for a Task<Void> that passes one of two message strings to its
 * CastRemoteDisplayLocalService, chosen by whether the task succeeded, and then calls access$8800
 * on that service with null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzemo;

    zzaa(CastRemoteDisplayLocalService zzemo) {
        this.zzemo = zzemo;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            this.zzemo.zzdo("remote display stopped");
        } else {
            this.zzemo.zzdo("Unable to stop the remote display, result unsuccessful");
        }
        // Runs on both branches, after the message has been passed on.
        CastRemoteDisplayLocalService.access$8800(this.zzemo, null);
    }
}
