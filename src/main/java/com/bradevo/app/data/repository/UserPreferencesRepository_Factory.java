/*
 * Builds UserPreferencesRepository from a Context provider: get() fetches a Context and
 * newInstance wraps it in a new repository, so each get() yields a separate object even when the
 * provider returns the same Context.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class UserPreferencesRepository_Factory implements Factory {
    private final Provider<Context> contextProvider;

    public UserPreferencesRepository_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public UserPreferencesRepository get() {
        return newInstance(this.contextProvider.get());
    }

    public static UserPreferencesRepository_Factory create(Provider<Context> provider) {
        return new UserPreferencesRepository_Factory(provider);
    }

    public static UserPreferencesRepository newInstance(Context context) {
        return new UserPreferencesRepository(context);
    }
}
