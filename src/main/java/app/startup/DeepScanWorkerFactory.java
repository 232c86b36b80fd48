/*
 * Builds a DeepScanWorker on each create call from the given context and parameters plus the SMS
 * parser, mandate repository and user preferences taken from the owner component's providers.
 */
package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bradevo.app.data.repository.MandateRepository;
import com.bradevo.app.data.repository.UserPreferencesRepository;
import com.bradevo.app.sms.SmsParser;
import com.bradevo.app.worker.DeepScanWorker;
import com.bradevo.app.worker.DeepScanWorker_AssistedFactory;

import androidx.work.ListenableWorker;

public final class DeepScanWorkerFactory implements DeepScanWorker_AssistedFactory {
  public final SwitchingProvider appComponent;

  public DeepScanWorkerFactory(SwitchingProvider appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final ListenableWorker create(Context context, WorkerParameters params) {
    // The three dependencies are fetched anew on every create and passed in constructor order.
    return new DeepScanWorker(context,params, ((SmsParser) appComponent.owner.smsParserProvider.get()), ((MandateRepository) appComponent.owner.mandateRepositoryProvider.get()), ((UserPreferencesRepository) appComponent.owner.userPreferencesProvider.get()));
  }
}
