/*
 * Worker creator whose create builds a ListenableWorker from the runtime Context and
 * WorkerParameters.
 */
package com.bradevo.app.worker;

import androidx.work.ListenableWorker;

import android.content.Context;

import androidx.work.WorkerParameters;

import worker.WorkerCreator;

public interface DeepScanWorker_AssistedFactory extends WorkerCreator {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
