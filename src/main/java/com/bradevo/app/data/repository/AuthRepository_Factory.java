/*
 * Builds AuthRepository instances for Dagger from two providers, one for the API service and one
 * for the token store. get() takes the current value from each provider and hands both to
 * newInstance, which calls the constructor directly. create and newInstance are static entry
 * points, so the factory or a repository can be built without an instance.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import com.bradevo.app.network.MandateApiService;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory {
    private final Provider<MandateApiService> apiProvider;
    private final Provider<AuthTokenStore> tokenStoreProvider;

    public AuthRepository_Factory(Provider<MandateApiService> provider, Provider<AuthTokenStore> provider2) {
        this.apiProvider = provider;
        this.tokenStoreProvider = provider2;
    }

    @Override // javax.inject.Provider
    public AuthRepository get() {
        return newInstance(this.apiProvider.get(), this.tokenStoreProvider.get());
    }

    public static AuthRepository_Factory create(Provider<MandateApiService> provider, Provider<AuthTokenStore> provider2) {
        return new AuthRepository_Factory(provider, provider2);
    }

    public static AuthRepository newInstance(MandateApiService apiService, AuthTokenStore authTokenStore) {
        return new AuthRepository(apiService, authTokenStore);
    }
}
