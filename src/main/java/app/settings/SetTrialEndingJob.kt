/*
 * Saves the trial-ending notification setting in local prefs, logs it to analytics, then sends
 * only that field through syncPreferences.
 */
package app.settings

import app.analytics.Analytics
import com.bradevo.app.network.PreferencesRequest

class SetTrialEndingJob(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    suspend fun execute() {
        viewModel.prefs.setNotifTrialEnding(enabled)
        Analytics.log("trials_ending", enabled)
        viewModel.syncPreferences(PreferencesRequest(notifTrialEnding = enabled))
    }
}
