package app.startup;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt-generated component.
 */
public final class ViewComponentImpl implements ViewComponent, 
    GeneratedComponent, ViewWithFragmentComponent {
}
