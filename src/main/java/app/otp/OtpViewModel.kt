/*
 * Holds the OTP screen state in one MutableStateFlow that the job classes read and replace with
 * copies. The countdown starts in init. Input is reduced to four digits. Submission sets isLoading
 * and then launches VerifyOtpJob in viewModelScope.
 */
package app.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradevo.app.data.repository.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OtpViewModel(
    val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * The jobs write this flow directly, while observers read the read-only uiState view.
     */
    val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /** The running countdown, stopped when a resend starts a new one. */
    private var countdown: Job? = null

    init {
        countdown = viewModelScope.launch {
            CountdownJob(this@OtpViewModel).run()
        }
    }

    fun onOtpInput(raw: String) {
        // For example, "12-34a56" becomes "1234". Any shown error is cleared on every input.
        val digits = raw.filter { it.isDigit() }.take(4)
        uiStateFlow.value = uiStateFlow.value.copy(otp = digits, error = null)
    }

    fun submitOtp(identifier: String?, onSuccess: () -> Unit) {
        val otp = uiStateFlow.value.otp
        if (otp.length != 4) {
            uiStateFlow.value = uiStateFlow.value.copy(error = "Please enter the 4-digit OTP")
            return
        }
        // While isLoading is true, AutoSubmitJob will not resubmit; VerifyOtpJob clears it.
        uiStateFlow.value = uiStateFlow.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            VerifyOtpJob(this@OtpViewModel, identifier, otp, onSuccess).run()
        }
    }

    /** Restarts the code's countdown and resend cooldown (resend). */
    suspend fun startCountdown() {
        // Stops the previous countdown.
        countdown?.cancel()
        // Records the caller's own Job, so a later resend cancels that whole coroutine.
        countdown = currentCoroutineContext()[Job]
        CountdownJob(this).run()
    }

    /** Sends a new code to the phone (resend). */
    suspend fun sendOtp(phone: String) = SendOtpJob(this, phone).run()
}
