/*
 * Declares the hook Hilt calls to inject an SmsBroadcastReceiver.
 */
package com.bradevo.app.sms;

public interface SmsBroadcastReceiver_GeneratedInjector {
    void injectSmsBroadcastReceiver(SmsBroadcastReceiver smsBroadcastReceiver);
}
