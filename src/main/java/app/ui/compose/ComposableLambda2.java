/*
 * One class standing in for four composable call sites, chosen by kind. It stores three arguments
 * and a flags int. On invoke, it forwards the arguments to the matching screen or row, passing the
 * flags with bit 0 set and run through updateChangedFlags, and returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import components.ItemRows;

import app.tls.WireAndComposeHelpers;

import core.Unit;

import functions.ActionCallback;
import functions.ComposeContent2;
import functions.ValueCallback;

import items.DisplayItem;

import app.otp.ui.PhoneViewModel;

import app.settings.SettingsViewModel;

import workers.WorkerRegistry;

public final class ComposableLambda2 implements ComposeContent2 {
    /**
     * Kind 0 calls MainScreen, 1 WorkerRegistry.Content, and 2 ItemRow; every other value calls
     * SettingsScreen.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    /**
     * The meaning of first, second and third depends on kind; each switch branch casts them to its
     * own parameter types.
     */
    public final Object first;
    public final int flags;

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composer2 = (Composer) composer;
        Integer integer = (Integer) changed;
        switch (kind) {
            case 0:
                // The unused intValue and getClass calls make a null changed argument fail with
                // NullPointerException before the composable runs.
                integer.intValue();
                WireAndComposeHelpers.MainScreen((ValueCallback) this.first, (ActionCallback) this.second, (ActionCallback) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                integer.getClass();
                WorkerRegistry.Content((ValueCallback) this.first, (ActionCallback) this.second, (PhoneViewModel) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 2:
                integer.intValue();
                ItemRows.ItemRow((DisplayItem) this.first, (String) this.second, (String) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                integer.getClass();
                // SettingsScreen takes its view model last, so it is read from first here; an
                // extra trailing 0 is also passed.
                WireAndComposeHelpers.SettingsScreen((ActionCallback) this.second, (ActionCallback) this.third, (SettingsViewModel) this.first, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * General constructor: the caller picks kind through the last argument, and the
     * third-from-last argument becomes flags.
     */
    public ComposableLambda2(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flags = i;
    }

    /**
     * Settings-specific constructor: fixes kind at 3 and stores the view model in first, matching
     * the default branch's reads.
     */
    public ComposableLambda2(ActionCallback p0, ActionCallback p1, SettingsViewModel p2, int p3) {
        this.kind = 3;
        this.second = p0;
        this.third = p1;
        this.first = p2;
        this.flags = p3;
    }
}
