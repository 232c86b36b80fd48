/*
 * Saves the new-mandate notification toggle as a boolean, overwriting any prior value.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setNotifNewMandate(enabled: Boolean) {
    set(UserPreferencesRepository.KEY_NOTIF_NEW_MANDATE, enabled)
}
