/*
 * Supplies AuthInterceptor objects that each wrap an AuthTokenStore. get() asks the token store
 * provider for an instance and newInstance passes it to the interceptor's constructor, so every
 * call yields a new interceptor holding whatever store the provider returned.
 */
package com.bradevo.app.network;

import dagger.internal.Factory;

import com.bradevo.app.data.repository.AuthTokenStore;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory {
    private final Provider<AuthTokenStore> tokenStoreProvider;

    public AuthInterceptor_Factory(Provider<AuthTokenStore> provider) {
        this.tokenStoreProvider = provider;
    }

    @Override // javax.inject.Provider
    public AuthInterceptor get() {
        return newInstance(this.tokenStoreProvider.get());
    }

    public static AuthInterceptor_Factory create(Provider<AuthTokenStore> provider) {
        return new AuthInterceptor_Factory(provider);
    }

    public static AuthInterceptor newInstance(AuthTokenStore authTokenStore) {
        return new AuthInterceptor(authTokenStore);
    }
}
