package app.startup;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

/**
 * Provides the activity-retained lifecycle.
 */
public final class ActivityRetainedLifecycleProvider implements Provider {
  @Override
  public final Object get() {
    // This method may build a new lifecycle on each call. ActivityRetainedComponentImpl wraps this
    // provider through DoubleCheck.
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
