/*
 * Replays InlineBadge with the stored label and long $delay, forwarding the saved change mask with
 * bit 0 set via updateChangedFlags. The incoming change value is only unboxed, so a null there
 * throws NullPointerException.
 */
package app.ui.compose;

public final class LabelComposable implements h5.Function2 {
    public final int $$changed;
    public final long $delay;
    public final String $label;

    public LabelComposable(String label, long delay, int changed) {
        this.$label = label;
        this.$delay = delay;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        app.tls.HomeScreenHelpers.InlineBadge(this.$label, this.$delay, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return U4.Unit.INSTANCE;
    }
}
