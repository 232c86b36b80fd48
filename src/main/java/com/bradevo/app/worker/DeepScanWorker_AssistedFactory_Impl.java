/*
 * Implements the assisted factory by handing the runtime Context and WorkerParameters to a
 * DeepScanWorker_Factory, which supplies the injected dependencies.
 */
package com.bradevo.app.worker;

import dagger.internal.InstanceFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class DeepScanWorker_AssistedFactory_Impl implements DeepScanWorker_AssistedFactory {
  private final DeepScanWorker_Factory delegateFactory;

  public DeepScanWorker_AssistedFactory_Impl(DeepScanWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeepScanWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, which returns that same
   * instance on every get; they differ only in the provider type returned.
   */
  public static Provider<DeepScanWorker_AssistedFactory> create(
      DeepScanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DeepScanWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DeepScanWorker_AssistedFactory> createFactoryProvider(DeepScanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DeepScanWorker_AssistedFactory_Impl(delegateFactory));
  }
}
