/*
 * Saves the trial-ending notification toggle as a boolean, overwriting any prior value.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setNotifTrialEnding(enabled: Boolean) {
    set(UserPreferencesRepository.KEY_NOTIF_TRIAL_ENDING, enabled)
}
