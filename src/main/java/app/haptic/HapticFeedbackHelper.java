/*
 * Plays haptic feedback on the wrapped View each time performHaptic is called, through the view's
 * own feedback call.
 */
package app.haptic;

import android.view.View;

public final class HapticFeedbackHelper implements HapticFeedback {

    public final View view;

    public HapticFeedbackHelper(View settingsUiState) {
        this.view = settingsUiState;
    }

    public final void performHaptic() {
        View settingsUiState = this.view;
        // HapticFeedbackConstants.TEXT_HANDLE_MOVE
        settingsUiState.performHapticFeedback(9);
    }
}
