/*
 * Compose content for MainActivity, picked by kind: kind 0 draws PaisaWatchApp with the activity's
 * StartupViewModel, and any other kind collects that view model's theme mode and biometric lock as
 * state and draws ThemeContent around a remembered MainContentLambda of kind 1. Both branches
 * follow the same skip-or-render pattern and return Unit.
 */
package app.startup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.bradevo.app.MainActivity;

import kotlin.jvm.functions.Function2;

import app.util2.AppUtils;

import com.bradevo.app.ui.theme.ThemeMode;

import ui.NumberComparisons;

import kotlin.Unit;

public final class MainActivityComposable implements Function2 {
  public final int kind;

  public final MainActivity activity;

  public MainActivityComposable(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object inp0, Object inp1) {
    switch (kind) {
      case 0:
        {
          Composer composer = (Composer) inp0;
          int changed = ((Number) inp1).intValue();
          // When the low two bits of changed equal 2 and the composer is skipping, the inputs are
          // unchanged and the group is skipped; otherwise the body runs.
          if (((changed & 3) == 2) && composer.getSkipping())
            composer.skipToGroupEnd();
          else {
            // Trace events are recorded only while a trace is in progress.
            if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(-107951813, changed, -1, "com.bradevo.app.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:91)");
            AppUtils.PaisaWatchApp((StartupViewModel) this.activity.viewModelLazy.getValue(), composer, 0);
            if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventEnd();
          }

          return Unit.INSTANCE;
        }
      default:
        {
          Composer composer = (Composer) inp0;
          int changed = ((Number) inp1).intValue();
          if (((changed & 3) == 2) && composer.getSkipping())
            composer.skipToGroupEnd();
          else {
            if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(1855274954, changed, -1, "com.bradevo.app.MainActivity.onCreate.<anonymous> (MainActivity.kt:81)");
            MainActivity owner = this.activity;
            // Reading these states in this lambda makes it recompose whenever the theme mode or
            // lock flow emits.
            State themeModeState = SnapshotStateKt.collectAsState(((StartupViewModel) owner.viewModelLazy.getValue()).themeMode, null, composer, 0, 1);
            State biometricLockState = SnapshotStateKt.collectAsState(((StartupViewModel) owner.viewModelLazy.getValue()).biometricLock, null, composer, 0, 1);
            // The lock state object, not its value, goes to MainContentLambda, so the inner
            // content reads the current value itself.
            NumberComparisons.ThemeContent((ThemeMode) themeModeState.getValue(), (Function2) ComposableLambdaKt.rememberComposableLambda(1689918230, true, new MainContentLambda(owner, biometricLockState, 1), composer, 54), composer, 48);
            if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventEnd();
          }

          return Unit.INSTANCE;
        }
    }
  }
}
