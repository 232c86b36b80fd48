/*
 * Fills the SmsParser field of an SmsBroadcastReceiver from a provider. injectMembers gets a
 * parser and delegates to the static injectSmsParser, which assigns the field directly, so the
 * field must be visible from this package.
 */
package com.bradevo.app.sms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsBroadcastReceiver_MembersInjector implements MembersInjector<SmsBroadcastReceiver> {
    private final Provider<SmsParser> smsParserProvider;

    public SmsBroadcastReceiver_MembersInjector(Provider<SmsParser> provider) {
        this.smsParserProvider = provider;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SmsBroadcastReceiver smsBroadcastReceiver) {
        injectSmsParser(smsBroadcastReceiver, this.smsParserProvider.get());
    }

    public static MembersInjector<SmsBroadcastReceiver> create(Provider<SmsParser> provider) {
        return new SmsBroadcastReceiver_MembersInjector(provider);
    }

    public static void injectSmsParser(SmsBroadcastReceiver smsBroadcastReceiver, SmsParser smsParser) {
        smsBroadcastReceiver.smsParser = smsParser;
    }
}
