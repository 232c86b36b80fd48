package app.settings

import app.analytics.Analytics
import com.bradevo.app.network.PreferencesRequest

class SetNewMandateJob(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    suspend fun execute() {
        viewModel.prefs.setNotifNewMandate(enabled)
        Analytics.log("new_mandates", enabled)
        // The request sets only notifNewMandate, and runs after the local save and analytics.
        viewModel.syncPreferences(PreferencesRequest(notifNewMandate = enabled))
    }
}
