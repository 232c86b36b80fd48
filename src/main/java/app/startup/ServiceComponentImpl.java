/*
 * Injects PushNotificationService from the singleton component, the only state this component
 * keeps.
 */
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
  public final AppComponentImpl singletonComponent;

  public ServiceComponentImpl(AppComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final void injectPushNotificationService(PushNotificationService service) {
    // Each call sets both fields from whatever the singleton component's providers return at that
    // moment, replacing any earlier values.
    service.apiService = (MandateApiService) singletonComponent.mandateApiServiceProvider.get();
    service.tokenStore = (AuthTokenStore) singletonComponent.authTokenStoreProvider.get();
  }
}
