/*
 * Creates WatchlistRepository objects from a WatchlistAppDao provider and an API service provider.
 * get() queries the DAO provider before the API provider and passes both to newInstance, which
 * constructs a fresh repository. create and newInstance take the DAO first, the same order as the
 * constructor.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import com.bradevo.app.data.dao.WatchlistAppDao;
import com.bradevo.app.network.MandateApiService;

import javax.inject.Provider;

public final class WatchlistRepository_Factory implements Factory {
    private final Provider<MandateApiService> apiProvider;
    private final Provider<WatchlistAppDao> daoProvider;

    public WatchlistRepository_Factory(Provider<WatchlistAppDao> provider, Provider<MandateApiService> provider2) {
        this.daoProvider = provider;
        this.apiProvider = provider2;
    }

    @Override // javax.inject.Provider
    public WatchlistRepository get() {
        return newInstance(this.daoProvider.get(), this.apiProvider.get());
    }

    public static WatchlistRepository_Factory create(Provider<WatchlistAppDao> provider, Provider<MandateApiService> provider2) {
        return new WatchlistRepository_Factory(provider, provider2);
    }

    public static WatchlistRepository newInstance(WatchlistAppDao watchlistAppDao, MandateApiService apiService) {
        return new WatchlistRepository(watchlistAppDao, apiService);
    }
}
