/*
 * Gives fragments the view-model factory of their activity and a view component builder; only the
 * activity component is kept.
 */
package app.startup;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import views.ViewComponentBuilderImpl;

/**
 * Hilt-generated component.
 */
public final class FragmentComponentImpl extends BaseFragmentComponent {
  public final ActivityComponentImpl activityComponent;

  /**
   * The singleton and retained components are accepted but not stored.
   */
  public FragmentComponentImpl(AppComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Fragment view models resolve through the activity's key set and builder.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }
}
