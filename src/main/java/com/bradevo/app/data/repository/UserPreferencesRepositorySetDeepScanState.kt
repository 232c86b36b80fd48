/*
 * Stores the DeepScanState by its constant name, as a string preference.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setDeepScanState(state: DeepScanState) {
    set(UserPreferencesRepository.KEY_DEEP_SCAN_STATE, state.name)
}
