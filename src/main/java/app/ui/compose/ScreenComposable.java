/*
 * Replays one of five composable calls, picked by variant, with one stored argument and the saved
 * change mask with bit 0 set. The variant decides both the callee and the type $viewModel is cast
 * to. Those types are an O.o_2 for EmptyState, an entity for ValtaViaRow, an InsightsViewModel for
 * S2.e_2.i, a ComposableLambda for SectionContainer, or a StartupViewModel for the app root.
 */
package app.ui.compose;

public final class ScreenComposable implements h5.Function2 {
    public final int $$changed;
    public final int variant;
    /**
     * Its runtime type must match the cast in the chosen branch, otherwise invoke throws
     * ClassCastException.
     */
    public final Object $viewModel;

    /**
     * The change mask comes first, then variant, then the argument.
     */
    public ScreenComposable(int changed, int variant, Object viewModel) {
        this.variant = variant;
        this.$viewModel = viewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (variant) {
            case 0:
                num.getClass();
                app.tls.HomeScreenHelpers.EmptyState((O.o_2) this.$viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                num.intValue();
                app.tls.HomeScreenHelpers.ValtaViaRow((com.bradevo.app.valtavia.ValtaViaEntity) this.$viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 2:
                num.getClass();
                S2.e_2.i((app.insights.InsightsViewModel) this.$viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 3:
                num.getClass();
                app.tls.WireAndComposeHelpers.SectionContainer((androidx.compose.runtime.internal.ComposableLambda) this.$viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            // Every variant above 3, and any negative one, renders the app root.
            default:
                num.intValue();
                app.util2.AppUtils.PaisaWatchApp((app.startup.StartupViewModel) this.$viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return U4.Unit.INSTANCE;
    }

}
