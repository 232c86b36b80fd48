package com.bradevo.app.sms;

import android.telephony.SmsMessage;

import kotlin.jvm.functions.Function1;

// Maps each received SmsMessage to its body, "" when it has none.
public final class SmsMessageBodyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The argument must be an SmsMessage. Any other type throws ClassCastException.
        String body = ((SmsMessage) obj).getMessageBody();
        return body != null ? body : "";
    }
}
