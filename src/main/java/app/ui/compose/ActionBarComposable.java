/*
 * Holds the arguments of one HomeScreen call and replays it. invoke casts the first argument to a
 * Compose Composer and only null-checks the second. It then calls HomeScreenHelpers.HomeScreen
 * with the four stored callbacks, the three flags, the config and a change mask rebuilt from the
 * stored one.
 */
package app.ui.compose;

import h5.Function0;
import h5.Function1;

public final class ActionBarComposable implements h5.Function2 {
    /**
     * Change mask captured when this object was built; invoke never writes it back, so every
     * replay starts from the same stored value.
     */
    public final int $$changed;
    public final MandateViewModel $config;
    public final boolean $isEditMode;
    public final boolean $isSaving;
    public final boolean $isValid;
    public final Function1 $onBack;
    public final Function0 $onCancel;
    public final Function0 $onDelete;
    public final Function0 $onSave;

    public ActionBarComposable(Function1 onBack, Function0 onSave, Function0 onCancel, Function0 onDelete, boolean isValid, boolean isSaving, boolean isEditMode, MandateViewModel config, int changed) {
        this.$onBack = onBack;
        this.$onSave = onSave;
        this.$onCancel = onCancel;
        this.$onDelete = onDelete;
        this.$isValid = isValid;
        this.$isSaving = isSaving;
        this.$isEditMode = isEditMode;
        this.$config = config;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting bit 0 happens before updateChangedFlags adjusts the mask, e.g. a stored 4 enters
        // as 5.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        app.tls.HomeScreenHelpers.HomeScreen(this.$onBack, this.$onSave, this.$onCancel, this.$onDelete, this.$isValid, this.$isSaving, this.$isEditMode, this.$config, composer, updateChangedFlags);
        return U4.Unit.INSTANCE;
    }
}
