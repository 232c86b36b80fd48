package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import com.bradevo.app.ui.theme.ThemeMode;
import app.tls.WireAndComposeHelpers;

/** Toggle rows of the settings screen: theme (index 0), biometric lock (index 1) and notifications (other). */
public final class SettingsToggleSection implements h5.e_2 {
    public final int index;
    public final SettingsViewModel viewModel;
    public final State uiState;

    /**
     * Index 0 and 1 pick theme and biometric rows; any other value renders the three notification
     * rows.
     */
    public SettingsToggleSection(final SettingsViewModel settingsViewModel, final State state, final int i) {
        this.index = i;
        this.viewModel = settingsViewModel;
        this.uiState = state;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int i = this.index;
        State uiState = this.uiState;
        final SettingsViewModel viewModel = this.viewModel;

        switch (i) {
            case 0:
                final Composer composer11 = (Composer) obj;
                // Low two bits equal to 2 with a skipping composer mean no input changed, so the
                // group is skipped and the earlier output is kept.
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // traceEventStart and traceEventEnd bracket the content, each only while
                    // tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1676437505, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:106)");
                    }
                    ThemeMode themeMode = ((SettingsUiState) uiState.getValue()).themeMode;
                    // The replace group isolates the remembered callback slot. Start and end must
                    // stay paired and in this order, because remembered values are looked up by
                    // position in the group.
                    composer11.startReplaceGroup(1077123846);
                    boolean themeChanged = composer11.changedInstance(viewModel);
                    Object rememberedTheme = composer11.rememberedValue();
                    // The setter reference is rebuilt only when the view model instance changes or
                    // nothing is stored yet. ThemeToggleRow then gets the same callback object on
                    // every recomposition and can skip.
                    if (themeChanged || rememberedTheme == Composer.Companion.getEmpty()) {
                        SettingsViewModelReference reference = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setThemeMode",
                                "setThemeMode(Lcom/bradevo/app/ui/theme/ThemeMode;)Lkotlinx/coroutines/Job;", 8, 0);
                        composer11.updateRememberedValue(reference);
                        rememberedTheme = reference;
                    }
                    h5.c_2 onThemeChange = (h5.c_2) rememberedTheme;
                    composer11.endReplaceGroup();
                    WireAndComposeHelpers.ThemeToggleRow(themeMode, onThemeChange, composer11, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return U4.r_2.a;
            case 1:
                final Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2125424202, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:115)");
                    }
                    // Same remember pattern as the theme slot, keyed on the view model instance.
                    boolean biometricLock = ((SettingsUiState) uiState.getValue()).biometricLock;
                    composer12.startReplaceGroup(1077134954);
                    boolean biometricChanged = composer12.changedInstance(viewModel);
                    Object rememberedBiometric = composer12.rememberedValue();
                    if (biometricChanged || rememberedBiometric == Composer.Companion.getEmpty()) {
                        rememberedBiometric = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setBiometricLock",
                                "setBiometricLock(Z)Lkotlinx/coroutines/Job;", 8, 1);
                        composer12.updateRememberedValue(rememberedBiometric);
                    }
                    h5.c_2 onBiometricChange = (h5.c_2) rememberedBiometric;
                    composer12.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("Biometric lock", "Require fingerprint / face / PIN on app open", biometricLock, onBiometricChange, false, composer12, 24630, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return U4.r_2.a;
            default:
                final Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-572336841, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:127)");
                    }
                    // This slot emits three rows, each with its own replace group and remembered
                    // callback. The groups must keep this order across recompositions.
                    boolean notifNewMandate = ((SettingsUiState) uiState.getValue()).notifNewMandate;
                    composer13.startReplaceGroup(1077147436);
                    boolean newMandateChanged = composer13.changedInstance(viewModel);
                    Object rememberedNewMandate = composer13.rememberedValue();
                    if (newMandateChanged || rememberedNewMandate == Composer.Companion.getEmpty()) {
                        rememberedNewMandate = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifNewMandate",
                                "setNotifNewMandate(Z)Lkotlinx/coroutines/Job;", 8, 2);
                        composer13.updateRememberedValue(rememberedNewMandate);
                    }
                    h5.c_2 onNewMandateChange = (h5.c_2) rememberedNewMandate;
                    composer13.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("New mandate detected", "Alert when autopay registers", notifNewMandate, onNewMandateChange, false, composer13, 24630, 0);
                    // State is read again for each row, so each row shows the value current at its
                    // own read.
                    boolean notifTrialEnding = ((SettingsUiState) uiState.getValue()).notifTrialEnding;
                    composer13.startReplaceGroup(1077156781);
                    boolean trialEndingChanged = composer13.changedInstance(viewModel);
                    Object rememberedTrialEnding = composer13.rememberedValue();
                    if (trialEndingChanged || rememberedTrialEnding == Composer.Companion.getEmpty()) {
                        rememberedTrialEnding = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifTrialEnding",
                                "setNotifTrialEnding(Z)Lkotlinx/coroutines/Job;", 8, 3);
                        composer13.updateRememberedValue(rememberedTrialEnding);
                    }
                    h5.c_2 onTrialEndingChange = (h5.c_2) rememberedTrialEnding;
                    composer13.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("Trial ending soon", "3 days before trial becomes paid", notifTrialEnding, onTrialEndingChange, false, composer13, 54, 16);
                    boolean notifDebitReminder = ((SettingsUiState) uiState.getValue()).notifDebitReminder;
                    composer13.startReplaceGroup(1077164687);
                    boolean debitReminderChanged = composer13.changedInstance(viewModel);
                    Object rememberedDebitReminder = composer13.rememberedValue();
                    if (debitReminderChanged || rememberedDebitReminder == Composer.Companion.getEmpty()) {
                        rememberedDebitReminder = new SettingsViewModelReference(1, viewModel, SettingsViewModel.class, "setNotifDebitReminder",
                                "setNotifDebitReminder(Z)Lkotlinx/coroutines/Job;", 8, 4);
                        composer13.updateRememberedValue(rememberedDebitReminder);
                    }
                    h5.c_2 onDebitReminderChange = (h5.c_2) rememberedDebitReminder;
                    composer13.endReplaceGroup();
                    WireAndComposeHelpers.ToggleRow("Debit reminders", "1 day before each debit", notifDebitReminder, onDebitReminderChange, false, composer13, 54, 16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return U4.r_2.a;
        }
    }
}
