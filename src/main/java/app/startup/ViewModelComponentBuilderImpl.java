/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through chained setters, then build makes a
 * ViewModelComponentImpl holding nine SwitchingProviders over the singleton component. Both
 * setters must be called first; the two values are checked but not handed to the component.
 */
package app.startup;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Objects;

import dagger.internal.Preconditions;

/**
 * Hilt-generated component.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public final AppComponentImpl singletonComponent;

  /**
   * The retained component is accepted but not stored.
   */
  public ViewModelComponentBuilderImpl(AppComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ViewModelComponent build() {
    // If either value is missing, build throws, so both setters must run before it.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    ViewModelComponentImpl component = new ViewModelComponentImpl();
    // Ids 0 to 8 follow the key order of getHiltViewModelMap, so id 0 ends up under
    // StartupViewModel and id 8 under SettingsViewModel; keep both lists aligned.
    component.viewModelProviderOne = new SwitchingProvider(singletonComponent, 0, 1);
    component.viewModelProviderTwo = new SwitchingProvider(singletonComponent, 1, 1);
    component.viewModelProviderThree = new SwitchingProvider(singletonComponent, 2, 1);
    component.viewModelProviderFour = new SwitchingProvider(singletonComponent, 3, 1);
    component.viewModelProviderFive = new SwitchingProvider(singletonComponent, 4, 1);
    component.viewModelProviderSix = new SwitchingProvider(singletonComponent, 5, 1);
    component.viewModelProviderSeven = new SwitchingProvider(singletonComponent, 6, 1);
    component.viewModelProviderEight = new SwitchingProvider(singletonComponent, 7, 1);
    component.viewModelProviderNine = new SwitchingProvider(singletonComponent, 8, 1);
    return component;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // Null is rejected here, when the setter is called, rather than at build.
    Objects.requireNonNull(handle);
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    Objects.requireNonNull(viewModelLifecycle);
    this.viewModelLifecycle = viewModelLifecycle;
    return this;
  }
}
