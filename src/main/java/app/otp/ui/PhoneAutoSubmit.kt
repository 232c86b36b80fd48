package app.otp.ui

import analytics.logEvent

// Body of the landing screen's auto-submit effect: once a full 10-digit number is entered
// (and no request is running or failed), remember that number and request an OTP for it.

internal fun PhoneAutoSubmit(
    context: android.content.Context,
    viewModel: PhoneViewModel,
    onSend: (String) -> Unit,
    stateRef: androidx.compose.runtime.State<UiState>,
    errorState: androidx.compose.runtime.MutableState<String?>
) {
    // errorState holds the last number submitted. Clearing it once the number is shorter than 10
    // digits lets the same number be sent again after it is edited and retyped.
    when {
        stateRef.value.phone.length < 10 -> errorState.value = null
        stateRef.value.phone.length == 10 &&
            errorState.value != stateRef.value.phone &&
            !stateRef.value.isLoading &&
            stateRef.value.error == null -> {
                // Record the number before sending, so recomposing with the same state cannot
                // request a second OTP for it.
                errorState.value = stateRef.value.phone
                context.logEvent("otp_requested")
                viewModel.sendOtp(onSend)
            }
        else -> Unit
    }
}
