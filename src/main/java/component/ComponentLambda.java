package component;

import android.app.Application;

import app.startup.AppComponentImpl;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Supplies the application's component to its ApplicationComponentManager.
 */
public final class ComponentLambda implements ComponentSupplier {
  public final Application application;

  public final int kind;

  public ComponentLambda(Application application, int kind) {
    this.application = application;
    this.kind = kind;
  }

  @Override
  public final Object get() {
    return new AppComponentImpl(new ApplicationContextModule(application));
  }
}
