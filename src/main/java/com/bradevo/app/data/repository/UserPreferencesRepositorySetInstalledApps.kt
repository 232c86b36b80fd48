/*
 * Overwrites the installed-apps entry with the whole given string set.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setInstalledApps(apps: Set<String>) {
    set(UserPreferencesRepository.KEY_INSTALLED_APPS, apps)
}
