package app.startup;

import java.util.Map;

import registry.WorkerRegistry;

import app.util.ValueHolder;

import inject.MapProvider;

import app.collect.WorkerMapBuilder;

/**
 * Hilt-generated component.
 */
public final class ViewModelComponentImpl extends BaseViewModelComponent {
  /**
   * Set by ViewModelComponentBuilderImpl.build right after construction, and null until then.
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
    // Returns the shared empty map, since this component has no assisted view model entries.
    return WorkerMapBuilder.EMPTY;
  }

  @Override
  public final Map getHiltViewModelMap() {
    WorkerRegistry.checkNonNegative(9, "expectedSize");
    ValueHolder builder = new ValueHolder(9);
    // These keys must match ActivityComponentImpl.getViewModelKeys. Provider one carries id 0, and
    // provider nine id 8.
    builder.put("w4.h", viewModelProviderOne);
    builder.put("H4.i", viewModelProviderTwo);
    builder.put("I4.Q", viewModelProviderThree);
    builder.put("J4.d", viewModelProviderFour);
    builder.put("K4.f", viewModelProviderFive);
    builder.put("G4.y", viewModelProviderSix);
    builder.put("L4.g", viewModelProviderSeven);
    builder.put("N4.j", viewModelProviderEight);
    builder.put("O4.E", viewModelProviderNine);
    WorkerMapBuilder providers = builder.build();
    return new MapProvider(providers);
  }
}
