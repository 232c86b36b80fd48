package com.bradevo.app.sms;

import android.telephony.SmsMessage;

import kotlin.jvm.functions.Function1;

// Maps each received SmsMessage through the receiver's body extraction.
public final class SmsMessageBodyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The argument must be an SmsMessage. Any other type throws ClassCastException.
        return SmsBroadcastReceiver$onReceive$1.extractMessageBody((SmsMessage) obj);
    }
}
