package app.startup;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt-generated component.
 */
public abstract class BaseActivityRetainedComponent implements ActivityRetainedComponent, 
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, 
    GeneratedComponent {
}
