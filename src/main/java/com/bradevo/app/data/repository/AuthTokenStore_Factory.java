/*
 * Supplies AuthTokenStore objects built from a Context provider; each get() fetches a Context and
 * passes it to newInstance, so every call constructs a new store.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AuthTokenStore_Factory implements Factory {
    private final Provider<Context> contextProvider;

    public AuthTokenStore_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public AuthTokenStore get() {
        return newInstance(this.contextProvider.get());
    }

    public static AuthTokenStore_Factory create(Provider<Context> provider) {
        return new AuthTokenStore_Factory(provider);
    }

    public static AuthTokenStore newInstance(Context context) {
        return new AuthTokenStore(context);
    }
}
