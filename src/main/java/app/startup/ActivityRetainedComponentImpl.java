/*
 * Holds the singleton component and one activity-retained lifecycle for its whole life, and hands
 * out activity component builders that point back at it.
 */
package app.startup;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import activity.ActivityComponentBuilderImpl;

/**
 * Hilt-generated component.
 */
public final class ActivityRetainedComponentImpl extends BaseActivityRetainedComponent {
  public final AppComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl selfComponent = this;

  /**
   * Memoizing provider: the first get builds the lifecycle, and later calls return that same
   * object.
   */
  public final Provider lifecycleProvider;

  public ActivityRetainedComponentImpl(AppComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // Wrapped through DoubleCheck.provider once per component, so every
    // getActivityRetainedLifecycle call goes through that same wrapper.
    lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // A new builder per call, given this component itself, so every activity component built from
    // here shares the same retained lifecycle.
    ActivityComponentBuilderImpl builder = new ActivityComponentBuilderImpl();
    builder.singletonComponent = singletonComponent;
    builder.activityRetainedComponent = selfComponent;
    return builder;
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }
}
