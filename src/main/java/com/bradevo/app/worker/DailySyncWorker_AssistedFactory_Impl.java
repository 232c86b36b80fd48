/*
 * Implements the assisted factory by handing the runtime Context and WorkerParameters to a
 * DailySyncWorker_Factory, which supplies the injected dependencies.
 */
package com.bradevo.app.worker;

import dagger.internal.InstanceFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class DailySyncWorker_AssistedFactory_Impl implements DailySyncWorker_AssistedFactory {
  private final DailySyncWorker_Factory delegateFactory;

  public DailySyncWorker_AssistedFactory_Impl(DailySyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DailySyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, which returns that same
   * instance on every get; they differ only in the provider type returned.
   */
  public static Provider<DailySyncWorker_AssistedFactory> create(DailySyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DailySyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DailySyncWorker_AssistedFactory> createFactoryProvider(DailySyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DailySyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
