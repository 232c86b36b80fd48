/*
 * Replays HomeScreenHelpers.HomeContent with a stored UiState, a Function1 and a Function0
 * callback and three booleans. It passes the saved change mask with bit 0 set via
 * updateChangedFlags.
 */
package app.ui.compose;

import h5.Function0;
import h5.Function1;

public final class SettingsRowComposable implements h5.Function2 {
    public final int $$changed;
    public final boolean $isChecked;
    public final boolean $isEnabled;
    public final Function1 $switchDeletedId;
    public final Function0 $switchRestore;
    public final UiState $switchSignOut;
    public final boolean $switchSignedIn;

    /**
     * Each argument maps one to one onto a field, and invoke forwards them in this same order, so
     * the field names do not decide which HomeContent parameter each value fills.
     */
    public SettingsRowComposable(UiState uiState, Function1 onDeleted, Function0 onRestore, boolean isEnabled, boolean isChecked, boolean signedIn, int changed) {
        this.$switchSignOut = uiState;
        this.$switchDeletedId = onDeleted;
        this.$switchRestore = onRestore;
        this.$isEnabled = isEnabled;
        this.$isChecked = isChecked;
        this.$switchSignedIn = signedIn;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set on a local copy; $$changed keeps its captured value for later replays.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        app.tls.HomeScreenHelpers.HomeContent(this.$switchSignOut, this.$switchDeletedId, this.$switchRestore, this.$isEnabled, this.$isChecked, this.$switchSignedIn, composer, updateChangedFlags);
        return U4.Unit.INSTANCE;
    }
}
