/*
 * Replays a HeroCard call for a stored mandate count. invoke passes $totalMandatesCount and the
 * saved change mask, with its lowest bit set through updateChangedFlags, to
 * HomeScreenHelpers.HeroCard. The incoming second argument is unboxed and discarded.
 */
package app.ui.compose;

public final class IntComposable implements h5.Function2 {
    public final int $$changed;
    public final int $totalMandatesCount;

    public IntComposable(int totalMandatesCount, int changed) {
        this.$totalMandatesCount = totalMandatesCount;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        app.tls.HomeScreenHelpers.HeroCard(this.$totalMandatesCount, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return U4.Unit.INSTANCE;
    }
}
