package app.haptic;

import ui.SettingsUiState;

public final class HapticFeedbackHelper implements HapticFeedback {

    /**
     * Every pulse goes through this view, and the field is never reassigned.
     */
    public final SettingsUiState view;

    public HapticFeedbackHelper(SettingsUiState settingsUiState) {
        this.view = settingsUiState;
    }

    /**
     * Issues one haptic pulse on the stored view. A null view throws here.
     */
    public final void performHaptic() {
        SettingsUiState settingsUiState = this.view;
        // HapticFeedbackConstants.TEXT_HANDLE_MOVE
        settingsUiState.performHapticFeedback(9);
    }
}
