package app.startup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.bradevo.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The content inside the theme: the biometric lock gate in front of the app's navigation. The gate
 * shows while the lock is on and the activity has not been unlocked since it started.
 */
public final class MainContentLambda implements Function2 {
  public final MainActivity activity;

  public final State biometricLockState;

  public final int kind;

  public MainContentLambda(MainActivity activity, State biometricLockState, int kind) {
    this.activity = activity;
    this.biometricLockState = biometricLockState;
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    int changed = ((Number) changedArg).intValue();
    if ((changed & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
      return Unit.INSTANCE;
    }
    boolean locked = Boolean.TRUE.equals(biometricLockState.getValue()) && !activity.unlocked.getValue();
    LockGateKt.LockGate(locked, new MainActivityInvoker(activity, 0), new MainActivityInvoker(activity, 2),
        (Function2) ComposableLambdaKt.rememberComposableLambda(-107951813, true, new MainActivityComposable(activity, 0), composer, 54),
        composer, 0);
    return Unit.INSTANCE;
  }
}
