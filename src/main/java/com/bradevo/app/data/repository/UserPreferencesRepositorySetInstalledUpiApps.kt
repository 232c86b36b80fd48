/*
 * Overwrites the installed-UPI-apps entry with the whole given string set.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setInstalledUpiApps(apps: Set<String>) {
    set(UserPreferencesRepository.KEY_INSTALLED_UPI_APPS, apps)
}
