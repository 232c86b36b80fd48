package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bradevo.app.data.repository.MandateRepository;
import com.bradevo.app.data.repository.UserPreferencesRepository;
import com.bradevo.app.sms.SmsParser;
import com.bradevo.app.worker.DeepScanWorker;
import com.bradevo.app.worker.DeepScanWorker_AssistedFactory;

import work.BaseWorker;

/**
 * Builds DeepScanWorker from WorkManager's context and parameters.
 */
public final class DeepScanWorkerFactory implements DeepScanWorker_AssistedFactory {
  public final SwitchingProvider appComponent;

  public DeepScanWorkerFactory(SwitchingProvider appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final BaseWorker create(Context context, WorkerParameters params) {
    // The parser, mandate repository and user preferences come from app component providers, read
    // anew on each create call.
    return new DeepScanWorker(context,params, ((SmsParser) appComponent.appModule.smsParserProvider.get()), ((MandateRepository) appComponent.appModule.mandateRepositoryProvider.get()), ((UserPreferencesRepository) appComponent.appModule.userPreferencesProvider.get()));
  }
}
