/*
 * Builds the activity-scoped component: activity() stores a non-null activity, and build() checks
 * that one was given, then creates an ActivityComponentImpl from the singleton and
 * activity-retained components. Neither component field is assigned here, so both must be set
 * before build(), which passes them on as they are.
 */
package activity;

import android.app.Activity;

import app.startup.ActivityComponentImpl;
import app.startup.ActivityRetainedComponentImpl;
import app.startup.AppComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Hilt-generated component builder.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  public AppComponentImpl singletonComponent;

  public ActivityRetainedComponentImpl activityRetainedComponent;

  public Activity activity;

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public final ActivityComponent build() {
    // Throws IllegalStateException if activity() was never called.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
  }
}
