/*
 * Builds SmsReader objects from a Context provider: each get() fetches a Context and newInstance
 * passes it to a new SmsReader, so repeated calls never return the same reader.
 */
package com.bradevo.app.sms;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class SmsReader_Factory implements Factory {
    private final Provider<Context> contextProvider;

    public SmsReader_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public SmsReader get() {
        return newInstance(this.contextProvider.get());
    }

    public static SmsReader_Factory create(Provider<Context> provider) {
        return new SmsReader_Factory(provider);
    }

    public static SmsReader newInstance(Context context) {
        return new SmsReader(context);
    }
}
