package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthState
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.network.PreferencesRequest
import com.bradevo.app.ui.theme.ThemeMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    val prefs: UserPreferencesRepository,
    val authRepository: AuthRepository,
    val tokenStore: AuthTokenStore,
    val fcmTopics: Analytics,
    val api: MandateApiService,
) : ViewModel() {

    /**
     * The mutable flows stay private; outside code gets read-only StateFlow views.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    val uiState: StateFlow<SettingsUiState> =
        combine(
            combine(prefs.themeMode, prefs.biometricLock) { themeMode, biometricLock ->
                themeMode to biometricLock
            },
            prefs.notifNewMandate,
            prefs.notifTrialEnding,
            prefs.notifDebitReminder,
            tokenStore.authState,
        ) { themeAndLock, notifNewMandate, notifTrialEnding, notifDebitReminder, authState ->
            SettingsUiState(
                themeMode = themeAndLock.first,
                biometricLock = themeAndLock.second,
                notifNewMandate = notifNewMandate,
                notifTrialEnding = notifTrialEnding,
                notifDebitReminder = notifDebitReminder,
                phone = (authState as? AuthState.LoggedIn)?.phone,
                name = (authState as? AuthState.LoggedIn)?.name,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SettingsUiState(
                themeMode = ThemeMode.LIGHT,
                biometricLock = false,
                notifNewMandate = true,
                notifTrialEnding = true,
                notifDebitReminder = false,
                phone = null,
                name = null,
            ),
        )

    init {
        // Runs once per view model instance and is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch { ProfileRefreshJob(this@SettingsViewModel).execute() }
    }

    /** Sends the preferences to the server; any failure is ignored. */
    suspend fun syncPreferences(request: PreferencesRequest) {
        runCatching { api.updatePreferences(request) }
    }

}
