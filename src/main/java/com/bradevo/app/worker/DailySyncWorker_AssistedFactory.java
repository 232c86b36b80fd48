package com.bradevo.app.worker;

import Y1.r_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import worker.WorkerCreator;

/**
 * Implementations return DailySyncWorker here, which narrows this r_2 result type.
 */
public interface DailySyncWorker_AssistedFactory extends WorkerCreator {
  @Override
  r_2 create(Context context, WorkerParameters parameters);
}
