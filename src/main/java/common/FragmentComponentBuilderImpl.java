package common;

import androidx.fragment.app.Fragment;

import app.startup.ActivityComponentImpl;
import app.startup.ActivityRetainedComponentImpl;
import app.startup.AppComponentImpl;
import app.startup.FragmentComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Hilt-generated component builder.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  public AppComponentImpl singletonComponent;

  public ActivityRetainedComponentImpl activityRetainedComponent;

  public ActivityComponentImpl activityComponent;

  public Fragment fragment;

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public final FragmentComponent build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent);
  }
}
