/*
 * Declares a binding from the DailySyncWorker assisted factory to WorkerCreator.
 */
package com.bradevo.app.worker;

import worker.WorkerCreator;

public interface DailySyncWorker_HiltModule {
  WorkerCreator bind(DailySyncWorker_AssistedFactory factory);
}
