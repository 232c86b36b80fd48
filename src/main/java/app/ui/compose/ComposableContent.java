/*
 * Picks one of three Compose content bodies by variant and reuses two untyped fields whose types
 * depend on that variant. Variant 0 reads AppColors and a MutableState and passes the container
 * color and a remembered ScreenItemContent lambda to L.e0_2.a. Variant 1 draws a "Sign out" NavRow
 * and a "Delete account" NavRow, each with a MutableStateAction remembered once per composition
 * slot. Any other variant hands an L.C_2 value, AppTypography.typography and a ComposableLambda to
 * L.S_2.a. Every branch applies the skip check first and wraps its work in optional trace events.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

public final class ComposableContent implements h5.Function2 {
    /**
     * AppColors in variant 0, the delete-account state in variant 1, an L.C_2 value otherwise;
     * invoke casts without checking, so a mismatched type throws ClassCastException.
     */
    public final Object $tab$delegate;
    /**
     * MutableState in variants 0 and 1, and the content ComposableLambda in every other variant.
     */
    public final Object $viewModel;
    public final int variant;

    /**
     * The caller picks the variant and must pass field values whose types match the casts that
     * variant's branch performs.
     */
    public ComposableContent(int variant, Object tabDelegate, Object viewModel) {
        this.variant = variant;
        this.$tab$delegate = tabDelegate;
        this.$viewModel = viewModel;
    }

    /**
     * Fixes variant to 1: the first state lands in $viewModel and drives sign-out, the second
     * lands in $tab$delegate and drives delete-account.
     */
    public ComposableContent(MutableState mutableState, MutableState mutableState2) {
        this.variant = 1;
        this.$viewModel = mutableState;
        this.$tab$delegate = mutableState2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        switch (this.variant) {
            case 0:
                // The body runs unless the low two bits of the mask equal 2 while the composer is
                // skipping; e.g. mask 6 gives 6 & 3 = 2, so a skipping pass jumps to the group
                // end.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace calls run only while tracing is active, and each start is paired with
                    // the traceEventEnd after the work.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1359350833, intValue, -1, "com.bradevo.app.ui.screen.home.MainScreen.<anonymous> (MainScreen.kt:61)");
                    }
                    app.theme.AppColors colors = (app.theme.AppColors) this.$tab$delegate;
                    // rememberComposableLambda keeps one lambda instance under its fixed key
                    // across recompositions, updating the captured state and colors instead of
                    // allocating anew.
                    L.e0_2.a(null, colors.containerColor, 0L, 0.0f, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(386502262, true, new app.expense.ScreenItemContent((androidx.compose.runtime.MutableState) this.$viewModel, colors, 1), composer, 54), composer, 196608);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-208042054, intValue, -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:197)");
                    }
                    // On first composition rememberedValue returns Composer.Empty, so the action
                    // is built once and stored; later passes reuse it, giving NavRow a stable
                    // callback.
                    composer.startReplaceGroup(1077221611);
                    Object rememberedValue = composer.rememberedValue();
                    androidx.compose.runtime.Composer.Companion companion = androidx.compose.runtime.Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = new app.actions.MutableStateAction((androidx.compose.runtime.MutableState) this.$viewModel, 6);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    app.tls.WireAndComposeHelpers.NavRow("Sign out", null, actionCallback, false, false, composer, 24966, 10);
                    // Second remembered slot, same pattern, built over the delete-account state
                    // with 7 instead of 6.
                    composer.startReplaceGroup(1077229706);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = new app.actions.MutableStateAction((androidx.compose.runtime.MutableState) this.$tab$delegate, 7);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 actionCallback2 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    // Unlike the sign-out row this one has a subtitle and passes true where
                    // sign-out passes false.
                    app.tls.WireAndComposeHelpers.NavRow("Delete account", "Permanently remove all data", actionCallback2, true, false, composer, 3510, 16);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                // Any variant other than 0 or 1, including unexpected ones, lands here.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1089753847, intValue, -1, "com.bradevo.app.ui.theme.PaisaWatchTheme.<anonymous> (Theme.kt:70)");
                    }
                    L.M0_2 typography = app.theme.AppTypography.typography;
                    // Only the L.C_2 value and the content lambda vary between instances;
                    // typography is always the shared AppTypography.typography.
                    L.S_2.a((L.C_2) this.$tab$delegate, null, typography, (androidx.compose.runtime.internal.ComposableLambda) this.$viewModel, composer, 384);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return U4.Unit.INSTANCE;
    }

}
