/*
 * Immutable screen state, replaced via copy; the countdown starts at 300 seconds.
 */
package app.otp

data class UiState(
    val otp: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val secondsRemaining: Int = 300,
    val resendAvailable: Boolean = false,
)
