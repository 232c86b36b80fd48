/*
 * Saves whether debit reminder notifications are on, as a boolean preference.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setNotifDebitReminder(enabled: Boolean) {
    set(UserPreferencesRepository.KEY_NOTIF_DEBIT_REMINDER, enabled)
}
