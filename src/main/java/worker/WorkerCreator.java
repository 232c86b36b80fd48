package worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

/**
 * Creates one kind of worker; the values of {@link MapWorkerFactory#providerMap} provide these.
 */
public interface WorkerCreator {
  /**
   * Each MapWorkerFactory.createWorker call that finds a provider makes exactly one call here.
   */
  public ListenableWorker create(Context appContext, WorkerParameters workerParameters);
}
