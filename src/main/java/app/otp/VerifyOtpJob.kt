/*
 * Verifies the code through the repository and folds the Result into state. isLoading is cleared
 * on both paths. Success then runs the callback, and failure stores the exception message or a
 * default.
 */
package app.otp

/**
 * Verifies the OTP and reports success/failure.
 */
class VerifyOtpJob(
    private val viewModel: OtpViewModel,
    private val identifier: String?,
    private val otp: String,
    private val onSuccess: () -> Unit,
) {
    suspend fun run() {
        // A null identifier is sent as an empty string.
        val result = viewModel.authRepository.verifyOtp(identifier.orEmpty(), otp)
        // On failure the OTP stays and the error is set, so AutoSubmitJob waits until new input
        // clears that error.
        result.fold(
            onSuccess = {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false)
                onSuccess()
            },
            onFailure = { error ->
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    isLoading = false,
                    error = error.message ?: "Incorrect OTP",
                )
            },
        )
    }
}
