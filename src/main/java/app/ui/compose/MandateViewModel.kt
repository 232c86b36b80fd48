package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detect.UpiAppDetector
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.sms.SmsParser
import com.bradevo.app.valtavia.ValtaViaDao
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The home screen's view model (SwitchingProvider id 2): the mandate sections, card mandates,
 * monthly totals, deep-scan banner, installed UPI apps and the user's UPI handles, each kept up to
 * date by its own collector in [uiState].
 */
class MandateViewModel(
    val mandateRepository: MandateRepository,
    val authRepository: AuthRepository,
    val preferences: UserPreferencesRepository,
    val upiAppDetector: UpiAppDetector,
    val userUpiHandleDao: UserUpiHandleDao,
    val smsParser: SmsParser,
    val valtaViaDao: ValtaViaDao,
) : ViewModel() {

    val _uiState = MutableStateFlow(
        UiState(
            recurring = emptyList(), emi = emptyList(), investment = emptyList(), trial = emptyList(),
            possiblyActive = emptyList(), possiblyInactive = emptyList(), cancelled = emptyList(),
            totalPaidPaise = 0L, firstEverSmsTimestampMs = null, isLoading = true,
            isDemoAccount = authRepository.isDemoAccount,
        )
    )
    val uiState: MutableStateFlow<UiState> get() = _uiState
    val uiStateFlow: StateFlow<UiState> get() = _uiState

    /** Results of [refresh], shown by the home screen (HomeFlowCollector). */
    val refreshEventFlow = RefreshEvents()

    init {
        viewModelScope.launch { MandateObserver() }
        viewModelScope.launch { DeepScanCollector() }
        viewModelScope.launch { ActiveMandatesCollector() }
        viewModelScope.launch { InstalledUpiAppsSync() }
        viewModelScope.launch {
            // App key -> bank handle (the trimmed text after '@' of the most used VPA per app).
            userUpiHandleDao.observeTopByApp().collect { handles ->
                val suffixes = handles.mapNotNull { h ->
                    val handle = h.vpa.substringAfter('@', "").trim()
                    if (h.appKey != null && handle.isNotEmpty()) h.appKey to handle else null
                }.toMap()
                _uiState.update { it.copy(userUpiSuffixes = suffixes) }
            }
        }
        _uiState.update { it.copy(isLoading = false) }
    }

    /** Pulls the mandates from the backend; the outcome goes to [refreshEventFlow]. */
    fun refresh() {
        if (_uiState.value.isRefreshing) return
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            val result = runCatching { mandateRepository.pullFromBackend() }
            _uiState.update { it.copy(isRefreshing = false) }
            refreshEventFlow.flow.emit(if (result.isSuccess) "Mandates up to date" else "Couldn't refresh — try again later")
        }
    }

    /** Hides the deep-scan banner for good. */
    fun dismissDeepScanBanner() {
        viewModelScope.launch { preferences.setDeepScanBannerDismissed(true) }
    }

    /** Signs out of the demo account so the user can sign in with a real number. */
    fun signOut() = authRepository.logout()

    class RefreshEvents {
        val flow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    }
}
