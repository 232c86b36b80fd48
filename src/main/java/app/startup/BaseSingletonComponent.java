package app.startup;

import com.bradevo.app.sms.SmsBroadcastReceiver_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt-generated component.
 */
public abstract class BaseSingletonComponent implements AppComponent, SmsBroadcastReceiver_GeneratedInjector, 
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, 
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, 
    GeneratedComponent {
}
