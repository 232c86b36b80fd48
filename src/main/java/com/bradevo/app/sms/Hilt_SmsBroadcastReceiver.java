/*
 * Injects the receiver's dependencies through Hilt, at most once per instance, when the first
 * broadcast arrives.
 */
package com.bradevo.app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Volatile, so a thread that reads true also sees the writes injection made; once it is true,
     * the unlocked check skips the lock.
     */
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    public void inject(Context context) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                // Checked again under the lock so that two first calls racing each other inject
                // only once.
                if (!this.injected) {
                    ((SmsBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSmsBroadcastReceiver((SmsBroadcastReceiver) UnsafeCasts.unsafeCast(this));
                    this.injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
