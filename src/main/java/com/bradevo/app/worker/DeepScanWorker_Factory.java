/*
 * Builds DeepScanWorker instances from a runtime Context and WorkerParameters plus three
 * dependencies taken from injected providers. get resolves each provider on every call, in
 * constructor order, and hands the values to newInstance, which only calls the constructor. create
 * and the constructor merely store the providers.
 */
package com.bradevo.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bradevo.app.data.repository.MandateRepository;
import com.bradevo.app.data.repository.UserPreferencesRepository;
import com.bradevo.app.sms.SmsParser;

import javax.inject.Provider;

public final class DeepScanWorker_Factory {
  private final Provider<SmsParser> smsParserProvider;

  private final Provider<MandateRepository> mandateRepositoryProvider;

  /**
   * Supplies the UserPreferencesRepository passed to the worker as its prefsRepository argument.
   */
  private final Provider<UserPreferencesRepository> prefsProvider;

  public DeepScanWorker_Factory(Provider<SmsParser> smsParserProvider,
      Provider<MandateRepository> mandateRepositoryProvider,
      Provider<UserPreferencesRepository> prefsProvider) {
    this.smsParserProvider = smsParserProvider;
    this.mandateRepositoryProvider = mandateRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  public DeepScanWorker get(Context context, WorkerParameters workerParams) {
    // A provider that throws stops the call before any worker exists.
    return newInstance(context, workerParams, smsParserProvider.get(), mandateRepositoryProvider.get(), prefsProvider.get());
  }

  public static DeepScanWorker_Factory create(Provider<SmsParser> smsParserProvider,
      Provider<MandateRepository> mandateRepositoryProvider,
      Provider<UserPreferencesRepository> prefsProvider) {
    return new DeepScanWorker_Factory(smsParserProvider, mandateRepositoryProvider, prefsProvider);
  }

  public static DeepScanWorker newInstance(Context context, WorkerParameters workerParams,
      SmsParser smsParser, MandateRepository mandateRepository,
      UserPreferencesRepository prefsRepository) {
    return new DeepScanWorker(context, workerParams, smsParser, mandateRepository, prefsRepository);
  }
}
