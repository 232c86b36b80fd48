package app.startup;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import services.ServiceInjector;

import com.bradevo.app.data.repository.AuthTokenStore;
import com.bradevo.app.network.MandateApiService;
import com.bradevo.app.notification.PushNotificationService;

/**
 * Hilt-generated component.
 */
public final class ServiceComponentImpl implements ServiceInjector, ServiceComponent, 
    GeneratedComponent {
  public final AppComponentImpl appModule;

  public ServiceComponentImpl(AppComponentImpl appModule) {
    // Holds the app component as its only link to singleton-scoped bindings.
    this.appModule = appModule;
  }

  @Override
  public final void injectPushNotificationService(PushNotificationService service) {
    service.apiService = (MandateApiService) appModule.mandateApiServiceProvider.get();
    service.tokenStore = (AuthTokenStore) appModule.authTokenStoreProvider.get();
  }
}
