/*
 * Replays one of four composables that take only a composer and a mask, chosen by variant.
 * Variants 0 and 1 call SectionContainerStart and SectionContainerEnd, and 2 calls InfoRow. Any
 * other value calls RowDivider. Each gets the stored change mask with bit 0 set.
 */
package app.ui.compose;

public final class SimpleComposable implements h5.Function2 {
    public final int $$changed;
    public final int variant;

    /**
     * The change mask comes first and variant second.
     */
    public SimpleComposable(int changed, int variant) {
        this.variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (variant) {
            case 0:
                num.intValue();
                app.tls.HomeScreenHelpers.SectionContainerStart(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                num.intValue();
                app.tls.HomeScreenHelpers.SectionContainerEnd(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 2:
                num.getClass();
                app.tls.WireAndComposeHelpers.InfoRow(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            // Values above 2 and all negative values reach RowDivider.
            default:
                num.intValue();
                app.tls.WireAndComposeHelpers.RowDivider(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return U4.Unit.INSTANCE;
    }

}
