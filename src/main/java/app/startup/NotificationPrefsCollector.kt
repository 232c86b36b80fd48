/*
 * Reads the current value of three notification preference flows and logs each one to Analytics
 * under a fixed key.
 */
package app.startup

import app.analytics.Analytics
import kotlinx.coroutines.flow.first

internal class NotificationPrefsCollector(
    private val appState: StartupViewModel,
) {
    suspend fun collect() {
        // first() suspends until the flow emits, then takes only that one value.
        val mandateEnabled = appState.userPreferencesRepository.notifNewMandate.first()
        val trialEnabled = appState.userPreferencesRepository.notifTrialEnding.first()
        val dueEnabled = appState.userPreferencesRepository.notifDebitReminder.first()
        Analytics.log("new_mandates", mandateEnabled)
        Analytics.log("trials_ending", trialEnabled)
        Analytics.log("debit_reminders", dueEnabled)
    }
}
