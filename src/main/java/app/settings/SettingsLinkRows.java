/*
 * Composes two groups of settings navigation rows as lambdas chosen by index. Index 0 gives the
 * contact and rate rows, and any other index gives the terms and privacy rows followed by an info
 * row. For each row it remembers a SettingsLinkAction in its own replace group, keyed on the
 * Context. The click handler is therefore rebuilt only when the Context instance changes or the
 * slot is still empty. The composer passed in is handed on to WireAndComposeHelpers.NavRow and
 * InfoRow, so those rows become part of the caller's composition.
 */
package app.settings;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.tls.WireAndComposeHelpers;

/** Settings link rows: contact/rate (index 0) and terms/privacy (other). */
public final class SettingsLinkRows implements kotlin.jvm.functions.Function2 {
    public final int index;
    /**
     * Passed to every SettingsLinkAction built here and compared with changedInstance to decide
     * whether a remembered action is stale.
     */
    public final Context context;

    public SettingsLinkRows(final Context context, final int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object changed) {
        final Composer composer = (Composer) composerObject;
        switch (index) {
            case 0:
                // The low two bits of changed hold this lambda's own change state. A value of 2
                // together with a skipping composer means nothing changed, so the whole group is
                // skipped. For example, changed = 6 gives 6 & 3 = 2 and may skip, while changed =
                // 3 gives 3 and always takes the composing branch.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace events are emitted only while a trace runs, and each start is paired
                    // with the traceEventEnd check at the end of the branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(980750520, ((Number) changed).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:151)");
                    }
                    // Each remembered action sits in its own replace group with a distinct key, so
                    // its slot stays apart from the next row's slot; every start call needs its
                    // matching endReplaceGroup.
                    composer.startReplaceGroup(1077173226);
                    boolean contactChanged = composer.changedInstance(context);
                    Object contactAction = composer.rememberedValue();
                    // Composer.Companion.getEmpty() marks a slot with nothing stored yet, so the
                    // first composition always creates the action.
                    if (contactChanged || contactAction == Composer.Companion.getEmpty()) {
                        // The stored action is reused on later recompositions, so NavRow receives
                        // the same handler instance while the Context is unchanged.
                        contactAction = new SettingsLinkAction(context, 0);
                        composer.updateRememberedValue(contactAction);
                    }
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Contact us", "support@app.example", (kotlin.jvm.functions.Function0) contactAction, false, false, composer, 24630, 8);
                    composer.startReplaceGroup(1077186799);
                    boolean rateChanged = composer.changedInstance(context);
                    // The rate action is also rebuilt when ColumnScopeInstance reports a change, though
                    // SettingsLinkAction does not read it.
                    boolean columnScopeChanged = composer.changed(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE);
                    Object rateAction = composer.rememberedValue();
                    if (rateChanged || columnScopeChanged || rateAction == Composer.Companion.getEmpty()) {
                        rateAction = new SettingsLinkAction(context, 1);
                        composer.updateRememberedValue(rateAction);
                    }
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Rate the app", (String) null, (kotlin.jvm.functions.Function0) rateAction, false, false, composer, 6, 26);
                    // This closes the trace opened above under the same condition, so starts and
                    // ends stay balanced.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The same skip rule applies to the terms and privacy group: changed & 3 equal to
                // 2 with a skipping composer skips it.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1761129415, ((Number) changed).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:179)");
                    }
                    composer.startReplaceGroup(1077203950);
                    boolean termsChanged = composer.changedInstance(context);
                    Object termsAction = composer.rememberedValue();
                    if (termsChanged || termsAction == Composer.Companion.getEmpty()) {
                        termsAction = new SettingsLinkAction(context, 2);
                        composer.updateRememberedValue(termsAction);
                    }
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Terms & Conditions", null, (kotlin.jvm.functions.Function0) termsAction, false, false, composer, 24582, 10);
                    composer.startReplaceGroup(1077209456);
                    boolean privacyChanged = composer.changedInstance(context);
                    Object privacyAction = composer.rememberedValue();
                    if (privacyChanged || privacyAction == Composer.Companion.getEmpty()) {
                        // SettingsLinkAction has no case for 3, so this action falls to its
                        // default branch and opens the privacy address.
                        privacyAction = new SettingsLinkAction(context, 3);
                        composer.updateRememberedValue(privacyAction);
                    }
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Privacy Policy", (String) null, (kotlin.jvm.functions.Function0) privacyAction, false, false, composer, 6, 26);
                    // The info row is composed only in the non-zero group, after the privacy row.
                    WireAndComposeHelpers.InfoRow(composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
