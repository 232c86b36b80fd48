/*
 * Saves the debit reminder setting locally, logs it to analytics, then passes it to
 * syncPreferences.
 */
package app.settings

import app.analytics.Analytics
import com.bradevo.app.network.PreferencesRequest

class SetDebitReminderJob(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    suspend fun execute() {
        viewModel.prefs.setNotifDebitReminder(enabled)
        Analytics.log("debit_reminders", enabled)
        // The request carries only notifDebitReminder.
        viewModel.syncPreferences(PreferencesRequest(notifDebitReminder = enabled))
    }
}
