package app.settings;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.tls.WireAndComposeHelpers;

/** Settings link rows: contact/rate (index 0) and terms/privacy (other). */
public final class SettingsLinkRows implements kotlin.jvm.functions.Function2 {
    /**
     * Index 0 renders contact and rate rows; any other value renders terms, privacy and the info
     * row.
     */
    public final int index;
    public final Context context;

    public SettingsLinkRows(final Context context, final int i) {
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int i = this.index;
        Context context = this.context;

        switch (i) {
            case 0:
                final Composer composer16 = (Composer) obj;
                // Skips the whole group when no input changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(980750520, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:151)");
                    }
                    composer16.startReplaceGroup(1077173226);
                    // Each click action is remembered per Context instance. NavRow gets a stable
                    // handler until the Context changes.
                    boolean contactChanged = composer16.changedInstance(context);
                    Object rememberedValue8 = composer16.rememberedValue();
                    if (contactChanged || rememberedValue8 == Composer.Companion.getEmpty()) {
                        final Context context2 = context;
                        rememberedValue8 = new SettingsLinkAction(context2, 0);
                        composer16.updateRememberedValue(rememberedValue8);
                    }
                    composer16.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Contact us", "support@app.example", (kotlin.jvm.functions.Function0) rememberedValue8, false, false, composer16, 24630, 8);
                    composer16.startReplaceGroup(1077186799);
                    boolean equalsImpl = composer16.changedInstance(context);
                    // The rate action is also rebuilt when ColumnScopeInstance reports a change, though
                    // SettingsLinkAction does not read it.
                    boolean changed3 = composer16.changed(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE);
                    Object rememberedValue9 = composer16.rememberedValue();
                    if (equalsImpl || changed3 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new SettingsLinkAction(context, 1);
                        composer16.updateRememberedValue(rememberedValue9);
                    }
                    composer16.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Rate the app", (String) null, (kotlin.jvm.functions.Function0) rememberedValue9, false, false, composer16, 6, 26);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                final Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1761129415, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:179)");
                    }
                    composer17.startReplaceGroup(1077203950);
                    boolean termsChanged = composer17.changedInstance(context);
                    Object rememberedValue10 = composer17.rememberedValue();
                    if (termsChanged || rememberedValue10 == Composer.Companion.getEmpty()) {
                        final Context context3 = context;
                        // Index 2 maps to the terms branch of SettingsLinkAction.
                        rememberedValue10 = new SettingsLinkAction(context3, 2);
                        composer17.updateRememberedValue(rememberedValue10);
                    }
                    composer17.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Terms & Conditions", null, (kotlin.jvm.functions.Function0) rememberedValue10, false, false, composer17, 24582, 10);
                    composer17.startReplaceGroup(1077209456);
                    boolean equalsImpl2 = composer17.changedInstance(context);
                    Object rememberedValue11 = composer17.rememberedValue();
                    if (equalsImpl2 || rememberedValue11 == Composer.Companion.getEmpty()) {
                        // Index 3 falls to the default branch of SettingsLinkAction, which opens
                        // the privacy page.
                        rememberedValue11 = new SettingsLinkAction(context, 3);
                        composer17.updateRememberedValue(rememberedValue11);
                    }
                    composer17.endReplaceGroup();
                    WireAndComposeHelpers.NavRow("Privacy Policy", (String) null, (kotlin.jvm.functions.Function0) rememberedValue11, false, false, composer17, 6, 26);
                    // InfoRow is emitted last, after both links, inside the same content group.
                    WireAndComposeHelpers.InfoRow(composer17, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
