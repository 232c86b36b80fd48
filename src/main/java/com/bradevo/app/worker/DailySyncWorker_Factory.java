/*
 * Builds DailySyncWorker instances by combining a runtime Context and WorkerParameters with six
 * dependencies drawn from injected providers. get resolves every provider on each call and passes
 * the results, in constructor order, to newInstance. create and the constructor only store the
 * providers, so nothing is resolved until a worker is requested.
 */
package com.bradevo.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bradevo.app.data.repository.MandateRepository;
import com.bradevo.app.data.repository.UpiHandleMapRepository;
import com.bradevo.app.data.repository.WatchlistRepository;
import com.bradevo.app.network.MandateApiService;
import com.bradevo.app.sms.SmsParser;
import com.bradevo.app.sms.SmsReader;

import javax.inject.Provider;

public final class DailySyncWorker_Factory {
  /**
   * Providers are kept rather than values, so each get call asks them afresh; whether that yields
   * new or shared objects depends on the providers' scopes.
   */
  private final Provider<SmsParser> smsParserProvider;

  private final Provider<MandateRepository> mandateRepositoryProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<UpiHandleMapRepository> upiHandleMapRepositoryProvider;

  private final Provider<SmsReader> smsReaderProvider;

  private final Provider<MandateApiService> apiProvider;

  public DailySyncWorker_Factory(Provider<SmsParser> smsParserProvider,
      Provider<MandateRepository> mandateRepositoryProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UpiHandleMapRepository> upiHandleMapRepositoryProvider,
      Provider<SmsReader> smsReaderProvider, Provider<MandateApiService> apiProvider) {
    this.smsParserProvider = smsParserProvider;
    this.mandateRepositoryProvider = mandateRepositoryProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.upiHandleMapRepositoryProvider = upiHandleMapRepositoryProvider;
    this.smsReaderProvider = smsReaderProvider;
    this.apiProvider = apiProvider;
  }

  public DailySyncWorker get(Context context, WorkerParameters workerParams) {
    // The providers are asked in argument order, from the SMS parser to the API service, before
    // the worker is constructed; if any of them throws, no worker is created.
    return newInstance(context, workerParams, smsParserProvider.get(), mandateRepositoryProvider.get(), watchlistRepositoryProvider.get(), upiHandleMapRepositoryProvider.get(), smsReaderProvider.get(), apiProvider.get());
  }

  public static DailySyncWorker_Factory create(Provider<SmsParser> smsParserProvider,
      Provider<MandateRepository> mandateRepositoryProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UpiHandleMapRepository> upiHandleMapRepositoryProvider,
      Provider<SmsReader> smsReaderProvider, Provider<MandateApiService> apiProvider) {
    return new DailySyncWorker_Factory(smsParserProvider, mandateRepositoryProvider, watchlistRepositoryProvider, upiHandleMapRepositoryProvider, smsReaderProvider, apiProvider);
  }

  /**
   * Plain constructor call with no provider lookup, for use when the dependencies are already in
   * hand.
   */
  public static DailySyncWorker newInstance(Context context, WorkerParameters workerParams,
      SmsParser smsParser, MandateRepository mandateRepository,
      WatchlistRepository watchlistRepository, UpiHandleMapRepository upiHandleMapRepository,
      SmsReader smsReader, MandateApiService api) {
    return new DailySyncWorker(context, workerParams, smsParser, mandateRepository, watchlistRepository, upiHandleMapRepository, smsReader, api);
  }
}
