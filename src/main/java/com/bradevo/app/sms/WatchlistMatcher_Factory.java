/*
 * Creates WatchlistMatcher objects around a WatchlistRepository. get() asks the repository
 * provider for an instance and newInstance wraps it in a new matcher, so matchers built from a
 * provider that returns one repository all share that repository.
 */
package com.bradevo.app.sms;

import dagger.internal.Factory;

import com.bradevo.app.data.repository.WatchlistRepository;

import javax.inject.Provider;

public final class WatchlistMatcher_Factory implements Factory {
    private final Provider<WatchlistRepository> watchlistRepositoryProvider;

    public WatchlistMatcher_Factory(Provider<WatchlistRepository> provider) {
        this.watchlistRepositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public WatchlistMatcher get() {
        return newInstance(this.watchlistRepositoryProvider.get());
    }

    public static WatchlistMatcher_Factory create(Provider<WatchlistRepository> provider) {
        return new WatchlistMatcher_Factory(provider);
    }

    public static WatchlistMatcher newInstance(WatchlistRepository watchlistRepository) {
        return new WatchlistMatcher(watchlistRepository);
    }
}
