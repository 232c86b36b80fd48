/*
 * Serves the activity-level graph: it keeps the singleton and retained components it was created
 * with and passes them into every fragment and view-model builder it hands out, and passes itself
 * to fragment builders too. View-model lookup works in two halves: getViewModelKeys lists nine
 * view-model class names, and getHiltInternalFactoryFactory pairs that key set with a fresh
 * ViewModelComponentBuilderImpl, whose built component maps the same names to providers.
 */
package app.startup;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import com.bradevo.app.MainActivity;

import java.util.Map;

import common.FragmentComponentBuilderImpl;

import registry.WorkerRegistry;

import dagger.internal.MapBuilder;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;

import views.ViewComponentBuilderImpl;

/**
 * Hilt-generated component.
 */
public final class ActivityComponentImpl extends BaseActivityComponent {
  public final AppComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Passed to fragment builders as their activityComponent, so each fragment component reaches
   * back to this activity component.
   */
  public final ActivityComponentImpl selfComponent = this;

  public ActivityComponentImpl(AppComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.singletonComponent = singletonComponent;
    builder.activityRetainedComponent = activityRetainedComponent;
    builder.activityComponent = selfComponent;
    return builder;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    Map viewModelKeys = getViewModelKeys();
    // Each call builds a new key map and a new builder; nothing is cached here.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    // MainActivity has no injected members; its view models come through the factory above.
  }

  @Override
  public final Map getViewModelKeys() {
    // The 9 here and in the builder size matches the nine put calls below; to add a view model,
    // change all three and the same list in ViewModelComponentImpl.
    WorkerRegistry.checkNonNegative(9, "expectedSize");
    MapBuilder builder = MapBuilder.newMapBuilder(9);
    // Every key maps to TRUE, so the map works as a set of names.
    Boolean present = Boolean.TRUE;
    builder.put("app.startup.StartupViewModel", present);
    builder.put("app.expense.ExpenseViewModel", present);
    builder.put("app.ui.compose.MandateViewModel", present);
    builder.put("app.insights.InsightsViewModel", present);
    builder.put("app.otp.ui.PhoneViewModel", present);
    builder.put("app.ui.detail.MandateSyncRepository", present);
    builder.put("app.otp.OtpViewModel", present);
    builder.put("app.scan.ScanViewModel", present);
    builder.put("app.settings.SettingsViewModel", present);
    Map keys = builder.build();
    // LazyClassKeyMap keys by class name string, so the view-model classes need not be loaded to
    // build the map.
    return LazyClassKeyMap.of(keys);
  }
}
