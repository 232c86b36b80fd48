/*
 * Submits the OTP once it reaches four digits. The lastSubmitted state is shared with the caller
 * and acts as a guard, so each distinct code is sent at most once. run reads the state only when
 * it is called.
 */
package app.otp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Auto-submits when OTP becomes complete.
 */
class AutoSubmitJob(
    private val viewModel: OtpViewModel,
    private val identifier: String,
    private val onSuccess: () -> Unit,
    private val uiState: State<UiState>,
    private val lastSubmitted: MutableState<String?>,
) {
    fun run() {
        // Dropping below four digits clears the guard, so retyping the same code submits it again.
        if (uiState.value.otp.length < 4) {
            lastSubmitted.value = null
            return
        }
        // Skips submission if this code was already sent, a request is in flight, or an error is
        // shown.
        if (lastSubmitted.value != uiState.value.otp &&
            !uiState.value.isLoading &&
            uiState.value.error == null
        ) {
            lastSubmitted.value = uiState.value.otp
            viewModel.submitOtp(identifier, onSuccess)
        }
    }
}
