/*
 * Chooses the app's first screen from the auth session and starts the startup background work when
 * it is built. Theme and biometric settings are shared eagerly as StateFlows with defaults. The
 * init block launches separate jobs in viewModelScope: one follows auth state to signal login and
 * logout to the topic manager, and the rest run on Dispatchers.IO for SMS parsing, installed-app
 * recording, UPI autopay sync, handle-map sync and watchlist backfill. These jobs run at the same
 * time with no set order, and each reads the login state once when it starts.
 */
package app.startup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.detect.InstalledAppDetector
import app.detect.UpiAppDetector
import com.bradevo.app.ui.theme.ThemeMode
import app.util2.AppUtils
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UpiHandleMapRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.sms.SmsParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StartupViewModel(
    val appContext: Context,
    val authRepository: AuthRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val fcmTopicManager: Analytics,
    val smsParser: SmsParser,
    val watchlistRepository: WatchlistRepository,
    val upiAppDetector: UpiAppDetector,
    val installedAppDetector: InstalledAppDetector,
    val upiHandleMapRepository: UpiHandleMapRepository,
    val mandateRepository: MandateRepository
) : ViewModel() {

    // Decide the first destination synchronously from the auth session.
    val startRoute: StateFlow<String> = run {
        val route = MutableStateFlow(
            when {
                // Branches are tried in order, so a logged-out user gets "landing" even with SMS
                // permission, a logged-in demo account gets "home" without any permission check,
                // and a logged-in user without permission gets "sms_permission".
                !authRepository.isLoggedIn -> "landing"
                // Logged-in users without SMS permission start at the permission
                // screen. Demo accounts skip SMS entirely and go straight to Home.
                authRepository.isDemoAccount || AppUtils.hasSmsPermissions(appContext) ->
                    "home"
                else -> "sms_permission"
            }
        ).asStateFlow()
        authRepository.authState
        // Only a read-only view is returned and the mutable flow is not kept, so the route stays
        // as it was chosen at construction.
        route
    }

    /**
     * Eagerly starts collecting with the view model, so LIGHT is reported until the stored value
     * arrives.
     */
    @JvmField val themeMode = userPreferencesRepository.themeMode.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ThemeMode.LIGHT
    )

    @JvmField val biometricLock = userPreferencesRepository.biometricLock.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    init {
        // Notification topics follow login and logout
        viewModelScope.launch {
            // Pre-warm the FCM token
            fcmTopicManager.preWarmTokenCache()
            
            // Starts false so that a first emission carrying a user counts as a login.
            var lastLoggedInState = false
            authRepository.authState.collect { user ->
                val isLoggedIn = user != null
                // Only changes in state fire, so emissions of null, user, user, null call
                // onUserLogin once and onUserLogout once.
                if (isLoggedIn && !lastLoggedInState) {
                    fcmTopicManager.onUserLogin()
                } else if (!isLoggedIn && lastLoggedInState) {
                    fcmTopicManager.onUserLogout()
                }
                lastLoggedInState = isLoggedIn
            }
        }
        
        // Full historical SMS parsing
        viewModelScope.launch(Dispatchers.IO) {
            // Read once when the job starts, so logging in later does not run this parse again.
            val uid = authRepository.isLoggedIn
            if (!uid) return@launch
            // Skip the local-inbox scan for the demo account.
            if (authRepository.isDemoAccount) return@launch
            if (!AppUtils.hasSmsPermissions(appContext)) return@launch
            smsParser.parseExistingMessages(uid)
        }

        // Record installed apps
        viewModelScope.launch(Dispatchers.IO) {
            val uid = authRepository.isLoggedIn
            if (!uid) return@launch
            val apps = installedAppDetector.getInstalledApps()
            userPreferencesRepository.saveInstalledApps(uid, apps)
        }

        // UPI autopay mandate tracking
        viewModelScope.launch(Dispatchers.IO) {
            val uid = authRepository.isLoggedIn
            if (!uid) return@launch
            // The returned metadata is not used here.
            upiAppDetector.getInstalledUpiAppMetadata()
            smsParser.syncUpiAutopayFromNotifications(uid)
        }

        // VPA → provider map warmup and refresh
        viewModelScope.launch(Dispatchers.IO) {
            // Runs for every user; the task itself limits the refresh to logged-in users.
            upiHandleSyncTask()
        }

        // Watchlist cache warmup and inbox backfill
        viewModelScope.launch(Dispatchers.IO) {
            watchlistBackfillTask()
        }
    }
}
