/*
 * Composes the toggle sections of the settings screen as lambdas chosen by index. Index 0 gives
 * the theme selector, 1 the biometric-lock switch, and any other index the three notification
 * switches. Each row reads its current value from the SettingsUiState held in uiState and receives
 * a change callback: a SettingsViewModelReference naming the matching SettingsViewModel setter.
 * Callbacks are remembered per row in their own replace groups and rebuilt only when the viewModel
 * instance changes. Reading uiState.getValue() during composition makes a new SettingsUiState
 * recompose these rows, while the remembered handlers are kept.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import com.bradevo.app.ui.theme.ThemeMode;
import app.tls.WireAndComposeHelpers;

/** Toggle rows of the settings screen: theme (index 0), biometric lock (index 1) and notifications (other). */
public final class SettingsToggleSection implements kotlin.jvm.functions.Function2 {
    /**
     * 0 and 1 each select a single row; every other value selects the notification group of three
     * rows.
     */
    public final int index;
    /**
     * Bound as the receiver of every setter reference built here and compared with changedInstance
     * to decide when a remembered callback must be rebuilt.
     */
    public final SettingsViewModel viewModel;
    /**
     * Every branch casts getValue() to SettingsUiState, so this State must hold that type or the
     * cast throws ClassCastException.
     */
    public final State uiState;

    public SettingsToggleSection(final SettingsViewModel viewModel, final State uiState, final int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object changed) {
        final Composer composer = (Composer) composerObject;
        switch (index) {
            case 0:
                // With changed = 2 the test gives 2 & 3 = 2. If the composer is also skipping, the
                // theme row is left as it was, and uiState is not read on that pass.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // A trace section is opened only while tracing is active; the matching end
                    // call sits at the end of this branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1676437505, ((Number) changed).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:106)");
                    }
                    // The theme is read on each composing pass, before the remember block, so the
                    // row shows the latest value even when the remembered callback is reused.
                    ThemeMode themeMode = ((SettingsUiState) uiState.getValue()).themeMode;
                    // Distinct group keys keep each row's remembered callback in a slot of its
                    // own.
                    composer.startReplaceGroup(1077123846);
                    boolean themeChanged = composer.changedInstance(viewModel);
                    Object rememberedTheme = composer.rememberedValue();
                    // A new reference is made when the viewModel instance differs from the one
                    // seen before, or when the slot is empty on first composition.
                    if (themeChanged || rememberedTheme == Composer.Companion.getEmpty()) {
                        // The descriptor string records that setThemeMode takes a ThemeMode and
                        // returns a kotlinx Job. The last constructor argument takes a different
                        // value, 0 to 4, for each setter in this file.
                        SettingsViewModelReference reference = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setThemeMode",
                                "setThemeMode(Lcom/bradevo/app/ui/theme/ThemeMode;)Lkotlinx/coroutines/Job;", 8, 0);
                        // The reference is stored in the slot before use, so the next composition
                        // finds it instead of allocating again.
                        composer.updateRememberedValue(reference);
                        rememberedTheme = reference;
                    }
                    // The slot holds either the reference just built or one stored by an earlier
                    // pass at this group, so the cast expects a Function1.
                    kotlin.jvm.functions.Function1 onThemeChange = (kotlin.jvm.functions.Function1) rememberedTheme;
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.ThemeToggleRow(themeMode, onThemeChange, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2125424202, ((Number) changed).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:115)");
                    }
                    // As with the theme, the flag is read fresh each pass while the callback below
                    // may come from the slot.
                    boolean biometricLock = ((SettingsUiState) uiState.getValue()).biometricLock;
                    composer.startReplaceGroup(1077134954);
                    boolean biometricChanged = composer.changedInstance(viewModel);
                    Object rememberedBiometric = composer.rememberedValue();
                    if (biometricChanged || rememberedBiometric == Composer.Companion.getEmpty()) {
                        // The descriptor (Z)Lkotlinx/coroutines/Job; says setBiometricLock takes
                        // one boolean and returns a Job.
                        rememberedBiometric = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setBiometricLock",
                                "setBiometricLock(Z)Lkotlinx/coroutines/Job;", 8, 1);
                        composer.updateRememberedValue(rememberedBiometric);
                    }
                    kotlin.jvm.functions.Function1 onBiometricChange = (kotlin.jvm.functions.Function1) rememberedBiometric;
                    composer.endReplaceGroup();
                    // The current flag and its remembered setter go to ToggleRow together with the
                    // composer, so the row joins this composition.
                    WireAndComposeHelpers.ToggleRow("Biometric lock", "Require fingerprint / face / PIN on app open", biometricLock, onBiometricChange, false, composer, 24630, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The notification group follows the same skip rule: changed & 3 equal to 2 with a
                // skipping composer skips all three rows at once.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-572336841, ((Number) changed).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:127)");
                    }
                    // Each notification flag is read from uiState just before its own row, not all
                    // at once at the start of the branch.
                    boolean notifNewMandate = ((SettingsUiState) uiState.getValue()).notifNewMandate;
                    composer.startReplaceGroup(1077147436);
                    boolean newMandateChanged = composer.changedInstance(viewModel);
                    Object rememberedNewMandate = composer.rememberedValue();
                    // Every notification row repeats the remember pattern with its own group key
                    // and setter name, so the three callbacks never share a slot.
                    if (newMandateChanged || rememberedNewMandate == Composer.Companion.getEmpty()) {
                        rememberedNewMandate = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifNewMandate",
                                "setNotifNewMandate(Z)Lkotlinx/coroutines/Job;", 8, 2);
                        composer.updateRememberedValue(rememberedNewMandate);
                    }
                    kotlin.jvm.functions.Function1 onNewMandateChange = (kotlin.jvm.functions.Function1) rememberedNewMandate;
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("New mandate detected", "Alert when autopay registers", notifNewMandate, onNewMandateChange, false, composer, 24630, 0);
                    // The trial-ending row passes different trailing integers to ToggleRow (54 and
                    // 16) from the row above (24630 and 0).
                    boolean notifTrialEnding = ((SettingsUiState) uiState.getValue()).notifTrialEnding;
                    composer.startReplaceGroup(1077156781);
                    boolean trialEndingChanged = composer.changedInstance(viewModel);
                    Object rememberedTrialEnding = composer.rememberedValue();
                    if (trialEndingChanged || rememberedTrialEnding == Composer.Companion.getEmpty()) {
                        // setNotifTrialEnding also takes a single boolean, as its descriptor
                        // shows.
                        rememberedTrialEnding = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifTrialEnding",
                                "setNotifTrialEnding(Z)Lkotlinx/coroutines/Job;", 8, 3);
                        composer.updateRememberedValue(rememberedTrialEnding);
                    }
                    kotlin.jvm.functions.Function1 onTrialEndingChange = (kotlin.jvm.functions.Function1) rememberedTrialEnding;
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("Trial ending soon", "3 days before trial becomes paid", notifTrialEnding, onTrialEndingChange, false, composer, 54, 16);
                    // This is the last of the three reads; all of them go through the same uiState
                    // field.
                    boolean notifDebitReminder = ((SettingsUiState) uiState.getValue()).notifDebitReminder;
                    composer.startReplaceGroup(1077164687);
                    boolean debitReminderChanged = composer.changedInstance(viewModel);
                    Object rememberedDebitReminder = composer.rememberedValue();
                    if (debitReminderChanged || rememberedDebitReminder == Composer.Companion.getEmpty()) {
                        // setNotifDebitReminder is bound like the other setters, with 4 as its
                        // distinct last argument.
                        rememberedDebitReminder = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifDebitReminder",
                                "setNotifDebitReminder(Z)Lkotlinx/coroutines/Job;", 8, 4);
                        composer.updateRememberedValue(rememberedDebitReminder);
                    }
                    kotlin.jvm.functions.Function1 onDebitReminderChange = (kotlin.jvm.functions.Function1) rememberedDebitReminder;
                    composer.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("Debit reminders", "1 day before each debit", notifDebitReminder, onDebitReminderChange, false, composer, 54, 16);
                    // The trace ends only after all three notification rows have been composed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
