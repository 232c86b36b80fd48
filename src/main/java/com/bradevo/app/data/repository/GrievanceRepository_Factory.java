/*
 * Creates GrievanceRepository objects from providers of a Context, the API service and a Gson.
 * get() reads each provider once, left to right, and passes the values to newInstance, which
 * constructs a new repository on every call.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import android.content.Context;

import com.google.gson.Gson;
import com.bradevo.app.network.MandateApiService;

import javax.inject.Provider;

public final class GrievanceRepository_Factory implements Factory {
    private final Provider<MandateApiService> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;

    /**
     * Parameters come in as Context, API, Gson, the same order that newInstance and the repository
     * constructor expect; the order the fields are declared in has no effect.
     */
    public GrievanceRepository_Factory(Provider<Context> provider, Provider<MandateApiService> provider2, Provider<Gson> provider3) {
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.gsonProvider = provider3;
    }

    @Override // javax.inject.Provider
    public GrievanceRepository get() {
        return newInstance(this.contextProvider.get(), this.apiProvider.get(), this.gsonProvider.get());
    }

    public static GrievanceRepository_Factory create(Provider<Context> provider, Provider<MandateApiService> provider2, Provider<Gson> provider3) {
        return new GrievanceRepository_Factory(provider, provider2, provider3);
    }

    public static GrievanceRepository newInstance(Context context, MandateApiService apiService, Gson gson) {
        return new GrievanceRepository(context, apiService, gson);
    }
}
