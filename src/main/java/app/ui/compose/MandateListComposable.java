/*
 * Replays a CancelMandateButton call with a stored MandateEntity, Set and Map. Both branches of
 * the variant switch make the identical call, so variant does not change what is drawn. The mask
 * forwarded is the stored one with bit 0 set.
 */
package app.ui.compose;

import com.bradevo.app.data.db.entity.MandateEntity;

import java.util.Map;
import java.util.Set;

public final class MandateListComposable implements h5.Function2 {
    public final int $$changed;
    public final int variant;
    public final Map $runningUsages;
    public final Set $scrollToTop;
    public final MandateEntity $uiState;

    /**
     * Arguments are stored in the fields they are passed to (entity into $uiState, set into
     * $scrollToTop, map into $runningUsages), and invoke forwards them in that order.
     */
    public MandateListComposable(MandateEntity mandateEntity, Set set, Map map, int changed, int variant) {
        this.variant = variant;
        this.$uiState = mandateEntity;
        this.$scrollToTop = set;
        this.$runningUsages = map;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any variant value, 0 or otherwise, reaches the same call.
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                app.tls.HomeScreenHelpers.CancelMandateButton(this.$uiState, this.$scrollToTop, this.$runningUsages, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                app.tls.HomeScreenHelpers.CancelMandateButton(this.$uiState, this.$scrollToTop, this.$runningUsages, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return U4.Unit.INSTANCE;
    }
}
