/*
 * Renders one of three slots around the $content callback, chosen by kind. Kinds 0 and 1 pass the
 * callback with ComposableLambdas.demoExplainerTitle or demoExplainerBody to L.o0_2.d. Any other
 * kind passes it with SettingsLambdas.confirmButtonContent to Material3 TextButton. Each branch
 * applies the standard skip check and wraps its work in optional trace events.
 */
package app.ui.compose;

public final class DialogComposable implements h5.Function2 {
    /**
     * Click callback handed on as the first argument; invoke never calls it itself.
     */
    public final h5.Function0 $content;
    /**
     * 0 and 1 select the demo-explainer lambdas; every other value, negatives included, falls to
     * the TextButton branch.
     */
    public final int kind;

    public DialogComposable(h5.Function0 content, int kind) {
        this.kind = kind;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        switch (this.kind) {
            case 0:
                // The body runs unless changed & 3 equals 2 while the composer is skipping; e.g.
                // changed 2 on a skipping pass goes straight to skipToGroupEnd.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1423436724, intValue, -1, "com.bradevo.app.ui.screen.home.DemoAccountExplainerDialog.<anonymous> (HomeScreen.kt:555)");
                    }
                    androidx.compose.runtime.internal.ComposableLambda composableLambda = app.ui.compose.ComposableLambdas.demoExplainerTitle;
                    // Only the callback and the trailing composable lambda are supplied; the
                    // positions between them are null or false.
                    L.o0_2.d(this.$content, null, false, null, null, null, null, null, composableLambda, composer, 805306368, 510);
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
                        androidx.compose.runtime.ComposerKt.traceEventStart(-2008208374, intValue, -1, "com.bradevo.app.ui.screen.home.DemoAccountExplainerDialog.<anonymous> (HomeScreen.kt:560)");
                    }
                    androidx.compose.runtime.internal.ComposableLambda composableLambda2 = app.ui.compose.ComposableLambdas.demoExplainerBody;
                    // Same call as kind 0, differing only in the lambda passed.
                    L.o0_2.d(this.$content, null, false, null, null, null, null, null, composableLambda2, composer, 805306368, 510);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-523146561, intValue, -1, "com.bradevo.app.ui.screen.settings.ConfirmDialog.<anonymous> (SettingsScreen.kt:539)");
                    }
                    androidx.compose.runtime.internal.ComposableLambda composableLambda3 = app.settings.SettingsLambdas.confirmButtonContent;
                    // TextButton has one more slot before the lambda than L.o0_2.d here, so the
                    // lambda sits one position later while both trailing ints stay the same.
                    androidx.compose.material3.ButtonKt.TextButton(this.$content, null, false, null, null, null, null, null, null, composableLambda3, composer, 805306368, 510);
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
