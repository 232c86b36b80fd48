/*
 * Declares a binding from the DeepScanWorker assisted factory to WorkerCreator.
 */
package com.bradevo.app.worker;

import worker.WorkerCreator;

public interface DeepScanWorker_HiltModule {
  WorkerCreator bind(DeepScanWorker_AssistedFactory factory);
}
