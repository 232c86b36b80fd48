/*
 * Produces UpiHandleMapRepository objects from a DAO provider and an API service provider. get()
 * takes one value from each, DAO first, and newInstance passes them to the constructor in that
 * order, returning a new repository on each call.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import com.bradevo.app.data.dao.UpiHandleMapDao;
import com.bradevo.app.network.MandateApiService;

import javax.inject.Provider;

public final class UpiHandleMapRepository_Factory implements Factory {
    private final Provider<MandateApiService> apiProvider;
    private final Provider<UpiHandleMapDao> daoProvider;

    /**
     * The DAO provider comes first here and in create and newInstance, matching the repository
     * constructor rather than the order the fields are declared in.
     */
    public UpiHandleMapRepository_Factory(Provider<UpiHandleMapDao> provider, Provider<MandateApiService> provider2) {
        this.daoProvider = provider;
        this.apiProvider = provider2;
    }

    @Override // javax.inject.Provider
    public UpiHandleMapRepository get() {
        return newInstance(this.daoProvider.get(), this.apiProvider.get());
    }

    public static UpiHandleMapRepository_Factory create(Provider<UpiHandleMapDao> provider, Provider<MandateApiService> provider2) {
        return new UpiHandleMapRepository_Factory(provider, provider2);
    }

    public static UpiHandleMapRepository newInstance(UpiHandleMapDao upiHandleMapDao, MandateApiService apiService) {
        return new UpiHandleMapRepository(upiHandleMapDao, apiService);
    }
}
