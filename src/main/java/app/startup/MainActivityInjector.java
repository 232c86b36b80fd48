/*
 * Runs as a context-available listener on MainActivity and hands the activity to its component's
 * injectMainActivity.
 */
package app.startup;

import com.bradevo.app.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

/**
 * Injects {@link MainActivity} once, the first time its context becomes available.
 */
public final class MainActivityInjector implements OnContextAvailableListener {
  public final MainActivity activity;

  public MainActivityInjector(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    final MainActivity owner = this.activity;
    if (!owner.injected) {
      // Set before injecting, so any later callback skips injection.
      owner.injected = true;
      // The activity's component must implement MainActivityComponentInjector, as
      // ActivityComponentImpl does, or this cast throws.
      MainActivityComponentInjector component = (MainActivityComponentInjector) owner.generatedComponent();
      MainActivity target = (MainActivity) UnsafeCasts.unsafeCast(owner);
      component.injectMainActivity(target);
    }
  }
}
