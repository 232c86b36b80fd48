package app.startup;

import com.bradevo.app.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

import contextaware.ContextReadyListener;

import host.ComponentContext;

/**
 * Injects {@link MainActivity} once, the first time its context becomes available.
 */
public final class MainActivityInjector implements ContextReadyListener {
  public final MainActivity activity;

  public MainActivityInjector(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextReady(ComponentContext context) {
    final MainActivity owner = this.activity;
    // The flag makes repeated context-ready callbacks do nothing, so injection runs at most once
    // per activity.
    if (!owner.injected) {
      owner.injected = true;
      // generatedComponent must return a MainActivityComponentInjector, or this cast throws.
      MainActivityComponentInjector component = (MainActivityComponentInjector) owner.generatedComponent();
      MainActivity target = (MainActivity) UnsafeCasts.unsafeCast(owner);
      component.getClass();
    }
  }
}
