/*
 * Builds a DailySyncWorker on each create call, combining the context and parameters from the
 * caller with six dependencies read from the owner component's providers.
 */
package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bradevo.app.data.repository.MandateRepository;
import com.bradevo.app.data.repository.UpiHandleMapRepository;
import com.bradevo.app.data.repository.WatchlistRepository;
import com.bradevo.app.network.MandateApiService;
import com.bradevo.app.sms.SmsParser;
import com.bradevo.app.sms.SmsReader;
import com.bradevo.app.worker.DailySyncWorker;
import com.bradevo.app.worker.DailySyncWorker_AssistedFactory;

import androidx.work.ListenableWorker;

public final class DailySyncWorkerFactory implements DailySyncWorker_AssistedFactory {
  /**
   * Despite its name, only its owner field is used: the component whose providers supply the
   * worker's dependencies.
   */
  public final SwitchingProvider appComponent;

  public DailySyncWorkerFactory(SwitchingProvider appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final ListenableWorker create(Context context, WorkerParameters params) {
    // Each provider's get runs on every create, in the order the DailySyncWorker constructor takes
    // them; each cast must match what that provider yields.
    return new DailySyncWorker(context,params, ((SmsParser) appComponent.owner.smsParserProvider.get()), ((MandateRepository) appComponent.owner.mandateRepositoryProvider.get()), ((WatchlistRepository) appComponent.owner.watchlistRepositoryProvider.get()), ((UpiHandleMapRepository) appComponent.owner.upiHandleMapRepositoryProvider.get()), ((SmsReader) appComponent.owner.smsReaderProvider.get()), ((MandateApiService) appComponent.owner.mandateApiServiceProvider.get()));
  }
}
