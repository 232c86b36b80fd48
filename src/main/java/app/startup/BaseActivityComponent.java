package app.startup;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt-generated component.
 */
public abstract class BaseActivityComponent implements MainActivityComponentInjector, ActivityComponent, 
    DefaultViewModelFactories.ActivityEntryPoint, 
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, 
    ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
