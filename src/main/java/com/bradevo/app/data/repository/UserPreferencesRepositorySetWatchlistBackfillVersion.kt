/*
 * Records the watchlist backfill version as an int, replacing any earlier value.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setWatchlistBackfillVersion(version: Int) {
    set(UserPreferencesRepository.KEY_WATCHLIST_BACKFILL_VERSION, version)
}
