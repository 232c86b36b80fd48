package app.startup;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import common.FragmentComponentBuilderImpl;

import registry.WorkerRegistry;

import app.util.ValueHolder;

import inject.MapProvider;

import app.collect.WorkerMapBuilder;

import views.ViewComponentBuilderImpl;

/**
 * Hilt-generated component.
 */
public final class ActivityComponentImpl extends BaseActivityComponent {
  public final AppComponentImpl appModule;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Kept as a field so that builders receive this same instance as their activity component.
   */
  public final ActivityComponentImpl selfComponent = this;

  public ActivityComponentImpl(AppComponentImpl appModule,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appModule = appModule;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // All three parent components are set before the builder is returned to callers.
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.singletonComponent = appModule;
    builder.activityRetainedComponent = activityRetainedComponent;
    builder.activityComponent = selfComponent;
    return builder;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    Map viewModelKeys = getViewModelKeys();
    // A new view model component builder is made per call. It shares the singleton and retained
    // components but holds no per-view-model state yet.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, new ViewModelComponentBuilderImpl(appModule, activityRetainedComponent));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(appModule, activityRetainedComponent);
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }

  @Override
  public final Map getViewModelKeys() {
    // The size hint of 9 equals the number of keys put below. Keep the two in step when adding a
    // key.
    WorkerRegistry.checkNonNegative(9, "expectedSize");
    ValueHolder builder = new ValueHolder(9);
    // Each value is only a presence marker. The same nine keys must appear in
    // ViewModelComponentImpl.getHiltViewModelMap, which supplies the providers.
    Boolean present = Boolean.TRUE;
    builder.put("w4.h", present);
    builder.put("H4.i", present);
    builder.put("I4.Q", present);
    builder.put("J4.d", present);
    builder.put("K4.f", present);
    builder.put("G4.y", present);
    builder.put("L4.g", present);
    builder.put("N4.j", present);
    builder.put("O4.E", present);
    WorkerMapBuilder keys = builder.build();
    return new MapProvider(keys);
  }
}
