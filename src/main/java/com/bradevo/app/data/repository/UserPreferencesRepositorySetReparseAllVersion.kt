/*
 * Records the reparse-all version as an int, replacing any earlier value.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setReparseAllVersion(version: Int) {
    set(UserPreferencesRepository.KEY_REPARSE_ALL_VERSION, version)
}
