/*
 * Ticks the view model's countdown once per second until it reaches zero. Each tick rewrites the
 * state with one less second. A cancelled delay ends the loop.
 */
package app.otp

import kotlinx.coroutines.delay

/**
 * Countdown and resend cooldown timer.
 */
class CountdownJob(
    private val viewModel: OtpViewModel,
) {
    suspend fun run() {
        var resendCooldown = 0
        while (viewModel.uiStateFlow.value.secondsRemaining > 0) {
            delay(1_000L)
            // From 300 seconds, resend turns on at tick 30, with 270 seconds left.
            resendCooldown += 1
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                secondsRemaining = viewModel.uiStateFlow.value.secondsRemaining - 1,
                resendAvailable = resendCooldown >= 30,
            )
        }
        // Runs at zero, or at once if the loop never started.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(resendAvailable = true)
    }
}
