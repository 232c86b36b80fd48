/*
 * Returns SmsParser.getFlushScope2() each time it is invoked.
 */
package com.bradevo.app.sms;

import kotlin.jvm.functions.Function0;

public final class SmsParserSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return SmsParser.getFlushScope2();
    }
}
