/*
 * Holds the nine providers that ViewModelComponentBuilderImpl.build assigns and publishes them
 * keyed by view-model class name; no view model is created through an assisted factory.
 */
package app.startup;

import java.util.Map;

import registry.WorkerRegistry;

import dagger.internal.MapBuilder;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;

/**
 * Hilt-generated component.
 */
public final class ViewModelComponentImpl extends BaseViewModelComponent {
  /**
   * Public and mutable; null until ViewModelComponentBuilderImpl.build assigns it.
   */
  public SwitchingProvider viewModelProviderOne;

  public SwitchingProvider viewModelProviderTwo;

  public SwitchingProvider viewModelProviderThree;

  public SwitchingProvider viewModelProviderFour;

  public SwitchingProvider viewModelProviderFive;

  public SwitchingProvider viewModelProviderSix;

  public SwitchingProvider viewModelProviderSeven;

  public SwitchingProvider viewModelProviderEight;

  public SwitchingProvider viewModelProviderNine;

  @Override
  public final Map getHiltViewModelAssistedMap() {
    // Empty, so no entry is looked up through assisted creation.
    return Collections.emptyMap();
  }

  @Override
  public final Map getHiltViewModelMap() {
    // The 9 matches the nine put calls; the names must equal those in
    // ActivityComponentImpl.getViewModelKeys.
    WorkerRegistry.checkNonNegative(9, "expectedSize");
    MapBuilder builder = MapBuilder.newMapBuilder(9);
    builder.put("app.startup.StartupViewModel", viewModelProviderOne);
    builder.put("app.expense.ExpenseViewModel", viewModelProviderTwo);
    builder.put("app.ui.compose.MandateViewModel", viewModelProviderThree);
    builder.put("app.insights.InsightsViewModel", viewModelProviderFour);
    builder.put("app.otp.ui.PhoneViewModel", viewModelProviderFive);
    builder.put("app.ui.detail.MandateSyncRepository", viewModelProviderSix);
    builder.put("app.otp.OtpViewModel", viewModelProviderSeven);
    builder.put("app.scan.ScanViewModel", viewModelProviderEight);
    builder.put("app.settings.SettingsViewModel", viewModelProviderNine);
    Map providers = builder.build();
    // Wrapped so lookups can use class-name keys without loading the classes.
    return LazyClassKeyMap.of(providers);
  }
}
