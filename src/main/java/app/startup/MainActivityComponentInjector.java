package app.startup;

import com.bradevo.app.MainActivity;

/**
 * Hilt-generated injector of {@link MainActivity}.
 */
public interface MainActivityComponentInjector {
  void injectMainActivity(MainActivity mainActivity);
}
