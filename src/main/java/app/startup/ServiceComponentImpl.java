package app.startup;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import services.ServiceInjector;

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
}
