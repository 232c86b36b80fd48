/*
 * Replays a MandateRow call for one MandateEntity, its MandateRowState and a cancel callback. The
 * stored default mask is forwarded unchanged. The stored change mask goes out with bit 0 set
 * through updateChangedFlags.
 */
package app.ui.compose;

import com.bradevo.app.data.db.entity.MandateEntity;
import h5.Function0;

public final class MandateItemComposable implements h5.Function2 {
    public final int $$changed;
    /**
     * Default-parameter mask from the original call; unlike $$changed it is passed through
     * untouched on every replay.
     */
    public final int $$default;
    public final MandateRowState $itemState;
    public final Function0 $onCancel;
    public final MandateEntity $subs;

    public MandateItemComposable(MandateEntity mandateEntity, MandateRowState itemState, Function0 onCancel, int changed, int defaults) {
        this.$subs = mandateEntity;
        this.$itemState = itemState;
        this.$onCancel = onCancel;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        app.tls.HomeScreenHelpers.MandateRow(this.$subs, this.$itemState, this.$onCancel, composer, updateChangedFlags, this.$$default);
        return U4.Unit.INSTANCE;
    }
}
