package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * The setter references the toggle rows hand on (viewModel::setThemeMode, ::setBiometricLock,
 * ::setNotifNewMandate, ::setNotifTrialEnding, ::setNotifDebitReminder), told apart by kind in
 * that order; each applies its change as SettingsCallbacks of the same kind does.
 */
public final class SettingsViewModelReference extends AdaptedFunctionReference implements Function1 {
    public final int kind;

    public SettingsViewModelReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        new SettingsCallbacks(receiver, kind).invoke(value);
        return Unit.INSTANCE;
    }
}
