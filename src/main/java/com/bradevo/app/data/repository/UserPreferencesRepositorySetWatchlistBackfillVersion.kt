package com.bradevo.app.data.repository

import n1.b_2

internal suspend fun b_2.setWatchlistBackfillVersion(version: Int) {
    // Written as given; nothing here compares it with the stored version.
    d(UserPreferencesRepository.KEY_WATCHLIST_BACKFILL_VERSION, version)
}
