/*
 * Three composable content lambdas chosen by kind. Kind 0 draws the owning HomeStage's icon, and
 * kind 1 draws the stage's label as text in the theme's body style. Any other kind draws a text
 * button whose click calls dismissDeleteError on the owning SettingsViewModel. Each branch first
 * checks whether recomposition can be skipped, then wraps its drawing in trace start and end calls
 * that must stay paired.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import core.Unit;

import functions.ActionCallback;
import functions.ComposeContent2;

import androidx.compose.material3.ButtonKt;
import material.IconViews;
import material.TextViews;
import material.ThemeLocals;
import material.ThemeTypography;

import kotlin.reflect.KFunction;

import settings.SettingsActionReference;
import settings.SettingsContent;
import app.settings.SettingsViewModel;

public final class ScreenContentLambda implements ComposeContent2 {
    public final int kind;
    /**
     * Holds a HomeStage for kinds 0 and 1 and a SettingsViewModel otherwise; each branch casts it
     * accordingly.
     */
    public final Object owner;

    public ScreenContentLambda(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        switch (this.kind) {
            case 0: {
                int intValue = ((Number) changed).intValue();
                // When the low two bits of changed equal 2 and the composer allows skipping, the
                // body is skipped. This check comes before any trace start, so there is nothing to
                // close on that path.
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1519211673, intValue, -1, "com.bradevo.app.ui.screen.home.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:66)");
                }
                HomeStage stage = (HomeStage) this.owner;
                // The stage's icon and label are both passed to Icon.
                IconViews.Icon(stage.icon, stage.label, null, 0L, composer2, 0, 12);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int intValue = ((Number) changed).intValue();
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-783216266, intValue, -1, "com.bradevo.app.ui.screen.home.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:67)");
                }
                String label = ((HomeStage) this.owner).label;
                if (ComposerKt.isTraceInProgress()) {
                    // A nested trace pair wraps only the typography lookup; its end must come
                    // before the outer end.
                    ComposerKt.traceEventStart(-942794935, 0, -1, "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)");
                }
                // Reading the typography through consume makes this lambda recompose when the
                // theme's typography changes.
                ThemeTypography typography = (ThemeTypography) composer2.consume(ThemeLocals.typography);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Only the label and the body style are supplied; the remaining arguments are
                // fixed values.
                TextViews.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.bodyStyle, composer2, 0, 0, 65534);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int intValue = ((Number) changed).intValue();
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(193184692, intValue, -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:264)");
                }
                // The replace group must be closed by endReplaceGroup before the button is
                // emitted.
                composer2.startReplaceGroup(-825964403);
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.owner;
                boolean changedInstance = composer2.changedInstance(settingsViewModel);
                Object remembered = composer2.rememberedValue();
                // A new function reference is built only when the view model instance changes or
                // nothing has been remembered yet. Otherwise the stored one is reused, keeping the
                // click callback stable across recompositions.
                if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                    SettingsActionReference reference = new SettingsActionReference(0, settingsViewModel, SettingsViewModel.class, "dismissDeleteError", "dismissDeleteError()V", 0, 1);
                    composer2.updateRememberedValue(reference);
                    remembered = reference;
                }
                KFunction dismissFunction = (KFunction) remembered;
                composer2.endReplaceGroup();
                ButtonKt.TextButton((kotlin.jvm.functions.Function0) dismissFunction, null, false, null, null, null, null, null, null, SettingsContent.dismissLabel, composer2, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
