/*
 * Holds the OTP phone-entry state in a single StateFlow and talks to AuthRepository. Input passes
 * through onPhoneInput, which cleans the number and clears any error. sendOtp then checks the
 * length, marks the state as loading and requests the OTP in viewModelScope, ending with either
 * the success callback or an error message.
 */
package app.otp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradevo.app.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhoneViewModel(private val authRepository: AuthRepository) : ViewModel() {
    private val uiStateFlow = MutableStateFlow(UiState(phone = "", isLoading = false, error = null))
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    fun onPhoneInput(raw: String) {
        // Digits only, at most 10: the number the landing field shows and sendOtp sends.
        uiStateFlow.value = uiStateFlow.value.copy(phone = raw.filter { it.isDigit() }.take(10), error = null)
    }

    fun sendOtp(onSuccess: (String) -> Unit) {
        // The number is read before launch, so edits made while the request runs change neither
        // the number sent nor the one passed to onSuccess.
        val phone = uiStateFlow.value.phone
        if (phone.length != 10) {
            uiStateFlow.value = uiStateFlow.value.copy(error = "Please enter your 10-digit mobile number")
            return
        }
        uiStateFlow.value = uiStateFlow.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            val result = authRepository.sendOtp(phone)
            if (result.isSuccess) { uiStateFlow.value = uiStateFlow.value.copy(isLoading = false)
                onSuccess(phone)
            } else uiStateFlow.value = uiStateFlow.value.copy(isLoading = false, error = result.exceptionOrNull()?.message ?: "Could not send OTP")
        }
    }
}
