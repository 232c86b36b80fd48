/*
 * Replays HomeScreenHelpers.SectionHead with a stored title, count and $totalAmountPaise. The mask
 * it forwards comes from the value saved at construction with bit 0 set, not from the invoke
 * argument.
 */
package app.ui.compose;

public final class LabeledTimerComposable implements h5.Function2 {
    public final int $$changed;
    public final int $count;
    public final long $totalAmountPaise;
    public final String $title;

    /**
     * The parameter order differs from the call order: count and mask come first, then amount and
     * title.
     */
    public LabeledTimerComposable(int count, int changed, long totalAmountPaise, String title) {
        this.$title = title;
        this.$count = count;
        this.$totalAmountPaise = totalAmountPaise;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        app.tls.HomeScreenHelpers.SectionHead(this.$title, this.$count, this.$totalAmountPaise, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return U4.Unit.INSTANCE;
    }
}
